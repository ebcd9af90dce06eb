/*
 * Entity holding an exam type id and a name. The name starts as an empty string and is what
 * toString returns.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ExamTypesTable {
    @Id
    public long id;
    public int exam_type_id;
    public String name;

    public ExamTypesTable() {
        this.exam_type_id = 0;
        this.name = "";
    }


    @Override
    public String toString() {
        return this.name;
    }
}
