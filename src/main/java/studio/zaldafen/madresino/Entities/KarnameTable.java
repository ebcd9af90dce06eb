/*
 * Entity holding one record's scores, counts and text labels plus a to-one link to an ExamTable
 * row; every field defaults to 0 or an empty string rather than null.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class KarnameTable {
    @Id
    public long id;

    /**
     * Built from KarnameTable_.exam, which ties this link to the examId property that the cursor
     * fills on put.
     */
    public ToOne<ExamTable> exam = new ToOne<>(this, KarnameTable_.exam);

    public int karname_id = 0;

    public int student_id = 0;
    public int avg = 0;
    public String info = "";
    public int classpoint_count = 0;
    public int classpoint_sum = 0;


    public int category_id = 0;
    public int type_id = 0;

    public String category_name = "";

    public String finish_time = "";

    public String title = "";
    public transient BoxStore __boxStore;
}
