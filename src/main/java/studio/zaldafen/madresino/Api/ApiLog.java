/*
 * Posts a device record to the log endpoint with the auth headers from RequestHelper. The record
 * is a random id plus the model, SDK level, brand and manufacturer. A response with "success" true
 * marks the session as logged in before notifying the delegate. HTTP 401 and 403 map to
 * onInvalidToken and any other failure to onConnectionError.
 */
package studio.zaldafen.madresino.Api;

import android.os.Build;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.UUID;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiLog {
    public BaseApiDelegate delegate;
    public ApiLog(BaseApiDelegate delegateIn){
        delegate = delegateIn;
    }

    public void call(){

        // A new UUID is generated on every call, so repeated calls send different uniqueId values;
        // SDK_INT is sent as its decimal string.
        ANRequest req = RequestHelper.buildPostRequest(ApiLog.class ,
                RequestHelper.addPostAuthHeaders(new StringBuilder("Bearer ") , AndroidNetworking.post("https://school-portal.example/api/log")
                .addBodyParameter("uniqueId" , UUID.randomUUID().toString())
                .addBodyParameter("model" , Build.MODEL)
                .addBodyParameter("android_version" , Build.VERSION.SDK_INT + "")
                .addBodyParameter("brand" , Build.BRAND)
                .addBodyParameter("manufacturer" , Build.MANUFACTURER) ,
                "Authorization" , "Accept" , "application/json"));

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
                // Only an explicit true sets the logged flag and calls onSuccess; a false or
                // missing "success" calls no delegate method at all.
                if(jsonObject.optBoolean("success" , false)){
                    AppController.getInstance().getSessionManager().setIsLogged(true);
                    if(null != delegate)
                        delegate.onSuccess();
                }
            }
        });
    }
}
