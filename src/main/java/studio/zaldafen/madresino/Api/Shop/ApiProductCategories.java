/*
 * Fetches a page of product categories, replaces the stored ProductCategoriesTable rows with it,
 * and signals completion through BaseApiDelegate. The success callback carries no data, so the box
 * is the only place the result ends up. get errors are mapped like the other shop calls: 401 and
 * 403 to onInvalidToken, anything else to onConnectionError.
 */
package studio.zaldafen.madresino.Api.Shop;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ProductCategoriesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiProductCategories {
    public BaseApiDelegate delegate;

    public ApiProductCategories(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * limit and page go into the query string, e.g. getAll("20", "1") requests ?limit=20&page=1.
     */
    public void getAll(String limit, String page) {
        String tag = ApiProductCategories.class.getName();
        AndroidNetworking.get("https://shop.example/api/product_category")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .setTag(tag)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // There is no "success" check here; any reply parsed as JSON ends in onSuccess.
                JSONArray items = response.optJSONArray("data");
                // Stored categories are cleared only when the reply has at least one category, so
                // an empty or missing list keeps the previous ones.
                if (items != null && items.length() > 0) {

                    Box<ProductCategoriesTable> categoryBox = RequestHelper.getBox(ProductCategoriesTable.class);

                    // Clears the whole box, not just this page, so after page 2 is fetched only
                    // page 2's categories remain stored.
                    categoryBox.query().build().remove();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject category_data = items.optJSONObject(i);
                        ProductCategoriesTable category = new ProductCategoriesTable();
                        // A missing id or name is stored as 0 or an empty string.
                        category.category_id = category_data.optInt("id", 0);
                        category.name = category_data.optString("name", "");
                        categoryBox.put(category);
                    }
                }

                if (delegate != null) {
                    delegate.onSuccess();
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
