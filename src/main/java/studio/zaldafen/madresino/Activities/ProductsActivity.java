/*
 * Shows the products of one category in a two-column grid, fetched from the server, with a toolbar
 * badge that counts the locally stored basket rows. onCreate reads the category id from the
 * launching intent, wires the views, sets the title from the stored category record and then calls
 * loadProducts. loadProducts and its delegate drive the three state panels (loading, retry, no
 * results). The list handed to the adapter is the same products instance that the delegate
 * refills, so the list, adapter and click handler stay in step.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.ProductsRecyclerAdapter;
import studio.zaldafen.madresino.Api.Shop.ApiProducts;
import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.Entities.ProductCategoriesTable;
import studio.zaldafen.madresino.Entities.ProductCategoriesTable_;
import studio.zaldafen.madresino.Entities.ProductTable;
import studio.zaldafen.madresino.Interfaces.ProductsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

/**
 * Activity fields are public and are set once in onCreate, so touching them before onCreate has
 * run leaves them null.
 */
public class ProductsActivity extends BaseActivity {

    public RecyclerView productsRecycler;
    public List<ProductTable> products;
    public ProductsRecyclerAdapter productsAdapter;
    public LinearLayout loadingLayout;
    public TextView categoryTitle;
    /**
     * Defaults to 0 when the launching intent carries no category_id extra, and that 0 is then
     * used both for the title lookup and for the request.
     */
    public int categoryId = 0;
    public TextView basketBadge;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations turns off the exit transition, so going back does not
        // animate.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        categoryId = getIntent().getIntExtra("category_id", 0);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        noResultsLayout = (LinearLayout) findViewById(R.id.nores_layout);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        categoryTitle = (TextView) findViewById(R.id.category_title);
        basketBadge = (TextView) findViewById(R.id.basket_badge);
        findViewById(R.id.toolbar_basket_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductsActivity.this, BasketActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });
        // The result is cast to ProductCategoriesTable; when nothing matches categoryId the call
        // gives null and the title keeps whatever the layout defines.
        ProductCategoriesTable category = (ProductCategoriesTable) RequestHelper.findFirst(AppController.getInstance().getBoxStore().boxFor(ProductCategoriesTable.class).query(), ProductCategoriesTable_.category_id, categoryId);
        if (category != null) {
            categoryTitle.setText(category.name);
        }
        productsRecycler = (RecyclerView) findViewById(R.id.products_recycler);
        products = new ArrayList<>();
        // Span count 2 sets the grid's column count, so items fill left to right and then wrap to
        // a new row.
        productsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets the activity only through a WeakReference, plus the screen width, the
        // shared products list and a true flag.
        productsAdapter = new ProductsRecyclerAdapter(new WeakReference<>(this), products, func.getScreenWidth(this), true);
        productsRecycler.setAdapter(productsAdapter);
        ItemClickSupport.addTo(productsRecycler)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // position indexes straight into products, which works only because the
                        // adapter shows that very list in the same order.
                        startActivity(new Intent(ProductsActivity.this, ProductSingleActivity.class).putExtra("product_id", products.get(position).product_id));
                        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                    }
                });
        // Counted once when the screen is created by loading every BasketTable row and taking the
        // list size; it is then converted to a string and passed through func.FarsiNum for
        // display.
        int basketItemCount = AppController.getInstance().getBoxStore().boxFor(BasketTable.class).query().build().find().size();
        basketBadge.setText(func.FarsiNum(basketItemCount + ""));
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry panel is hidden before the reload so that loadProducts can show the
                // loading panel in its place.
                retryLayout.setVisibility(View.GONE);
                loadProducts();
            }
        });
        loadProducts();
    }

    public final void loadProducts() {
        // The loading panel stays up until one of the delegate callbacks hides it, and
        // onInvalidToken is the only callback that leaves it unchanged.
        loadingLayout.setVisibility(View.VISIBLE);
        ApiProducts apiProducts = new ApiProducts(new ProductsDelegate() {
            @Override
            public void onConnectionError() {
                Alerter.create(ProductsActivity.this)
                        .setTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637!")
                        .setText("\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f")
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .setContentGravity(Gravity.END)
                        .show();
                // On any failure the loading panel is swapped for the retry panel, whose button
                // calls loadProducts again.
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message) {
                Alerter.create(ProductsActivity.this)
                        .setTitle("\u062e\u0637\u0627!")
                        .setText(message)
                        .setContentGravity(Gravity.END)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInvalidToken() {
                // The session is handed to the session manager's logOutUser with this activity;
                // the panels are not changed here.
                AppController.getInstance().getSessionManager().logOutUser(ProductsActivity.this);
            }

            @Override
            public void onSuccess(List<ProductTable> items) {
                loadingLayout.setVisibility(View.GONE);
                // The list is cleared and refilled in place instead of being replaced, because the
                // adapter and the click handler keep this same instance.
                products.clear();
                products.addAll(items);
                productsAdapter.notifyDataSetChanged();
                if (products.size() == 0) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The two leading arguments are passed as strings, followed by the category id taken from
        // the intent.
        apiProducts.getAll("1000", "1", categoryId);
    }
}
