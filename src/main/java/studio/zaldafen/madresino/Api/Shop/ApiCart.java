/*
 * Fetches the user's cart, replaces the stored basket rows with the returned ones, and reports the
 * cart totals through CartDelegate. get() sends one authenticated GET. The networking library then
 * calls the anonymous listener, which forwards a server message, rewrites the BasketTable box, or
 * maps an HTTP failure to a token or connection callback. The delegate field is read only when a
 * callback runs, so it can be replaced or cleared while a request is in flight, and each callback
 * is skipped when it is null.
 */
package studio.zaldafen.madresino.Api.Shop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiCart {
    /**
     * get() calls at most one of these for each reply or error it receives.
     */
    public interface CartDelegate {
        void onSuccess(int cart_price, int post_price, int discount, int total_price);

        void onError(String message);

        void onInvalidToken();

        void onConnectionError();
    }

    /**
     * Public and read only when a reply arrives, so setting it to null silences the callbacks
     * without cancelling the request.
     */
    public CartDelegate delegate;

    public ApiCart(CartDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The token is read from the session manager while the request is built, so a token changed
     * later is not used by this request; the class name serves as the request tag.
     */
    public void get() {
        String tag = ApiCart.class.getName();
        AndroidNetworking.get("https://shop.example/api/cart")
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .setTag(tag)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "success" key defaults to true, so only an explicit false counts as
                // failure; the add, remove and checkout calls default to false instead.
                if (!response.optBoolean("success", true)){
                    String message = response.optString("message");
                    if (delegate != null){
                        delegate.onError(message);
                    }
                } else {
                    JSONObject data_holder = response.optJSONObject("data");
                    Box<BasketTable> basketBox = RequestHelper.getBox(BasketTable.class);
                    // Every stored basket row is deleted before the new ones are put, so the box
                    // mirrors the latest server cart rather than merging with it, and an empty
                    // item array leaves it empty.
                    basketBox.query().build().remove();

                    // The cart items sit in a "data" array nested inside the outer "data" object,
                    // next to the totals read below.
                    JSONArray baskets = data_holder.optJSONArray("data");
                    for (int i = 0; i < baskets.length(); i++) {
                        JSONObject basket_data = baskets.optJSONObject(i);
                        BasketTable basket = new BasketTable();
                        // Missing fields fall back to 0, so a row without "id" is stored with
                        // basket_id 0.
                        basket.basket_id = basket_data.optInt("id", 0);
                        basket.price = basket_data.optDouble("price", 0);
                        basket.count = basket_data.optInt("count", 0);
                        // The product comes from the capitalised "Product" key and is linked
                        // before the put, so the relation is stored with the row.
                        basket.product.setTarget(func.parseProduct(basket_data.optJSONObject("Product")));
                        basketBox.put(basket);
                    }

                    if (delegate != null) {
                        // Totals are read as ints, so a fractional value is cut by optInt, e.g.
                        // 1250.9 becomes 1250, and a missing total becomes 0.
                        delegate.onSuccess(
                                data_holder.optInt("cart_price", 0),
                                data_holder.optInt("post_price", 0),
                                data_holder.optInt("discount", 0),
                                data_holder.optInt("total_price", 0)
                        );
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // Only 401 and 403 mean a rejected token; every other error code, including server
                // errors such as 500, is reported as a connection error.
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
