/*
 * Posts a new status for one discipline record of a student and reports only success or failure to
 * the BaseApiDelegate. The builder carries the info text directly. The record id goes through
 * RequestHelper.addIdBodyParameter together with the key string is_draft, and then the
 * Authorization and Accept headers are added. No local ObjectBox row is touched, so cached
 * discipline data must be refreshed separately.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiTeacherEnzebatSetStatus {
    public BaseApiDelegate delegate;

    public ApiTeacherEnzebatSetStatus(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void setStatus(int enzebatId, String info, int studentId) {
        ANRequest.PostRequestBuilder builder = RequestHelper.addIdBodyParameter(enzebatId, "", AndroidNetworking.post("https://school-portal.example/api/teacher/student/" + studentId + "/enzebat/set").addBodyParameter("info", info), "is_draft");
        RequestHelper.prepareRequest(ApiTeacherEnzebatSetStatus.class, RequestHelper.addHeaders(RequestHelper.bearerPrefix("Bearer "), builder, "Authorization", "Accept", "application/json")).getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                // A reply without a success field is a failure here because the default is false.
                if (response.optBoolean("success", false)) {
                    if (delegate != null)
                        delegate.onSuccess();
                } else {
                    String textAboveSnackbar = response.optString("message", "");
                    if (delegate != null)
                        delegate.onError(textAboveSnackbar);
                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 and 403 become onInvalidToken; every other ANError becomes
                // onConnectionError.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (delegate != null)
                        delegate.onInvalidToken();
                } else {
                    if (delegate != null)
                        delegate.onConnectionError();

                }
            }
        });

    }

}
