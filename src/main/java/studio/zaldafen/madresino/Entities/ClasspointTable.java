/*
 * ObjectBox record for one score that links a student to an exam through two ToOne relations.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class ClasspointTable {
    /**
     * put sets this to the cursor's store; the ToOne fields work through it.
     */
    public transient BoxStore __boxStore;

    @Id
    public long id;

    /**
     * Each ToOne is bound to its RelationInfo in ClasspointTable_, which names the stored column
     * for the target id.
     */
    public ToOne<StudentsTable> student = new ToOne<>(this, ClasspointTable_.student);
    public ToOne<ExamTable> exam = new ToOne<>(this, ClasspointTable_.exam);

    public int classpoint_id = 0;
    public String title = "";
    public int score = 0;
}
