/*
 * Fetches a page of report records for one student and passes them to the KarnameDelegate without
 * storing them. The endpoint answers with a bare JSON array, so getAsJSONArray is used and there
 * is no success flag to check. func.parseKarname turns each element into a KarnameTable. Failures
 * are split into token rejection and connection error.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.KarnameTable;
import studio.zaldafen.madresino.Interfaces.KarnameDelegate;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

public class ApiParentStudentKarname {
    public KarnameDelegate karnameDelegate;

    public ApiParentStudentKarname(KarnameDelegate delegate) {
        this.karnameDelegate = delegate;
    }

    /**
     * student_id builds the URL and is also handed to parseKarname for every element; limit and
     * page are sent as query strings.
     */
    public void getAll(String limit, String page, int student_id){
        ANRequest.GetRequestBuilder builder = RequestHelper.createGetBuilder("https://schoolportal.example/api/parent/student/",
                student_id, "/karname", "limit", limit)
                .addQueryParameter("page",page);
        RequestHelper.buildRequest(ApiParentStudentKarname.class,
                RequestHelper.addAuthHeaders(RequestHelper.withBearer("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<KarnameTable> karnames = new ArrayList<>();
                        // An empty array still reaches the delegate, as an empty list rather than
                        // no callback.
                        if(response.length() > 0){
                            for(int i = 0; i < response.length(); i++){
                                JSONObject object = response.optJSONObject(i);
                                KarnameTable karname = func.parseKarname(object, student_id);
                                karnames.add(karname);
                            }
                        }
                        if(karnameDelegate != null){
                            karnameDelegate.onSuccess(karnames);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean the token was refused; everything else counts as a
                        // connection error.
                        if(anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                            if(karnameDelegate != null){
                                karnameDelegate.onInvalidToken();
                            }
                        }else {
                            if(karnameDelegate != null){
                                karnameDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
