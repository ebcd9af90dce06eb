/*
 * Fetches one month of an advisor's point entries from the backend, replaces the local PointsTable
 * rows with them and reports the outcome through a BaseApiDelegate. The caller builds the object
 * with a delegate and then calls getAll, and the result arrives later in one of the delegate's
 * callbacks. On a successful response the stored points are wiped and refilled rather than merged,
 * so after each success the table holds just the rows from that response.
 */
package studio.zaldafen.madresino.Api.Advisor;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.PointsTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiAdvisorPoints {
    /**
     * Receives the outcome of the request; when null, every callback is skipped and only the store
     * changes.
     */
    public BaseApiDelegate delegate;
    public ApiAdvisorPoints(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }
    /**
     * Sends limit 999 and the month as query parameters; the month is turned into text by
     * concatenation, so a null month is sent as the text null.
     */
    public void getAll(Integer month){
        String url = "https://backend.example/api/advisor/points";
        ANRequest.GetRequestBuilder get = AndroidNetworking.get(url)
                .addQueryParameter("limit","999")
                .addQueryParameter("month",""+month);
        RequestHelper.buildGet(ApiAdvisorPoints.class, RequestHelper.withGetHeaders(RequestHelper.bearer("Bearer "),get,"Authorization","Accept","application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response with no success flag counts as success.
                        if (response.optBoolean("success", true)) {
                            JSONArray data = response.optJSONArray("data");
                            Box<PointsTable> pointsTableBox = RequestHelper.getBox(PointsTable.class);
                            // Every stored point is deleted before the data is checked, so an
                            // empty or missing data array leaves the table empty; for example, a
                            // month with no points removes the previous month's rows.
                            pointsTableBox.query().build().remove();
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject obj = data.optJSONObject(i);
                                    PointsTable pt = new PointsTable();
                                    // Missing fields fall back to id 0, an empty category and
                                    // point 0.
                                    pt.point_id = obj.optInt("id", 0);
                                    pt.category = obj.optString("category", "");
                                    pt.point = obj.optDouble("point", 0);
                                    pointsTableBox.put(pt);
                                }
                            }
                            if (delegate != null) delegate.onSuccess();
                        } else {
                            String errorMsg = response.optString("message");
                            if (delegate != null) delegate.onError(errorMsg);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 are treated as a rejected token; every other failure is
                        // reported as a connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }
}
