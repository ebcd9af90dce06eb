/*
 * Product record stored by ObjectBox; its strings start empty rather than null, so a put writes
 * them.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ProductTable {
    @Id
    public long id;
    public int product_id = 0;
    public String name = "";
    public String info = "";
    public String image_url = "";
    public int price = 0;
    public int available = 0;
}
