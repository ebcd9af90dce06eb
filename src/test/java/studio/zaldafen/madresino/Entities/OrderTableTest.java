/*
 * Stores an order with two items, each linked to a new product, through ObjectBox, then reads it
 * back by order_id. The checks confirm that one put of the order fills the to-many items, their
 * to-one products and the product box.
 */
package studio.zaldafen.madresino.Entities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import studio.zaldafen.madresino.AppTestBase;
import studio.zaldafen.madresino.app.AppController;

public class OrderTableTest extends AppTestBase {

    @Test
    public void orderIsStoredAndReadBackWithItsItemsAndTheirProducts() {
        BoxStore store = AppController.getInstance().getBoxStore();
        OrderTable order = new OrderTable();
        order.order_id = 12;
        order.city = "Tehran";
        for (int i = 1; i <= 2; i++) {
            ProductTable product = new ProductTable();
            product.product_id = 100 + i;
            product.name = "Book " + i;
            OrderItemTable item = new OrderItemTable();
            item.order_id = 12;
            item.count = i;
            item.price = 2.5 * i;
            // The product is unsaved when it is set as the target, so putting the order also
            // stores it; the product box therefore ends with two rows.
            item.product.setTarget(product);
            order.items.add(item);
        }
        store.boxFor(OrderTable.class).put(order);

        Box<OrderTable> orders = store.boxFor(OrderTable.class);
        OrderTable read = orders.query().equal(OrderTable_.order_id, 12).build().findFirst();
        assertEquals("Tehran", read.city);
        assertEquals(2, read.items.size());
        // Index 1 is the item made with i = 2, so its price is 2.5 × 2 = 5.0, an exact double that
        // allows a delta of 0.
        assertEquals(5.0, read.items.get(1).price, 0);
        assertEquals("Book 2", read.items.get(1).product.getTarget().name);
        assertEquals(2, store.boxFor(ProductTable.class).count());
    }
}
