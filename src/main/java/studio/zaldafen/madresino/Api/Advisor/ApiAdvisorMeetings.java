/*
 * Requests the advisor's meetings with limit 10 and date all, clears the stored MeetingTable rows,
 * and passes each returned item to func.parseMeeting. The delegate gets only a plain success
 * signal, with no list, and errors map 401 and 403 to onInvalidToken and everything else to
 * onConnectionError.
 */
package studio.zaldafen.madresino.Api.Advisor;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.MeetingTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiAdvisorMeetings {

    public BaseApiDelegate delegate;

    public ApiAdvisorMeetings(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll(){
        RequestHelper.tagRequest(ApiAdvisorMeetings.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "), AndroidNetworking.get("https://school-portal.example/api/advisor/meetings")
                .addQueryParameter("limit","10")
                .addQueryParameter("date","all")
                , "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole reply is written to the error log under the madresino tag on
                        // every response.
                        Log.e("madresino","attendance response : "+response.toString());
                        // A missing success field counts as success.
                        if (response.optBoolean("success",true)){
                            JSONArray array = response.optJSONArray("data");
                            // The box is emptied before the data is checked, so a successful reply
                            // with no data leaves no meetings stored.
                            AppController.getInstance().getBoxStore().boxFor(MeetingTable.class).query().build().remove();
                            if (array!=null && array.length()>0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.optJSONObject(i);
                                    func.parseMeeting(jsonObject);
                                }
                            }
                            // Runs after every item has been handled, even when there were none.
                            if (delegate!=null) delegate.onSuccess();
                        }else {
                            if (delegate!=null) delegate.onError(response.optString("message",""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }
}
