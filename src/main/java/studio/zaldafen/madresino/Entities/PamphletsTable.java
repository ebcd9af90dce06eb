/*
 * Pamphlet entity with a to-one link to ProductTable. Fields default to 0, empty strings, false
 * and status 3, so a new object holds no null strings.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class PamphletsTable {
    public transient BoxStore __boxStore;

    @Id
    public long id;

    public ToOne<ProductTable> product = new ToOne<>(this, PamphletsTable_.product);

    public int pamphlet_id=0;
    public String name="";
    public String info="";
    public String download_link="";
    public String original_name="";
    public boolean for_sale=false;
    public int status = 3;


}
