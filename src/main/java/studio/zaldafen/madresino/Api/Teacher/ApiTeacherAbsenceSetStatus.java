/*
 * Records a teacher's attendance mark for one student in one class on the server. setStatus sends
 * the student id in the path and the class id, a numeric status and a note as form fields. It then
 * reports through BaseApiDelegate: onSuccess when success is true, onError with the server message
 * otherwise, onInvalidToken on HTTP 401/403 and onConnectionError on other failures.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiTeacherAbsenceSetStatus {

    /**
     * May be null. Every callback site checks it before use.
     */
    public BaseApiDelegate absenceStatusDelegate;

    public ApiTeacherAbsenceSetStatus(BaseApiDelegate delegate) {
        absenceStatusDelegate = delegate;
    }

    /**
     * info must not be null, since equals is called on it. cid and status are sent as decimal
     * text; for example, status 2 becomes "2".
     */
    public void setStatus(int sid, int cid, int status, String info) {
        // An empty note is replaced by "-", so the info field is never sent empty: a note of ""
        // reaches the server as "-".
        if (info.equals("")) {
            info = "-";
        }

        ANRequest.PostRequestBuilder builder = AndroidNetworking.post("https://school.example/api/teacher/absences/" + sid + "/status")
                .addBodyParameter("classid", "" + cid)
                .addBodyParameter("status", "" + status)
                .addBodyParameter("info", info)
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .addHeaders("Accept", "application/json");

        ANRequest request = RequestHelper.buildPostRequest(ApiTeacherAbsenceSetStatus.class, builder);

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                boolean b = response.optBoolean("success", false);

                if (b) {
                    if (absenceStatusDelegate != null) {
                        absenceStatusDelegate.onSuccess();
                    }
                } else {
                    // A reply with no message gives onError with an empty string.
                    String err = response.optString("message", "");

                    if (absenceStatusDelegate != null) {
                        absenceStatusDelegate.onError(err);
                    }

                }
            }

            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (absenceStatusDelegate != null) {
                        absenceStatusDelegate.onInvalidToken();
                    }
                } else {
                    if (absenceStatusDelegate != null) {
                        absenceStatusDelegate.onConnectionError();
                    }
                }
            }
        });
    }
}
