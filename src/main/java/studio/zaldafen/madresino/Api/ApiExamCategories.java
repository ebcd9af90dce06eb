/*
 * Fetches exam categories with an authenticated GET and stores them as ExamCategoriesTable rows,
 * replacing the previous ones. getAll() starts the request. The listener maps the JSON reply or
 * the HTTP failure to one delegate callback, and null checks let the delegate be absent.
 */
package studio.zaldafen.madresino.Api;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ExamCategoriesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiExamCategories {
    public BaseApiDelegate delegate;

    public ApiExamCategories(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll() {

        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://api-host.example/api/teacher/azmon/category");
        RequestHelper.tagAndBuild(ApiExamCategories.class,
                RequestHelper.addHeaders(RequestHelper.withToken("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing success flag counts as success; an explicit false sends the
                        // message, or an empty string, to onError.
                        boolean complete = response.optBoolean("success", true);
                        if (!complete) {
                            String message = response.optString("message", "");
                            if (delegate != null)
                                delegate.onError(message);
                        } else {
                            JSONArray categories = response.optJSONArray("data");
                            // A missing or empty data array keeps the stored categories and still
                            // ends in onSuccess, so a reply of [] never clears the box; only a
                            // non-empty list replaces it.
                            if (categories != null && categories.length() > 0) {
                                Box<ExamCategoriesTable> box = RequestHelper.getBox(ExamCategoriesTable.class);
                                // Clearing first drops categories absent from the new list instead
                                // of leaving them beside the fresh rows.
                                box.query().build().remove();
                                for (int i = 0; i < categories.length(); i++) {
                                    JSONObject category = categories.optJSONObject(i);
                                    ExamCategoriesTable cat = new ExamCategoriesTable();
                                    // A missing id becomes 0 and a missing name an empty string.
                                    cat.category_id = category.optInt("id", 0);
                                    cat.name = category.optString("name", "");
                                    box.put(cat);
                                }
                            }
                            if (delegate != null)
                                delegate.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A 401 or 403 status is reported as an invalid token; every other
                        // failure, including one with no HTTP response, is a connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null)
                                delegate.onInvalidToken();
                        } else {
                            if (delegate != null)
                                delegate.onConnectionError();
                        }
                    }
                });

    }
}
