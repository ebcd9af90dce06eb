/*
 * Walks the shop as a student or a parent. It covers the shop front down to a category and a
 * product, adding to the basket and detecting a duplicate add, changing counts and deleting in the
 * basket with running totals, checkout validation and order placing, a refused checkout, and
 * buying an old order again. Setup often calls the Api classes directly, with Outcome waiting for
 * the callback, so screens start from a known server cart. Each new BasketActivity reloads the
 * cart from the server, so the later basket checks show the server's state.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Activities.BasketActivity;
import studio.zaldafen.madresino.Activities.CheckoutActivity;
import studio.zaldafen.madresino.Activities.HistoryBasketActivtity;
import studio.zaldafen.madresino.Activities.ProductSingleActivity;
import studio.zaldafen.madresino.Activities.ProductsActivity;
import studio.zaldafen.madresino.Activities.PurchaseHistoryActivity;
import studio.zaldafen.madresino.Activities.ShopActivity;
import studio.zaldafen.madresino.Api.Shop.ApiCartAdd;
import studio.zaldafen.madresino.Api.Shop.ApiOrders;
import studio.zaldafen.madresino.Api.Shop.ApiVitrin;
import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.Entities.OrderTable;
import studio.zaldafen.madresino.Entities.ProductTable;
import studio.zaldafen.madresino.Interfaces.OrdersDelegate;

import unnamed.RequestHelper;

/** Shop jobs through their screens, against the server replacement (products 1, 2, 3; categories 1, 2; parent 4 has orders 1, 2). */
public class ShopTest extends AppTestBase {

    /**
     * Blocks until the server has answered the add, so the cart already holds the item when a
     * basket screen starts.
     */
    static void addToCart(int productId, int count) {
        Outcome added = new Outcome();
        new ApiCartAdd(added).add(productId, count);
        added.await();
    }

    @Test
    public void shopFrontOpensACategoryAndItsProduct() {
        signIn(STUDENT);
        ShopActivity shop = start(ShopActivity.class);
        // Slides, top products and categories load independently, so all three sizes are awaited
        // together. With nothing in the basket, the badge shows zero in Persian digits.
        waitFor(() -> shop.slides.size() == 2 && shop.topProducts.size() == 2 && shop.categories.size() == 2);
        assertEquals(2, shop.slideShowRecycler.getAdapter().getItemCount());
        assertTrue(texts(row(shop.productsRecycler, 0)).contains("کتاب کمک درسی ریاضی"));
        assertEquals("۰", shop.basketBadge.getText().toString());

        // The second category is stationery, and it holds exactly one product.
        row(shop.categoriesRecycler, 1).performClick();
        ProductsActivity products = next(shop, ProductsActivity.class);
        assertEquals("لوازم التحریر", products.categoryTitle.getText().toString());
        waitFor(() -> products.products.size() == 1);

        row(products.productsRecycler, 0).performClick();
        ProductSingleActivity product = next(products, ProductSingleActivity.class);
        assertEquals("دفتر ۱۰۰ برگ", product.titleView.getText().toString());
    }

    @Test
    public void addedProductIsFoundInTheBasketOnTheNextAdd() {
        signIn(STUDENT);
        // An older cached product takes local id 1, so local ids differ from the server's.
        RequestHelper.boxFor(ProductTable.class).put(new ProductTable());
        // Fetching the shop front stores product 1 locally, under a local id other than 1, before
        // the product screen opens it by server product_id.
        Outcome vitrin = new Outcome();
        new ApiVitrin(vitrin).get();
        vitrin.await();

        ProductSingleActivity product = start(ProductSingleActivity.class, "product_id", 1);
        // One plus click makes the count 2, which is the count the basket then holds.
        product.plusButton.performClick();
        product.findViewById(R.id.add_to_basket_btn).performClick();
        waitFor(() -> alert(product).contains("محصول مورد نظر با موفقیت به سبد خرید اضافه شد"));

        BasketActivity basket = start(BasketActivity.class);
        waitFor(() -> basket.basketItems.size() == 1);
        assertEquals(2, basket.basketItems.get(0).count);

        ProductSingleActivity again = start(ProductSingleActivity.class, "product_id", 1);
        // The badge counts one basket entry, and the second add is refused with the
        // already-in-basket alert instead of creating a second row.
        assertEquals("۱", again.basketBadge.getText().toString());
        again.findViewById(R.id.add_to_basket_btn).performClick();
        assertTrue(alert(again).contains("این محصول در سبد خرید شما موجود است"));
    }

    @Test
    public void basketChangesACountRemovesAnItemAndTotals() {
        signIn(STUDENT);
        addToCart(1, 1);
        addToCart(3, 2);
        BasketActivity basket = start(BasketActivity.class);
        waitFor(() -> basket.basketItems.size() == 2);
        // Lets requests still on the way answer (the basket loads its cart on create and again on resume).
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // 150000 + 2 × 50000 + 30000 post
        assertEquals("۲۸۰۰۰۰ تومان", basket.totalPriceText.getText().toString());

        // Row 1 is product 3 at 50000. Plus gives 150000 + 3 × 50000 + 30000 = 330000, and minus
        // returns to 280000. Deleting row 0, product 1, leaves 2 × 50000 + 30000 = 130000.
        row(basket.findViewById(R.id.basket_recycler), 1).findViewById(R.id.picker_plus).performClick();
        waitFor(() -> basket.totalPriceText.getText().toString().equals("۳۳۰۰۰۰ تومان"));
        row(basket.findViewById(R.id.basket_recycler), 1).findViewById(R.id.picker_minus).performClick();
        waitFor(() -> basket.totalPriceText.getText().toString().equals("۲۸۰۰۰۰ تومان"));
        row(basket.findViewById(R.id.basket_recycler), 0).findViewById(R.id.delete_btn).performClick();
        waitFor(() -> basket.basketItems.size() == 1);
        assertEquals("۱۳۰۰۰۰ تومان", basket.totalPriceText.getText().toString());

        // The server's cart, as a new basket screen loads it: product 3, twice.
        BasketActivity again = start(BasketActivity.class);
        waitFor(() -> again.basketItems.size() == 1);
        assertEquals(3, again.basketItems.get(0).product.getTarget().product_id);
        assertEquals(2, again.basketItems.get(0).count);
    }

    @Test
    public void checkoutAsksForAnEmptyFieldThenPlacesTheOrder() {
        signIn(STUDENT);
        addToCart(3, 1);
        BasketActivity basket = start(BasketActivity.class);
        waitFor(() -> basket.basketItems.size() == 1);
        basket.findViewById(R.id.submit_btn).performClick();
        CheckoutActivity checkout = next(basket, CheckoutActivity.class);

        type(checkout, R.id.city_et, "تهران");
        type(checkout, R.id.address_et, "خیابان انقلاب");
        type(checkout, R.id.phone_et, "09120000001");
        // The postal code is still empty, so submitting only raises the fill-in-carefully alert.
        // Once it is typed, the order succeeds and the local basket table is emptied.
        checkout.findViewById(R.id.submit_btn).performClick();
        assertTrue(alert(checkout).contains("لطفا موارد خواسته شده را به دقت وارد کنید"));

        type(checkout, R.id.code_posti_et, "1111111111");
        checkout.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> alert(checkout).contains("تبریک!"));
        assertEquals(0, RequestHelper.boxFor(BasketTable.class).count());

        List<OrderTable> orders = new ArrayList<>();
        // The delegate only collects successes; the student had no orders before, so exactly one
        // is expected, holding the typed address and postal code.
        new ApiOrders(new OrdersDelegate() {
            public void onSuccess(List<OrderTable> items) { orders.addAll(items); }
            public void onError(String error) { }
            public void onInvalidToken() { }
            public void onConnectionError() { }
        }).get();
        waitFor(() -> orders.size() == 1);
        assertEquals("خیابان انقلاب", orders.get(0).address);
        assertEquals("1111111111", orders.get(0).postal_code);
    }

    @Test
    public void refusedCheckoutShowsTheServersMessage() {
        signIn(STUDENT);
        // The server's cart is empty, so the order is refused.
        CheckoutActivity checkout = start(CheckoutActivity.class);
        type(checkout, R.id.city_et, "تهران");
        type(checkout, R.id.address_et, "خیابان انقلاب");
        type(checkout, R.id.phone_et, "09120000001");
        type(checkout, R.id.code_posti_et, "1111111111");
        checkout.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> alert(checkout).contains("cart is empty"));
        assertFalse(alert(checkout).contains("تبریک!"));
        assertTrue(checkout.submitText.isShown());
    }

    @Test
    public void orderItemsAreBoughtAgainOnceEach() {
        signIn(PARENT);
        PurchaseHistoryActivity history = start(PurchaseHistoryActivity.class);
        // The parent's first order has three item rows totalling 280 thousand tomans.
        waitFor(() -> history.orders.size() == 2);
        row(history.historyRecycler, 0).performClick();
        HistoryBasketActivtity order = next(history, HistoryBasketActivtity.class);
        assertEquals(3, order.basketItems.size());
        assertEquals("قیمت ۲۸۰ هزار تومان", order.totalPriceText.getText().toString());

        // Items: product 3 ×2, product 1 ×1, product 3 again (skipped); then the basket opens.
        order.findViewById(R.id.repurchase).performClick();
        // The repurchase adds items through server requests before it starts the basket, so the
        // test waits for a started activity before reading it with `next`. The basket then holds
        // product 3 with count 2 and product 1 with count 1; the repeated product 3 item neither
        // adds a row nor changes the count.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        BasketActivity basket = next(order, BasketActivity.class);
        waitFor(() -> basket.basketItems.size() == 2);
        assertEquals(3, basket.basketItems.get(0).product.getTarget().product_id);
        assertEquals(2, basket.basketItems.get(0).count);
        assertEquals(1, basket.basketItems.get(1).product.getTarget().product_id);
        assertEquals(1, basket.basketItems.get(1).count);
    }
}
