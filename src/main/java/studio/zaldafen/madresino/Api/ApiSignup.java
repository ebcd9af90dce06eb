/*
 * Posts a phone number and a role to the sign-up endpoint and reports the outcome to the delegate.
 * The request carries only an Accept header and no Authorization. The response handling matches
 * sign-in: "success" true gives onSuccess, anything else gives onError with the message. HTTP 401
 * and 403 give onInvalidToken, and other failures give onConnectionError.
 */
package studio.zaldafen.madresino.Api;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiSignup {
    public BaseApiDelegate delegate;
    public ApiSignup(BaseApiDelegate delegateIn){
        delegate = delegateIn;
    }

    public void call(String phone , String role){

        // role is sent exactly as the caller passes it, as a string form field.
        ANRequest req = RequestHelper.buildPostRequest(ApiSignup.class ,
                AndroidNetworking.post("https://school-portal.example/api/signup")
                        .addBodyParameter("phone" , phone)
                        .addBodyParameter("role" , role)
                        .addHeaders("Accept" , "application/json")
        );

        req.getAsJSONObject(new JSONObjectRequestListener() {
            @Override public void onError(ANError anError) {
                if(anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if(null != delegate)
                        delegate.onInvalidToken();
                } else {
                    if(null != delegate)
                        delegate.onConnectionError();
                }
            };
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("madresino" , "sign up response " + jsonObject.toString());

                // A missing "success" counts as false, so such a body reaches onError, with ""
                // when "message" is absent.
                if(jsonObject.optBoolean("success" , false)){
                    if(null != delegate)
                        delegate.onSuccess();
                }else{
                    if(null != delegate)
                        delegate.onError(jsonObject.optString("message" , ""));
                }
            }
        });
    }
}
