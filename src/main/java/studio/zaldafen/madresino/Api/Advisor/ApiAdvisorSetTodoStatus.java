package studio.zaldafen.madresino.Api.Advisor;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiAdvisorSetTodoStatus {
    public BaseApiDelegate delegate;
    public ApiAdvisorSetTodoStatus(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }
    public void getAll(String status,int id) {
        String url = "https://backend.example/api/advisor/todo/"+id+"/status";
        ANRequest.PostRequestBuilder get = AndroidNetworking.post(url)
                .addBodyParameter("status", status);

        RequestHelper.buildPost(ApiAdvisorSetTodoStatus.class,RequestHelper.withPostHeaders(RequestHelper.bearer("Bearer "),get,"Authorization","Accept","application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Unlike the list calls, a response without a success flag counts as
                        // failure, so the server must send success true explicitly.
                        boolean success = response.optBoolean("success",false);
                        if(success){
                            if (delegate != null) delegate.onSuccess();
                        }else{
                            // A missing message reaches onError as an empty string.
                            String msg = response.optString("message","");
                            if (delegate != null) delegate.onError(msg);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean a rejected token; any other error code is reported as a
                        // connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }

}
