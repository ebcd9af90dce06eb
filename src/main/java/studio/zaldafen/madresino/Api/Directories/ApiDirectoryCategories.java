/*
 * Fetches directory categories, up to 1000 from page 1, and replaces the local
 * DirectoryCategoriesTable contents with them. Only success or failure reaches the
 * BaseApiDelegate, so callers read the categories from the store after onSuccess, which carries no
 * data. The clear-and-refill runs only when the response holds at least one category, so an empty
 * or missing array keeps the previously stored categories while still reporting success.
 */
package studio.zaldafen.madresino.Api.Directories;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.DirectoryCategoriesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiDirectoryCategories {
    public BaseApiDelegate delegate;
    public ApiDirectoryCategories(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }
    public void getAll(){
        String url = "https://backend.example/api/marakez_category";
        ANRequest.GetRequestBuilder get = AndroidNetworking.get(url).addQueryParameter("limit","1000").addQueryParameter("page","1");
        RequestHelper.buildGet(ApiDirectoryCategories.class,
                RequestHelper.withGetHeaders(RequestHelper.bearer("Bearer "),get,"Authorization","Accept","application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing success flag is read as success.
                        if(response.optBoolean("success",true)){
                            JSONArray data = response.optJSONArray("data");

                            // The wipe happens inside this check, so an empty reply keeps the old
                            // categories, whereas ApiAdvisorPoints clears its table before
                            // checking.
                            if(data != null && data.length()>0){
                                Box<DirectoryCategoriesTable> directoryCatBox = RequestHelper.getBox(DirectoryCategoriesTable.class);
                                //remove all.
                                directoryCatBox.query().build().remove();
                                for(int i = 0;i<data.length();i++){
                                    JSONObject obj = data.optJSONObject(i);
                                    DirectoryCategoriesTable dct = new DirectoryCategoriesTable();
                                    // Every row is new, so its values come only from the response:
                                    // a missing id becomes category_id 0 and a missing name
                                    // becomes an empty string.
                                    dct.category_id = obj.optInt("id",0);
                                    dct.name = obj.optString("name","");
                                    directoryCatBox.put(dct);
                                }
                            }
                            // Called even when nothing was stored.
                            if (delegate != null) delegate.onSuccess();
                        }else{
                            String errorMsg = response.optString("message");
                            if (delegate != null) delegate.onError(errorMsg);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean a rejected token; every other failure is reported as a
                        // connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }
}
