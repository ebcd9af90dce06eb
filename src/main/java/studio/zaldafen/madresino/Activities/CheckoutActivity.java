/*
 * Collects a city, address, phone and postal code and submits them as an order through
 * ApiCheckout, but only when all four inputs pass RequestHelper.isEmpty. While the request runs,
 * the submit label is swapped for a loading indicator. The connection-error, error and success
 * callbacks swap it back and show an Alerter banner. On success, every BasketTable row in the box
 * store is also removed. An invalid token logs the user out through the session manager instead.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;

import studio.zaldafen.madresino.Api.Shop.ApiCheckout;
import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class CheckoutActivity extends BaseActivity {
    /**
     * The loader and the label are toggled as a pair, so only one of them is visible at a time
     * while a request is pending or finished.
     */
    public AVLoadingIndicatorView submitLoading;
    public TextView submitText;

    /**
     * These four inputs are read only when submit is clicked, and their validity is judged solely
     * by RequestHelper.isEmpty with an empty second argument.
     */
    public EditText cityInput;
    public EditText addressInput;
    public EditText phoneInput;
    public EditText postalCodeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        submitLoading = findViewById(R.id.submit_loading);
        submitText = findViewById(R.id.submit_text);
        cityInput = findViewById(R.id.city_et);
        addressInput = findViewById(R.id.address_et);
        phoneInput = findViewById(R.id.phone_et);
        postalCodeInput = findViewById(R.id.code_posti_et);
        // The on-screen back button delegates to onBackPressed, so it behaves exactly like the
        // system back key.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && chain short-circuits, so an empty city stops the checks at once and goes
                // to the else banner without testing the other three fields.
                if (!RequestHelper.isEmpty(cityInput, "")
                        && !RequestHelper.isEmpty(addressInput, "")
                        && !RequestHelper.isEmpty(phoneInput, "")
                        && !RequestHelper.isEmpty(postalCodeInput, "")
                ){
                    // The views are flipped before the request starts, and only the three
                    // callbacks other than onInvalidToken flip them back.
                    submitText.setVisibility(View.GONE);
                    submitLoading.setVisibility(View.VISIBLE);
                    // add receives city, address, postal code and then phone, an order that
                    // differs from the input declarations. Phone is read from its raw text and
                    // trimmed rather than passed through RequestHelper.textOf like the others.
                    new ApiCheckout(new ApiCheckout.CheckoutDelegate() {
                        @Override
                        public void onConnectionError() {
                            submitText.setVisibility(View.VISIBLE);
                            submitLoading.setVisibility(View.GONE);
                            Alerter.create(CheckoutActivity.this)
                                    .setTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637!")
                                    .setText("\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f")
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            submitText.setVisibility(View.VISIBLE);
                            submitLoading.setVisibility(View.GONE);
                            Alerter.create(CheckoutActivity.this)
                                    .setTitle("\u062e\u0637\u0627!")
                                    .setText(errorMessage)
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onInvalidToken() {
                            // The loader and label are not restored here; control passes straight
                            // to the session manager's logout for this activity.
                            AppController.getInstance().getSessionManager().logOutUser(CheckoutActivity.this);
                        }

                        @Override
                        public void onSuccess(String successMessage) {
                            submitText.setVisibility(View.VISIBLE);
                            submitLoading.setVisibility(View.GONE);
                            // The success banner uses colorAnswered, while every failure banner in
                            // this screen uses colorAccent.
                            Alerter.create(CheckoutActivity.this)
                                    .setTitle("\u062a\u0628\u0631\u06cc\u06a9!")
                                    .setText("\u0633\u0641\u0627\u0631\u0634 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0628\u0631\u0631\u0633\u06cc \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u06af\u0631\u062f\u06cc\u062f")
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAnswered)
                                    .show();
                            // the order is placed, so the basket is emptied
                            AppController.getInstance().getBoxStore().boxFor(BasketTable.class).query().build().remove();
                        }


                    }).add(RequestHelper.textOf(cityInput),
                            RequestHelper.textOf(addressInput),
                            RequestHelper.textOf(postalCodeInput),
                            phoneInput.getText().toString().trim());
                }
                else {
                    // Reached when any field fails the check, so no request is sent and the loader
                    // is never shown.
                    Alerter.create(CheckoutActivity.this)
                            .setTitle("\u062e\u0637\u0627!")
                            .setText("\u0644\u0637\u0641\u0627 \u0645\u0648\u0627\u0631\u062f \u062e\u0648\u0627\u0633\u062a\u0647 \u0634\u062f\u0647 \u0631\u0627 \u0628\u0647 \u062f\u0642\u062a \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
                            .hideIcon()
                            .setContentGravity(Gravity.END)
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                }
            }
        });
    }
}
