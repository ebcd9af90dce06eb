/*
 * Asks the server to add a number of units of one product to the user's cart and reports the
 * outcome through BaseApiDelegate without touching local storage. add() builds one authenticated
 * POST, and the listener turns the "success" flag, the server message or the HTTP error code into
 * a single delegate callback.
 */
package studio.zaldafen.madresino.Api.Shop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

public class ApiCartAdd {
    public BaseApiDelegate delegate;

    public ApiCartAdd(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * product_id goes into the URL path and count into a form field, so add(12, 3) posts count=3
     * to the products/12/addtocart endpoint.
     */
    public void add(
            int product_id,
            int count
    ) {
        String tag = ApiCartAdd.class.getName();
        AndroidNetworking.post("https://shop.example/api/products/" + product_id + "/addtocart")
                .addBodyParameter("count", "" + count)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .setTag(tag)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Here a missing "success" key counts as failure, so onSuccess fires only when the
                // server sends true.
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
                // 401 and 403 mean the token was refused; all other codes are reported as
                // connection errors.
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
