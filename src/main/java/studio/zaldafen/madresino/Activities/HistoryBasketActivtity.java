/*
 * Rebuilds a stored past order as basket rows, shows them with the order's total, and on the
 * repurchase button adds the items to the cart one by one before opening BasketActivity.
 * repurchase and RepurchaseCartDelegate share currentIndex and productIds on this activity, so
 * each cart add is sent only after the previous one has been handled. Rows deleted here are
 * removed from basketItems only, which keeps them out of the repurchase.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.BasketRecyclerAdapter;
import studio.zaldafen.madresino.Api.Shop.ApiCartAdd;
import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.Entities.OrderItemTable;
import studio.zaldafen.madresino.Entities.OrderTable;
import studio.zaldafen.madresino.Entities.OrderTable_;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RepurchaseCartDelegate;
import unnamed.RequestHelper;

public class HistoryBasketActivtity extends BaseActivity {

    public RecyclerView recyclerView;
    public BasketRecyclerAdapter adapter;
    public TextView totalPriceText;
    /**
     * Defaults to 0 without an order_id extra, and when no stored order has that id the user is
     * sent straight back.
     */
    public int orderId = 0;

    public List<BasketTable> basketItems;
    public List<Integer> productIds;

    /**
     * Position of the next item for repurchase. It is not reset here, so a second tap after a full
     * run reaches the end check at once and only opens the basket.
     */
    public int currentIndex = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_basket);

        recyclerView = findViewById(R.id.basket_recycler);
        totalPriceText = findViewById(R.id.total_price_text);

        orderId = getIntent().getIntExtra("order_id", 0);

        OrderTable order = (OrderTable) RequestHelper.findFirstEqual(RequestHelper.queryOf(OrderTable.class), OrderTable_.order_id, orderId);

        productIds = new ArrayList<>();

        // A missing order leaves the screen before basketItems is created; productIds is already
        // created by then.
        if (order == null) {
            onBackPressed();
            finish();
            return;
        }

        basketItems = new ArrayList<>();

        if (order.items.size() > 0) {
            for (OrderItemTable item : order.items) {
                // Each order item is copied into a new BasketTable built only in memory, carrying
                // the product relation, count and price.
                BasketTable table = new BasketTable();
                table.product = item.product;
                table.count = item.count;
                table.price = item.price;

                basketItems.add(table);
            }
        }

        // The order price is divided by 1000 before it is put into the text.
        totalPriceText.setText(func.FarsiNum("قیمت " + (order.price / 1000) + " هزار تومان"));

        adapter = new BasketRecyclerAdapter(true, new WeakReference<>(this), basketItems, new BasketRecyclerAdapter.OnBasketDeleteBtnClickListener() {
            @Override
            public void onDeleteBtnClicked(int position) {
                // The row is removed from basketItems, which repurchase walks, so a deleted item
                // is not added to the cart.
                basketItems.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.repurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repurchase(HistoryBasketActivtity.this);
            }
        });

    }

    /**
     * Handles only the item at currentIndex per call. The cart add is sent only when its product
     * id is not already in productIds; RepurchaseCartDelegate records it and moves on, a skipped
     * item is moved past here. After the last item the cart opens.
     */
    public static void repurchase(HistoryBasketActivtity activity) {

        // Reached after the last item, or straight away for an empty order; for example, with 3
        // items this happens once currentIndex becomes 3.
        if (activity.currentIndex >= activity.basketItems.size()) {
            activity.startActivity(new Intent(activity, BasketActivity.class));
            activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            return;
        }

        boolean exists = false;

        // An item without a product target is skipped like one already added.
        if (activity.basketItems.get(activity.currentIndex).product == null
                || activity.basketItems.get(activity.currentIndex).product.getTarget() == null) {
            exists = true;
        }

        BasketTable item = activity.basketItems.get(activity.currentIndex);

        // Skip products that were already added to the cart
        if (item.product != null && item.product.getTarget() != null)
            for (int id: activity.productIds) {
                // A product id already in productIds marks the item as added, so a product
                // repeated in one order is sent once.
                if (id == item.product.getTarget().product_id)
                    exists = true;
            }

        if (!exists) {
            new ApiCartAdd(new RepurchaseCartDelegate(activity)).add(activity.basketItems.get(activity.currentIndex).product.getTarget().product_id, activity.basketItems.get(activity.currentIndex).count);
        } else {
            activity.currentIndex++;
            // Skipped items are handled by recursing within the same call, so a run of skipped
            // items goes straight on to the next item or to the basket.
            repurchase(activity);
        }
    }

}
