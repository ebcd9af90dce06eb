package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ToDo items associated with a given Schedule Item ID
 */
@Entity
public class TodoTable {
    @Id
    public long id;

    public int student_id = 0;
    public String title = "";
    public String info = "";
    public int schedule_id = 0;
    public String dayname = "";
    public int dayofweek = 0;
    public int specific_time = 0;
    public String specific_time_string = "";
    public int specific_time_dow = 0;
    public int specific_time_dn = 0;
    public boolean isDone = false;


    /**
     * Declared explicitly because adding the two-argument constructor removes Java's implicit
     * no-argument one.
     */
    public TodoTable() {}

    /**
     * Sets only the title and done flag; every other field keeps its declared default.
     */
    public TodoTable(String title, boolean isDone) {
        this.title = title;
        this.isDone = isDone;
    }

}
