/*
 * Sends the stored mobile number and a verification code to the verify endpoint. On success it
 * records the user's role as a mode number and saves the returned token in the session manager,
 * then signals the delegate. No Authorization header is added here; the token comes from this
 * reply.
 */
package studio.zaldafen.madresino.Api;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiVerify {

    public BaseApiDelegate delegate;

    public ApiVerify(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The phone number is read from the session manager, so it must be set before this call.
     */
    public void call(String verfy_code) {
        RequestHelper.tagRequest(ApiVerify.class, AndroidNetworking
                .post("https://school-portal.example/api/verify")
                .addBodyParameter("phone", AppController.getInstance().getSessionManager().getMobile())
                .addBodyParameter("verify_code", verfy_code)
                .addHeaders("Accept", "application/json")).
                getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing success field counts as failure.
                        if (response.optBoolean("success", false)) {
                            JSONObject data = response.optJSONObject("data");
                            String role = data.optString("role", "");
                            // The role text maps to a mode: student gives 1, teacher 2, adviser 3,
                            // parents 4. Any other value, including an empty role, leaves 0.
                            int grade = 0;
                            if (role.equals("student")) {
                                grade = 1;
                            } else if (role.equals("teacher")) {
                                grade = 2;
                            } else if (role.equals("adviser")) {
                                grade = 3;
                            } else if (role.equals("parents")) {
                                grade = 4;
                            }
                            // With mode 0 nothing is saved, and the delegate gets a fixed error
                            // text instead of success.
                            if (grade != 0) {
                                // The mode and the token are both saved before onSuccess, so the
                                // delegate already sees the new session.
                                AppController.getInstance().getSessionManager().setMode(grade);
                                AppController.getInstance().getSessionManager().setToken(data.optString("token", ""));
                                if (delegate != null) delegate.onSuccess();
                            } else {
                                if (delegate != null) delegate.onError("نقشی برای این کاربر در نظر گرفته نشده است");
                            }
                        } else {
                            if (delegate != null)
                                delegate.onError(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 go to onInvalidToken; all other failures go to
                        // onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }
}
