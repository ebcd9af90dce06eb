/*
 * ObjectBox record for a directory category, printed as its name.
 */
package studio.zaldafen.madresino.Entities;

import androidx.annotation.NonNull;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DirectoryCategoriesTable {
    @Id
    public long id;

    public String name = "";
    public int category_id = 0;

    @NonNull
    @Override
    public String toString() {
        // Returns the name field unchanged, so display code shows the category name.
        return name;
    }
}
