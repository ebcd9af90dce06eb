/*
 * ObjectBox entity for a calendar category with an id, category number and name, where toString
 * returns the name.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CalendarCategoryTable {

    @Id public long id;

    public int cat_id = 0;

    public String name = "";

    @Override
    public String toString() {
        return name;
    }
}
