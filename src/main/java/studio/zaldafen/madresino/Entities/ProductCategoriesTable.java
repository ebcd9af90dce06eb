/*
 * Product category record with a store id, an int category_id and a name that defaults to empty.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ProductCategoriesTable {
    @Id
    public long id;
    public int category_id=0;
    public String name="";
}
