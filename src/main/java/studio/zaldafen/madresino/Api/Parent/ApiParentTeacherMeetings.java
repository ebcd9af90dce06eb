/*
 * Fetches one teacher's meetings filtered with date=week and returns them as MeetingTO objects
 * through the MeetingDelegate, without storing anything. call builds the GET request directly with
 * AndroidNetworking and adds the teacher_id and date query parameters before the auth headers are
 * attached. The listener checks the success flag and copies each meeting into a transfer object. A
 * failed request is mapped to a token or connection callback.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.MeetingTO;
import studio.zaldafen.madresino.Interfaces.MeetingDelegate;

import unnamed.RequestHelper;

public class ApiParentTeacherMeetings {

    /**
     * Null is allowed; results are then dropped silently.
     */
    public MeetingDelegate meetingDelegate;

    public ApiParentTeacherMeetings(MeetingDelegate d) {
        meetingDelegate = d;
    }

    /**
     * teacher_id is sent as its decimal string, so 42 becomes teacher_id=42; unlike the paged
     * calls, no limit or page is sent.
     */
    public void call(int teacher_id){
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolportal.example/api/parent/teacher/meetings");

        RequestHelper.buildRequest(ApiParentTeacherMeetings.class,
                RequestHelper.addAuthHeaders(RequestHelper.withBearer("Bearer "), builder.addQueryParameter("teacher_id", teacher_id+"").addQueryParameter("date", "week"),
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only an explicit success of false counts as a server error; a response
                        // without the key is parsed as data.
                        if (!response.optBoolean("success", true)) {
                            if (meetingDelegate != null) {
                                meetingDelegate.onError(response.optString("message", ""));
                            }
                        } else {
                            JSONArray meetings = response.optJSONArray("data");

                            ArrayList<MeetingTO> data = new ArrayList<>();

                            if (meetings != null && meetings.length() > 0) {
                                for (int i = 0; i < meetings.length(); i++) {
                                    JSONObject meeting = meetings.optJSONObject(i);
                                    // meetinguser_role arrives as an array, but only its first
                                    // entry is kept; with no roles, the field keeps whatever value
                                    // MeetingTO gives it initially.
                                    JSONArray roles = meeting.optJSONArray("meetinguser_role");

                                    MeetingTO meetingTO = new MeetingTO();
                                    meetingTO.meeting_id = meeting.optInt("id", 0);
                                    meetingTO.date = meeting.optString("date", "");
                                    // A missing meetingdone is read as false, and a missing id as
                                    // 0.
                                    meetingTO.meetingdone = meeting.optBoolean("meetingdone", false);
                                    meetingTO.meetinguser = meeting.optString("meetinguser", "");
                                    if(roles != null && roles.length() > 0) {
                                        meetingTO.meetinguser_role = roles.optString(0);
                                    }
                                    data.add(meetingTO);
                                }
                            }
                            if (meetingDelegate != null) {
                                meetingDelegate.onSuccess(data);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean the token was rejected; all other failures go to
                        // onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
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
