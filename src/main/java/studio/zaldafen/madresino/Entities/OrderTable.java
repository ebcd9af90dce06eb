package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

@Entity
public class OrderTable {
    /**
     * Set by the cursor on put so the items relation can load its targets.
     */
    public transient BoxStore __boxStore;

    @Id
    public long id;

    public int order_id = 0;
    public int status = 0;
    public String city = "";
    public String address = "";
    public String postal_code = "";
    public String phone = "";
    public String info = "";
    public String created_at = "";
    public int price = 0;
    public ToMany<OrderItemTable> items;

    public OrderTable() {
        // Created here because the cursor applies items' changes on every put.
        items = new ToMany<>(this, OrderTable_.items);
    }
}
