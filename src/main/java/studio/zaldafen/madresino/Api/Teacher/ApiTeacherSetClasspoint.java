/*
 * Posts a class point for one student and reports the server's verdict to a BaseApiDelegate. set
 * places student_id in the URL path and sends lesson_id, score and azmon_type as integer body
 * parameters. RequestHelper adds the Authorization and Accept headers. Nothing is stored locally,
 * so the caller must refetch any lists that should show the new point.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiTeacherSetClasspoint {
    public BaseApiDelegate delegate;

    public ApiTeacherSetClasspoint(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * All four values are ints, so there is no null case; a zero is sent as 0 just like any other
     * value.
     */
    public void set(int lesson_id , int score  , int student_id , int azmon_type) {
        // The nested calls run from the inside out, so azmon_type is added to the builder first,
        // then score, then lesson_id.
        ANRequest.PostRequestBuilder builder = RequestHelper.addIntBodyParameter(lesson_id, "",
                RequestHelper.addIntBodyParameter(score, "",
                        RequestHelper.addIntBodyParameter(azmon_type, "",
                                AndroidNetworking.post("https://schoolapp.example/api/teacher/student/" + student_id + "/classpoint"),
                                "azmon_type"), "score"), "lesson_id");
        RequestHelper.buildPost(ApiTeacherSetClasspoint.class,
                RequestHelper.addPostHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Here a missing "success" key defaults to false, the opposite of the
                        // fetch calls. A body without that flag is therefore reported through
                        // onError, with an empty message if "message" is absent too.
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
                        // A 401 or 403 becomes onInvalidToken; every other failure code becomes
                        // onConnectionError.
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
