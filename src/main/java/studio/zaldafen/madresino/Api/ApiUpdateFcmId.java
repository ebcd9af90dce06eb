/*
 * Sends a new FCM id to the server with the auth headers from RequestHelper and reports the result
 * to the delegate. Ids shorter than two characters are logged and dropped before any request is
 * made. The listener maps HTTP 401 and 403 to onInvalidToken and other failures to
 * onConnectionError. A response with "success" true is logged and reported as success.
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

public class ApiUpdateFcmId {
    public BaseApiDelegate delegate;
    public ApiUpdateFcmId(BaseApiDelegate delegateIn){
        this.delegate = delegateIn;
    }

    public void call(String fcmId){
        // For example "" or "a" is only logged, and the method returns without a request or any
        // delegate callback.
        if( 2 > fcmId.length() ){
            Log.e("madresino" , "invalid fcm id " + fcmId);
            return;
        }
        Log.e("madresino" , "updating fcm id " + fcmId);

        ANRequest req = RequestHelper.buildPostRequest(ApiUpdateFcmId.class ,
                RequestHelper.addPostAuthHeaders(new StringBuilder("Bearer ") , AndroidNetworking.post("https://school-portal.example/api/fcm/update")
                .addBodyParameter("fcmId" , fcmId) ,
                "Authorization" , "Accept" , "application/json")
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
                // Only an explicit true logs and calls onSuccess; false or a missing key calls no
                // delegate method.
                if(jsonObject.optBoolean("success" , false)){
                    Log.e("madresino" , "fcm id updated " + fcmId);

                    if(null != delegate)
                        delegate.onSuccess();
                }
            }
        });
    }
}
