/*
 * Submits a meeting request for a date with a teacher, an advisor or both. Any meeting object in
 * the reply is passed to func.parseMeeting before success is reported. Unlike the other parent
 * calls, the builder is kept in a variable so the optional ids can be added after the auth headers
 * and tag are set. build is called only once every body parameter is in place.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

/**
 * Creates a new meeting request with a teacher and/or an advisor; an id of 0 is not sent.
 */
public class ApiParentMeetingCreate {

    public BaseApiDelegate delegate;

    public ApiParentMeetingCreate(BaseApiDelegate baseApiDelegate) {
        this.delegate = baseApiDelegate;
    }

    /**
     * With both ids 0, only the date is sent; the ids travel as text body parameters.
     */
    public void create(int teacherId, int advisorId, String date) {
        ANRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post("https://schoolapp.example/api/parent/meeting/create")
                .addBodyParameter("date", date);


        // adds the bearer token and the JSON accept header
        postRequestBuilder = RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                postRequestBuilder, "Authorization", "Accept", "application/json")
                .setTag(ApiParentMeetingCreate.class.getName());

        if(teacherId != 0){
            postRequestBuilder.addBodyParameter("teacher_id", "" + teacherId);
        }

        if(advisorId != 0){
            postRequestBuilder.addBodyParameter("advisor_id", "" + advisorId);
        }

        postRequestBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing success key counts as success, so only an explicit false goes to
                // onError with the server message.
                boolean success = response.optBoolean("success", true);
                if (!success) {
                    String message = response.optString("message", "");
                    if (delegate != null) {
                        delegate.onError(message);
                    }
                } else {
                    // A reply without a data object still counts as success; parseMeeting is
                    // simply skipped.
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        func.parseMeeting(data);
                    }

                    if (delegate != null) {
                        delegate.onSuccess();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 and 403 are reported as an invalid token, and any other failure as a
                // connection error.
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
