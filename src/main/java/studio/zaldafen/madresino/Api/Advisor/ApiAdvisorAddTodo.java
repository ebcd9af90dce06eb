/*
 * Posts a new to-do for one student on the advisor's behalf and reports the outcome through a
 * BaseApiDelegate. The body carries the title, the info, a day-of-week value added through
 * RequestHelper.addDayOfWeek, the specific flag and the specific time, along with bearer
 * authorization headers. The JSON reply or the network error is then turned into exactly one
 * delegate callback.
 */
package studio.zaldafen.madresino.Api.Advisor;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiAdvisorAddTodo {

    /**
     * May be null; every callback checks it first, so a null delegate simply drops the result.
     */
    public BaseApiDelegate delegate;

    public ApiAdvisorAddTodo(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * isSpecific is sent as the text true or false, and date is always sent under specific_time,
     * whatever the flag.
     */
    public void add(String title, String info, int student_id, int dayOfWeekId, boolean isSpecific, String date) {
        RequestHelper.tagRequest(ApiAdvisorAddTodo.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                RequestHelper.addDayOfWeek(dayOfWeekId, "",AndroidNetworking.post("https://school-portal.example/api/advisor/student/" + student_id + "/addtodo")
                        .addBodyParameter("title", title)
                        .addBodyParameter("info", info), "dayofweek").addBodyParameter("specific", isSpecific + "")
                        .addBodyParameter("specific_time", date), "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // A reply without a success field counts as a failure, because the default
                        // here is false.
                        if (response.optBoolean("success", false)) {
                            if (delegate != null)
                                delegate.onSuccess();
                        } else {
                            if (delegate != null)
                                delegate.onError(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // HTTP 401 and 403 become onInvalidToken; any other error code becomes
                        // onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null)
                                delegate.onInvalidToken();
                        } else {
                            if (delegate != null)
                                delegate.onConnectionError();
                        }
                    }
                });
    }
}
