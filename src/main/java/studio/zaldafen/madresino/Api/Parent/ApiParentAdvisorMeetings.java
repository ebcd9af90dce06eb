/*
 * Fetches the meetings with one advisor for the current week and hands them to a MeetingDelegate
 * as a list of MeetingTO objects, without storing anything locally. call sends an authorized GET,
 * and its listener runs later and asynchronously. A reply with success false goes to onError with
 * the server message, and a successful reply is converted item by item and passed to onSuccess.
 * Transport failures are split into token errors and connection errors.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.MeetingTO;
import studio.zaldafen.madresino.Interfaces.MeetingDelegate;

import unnamed.RequestHelper;

public class ApiParentAdvisorMeetings {

    /**
     * Read when the callback runs rather than when call starts, so replacing or nulling it while a
     * request is pending changes who receives the result; every branch checks it for null first.
     */
    public MeetingDelegate meetingDelegate;

    public ApiParentAdvisorMeetings(MeetingDelegate medalDelegate) {
        this.meetingDelegate = medalDelegate;
    }

    /**
     * Sends the id as advisor_id together with date=week, then returns at once; the result arrives
     * only through the delegate.
     */
    public void call(int advisor_id) {

        // adds the bearer token and the JSON accept header, then tags and builds the request
        RequestHelper.buildWithTag(ApiParentAdvisorMeetings.class,
                RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.get("https://schoolapp.example/api/parent/advisor/meetings")
                                .addQueryParameter("advisor_id", advisor_id + "").addQueryParameter("date", "week"),
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A body with no success key counts as success, so only an explicit false takes
                // the error path.
                boolean success = response.optBoolean("success", true);
                if (!success) {
                    String message = response.optString("message", "");
                    if (meetingDelegate != null) {
                        meetingDelegate.onError(message);
                    }
                } else {
                    // A missing or empty data array is not an error: the delegate still gets
                    // onSuccess, with an empty list.
                    final JSONArray meetings = response.optJSONArray("data");
                    final ArrayList<MeetingTO> todoList = new ArrayList<>();


                    if (meetings != null && meetings.length() > 0) {

                        for (int i = 0; i < meetings.length(); i++) {
                            JSONObject jsonObject = meetings.optJSONObject(i);
                            // Only the first entry of the role array is kept; when the array is
                            // absent or empty, meetinguser_role keeps whatever MeetingTO starts it
                            // with.
                            JSONArray meetinguser_role = jsonObject.optJSONArray("meetinguser_role");

                            MeetingTO meetingTO = new MeetingTO();
                            meetingTO.meeting_id = jsonObject.optInt("id", 0);
                            meetingTO.date = jsonObject.optString("date", "");
                            meetingTO.meetingdone = jsonObject.optBoolean("meetingdone", false);
                            meetingTO.meetinguser = jsonObject.optString("meetinguser", "");
                            if (meetinguser_role != null && meetinguser_role.length() > 0) {
                                meetingTO.meetinguser_role = meetinguser_role.optString(0);
                            }

                            todoList.add(meetingTO);
                        }

                    }


                    if (meetingDelegate != null) {
                        meetingDelegate.onSuccess(todoList);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // Both 401 and 403 mean the token was refused; any other failure is reported as a
                // connection error without the server message.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    //Invalid Token
                    if (meetingDelegate != null) {
                        meetingDelegate.onInvalidToken();
                    }
                } else {
                    if (meetingDelegate != null) {
                        meetingDelegate.onConnectionError();
                    }
                }
            }
        });
    }
}
