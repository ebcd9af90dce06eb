/*
 * Sends a phone number to the sign-in endpoint and reports the outcome to the delegate. The
 * request carries only an Accept header, with no Authorization. "success" true gives onSuccess,
 * and anything else gives onError with the server's message. HTTP 401 and 403 give onInvalidToken,
 * and other failures give onConnectionError.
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

public class ApiSignin {
    public BaseApiDelegate delegate;
    public ApiSignin(BaseApiDelegate delegateIn){
        delegate = delegateIn;
    }

    public void call(String phone){

        // Unlike the authenticated calls, this request is not passed through addPostAuthHeaders.
        ANRequest req = RequestHelper.buildPostRequest(ApiSignin.class ,
                AndroidNetworking.post("https://school-portal.example/api/signin")
                        .addBodyParameter("phone" , phone)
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

                // The default is false, so a body without "success" is treated as a failure, and
                // onError gets "" when "message" is also missing.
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
