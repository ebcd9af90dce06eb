/*
 * ObjectBox entity for a blog category with an id, category number, name and picture, defaulting
 * to zero or empty.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class BlogCategoriesTable {

    @Id public long id;

    public int cat_id = 0;

    public String name = "";

    public String picture = "";
}
