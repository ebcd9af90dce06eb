/*
 * Downloads the shop showcase with one unauthenticated GET and rebuilds three local caches from
 * the reply: the slides box, the top-product id list in the session manager, and the product
 * category box. The listener fills them in that order and calls onSuccess only after all three are
 * stored, so a caller reading the caches from onSuccess sees the new data. HTTP 401 and 403 map to
 * onInvalidToken, and any other failure maps to onConnectionError.
 */
package studio.zaldafen.madresino.Api.Shop;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ProductCategoriesTable;
import studio.zaldafen.madresino.Entities.SlidesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiVitrin {

    /**
     * Receives the outcome of the request. It may be null, and every callback checks it before
     * use.
     */
    public BaseApiDelegate delegate;

    public ApiVitrin(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void get(){
        RequestHelper.buildTagged(ApiVitrin.class, AndroidNetworking.get("https://app-backend.example/api/vitrin")
        .addHeaders("Accept", "application/json"))
        .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray vitrin_array = response.optJSONArray("vitrin");
                Box<SlidesTable> slidesbox = RequestHelper.boxFor(SlidesTable.class);

                // Every cached slide is deleted before any new slide is stored, so the box ends up
                // holding only the slides from this response.
                slidesbox.query().build().remove();
                for (int i = 0; i < vitrin_array.length(); i++){
                    JSONObject vitrin_item = vitrin_array.optJSONObject(i);
                    SlidesTable slides = new SlidesTable();

                    // The presence of an available key, whatever its value, marks a product slide.
                    // Its title, content and picture come from the product's name, info and
                    // picture, and that same picture also fills the thumbnail.
                    if (vitrin_item.has("available")){
                        //product slide
                        slides.slide_id = vitrin_item.optInt("id", 0);
                        slides.title = vitrin_item.optString("name", "");
                        slides.content = vitrin_item.optString("info", "");
                        slides.picture = vitrin_item.optString("picture", "");
                        slides.thumbnail = vitrin_item.optString("picture", "");
                        // Links the slide to the entity that func.parseProduct returns for this
                        // item.
                        slides.product.setTarget(func.parseProduct(vitrin_item));
                    } else {
                        //other slide
                        slides.slide_id = vitrin_item.optInt("id", 0);
                        slides.title = vitrin_item.optString("title", "");
                        slides.content = vitrin_item.optString("content", "");
                        slides.picture = vitrin_item.optString("picture", "");
                        slides.thumbnail = vitrin_item.optString("thumbnail", "");
                    }

                    slidesbox.put(slides);
                }

                JSONArray top_array = response.optJSONArray("top");
                ArrayList<Integer> top_ids = new ArrayList<>();
                for (int j = 0; j < top_array.length(); j++){
                    JSONObject top_item = top_array.optJSONObject(j);
                    func.parseProduct(top_item);
                    // A top item without an id is collected as 0.
                    top_ids.add(top_item.optInt("id", 0));

                }

                // The ids are stored as one comma-separated string, so ids 5, 9 and 12 become
                // "5,9,12". An empty top array stores an empty string.
                AppController.getInstance().getSessionManager().setTopProductsIds(TextUtils.join(",", top_ids));

                Box<ProductCategoriesTable> categoriesBox = AppController.getInstance().getBoxStore().boxFor(ProductCategoriesTable.class);
                // Categories are also wiped first and then rebuilt from the category array,
                // keeping only each entry's name and id.
                categoriesBox.query().build().remove();
                JSONArray category_array = response.optJSONArray("category");
                for (int i = 0; i < category_array.length(); i++){
                    JSONObject c_obj = category_array.optJSONObject(i);
                    ProductCategoriesTable category = new ProductCategoriesTable();
                    category.name = c_obj.optString("name", "");
                    category.category_id = c_obj.optInt("id", 0);

                    categoriesBox.put(category);
                }

                if (delegate != null){
                    delegate.onSuccess();
                }
            }

            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                    if (delegate != null){
                        delegate.onInvalidToken();
                    }
                } else {
                    if (delegate != null){
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }

}
