/*
 * Fetches the school personnel list with an authenticated GET and refreshes the local StaffTable
 * box. On an accepted response it empties the box, hands each array element to func.parseStaff,
 * and then reports success. An explicit "success" false reports the server message instead and
 * leaves the box untouched. HTTP 401 and 403 map to onInvalidToken, and any other failure maps to
 * onConnectionError.
 */
package studio.zaldafen.madresino.Api;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.StaffTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStaff {
    public BaseApiDelegate delegate;
    public ApiStaff(BaseApiDelegate delegateIn){
        delegate = delegateIn;
    }

    public void getAll(){

        ANRequest req = RequestHelper.buildGetRequest(ApiStaff.class ,
                RequestHelper.addGetAuthHeaders(new StringBuilder("Bearer ") ,
                        AndroidNetworking.get("https://school-portal.example/api/school/personnel") ,
                        "Authorization" , "Accept" , "application/json"
                ));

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
                Log.e("madresino" , "attendance response : " + jsonObject.toString());

                // The default is true, so only an explicit false is treated as an error; a body
                // without "success" goes down the parsing path.
                if(!jsonObject.optBoolean("success" , true)){
                    if(null != delegate)
                        delegate.onError(jsonObject.optString("message" , ""));
                }else{
                    JSONArray data = jsonObject.optJSONArray("data");

                    // The box is cleared before the array is checked, so a missing or empty "data"
                    // leaves it empty, and onSuccess is still called.
                    Box<StaffTable> staffBox = AppController.getInstance().getBoxStore().boxFor(StaffTable.class);
                    staffBox.query().build().remove();

                    // Both branches end in onSuccess; they differ only in whether func.parseStaff
                    // runs for each element.
                    if(null != data && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            func.parseStaff(data.optJSONObject(i));
                        }
                        if(null != delegate)
                            delegate.onSuccess();
                    }else{
                        if(null != delegate)
                            delegate.onSuccess();
                    }
                }
            }
        });
    }
}
