/*
 * Lists the user's past orders, starting with the orders already stored on the device and then
 * replacing them with the server's copy. Because the cache is shown first, loadOrders keeps the
 * loading and retry panels for the case where nothing is on screen, and otherwise only shows an
 * alert. Tapping an order opens its basket view, keyed by that order's id.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.PurchaseHistoryRecyclerAdapter;
import studio.zaldafen.madresino.Api.Shop.ApiOrders;
import studio.zaldafen.madresino.Entities.OrderTable;
import studio.zaldafen.madresino.Interfaces.OrdersDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

public class PurchaseHistoryActivity extends BaseActivity {

    public RecyclerView historyRecycler;
    public List<OrderTable> orders;
    public PurchaseHistoryRecyclerAdapter historyAdapter;
    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        noResultsLayout = (LinearLayout) findViewById(R.id.nores_layout);
        historyRecycler = (RecyclerView) findViewById(R.id.purchase_history_recycler);
        // Filled from local storage before the adapter is created, so any cached orders appear at
        // once, before the request in loadOrders returns.
        orders = new ArrayList<>();
        // show cached orders until the server responds
        orders.addAll(AppController.getInstance().getBoxStore().boxFor(OrderTable.class).query().build().find());
        // The adapter keeps this orders instance, which is why onSuccess later clears and refills
        // it rather than assigning a new list.
        historyAdapter = new PurchaseHistoryRecyclerAdapter(orders);
        historyRecycler.setAdapter(historyAdapter);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ItemClickSupport.addTo(historyRecycler)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        startActivity(new Intent(PurchaseHistoryActivity.this, HistoryBasketActivtity.class)
                                .putExtra("order_id", orders.get(position).order_id)
                        );
                        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                    }
                });
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLayout.setVisibility(View.GONE);
                loadOrders();
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadOrders();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    public final void loadOrders() {
        // The spinner is shown only when there is no cached data; for example, with 3 stored
        // orders it stays hidden and the cached rows remain visible while the request runs.
        if (orders.size() == 0)
            loadingLayout.setVisibility(View.VISIBLE);
        ApiOrders apiOrders = new ApiOrders(new OrdersDelegate() {
            @Override
            public void onConnectionError() {
                loadingLayout.setVisibility(View.GONE);
                // Retry is offered only when the list is empty, so with cached orders a failed
                // refresh leaves them on screen and shows only the alert.
                if (orders.size() == 0)
                    retryLayout.setVisibility(View.VISIBLE);
                Alerter.create(PurchaseHistoryActivity.this)
                        .setTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637!")
                        .setText("\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f")
                        .hideIcon()
                        .setContentGravity(Gravity.END)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
            }

            @Override
            public void onError(String message) {
                loadingLayout.setVisibility(View.GONE);
                // Uses the same rule as a connection error: the retry panel appears only if
                // nothing is on screen, and the server's message is shown in the alert.
                if (orders.size() == 0)
                    retryLayout.setVisibility(View.VISIBLE);
                Alerter.create(PurchaseHistoryActivity.this)
                        .setTitle("\u062e\u0637\u0627!")
                        .setText(message)
                        .hideIcon()
                        .setContentGravity(Gravity.END)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
            }

            @Override
            public void onInvalidToken() {
                // The session is handed to logOutUser with this activity; the list and panels are
                // left as they are.
                AppController.getInstance().getSessionManager().logOutUser(PurchaseHistoryActivity.this);
            }

            @Override
            public void onSuccess(List<OrderTable> items) {
                // The cached rows are dropped and replaced by the server list, so an empty reply
                // clears the screen and shows the no-results panel.
                orders.clear();
                loadingLayout.setVisibility(View.GONE);
                orders.addAll(items);
                historyAdapter.notifyDataSetChanged();
                if (orders.size() == 0) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        apiOrders.get();
    }
}
