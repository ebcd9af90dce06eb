/*
 * Downloads the directory entries from the marakez endpoint as one page of up to 1000, mirrors
 * them into the local DirectoriesTable store and passes the synced rows to a DirectoriesDelegate.
 * Each entry is matched to a stored row by its server id, kept as directory_id. A matched row is
 * updated; otherwise a new row is written. Stored entries missing from the response are kept, so
 * the local table can hold rows the server no longer returns. ApiDirectoriesSearch applies the
 * same field mapping to search results, so field changes belong in both places.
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

public class ApiDirectories {
    public DirectoriesDelegate delegate;
    public ApiDirectories(DirectoriesDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Requests only page 1 with limit 1000, so entries beyond the first 1000 are not fetched.
     */
    public void getAll(){
        String url = "https://backend.example/api/marakez";
        ANRequest.GetRequestBuilder get = AndroidNetworking.get(url).addQueryParameter("limit","1000").addQueryParameter("page","1");
        RequestHelper.buildGet(ApiDirectories.class,
                RequestHelper.withGetHeaders(RequestHelper.bearer("Bearer "),get,"Authorization","Accept","application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response without a "success" flag counts as success when it carries a data array.
                        if(response.optBoolean("success",true) && response.optJSONArray("data") != null){
                            JSONArray data = response.optJSONArray("data");
                            ArrayList<DirectoriesTable> directories = new ArrayList<>();
                            // An empty array skips the store and yields an empty list to
                            // onSuccess.
                            if(data.length()>0){
                                Box<DirectoriesTable> directoriesBox = RequestHelper.getBox(DirectoriesTable.class);
                                for(int i = 0;i<data.length();i++){
                                    JSONObject obj = data.optJSONObject(i);
                                    // The item's id, or 0 when absent, is the value passed to
                                    // findFirst for directory_id; a null result creates a new row.
                                    DirectoriesTable n = (DirectoriesTable) RequestHelper.findFirst(directoriesBox.query(),DirectoriesTable_.directory_id, obj.optInt("id",0));
                                    if(n!=null){
                                        // Every text field is overwritten, so a field absent from
                                        // the response becomes an empty string instead of keeping
                                        // its stored value.
                                        n.title = obj.optString("title","");
                                        n.about = obj.optString("about","");
                                        n.mobile = obj.optString("mobile","");
                                        n.picture = obj.optString("picture","");
                                        n.address = obj.optString("address","");
                                        directoriesBox.put(n);
                                        directories.add(n);
                                    }else{
                                        n = new DirectoriesTable();
                                        n.directory_id = obj.optInt("id",0);
                                        n.title = obj.optString("title","");
                                        n.about = obj.optString("about","");
                                        n.mobile = obj.optString("mobile","");
                                        n.picture = obj.optString("picture","");
                                        n.address = obj.optString("address","");
                                        directoriesBox.put(n);
                                        directories.add(n);
                                    }
                                }
                            }
                            // The list contains each entry in response order, whether updated or
                            // new.
                            if (delegate != null) delegate.onSuccess(directories);
                        }else{
                            // Also reached when success is true but data is not an array; a
                            // missing message becomes an empty string.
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
