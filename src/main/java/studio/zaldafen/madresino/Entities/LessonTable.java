/*
 * Entity pairing a stored id with a lesson_id and a name.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class LessonTable {
    @Id
    public long id;
    public int lesson_id = 0;
    public String name = "";

    @Override
    public String toString(){
        // Returns only the name, so turning a lesson into text shows just that.
        return name;
    }
}
