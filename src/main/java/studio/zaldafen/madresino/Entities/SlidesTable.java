/*
 * ObjectBox entity for one slide's text and images, linked to a ProductTable row via ToOne.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class SlidesTable {
    /**
     * Filled in by ObjectBox so the product relation can load its target; transient keeps it out
     * of storage.
     */
    public transient BoxStore __boxStore;
    @Id
    public long id;
    public ToOne<ProductTable> product = new ToOne<>(this, SlidesTable_.product);

    public int slide_id = 0;
    public String title = "";
    public String content = "";
    public String picture = "";
    public String thumbnail = "";
}
