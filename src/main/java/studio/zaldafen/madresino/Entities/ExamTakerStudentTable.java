/*
 * Entity row that ties one student, through a ToOne relation, to an exam by exam_id and
 * exam_taker_id, together with summary numbers. The constructor creates the relation and zeroes
 * the ints, while finish_time stays null until it is set.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class ExamTakerStudentTable {
    /**
     * The cursor sets this after each put so the student relation can resolve its target.
     */
    public transient BoxStore __boxStore;
    @Id
    public long id;
    public ToOne<StudentsTable> student;
    public int exam_id;
    public int exam_taker_id;
    public int avg;
    public int classpoint_count;
    public int classpoint_sum;
    public String finish_time;


    public ExamTakerStudentTable() {
        student = new ToOne<>(this, ExamTakerStudentTable_.student);
        this.exam_id = 0;
        this.exam_taker_id = 0;
        this.avg = 0;
        this.classpoint_count = 0;
        this.classpoint_sum = 0;
    }

}
