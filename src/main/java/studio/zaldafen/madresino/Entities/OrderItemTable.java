package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class OrderItemTable {
    /**
     * Set by the cursor on put so the product relation can load its target.
     */
    public transient BoxStore __boxStore;

    @Id
    public long id;

    public int order_id = 0;
    public int item_id = 0;
    public Double price = 0.0;
    public int count = 0;
    public ToOne<ProductTable> product;

    public OrderItemTable() {
        // Created here because the cursor reads product's target id on every put.
        product = new ToOne<>(this, OrderItemTable_.product);
    }
}
