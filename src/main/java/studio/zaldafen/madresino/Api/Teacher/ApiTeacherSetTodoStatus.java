package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiTeacherSetTodoStatus {
    public BaseApiDelegate delegate;

    public ApiTeacherSetTodoStatus(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll( int status , int todo_id , int student_id) {
        ANRequest.PostRequestBuilder builder = RequestHelper.addIntBodyParameter(status, "",
                RequestHelper.addIntBodyParameter(todo_id, "",
                        AndroidNetworking.post("https://schoolapp.example/api/teacher/student/" + student_id + "/todo/status"),
                        "todo_id"), "status");
        RequestHelper.buildPost(ApiTeacherSetTodoStatus.class,
                RequestHelper.addPostHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The default is false, so only an explicit "success": true reaches
                        // onSuccess; a body without the flag counts as a failure.
                        boolean success = response.optBoolean("success" ,false);
                        if(success){
                                if(delegate != null){
                                    delegate.onSuccess();
                                }
                        }else{
                            String error = response.optString("message" , "");
                            if(delegate != null){
                                delegate.onError(error);
                                }
                            }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only 401 and 403 reach onInvalidToken; every other error code is
                        // reported as a connection error.
                        if (anError.getErrorCode() == 403 || anError.getErrorCode() == 401) {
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
