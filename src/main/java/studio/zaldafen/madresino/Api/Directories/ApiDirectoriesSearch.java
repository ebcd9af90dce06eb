/*
 * Searches directory entries on the server by free text and by category, saves every hit into the
 * local DirectoriesTable store and passes the hits to a DirectoriesDelegate. Paging travels in the
 * query string, while the filters travel as form body fields of a POST. Each filter is sent only
 * when it is non-empty, so two empty strings request an unfiltered page. Hits are matched to
 * stored rows by directory_id and updated or inserted with the same mapping as ApiDirectories, so
 * a search also adds to the locally stored directory rows.
 */
package studio.zaldafen.madresino.Api.Directories;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.DirectoriesTable;
import studio.zaldafen.madresino.Entities.DirectoriesTable_;
import studio.zaldafen.madresino.Interfaces.DirectoriesDelegate;

import unnamed.RequestHelper;

public class ApiDirectoriesSearch {
    public DirectoriesDelegate delegate;
    public ApiDirectoriesSearch(DirectoriesDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * search and categoryid must not be null because equals is called on them; pass an empty
     * string to leave a filter out. For example, search "x" with categoryid "" sends only the
     * search field.
     */
    public void getAll(String limit,String page,String search,String categoryid){
        String url = "https://backend.example/api/marakez/search";
        ANRequest.PostRequestBuilder get = AndroidNetworking.post(url)
                .addQueryParameter("limit",limit)
                .addQueryParameter("page",page);
        // The headers and the class-name tag are applied before the optional body fields, and
        // those fields are then added to this same builder.
        ANRequest.PostRequestBuilder headers = RequestHelper.withPostHeaders(RequestHelper.bearer("Bearer "),get,"Authorization","Accept","application/json")
                .setTag(ApiDirectoriesSearch.class.getName());
        if(!search.equals("")){
            headers.addBodyParameter("search", search);
        }
        if(!categoryid.equals("")){
            headers.addBodyParameter("categoryid", categoryid);
        }

        // build runs only after the optional filters are set, so they are part of the request that
        // is sent.
        headers.build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Unlike ApiDirectories, a missing data array here still counts as success
                        // and produces an empty list.
                        if(response.optBoolean("success",true)){
                            JSONArray data = response.optJSONArray("data");
                            ArrayList<DirectoriesTable> n = new ArrayList<>();
                            if(data != null && data.length()>0){
                                Box<DirectoriesTable> directoriesBox = RequestHelper.getBox(DirectoriesTable.class);
                                for(int i = 0;i<data.length();i++){
                                    JSONObject obj = data.optJSONObject(i);
                                    // The hit's id, or 0 when absent, is the value passed to
                                    // findFirst for directory_id; a null result leads to a new
                                    // row.
                                    DirectoriesTable o = (DirectoriesTable) RequestHelper.findFirst(directoriesBox.query(),DirectoriesTable_.directory_id, obj.optInt("id",0));
                                    if(o!=null){
                                        // All text fields are overwritten, so a field missing from
                                        // the hit becomes an empty string in the store.
                                        o.title = obj.optString("title","");
                                        o.about = obj.optString("about","");
                                        o.mobile = obj.optString("mobile","");
                                        o.picture = obj.optString("picture","");
                                        o.address = obj.optString("address","");
                                        directoriesBox.put(o);
                                        n.add(o);
                                    }else{
                                        o = new DirectoriesTable();
                                        o.directory_id = obj.optInt("id",0);
                                        o.title = obj.optString("title","");
                                        o.about = obj.optString("about","");
                                        o.mobile = obj.optString("mobile","");
                                        o.picture = obj.optString("picture","");
                                        o.address = obj.optString("address","");
                                        directoriesBox.put(o);
                                        n.add(o);
                                    }
                                }
                            }
                            // The delegate receives hits in response order, each already put into
                            // the store.
                            if (delegate != null) delegate.onSuccess(n);
                        }else{
                            // A missing message becomes an empty string.
                            String errorMsg = response.optString("message");
                            if (delegate != null) delegate.onError(errorMsg);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean a rejected token; any other failure is reported as a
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
