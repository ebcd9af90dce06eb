/*
 * Shows one product, looked up in the local ProductTable store by the "product_id" intent extra,
 * and lets the user pick a quantity and add it to the server-side cart. onCreate fills the title,
 * description and cover image, and wires the quantity picker, the basket shortcut and the add
 * button. It also sets the basket badge from the number of local BasketTable rows. Adding first
 * checks the local basket for the product; if it is found, the screen only offers a link to
 * BasketActivity. Otherwise ApiCartAdd is called with productId and quantity, and a loading
 * indicator replaces the submit label. The quantity field is shared by the picker, the price text
 * and the request.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;

import studio.zaldafen.madresino.Api.Shop.ApiCartAdd;
import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.Entities.BasketTable_;
import studio.zaldafen.madresino.Entities.ProductTable;
import studio.zaldafen.madresino.Entities.ProductTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ProductSingleActivity extends BaseActivity {

    public int productId = 0;
    public ProductTable product;
    public int quantity = 1;

    public TextView basketBadge;
    public TextView submitButton;
    public AVLoadingIndicatorView submitLoadingView;

    public TextView pickerText;
    public ImageView minusButton;
    public ImageView plusButton;
    public RoundedImageView coverImage;

    public TextView titleView;
    public TextView contentView;
    public TextView priceView;

    /**
     * Refreshes the picker and price texts. It returns without change when no product was loaded
     * or the picker view is not bound. The price is shown in thousands: a price of 250000 with
     * quantity 3 gives 250000 * 3 / 1000 = 750.
     */
    public final void updateQuantityText() {
        if(product == null || pickerText == null) return;

        pickerText.setText(func.FarsiNum(quantity + " عدد"));
        priceView.setText(func.FarsiNum(quantity + " عدد " + (product.price * quantity / 1000) + " هزار تومان"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Disables the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_single);

        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        priceView = findViewById(R.id.price);

        coverImage = findViewById(R.id.cover);

        minusButton = findViewById(R.id.picker_minus);
        plusButton = findViewById(R.id.picker_plus);
        pickerText = findViewById(R.id.picker_text);

        basketBadge = findViewById(R.id.basket_badge);
        submitButton = findViewById(R.id.submit_btn);
        submitLoadingView = findViewById(R.id.submit_loading_view);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A missing extra gives 0, which requests back navigation; onCreate still continues to the
        // lookup below.
        productId = getIntent().getIntExtra("product_id", 0);

        if(productId == 0) {
            onBackPressed();
        }

        // Matches the product_id column against the extra and takes the first matching row.
        product = (ProductTable) RequestHelper.findFirst(RequestHelper.getBox(ProductTable.class), ProductTable_.product_id, productId);

        // With no matching row, onCreate stops here. No text, image, picker or add-button
        // listeners are set, and the badge is not filled.
        if(product == null) return;

        titleView.setText(product.name);
        contentView.setText(product.info);
        Glide.with(this).load(product.image_url).into(coverImage);

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity++;
                updateQuantityText();
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps quantity at 1 or more; the plus button has no upper bound.
                if(quantity > 1) {
                    quantity--;
                    updateQuantityText();
                }
            }
        });

        findViewById(R.id.toolbar_basket_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the basket with a fade-in over a still exit animation.
                startActivity(new Intent(ProductSingleActivity.this, BasketActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        findViewById(R.id.add_to_basket_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local basket is searched by product.id. Any existing row means the product
                // is already there, so an alert with a go-to-basket button is shown and no request
                // is sent.
                BasketTable basket = (BasketTable) RequestHelper.findFirst(RequestHelper.getBox(BasketTable.class), BasketTable_.productId, product.id);

                if(basket != null) {
                    Alerter.create(ProductSingleActivity.this)
                            .setTitle("این محصول در سبد خرید شما موجود است")
                            .setContentGravity(Gravity.END)
                            .setText("لطفا برای ادامه خرید به سبد خرید مراجعه کنید")
                            .hideIcon()
                            .setButtonTypeface(Typeface.createFromAsset(getAssets(), "iranyekan.ttf"))
                            .addButton("رفتن به سبد", R.style.AlertButton, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(ProductSingleActivity.this, BasketActivity.class));
                                    overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                                }
                            })
                            .setBackgroundColorRes(R.color.colorAnswered).show();

                    return;
                }

                if(product == null) return;

                // The submit label is swapped for the loading indicator until a callback restores
                // it.
                submitButton.setVisibility(View.GONE);
                submitLoadingView.setVisibility(View.VISIBLE);

                ApiCartAdd apiCartAdd = new ApiCartAdd(new BaseApiDelegate() {
                    @Override
                    public void onConnectionError() {
                        submitButton.setVisibility(View.VISIBLE);
                        submitLoadingView.setVisibility(View.GONE);
                        // Restores the button and shows a fixed connection alert; onError below
                        // shows the server's error text instead.
                        Alerter.create(ProductSingleActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onError(String error) {
                        submitButton.setVisibility(View.VISIBLE);
                        submitLoadingView.setVisibility(View.GONE);
                        Alerter.create(ProductSingleActivity.this)
                                .setTitle("خطا!")
                                .setText(error)
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        // Only this callback leaves the loading indicator visible, because the
                        // session is ended through logOutUser.
                        AppController.getInstance().getSessionManager().logOutUser(ProductSingleActivity.this);
                    }

                    @Override
                    public void onSuccess() {
                        // Restores the button and shows an alert with a basket link; the badge
                        // keeps the count read in onCreate.
                        submitButton.setVisibility(View.VISIBLE);
                        submitLoadingView.setVisibility(View.GONE);
                        Alerter.create(ProductSingleActivity.this)
                                .setTitle("محصول مورد نظر با موفقیت به سبد خرید اضافه شد")
                                .setText("لطفا برای ادامه خرید به سبد خرید مراجعه کنید")
                                .hideIcon()
                                .setButtonTypeface(Typeface.createFromAsset(getAssets(), "iranyekan.ttf"))
                                .setContentGravity(Gravity.END)
                                .addButton("رفتن به سبد", R.style.AlertButton, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(ProductSingleActivity.this, BasketActivity.class));
                                        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                                    }
                                })
                                .setBackgroundColorRes(R.color.colorAnswered).show();
                    }
                });

                // The request carries the productId from the intent and the current quantity.
                apiCartAdd.add(productId, quantity);
            }
        });

        // Counts BasketTable rows, not summed quantities, and is read once when the activity is
        // created.
        int basketNum = AppController.getInstance().getBoxStore().boxFor(BasketTable.class).query().build().find().size();

        basketBadge.setText(func.FarsiNum(basketNum + ""));

        // Fills the picker and price for the starting quantity of 1.
        updateQuantityText();
    }
}
