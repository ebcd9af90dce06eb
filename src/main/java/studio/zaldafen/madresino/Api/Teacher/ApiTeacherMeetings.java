/*
 * Fetches the teacher's meetings and rebuilds the local MeetingTable from them. getAll sends a GET
 * request with limit 30 and date "week", and the headers are added by RequestHelper. Unlike the
 * lessons call, it sends without first checking the connection. On a success response it clears
 * every stored meeting and hands each array element to func.parseMeeting. It then calls onSuccess.
 * A refusal goes to onError with the server's message, and HTTP failures are split between
 * onInvalidToken and onConnectionError.
 */
package studio.zaldafen.madresino.Api.Teacher;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.MeetingTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiTeacherMeetings {
    public BaseApiDelegate delegate;

    public ApiTeacherMeetings(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll() {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapp.example/api/teacher/meetings")
                .addQueryParameter("limit", "30")
                .addQueryParameter("date", "week");
        RequestHelper.buildGet(ApiTeacherMeetings.class,
                RequestHelper.addGetHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the whole response body at error level under the "schoolapp" tag on
                        // every reply, whether or not it succeeded.
                        Log.e("schoolapp" , "attendance response : " + response.toString());
                        // A missing "success" key counts as success, just as it does for lessons.
                        if(response.optBoolean("success"  ,true)){
                            JSONArray meetings = response.optJSONArray("data");
                            // All meetings are removed, not only those in this week's window. An
                            // empty or missing "data" array therefore leaves the table empty and
                            // still reports onSuccess.
                            AppController.getInstance().getBoxStore().boxFor(MeetingTable.class).query().build().remove();
                            if(meetings != null && meetings.length() > 0 ){
                                for(int i = 0 ; i < meetings.length() ; i ++){
                                    // Nothing in this method puts rows into the box, so the table
                                    // fills again only through func.parseMeeting.
                                    func.parseMeeting(meetings.optJSONObject(i));
                                }
                            }

                            if(delegate != null){
                                delegate.onSuccess();
                            }
                        }else{
                            String msg = response.optString("message" ,"");
                            if (delegate != null) {
                                delegate.onError(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only 401 and 403 are treated as token problems; any other code goes to
                        // onConnectionError.
                        if (anError.getErrorCode() == 403 || anError.getErrorCode() == 401) {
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
