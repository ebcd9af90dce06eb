/*
 * ObjectBox entity for a calendar entry: class, category, info, rotation and day data, with date
 * and time kept as strings. Each field defaults to zero or an empty string.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CalendarTable {

    @Id public long id;

    public int calendar_id = 0;

    public int class_id = 0;

    public String class_name = "";

    public String category = "";

    public String info = "";

    public int rotate = 0;

    public String rotatename = "";

    public String date = "";

    public int dayid = 0;

    public String dayname = "";

    public int daymonthid = 0;

    public String time = "";
}
