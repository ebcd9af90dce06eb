/*
 * Holds one discipline record as an ObjectBox entity; fields start as empty strings or zero, and
 * id stays 0 until the first put.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Entity annotated class for table "DisciplineTable".
 */
@Entity
public class DisciplineTable {

    @Id
    public long id;


    public int enzebat_id=0;

    public String info="";

    public String by_user="";
    public  int student_id=0;
    public int is_draft=0;
    public String created_at="";


}
