/*
 * Shows the shopping cart. Rows are first read from the local BasketTable box so the list appears
 * at once. loadCart then asks the server for the cart and, on success, reloads the same box and
 * takes the post price. basketItems is the one list read by the adapter, the delete callback, the
 * checkout guard and calculateTotal, so each change to it is followed by notifyDataSetChanged and,
 * where prices move, by calculateTotal. Deleting a row sends a remove request and drops the row
 * only after the server confirms. An invalid token on either request logs the user out.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.BasketRecyclerAdapter;
import studio.zaldafen.madresino.Api.Shop.ApiCart;
import studio.zaldafen.madresino.Api.Shop.ApiCartRemove;
import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class BasketActivity extends BaseActivity {

    /**
     * Built over basketItems. Every change to that list below is followed by notifyDataSetChanged.
     */
    public BasketRecyclerAdapter basketAdapter;
    public LinearLayout loadingLayout,retryLayout;
    public TextView totalPriceText,postPriceText;
    /**
     * These are the cart rows shown by the adapter and summed by calculateTotal. loadCart checks
     * its size to decide whether rows are already on screen.
     */
    public List<BasketTable> basketItems;
    /**
     * Shipping cost from the last successful cart response. It stays 0 until a response arrives,
     * so a total worked out from cached rows alone has no post price in it.
     */
    public int postPrice=0;
    @Override
    public void onBackPressed() {
        // Passing zero for both animations cancels the default exit transition.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        LinearLayout noResultsLayout = findViewById(R.id.nores_layout);
        postPriceText=findViewById(R.id.post_price_text);
        totalPriceText=findViewById(R.id.total_price_text);
        RecyclerView basketRecycler = findViewById(R.id.basket_recycler);
        basketItems = new ArrayList<>();
        // Cached rows from the local box let the list render before the network answers.
        basketItems.addAll(AppController.getInstance().getBoxStore().boxFor(BasketTable.class).query().build().find());
        // The delete callback gets the adapter position, and the row is read at once because the
        // list can change before the server replies.
        basketAdapter = new BasketRecyclerAdapter(false,new WeakReference<>(BasketActivity.this), basketItems, new BasketRecyclerAdapter.OnBasketDeleteBtnClickListener() {
            @Override
            public void onDeleteBtnClicked(final int pos) {
                final BasketTable item = basketItems.get(pos);

                // The request passes the product id from the row's product relation and the row's
                // count. Connection and server errors only show an alert, and the row stays in the
                // list.
                new ApiCartRemove(new BaseApiDelegate() {
                    @Override
                    public void onConnectionError() {
                        Alerter.create(BasketActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(Gravity.END)
                                .show();

                    }

                    @Override
                    public void onError(String errorMessage) {
                        Alerter.create(BasketActivity.this)
                                .setTitle("خطا!")
                                .setText(errorMessage)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        // An expired or rejected token ends the session instead of showing an
                        // error.
                        AppController.getInstance().getSessionManager().logOutUser(BasketActivity.this);
                    }

                    @Override
                    public void onSuccess() {
                        // item is the row captured when the button was pressed. That row is
                        // removed once the server answers.
                        basketItems.remove(item);
                        basketAdapter.notifyDataSetChanged();
                        // The total is worked out again after the removal, and postPrice keeps its
                        // last value.
                        calculateTotal();

                    }
                }).remove(item.product.getTarget().product_id,item.count);
            }
        });
        basketRecycler.setAdapter(basketAdapter);
        basketRecycler.setLayoutManager(new LinearLayoutManager(BasketActivity.this, LinearLayoutManager.VERTICAL, false));

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //purchase history click listener
        findViewById(R.id.purchase_history_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen fades in over this one.
                startActivity(new Intent(BasketActivity.this, PurchaseHistoryActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        //retry click listener
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the retry panel is hidden here, because loadCart shows the loading panel
                // itself when the list is empty.
                retryLayout.setVisibility(View.GONE);
                loadCart();
            }
        });

        //checkout button click listener
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout opens only when there is at least one row. With an empty cart the
                // button does nothing.
                if (basketItems.size()>0){
                    startActivity(new Intent(BasketActivity.this, CheckoutActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);

                }
            }
        });

        loadCart();
    }

    public final void loadCart(){
        // The spinner appears only when nothing is on screen. When rows are already shown, the
        // refresh runs without it.
        if (basketItems.size() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        new ApiCart(new ApiCart.CartDelegate() {
            @Override
            public void onConnectionError() {
                loadingLayout.setVisibility(View.GONE);
                Alerter.create(BasketActivity.this)
                        .setTitle("خطا در برقراری ارتباط!")
                        .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .setContentGravity(Gravity.END)
                        .show();
                // The retry panel appears only when there is nothing to show, so cached rows stay
                // visible after a failed refresh.
                if (basketItems.size() == 0) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                loadingLayout.setVisibility(View.GONE);
                Alerter.create(BasketActivity.this)
                        .setTitle("خطا!")
                        .setText(errorMessage)
                        .setContentGravity(Gravity.END)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
                // Same rule as the connection error: retry only for an empty list.
                if (basketItems.size() == 0) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onInvalidToken() {
                AppController.getInstance().getSessionManager().logOutUser(BasketActivity.this);
            }

            @Override
            public void onSuccess(int totalPrice, int postPrice, int priceForPosting, int priceForWriting) {
                loadingLayout.setVisibility(View.GONE);
                // The rows are rebuilt from the local BasketTable box rather than from the
                // callback's arguments. Clearing first keeps rows from being listed twice.
                basketItems.clear();
                RequestHelper.loadAll(BasketTable.class, basketItems);
                basketAdapter.notifyDataSetChanged();
                // Only postPrice is kept from the response. The total is worked out locally from
                // the rows.
                BasketActivity.this.postPrice=postPrice;
                calculateTotal();
            }
        }).get();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, for example returning from checkout
        // or purchase history, so the cart is fetched again.
        loadCart();
    }

    /**
     * Adds up price times count for each row's product, then adds postPrice. For example, rows of
     * 12000×2 and 5000×1 with postPrice 3000 give 24000 + 5000 + 3000 = 32000. Both amounts pass
     * through func.FarsiNum with the currency suffix added.
     */
    public void calculateTotal(){
        long total=0;
        for (BasketTable item: basketItems) {
            total+=item.product.getTarget().price*item.count;
        }
        total+=postPrice;
        totalPriceText.setText(func.FarsiNum(total+" تومان"));
        postPriceText.setText(func.FarsiNum(postPrice+" تومان"));

    }
}
