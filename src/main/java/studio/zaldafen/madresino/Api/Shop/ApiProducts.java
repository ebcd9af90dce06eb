/*
 * getAll() sends one authenticated GET with paging and category in the query string. The listener
 * turns each entry of "data" into a ProductTable through func.parseProduct and collects them in
 * server order. There is no "success" check, so any JSON reply ends in onSuccess, with an empty
 * list when "data" is missing or empty. HTTP 401 and 403 go to onInvalidToken and other errors to
 * onConnectionError.
 */
package studio.zaldafen.madresino.Api.Shop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ProductTable;
import studio.zaldafen.madresino.Interfaces.ProductsDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

/**
 * Fetches a page of one category's products (0 for all) and passes them to ProductsDelegate; this
 * class writes nothing to a box itself.
 */
public class ApiProducts {
    public ProductsDelegate delegate;

    public ApiProducts(ProductsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * category is always sent as text, e.g. getAll("20", "1", 5) requests
     * ?limit=20&page=1&category=5.
     */
    public void getAll(String limit, String page, int category) {
        String tag = ApiProducts.class.getName();
        AndroidNetworking.get("https://shop.example/api/products")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page)
                .addQueryParameter("category", "" + category)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .setTag(tag)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply without a "data" array gives a null here, and the check below then
                // leaves the list empty.
                JSONArray items = response.optJSONArray("data");
                ArrayList<ProductTable> products = new ArrayList<>();

                if (items != null && items.length() > 0) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject product_data = items.optJSONObject(i);
                        // Each entry is parsed into a new ProductTable that is only kept in the
                        // list.
                        ProductTable product = func.parseProduct(product_data);
                        products.add(product);
                    }
                }

                if (delegate != null) {
                    // The delegate receives the whole page at once, in the order the server listed
                    // it.
                    delegate.onSuccess(products);
                }
            }

            @Override
            public void onError(ANError anError) {
                // Only 401 and 403 count as a rejected token; all other error codes are reported
                // as connection errors.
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
