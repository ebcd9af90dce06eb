/*
 * Loads one page of karname entries for a month, parses each with func.parseKarname for the
 * signed-in user and passes the resulting list to the delegate. The reply is a bare JSON array
 * rather than an object, so there is no success flag or data key to check. Before parsing, every
 * stored KarnameTable row is removed. 401 and 403 go to onInvalidToken and other failures to
 * onConnectionError.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.KarnameTable;
import studio.zaldafen.madresino.Interfaces.KarnameDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStudentKarname {

    public KarnameDelegate karnameDelegate;

    public ApiStudentKarname(KarnameDelegate karnameDelegate){
        this.karnameDelegate = karnameDelegate;
    }

    /**
     * month is sent as decimal text, so 3 becomes "3"; limit and page pass through as given.
     */
    public void getAll(String limit, String page, int month) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapi.example/api/student/karname")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page)
                .addQueryParameter("month", "" + month);
        // adds the Authorization and Accept headers, then builds the request
        RequestHelper.buildRequest(ApiStudentKarname.class,
                RequestHelper.withAuthHeaders(RequestHelper.tokenPrefix("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        ArrayList<KarnameTable> karnameTableArrayList = new ArrayList<KarnameTable>();
                        // The clear covers all rows, not only this month or page, so fetching a
                        // second page also drops rows stored from the first.
                        AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query().build().remove();
                        // An empty array leaves the table empty and delivers an empty list through
                        // onSuccess.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataObj = array.optJSONObject(i);
                                // The session's user id is read and passed to parseKarname for
                                // each element.
                                KarnameTable karnameTable = func.parseKarname(dataObj, AppController.getInstance().getSessionManager().getUserId());
                                karnameTableArrayList.add(karnameTable);
                            }
                        }

                        if(karnameDelegate != null){
                            karnameDelegate.onSuccess(karnameTableArrayList);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if(karnameDelegate != null){
                                karnameDelegate.onInvalidToken();
                            }
                        } else {
                            if(karnameDelegate != null){
                                karnameDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
