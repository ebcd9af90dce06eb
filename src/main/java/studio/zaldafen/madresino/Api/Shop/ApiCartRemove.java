/*
 * Asks the server to take a number of units of one product out of the user's cart and reports the
 * outcome through BaseApiDelegate. It stores nothing locally, so the stored basket rows change
 * only when the cart is fetched again. remove() sends one authenticated POST, and the listener
 * maps the reply or error to a single callback.
 */
package studio.zaldafen.madresino.Api.Shop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

public class ApiCartRemove {
    public BaseApiDelegate delegate;

    public ApiCartRemove(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * product_id goes into the URL path and count into a form field, so remove(12, 1) posts
     * count=1 to the products/12/removefromcart endpoint.
     */
    public void remove(
            int product_id,
            int count
    ) {
        String tag = ApiCartRemove.class.getName();
        AndroidNetworking.post("https://shop.example/api/products/" + product_id + "/removefromcart")
                .addBodyParameter("count", "" + count)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .setTag(tag)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "success" key counts as failure, so only an explicit true reaches
                // onSuccess.
                if (response.optBoolean("success", false)) {
                    if (delegate != null) {
                        delegate.onSuccess();
                    }
                } else {
                    // An absent message is passed on as an empty string.
                    String message = response.optString("message", "");
                    if (delegate != null) {
                        delegate.onError(message);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 and 403 mean the token was refused; every other code is reported as a
                // connection error.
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
