/*
 * Minimal ObjectBox entity pairing a teacher number with a name; its string form is the name.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class TeachersTable {
    @Id
    public long id;
    public int teacher_id = 0;
    public String name = "";

    @Override
    public String toString() {
        return name;
    }
}
