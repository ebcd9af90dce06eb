/*
 * Shows the shop front: an auto-advancing slide carousel, a vertical category list and a
 * horizontal strip of featured products, each opening another activity when tapped. onCreate fills
 * all three lists from the local ObjectBox store so stored content appears at once, then loadShop
 * asks ApiVitrin for fresh data. On success the lists are cleared, refilled from the store and
 * their adapters notified. onResume starts a Handler loop that scrolls the carousel every 3
 * seconds and refreshes the basket badge; onPause stops the loop. A retry panel appears only when
 * a load fails with nothing on screen.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import io.objectbox.query.Query;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.CategoriesRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.ProductsRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.SlideShowRecyclerAdapter;
import studio.zaldafen.madresino.Api.Shop.ApiVitrin;
import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.Entities.ProductCategoriesTable;
import studio.zaldafen.madresino.Entities.ProductTable;
import studio.zaldafen.madresino.Entities.ProductTable_;
import studio.zaldafen.madresino.Entities.SlidesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ShopActivity extends BaseActivity {

    public RecyclerView categoriesRecycler;
    public LinearLayout loadingLayout, retryLayout;
    public List<SlidesTable> slides;
    public List<ProductCategoriesTable> categories;
    public List<ProductTable> topProducts;
    public RecyclerView productsRecycler;
    public ProductsRecyclerAdapter productsAdapter;
    public DiscreteScrollView slideShowRecycler;
    public SlideShowRecyclerAdapter slideAdapter;
    public CategoriesRecyclerAdapter categoriesAdapter;
    /**
     * Created in onResume on the main thread and reused across resumes; onPause relies on onResume
     * having run first, so it is non-null there.
     */
    public Handler handler;
    /**
     * Gate read by slideRunnable: onResume sets it and onPause clears it, so a run that is already
     * posted stops rescheduling itself.
     */
    public boolean autoScroll = false;
    public TextView basketBadge;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        slideShowRecycler = findViewById(R.id.slide_show_recycler);
        categoriesRecycler = findViewById(R.id.categories_recycler);
        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        basketBadge = findViewById(R.id.basket_badge);

        slides = new ArrayList<>();
        // Starts with whatever slides the local store holds, which may be none.
        slides.addAll(AppController.getInstance().getBoxStore().boxFor(SlidesTable.class).query().build().find());
        slideAdapter = new SlideShowRecyclerAdapter(slides, new WeakReference<>(this), func.getScreenWidth(this));
        slideShowRecycler.setAdapter(slideAdapter);
        // Off-centre slides shrink toward 80% of full size, while the centred one stays at 100%.
        slideShowRecycler.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build());
        slideShowRecycler.setOverScrollEnabled(false);

        ItemClickSupport.addTo(slideShowRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Slides without a linked product, or whose relation has no target, ignore taps;
                // otherwise the target's product_id opens the product page.
                if (slides.get(position).product != null && slides.get(position).product.getTarget() != null) {
                    startActivity(new Intent(ShopActivity.this, ProductSingleActivity.class).putExtra("product_id", slides.get(position).product.getTarget().product_id));
                    overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                }
            }
        });

        categories = new ArrayList<>();
        categories.addAll(AppController.getInstance().getBoxStore().boxFor(ProductCategoriesTable.class).query().build().find());
        categoriesAdapter = new CategoriesRecyclerAdapter(new WeakReference<>(this), categories);
        categoriesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off, so the category list does not run its own nested scroll inside
        // the page.
        categoriesRecycler.setNestedScrollingEnabled(false);
        categoriesRecycler.setAdapter(categoriesAdapter);
        ItemClickSupport.addTo(categoriesRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                startActivity(new Intent(ShopActivity.this, ProductsActivity.class).putExtra("category_id", categories.get(position).category_id));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        findViewById(R.id.toolbar_basket_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShopActivity.this, BasketActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        productsRecycler = findViewById(R.id.products_recycler);
        topProducts = new ArrayList<>();
        // One query is built with a placeholder id of 0 under the alias "product_id" and re-run
        // for each id via setParameter, so it is not rebuilt on every pass.
        Query<ProductTable> q = RequestHelper.queryFor(ProductTable.class).equal(ProductTable_.product_id, 0L).parameterAlias("product_id").build();
        // Featured ids come from the session as a comma-separated string, and products keep that
        // order. Example: "12,7,x" looks up 12 and then 7, skipping either if no stored row
        // matches. For "x", parseInt throws NumberFormatException, which is caught, so the loop
        // moves on.
        for (String s : AppController.getInstance().getSessionManager().getTopProductsIds().split(",")) {
            try {
                ProductTable product = q.setParameter("product_id", Integer.parseInt(s)).findFirst();
                if (product != null) {
                    topProducts.add(product);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // reverseLayout is true, so the first featured product sits at the end edge of the strip.
        productsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        productsAdapter = new ProductsRecyclerAdapter(new WeakReference<>(this), topProducts, func.getScreenWidth(this), false);
        productsRecycler.setAdapter(productsAdapter);
        ItemClickSupport.addTo(productsRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                startActivity(new Intent(ShopActivity.this, ProductSingleActivity.class).putExtra("product_id", topProducts.get(position).product_id));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs after every adapter exists, since its success callback notifies all three.
        loadShop();

        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh(ShopActivity.this);
            }
        });
    }

    /**
     * Static entry point that only delegates to loadShop on the given activity; the retry button
     * uses it.
     */
    public static void refresh(ShopActivity activity) {
        activity.loadShop();
    }

    @Override
    public void onPause() {
        super.onPause();
        autoScroll = false;
        // Stops the pending post so no scroll runs while the screen is paused.
        handler.removeCallbacks(slideRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be set before posting, or the first run would return without rescheduling.
        autoScroll = true;
        if (handler == null) {
            handler = new Handler();
        }
        // Posting with no delay makes the first advance happen right on resume, then every 3
        // seconds.
        handler.post(slideRunnable);

        // Counts every BasketTable row by loading them all, on each resume, so the badge reflects
        // changes made while another screen was in front.
        int basketCount = AppController.getInstance().getBoxStore().boxFor(BasketTable.class).query().build().find().size();
        basketBadge.setText(func.FarsiNum("" + basketCount));
    }

    public final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules only while all conditions hold. Once the loop stops, for example because
            // the carousel was empty at resume time, only the next onResume starts it again, even
            // if loadShop fills slides later.
            if (slideShowRecycler != null && slides != null && slides.size() > 0 && autoScroll) {
                int nextItem = slideShowRecycler.getCurrentItem() + 1;
                // Wraps to the first slide after the last. With 4 slides and current item 3,
                // nextItem is 4, which equals size, so it scrolls to 0.
                if (nextItem == slides.size()) {
                    slideShowRecycler.smoothScrollToPosition(0);
                } else {
                    slideShowRecycler.smoothScrollToPosition(nextItem);
                }
                handler.postDelayed(this, 3000);
            }
        }
    };

    public final void loadShop() {
        // show the loading view only while nothing is cached yet
        if (slides.size() == 0 && categories.size() == 0 && topProducts.size() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // Each callback touches views directly, so the delegate's callbacks have to arrive on the
        // main thread.
        new ApiVitrin(new BaseApiDelegate() {
            @Override
            public void onSuccess() {
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                // Each list is cleared and refilled in place from the store rather than replaced,
                // and its adapter is notified right after it changes.
                slides.clear();
                RequestHelper.addAllFromBox(SlidesTable.class, slides);
                slideAdapter.notifyDataSetChanged();
                categories.clear();
                RequestHelper.addAllFromBox(ProductCategoriesTable.class, categories);
                categoriesAdapter.notifyDataSetChanged();
                topProducts.clear();
                // Same featured-id lookup as in onCreate, with unparsable or unmatched ids skipped
                // and the order of the id string kept.
                Query<ProductTable> q = AppController.getInstance().getBoxStore().boxFor(ProductTable.class).query().equal(ProductTable_.product_id, 0L).parameterAlias("product_id").build();
                for (String s : AppController.getInstance().getSessionManager().getTopProductsIds().split(",")) {
                    try {
                        ProductTable product = q.setParameter("product_id", Integer.parseInt(s)).findFirst();
                        if (product != null) {
                            topProducts.add(product);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                productsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                Alerter.create(ShopActivity.this)
                        .setTitle("خطا!")
                        .setText(msg)
                        .hideIcon()
                        .setContentGravity(Gravity.END)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
                // A failure leaves any stored content on screen. The retry panel appears only when
                // all three lists are empty, so a failed refresh over existing data shows just the
                // banner.
                loadingLayout.setVisibility(View.GONE);
                if (slides.size() == 0 && categories.size() == 0 && topProducts.size() == 0) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onInvalidToken() {
                // Logs out on an invalid token; the loading panel is not hidden on this path.
                AppController.getInstance().getSessionManager().logOutUser(ShopActivity.this);
            }

            @Override
            public void onConnectionError() {
                Alerter.create(ShopActivity.this)
                        .setTitle("خطا در برقراری ارتباط!")
                        .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                        .hideIcon()
                        .setContentGravity(Gravity.END)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
                loadingLayout.setVisibility(View.GONE);
                // Same rule as onError: retry only when there is nothing at all to show.
                if (slides.size() == 0 && categories.size() == 0 && topProducts.size() == 0) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }
        }).get();
    }

}
