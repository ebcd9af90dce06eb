/*
 * Downloads the school blog categories, replaces the cached BlogCategoriesTable rows with them,
 * and then calls onSuccess. The Authorization header is built inline from the session manager's
 * token instead of through RequestHelper.addAuthHeaders. HTTP 401 and 403 produce onInvalidToken,
 * and other failures produce onConnectionError.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.BlogCategoriesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStudentBlogCategories {

    /**
     * May be null; each callback checks it.
     */
    public BaseApiDelegate delegate;

    public ApiStudentBlogCategories(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * No success flag is checked, so any reply parsed as a JSON object ends in onSuccess.
     */
    public void call(){
        RequestHelper.buildTagged(ApiStudentBlogCategories.class, AndroidNetworking.get("https://app-backend.example/api/student/school/categories")
                .addHeaders("Accept", "application/json")
                .addHeaders("Content-Type", "application/json")
                .addHeaders("Authorization", "Bearer "+ AppController.getInstance().getSessionManager().getToken()))
        .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray categories_arr = response.optJSONArray("data");
                // A missing or empty data array keeps the old categories, and onSuccess is still
                // called.
                if (categories_arr != null){
                    if (categories_arr.length() > 0){
                        Box<BlogCategoriesTable> blogCatBox = RequestHelper.boxFor(BlogCategoriesTable.class);
                        // All categories are cleared only after a non-empty list has arrived, so a
                        // reply with no categories does not empty the cache.
                        blogCatBox.query().build().remove();
                        for (int i = 0; i < categories_arr.length(); i++){
                            JSONObject categories_item = categories_arr.optJSONObject(i);
                            BlogCategoriesTable b = new BlogCategoriesTable();
                            // A missing id or name falls back to 0 or an empty string.
                            b.cat_id = categories_item.optInt("id", 0);
                            b.name = categories_item.optString("name", "");
                            b.picture = categories_item.optString("picture", "");

                            blogCatBox.put(b);
                        }
                    }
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
