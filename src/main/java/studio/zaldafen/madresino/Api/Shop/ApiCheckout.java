/*
 * Submits the cart for checkout with a delivery address and phone number and reports the result
 * through its own CheckoutDelegate. add() sends one authenticated POST of form fields. The
 * listener logs the raw reply, then turns the "success" flag, the server message or the HTTP error
 * code into one callback. No local box is read or written here.
 */
package studio.zaldafen.madresino.Api.Shop;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.app.AppController;

public class ApiCheckout {
    /**
     * Same shape as the cart callbacks, except that onSuccess carries a message string.
     */
    public interface CheckoutDelegate {
        void onSuccess(String message);

        void onError(String error);

        void onInvalidToken();

        void onConnectionError();
    }

    public CheckoutDelegate delegate;

    public ApiCheckout(CheckoutDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The four strings are sent as form fields exactly as given, and a currency field of "ir" is
     * always added.
     */
    public void add(
            String city,
            String address,
            String postal_code,
            String phone
    ) {
        String tag = ApiCheckout.class.getName();
        AndroidNetworking.post("https://shop.example/api/products/checkout")
                .addBodyParameter("currency", "ir")
                .addBodyParameter("city", city)
                .addBodyParameter("address", address)
                .addBodyParameter("postal_code", postal_code)
                .addBodyParameter("phone", phone)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .setTag(tag)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The full reply body is written to the error log under the "madresino" tag on
                // every response, before it is checked.
                Log.e("madresino", "checkout response : " + response.toString());
                // A missing "success" key counts as failure.
                if (response.optBoolean("success", false)) {
                    if (delegate != null) {
                        // The success message is always an empty string; a "message" the server
                        // sends on success is not passed on.
                        delegate.onSuccess("");
                    }
                } else {
                    String message = response.optString("message", "");
                    if (delegate != null) {
                        delegate.onError(message);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 and 403 go to onInvalidToken; all other error codes go to onConnectionError.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (delegate != null) {
                        delegate.onInvalidToken();
                    }
                } else {
                    if (delegate != null) {
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }
}
