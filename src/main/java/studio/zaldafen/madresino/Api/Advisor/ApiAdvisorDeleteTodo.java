/*
 * Asks the server to delete one advisor to-do by its id, sending the id in the URL path of a GET
 * request with bearer headers, and reports the result through a BaseApiDelegate.
 */
package studio.zaldafen.madresino.Api.Advisor;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiAdvisorDeleteTodo {

    public BaseApiDelegate delegate;

    public ApiAdvisorDeleteTodo(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void delete(int schedule_id) {
        RequestHelper.tagRequest(ApiAdvisorDeleteTodo.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "), AndroidNetworking.get("https://school-portal.example/api/advisor/todo/" + schedule_id+"/delete")
                , "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing success field counts as failure, so only an explicit true
                        // reaches onSuccess.
                        if (response.optBoolean("success", false)) {
                            if (delegate != null) delegate.onSuccess();
                        } else {
                            if (delegate != null) delegate.onError(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 go to onInvalidToken; every other error code goes to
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
