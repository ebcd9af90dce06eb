/*
 * Holds one exam record as an ObjectBox entity. Every field starts empty, zero or false, and id
 * stays 0 until the first put, when the store assigns one. The start and finish times each have a
 * String field and an int field.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Entity annotated class for table "ExamTable".
 */
@Entity
public class ExamTable {
    @Id
    public long id;
    public int exam_id=0;
    public int class_id=0;
    public String name="";
    public String info="";
    public float score=0;
    public String range="";
    public boolean re_entery=false;
    public boolean is_percentage=false;
    public boolean is_onpaper=false;
    public String start_time= "";
    public int start_time_timestamp= 0;
    public String finish_time="";
    public int finish_time_timestamp=0;
    public int status=0;
    public int level=0;
    public int category_id=0;
    public String category_name="";
    public int azmon_qu_count=0;
    public int attended=0;
    public int is_attended=0;
    public int type_id=0;
}
