/*
 * Opens a new support ticket by posting a title, a message and the chosen recipients. The fixed
 * fields are set first, then the builder is authorized and tagged, and only the ids that are
 * non-zero are added as extra form fields. The request is built and sent directly, and the reply
 * is mapped onto a BaseApiDelegate in the same way as the other ticket calls.
 */
package studio.zaldafen.madresino.Api.Tickets;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiTicketSend {
    public BaseApiDelegate ticketSendDelegate;
    public ApiTicketSend(BaseApiDelegate ticketSendDelegate) {
        this.ticketSendDelegate = ticketSendDelegate;
    }

    /**
     * A value of 0 for student_id, teacherId, advisorId or parentsStudentId means the matching
     * field is not sent at all.
     */
    public void send(String title, String message, int student_id, boolean toSchool, boolean toSupport, int teacherId, int advisorId, int parentsStudentId) {
        // The two booleans are sent as the strings "true" or "false".
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post("https://edu-portal.example/api/ticket/send")
                .addBodyParameter("title", title)
                .addBodyParameter("message", message)
                .addBodyParameter("to_school", "" + toSchool)
                .addBodyParameter("to_support", "" + toSupport);
        ANRequest.PostRequestBuilder authorize = RequestHelper.authorize(RequestHelper.newBuilder("Bearer "), builder, "Authorization","Accept", "application/json");
        // Here the tag is set and build() is called by hand instead of going through
        // RequestHelper.request, so a change in how requests are prepared must be made in this
        // method too.
        authorize.setTag(ApiTicketSend.class.getName());
        // The optional fields are added after authorization; the builder is the same object the
        // chain returned, so they still go into the body.
        if (student_id != 0) authorize.addBodyParameter("student_id", "" + student_id);
        if (teacherId != 0) authorize.addBodyParameter("teacher_id", teacherId + "");
        if (advisorId != 0) authorize.addBodyParameter("advisor_id", advisorId + "");
        // A non-zero parentsStudentId also sends parents_id as the fixed value "all".
        if (parentsStudentId != 0) {
            authorize.addBodyParameter("parents_student_id", parentsStudentId + "");
            authorize.addBodyParameter("parents_id", "all");
        }

        authorize.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "success" key counts as failure; the server message, or an empty
                // string, goes to onError.
                if (response.optBoolean("success", false)) {
                    if (ticketSendDelegate != null) ticketSendDelegate.onSuccess();
                } else {
                    String message = response.optString("message", "");
                    if (ticketSendDelegate != null) ticketSendDelegate.onError(message);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (ticketSendDelegate != null) ticketSendDelegate.onInvalidToken();
                } else {
                    if (ticketSendDelegate != null) ticketSendDelegate.onConnectionError();
                }
            }
        });
    }
}
