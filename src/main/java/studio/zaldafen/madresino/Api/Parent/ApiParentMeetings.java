/*
 * Refreshes the parent's locally stored meetings. On a successful reply, the listener clears the
 * MeetingTable box, passes each item to func.parseMeeting, and then signals completion without
 * handing data to the delegate. A reply with success false goes to onError and leaves the stored
 * meetings untouched. The request asks for limit 10 with date=all. ApiParentMeetingCreate uses the
 * same parseMeeting helper for a single new meeting.
 */
package studio.zaldafen.madresino.Api.Parent;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.MeetingTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

/**
 * Loads parent meetings from the backend and stores them in ObjectBox.
 */
public class ApiParentMeetings {

    public BaseApiDelegate delegate;

    public ApiParentMeetings(BaseApiDelegate baseApiDelegate) {
        this.delegate = baseApiDelegate;
    }

    public  void getAll() {

        // adds the bearer token and the JSON accept header, then tags and builds the request
        RequestHelper.buildWithTag(ApiParentMeetings.class,
                RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.get("https://schoolapp.example/api/parent/meetings")
                                .addQueryParameter("limit", "10")
                                .addQueryParameter("date", "all"),
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Writes the whole response body to the log at error level under the
                        // "schoolapp" tag on every reply.
                        Log.e("schoolapp", RequestHelper.newStringBuilder("attendance response : ")
                                .append(response.toString()).toString());

                        // An absent success key counts as success; only an explicit false skips
                        // the refresh.
                        boolean success = response.optBoolean("success", true);
                        if (!success) {
                            String message = response.optString("message", "");
                            if (delegate != null) {
                                delegate.onError(message);
                            }
                        } else {

                            final JSONArray array = response.optJSONArray("data");

                            Box<MeetingTable> reportBox = AppController.getInstance().getBoxStore().boxFor(MeetingTable.class);

                            // The clear runs before the emptiness check, so a successful reply
                            // with no meetings empties the local store, unlike ApiParentEvents,
                            // which keeps old rows on an empty list.
                            reportBox.query().build().remove();

                            if (array != null && array.length() > 0) {



                                for (int i = 0; i < array.length(); i++){
                                    // Each element is passed exactly as optJSONObject returns it;
                                    // nothing here checks for null items.
                                    func.parseMeeting(array.optJSONObject(i));
                                }
                            }


                            // Reported only after the box is cleared and every item is parsed.
                            if (delegate != null) {
                                delegate.onSuccess();
                            }

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean the token was refused; any other failure is reported as
                        // a connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            //Invalid Token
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
