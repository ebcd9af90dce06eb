/*
 * Fetches the teacher's points for one period and replaces every stored PointsTable row with them.
 * getAll sends the period as the "month" query parameter next to a limit of 999. On a success
 * response it wipes the box and builds one PointsTable per element from its id, category and
 * point. It then calls onSuccess. A refused response goes to onError with the server message, and
 * a 401 or 403 goes to onInvalidToken. Any other failure goes to onConnectionError.
 */
package studio.zaldafen.madresino.Api.Teacher;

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

public class ApiTeacherPoints {
    public BaseApiDelegate delegate;

    public ApiTeacherPoints(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * period_id is concatenated into a string, so a null argument is sent as the literal text
     * "null" rather than leaving the parameter out.
     */
    public void getAll(Integer period_id) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapp.example/api/teacher/points")
                .addQueryParameter("limit", "999")
                .addQueryParameter("month", ""+period_id);
        RequestHelper.buildGet(ApiTeacherPoints.class,
                RequestHelper.addGetHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An absent "success" key is read as true, so only an explicit false takes
                        // the error branch.
                        if(response.optBoolean("success" , true)) {
                            JSONArray points = response.optJSONArray("data");
                            Box<PointsTable> pointBox = RequestHelper.boxFor(PointsTable.class);
                            // The delete runs before the array is checked and covers points of
                            // every month, not just the requested one. After fetching month 3,
                            // rows from an earlier fetch of month 2 are gone.
                            pointBox.query().build().remove();
                            if (points != null && points.length() > 0) {
                                for (int i = 0; i < points.length(); i++) {
                                    JSONObject point = points.optJSONObject(i);

                                    PointsTable pointsTable = new PointsTable();
                                    pointsTable.point_id = point.optInt("id", 0);
                                    pointsTable.category = point.optString("category", "");
                                    // point is read as a double, so fractional scores such as 7.5
                                    // survive; a missing value becomes 0.0.
                                    pointsTable.point = point.optDouble("point", 0.0);
                                    pointBox.put(pointsTable);
                                }
                            }
                            if (delegate != null) {
                                delegate.onSuccess();
                            }
                        }else{
                            // The one-argument optString returns an empty string when "message" is
                            // absent, so onError receives "" rather than null.
                            String msg = response.optString("message");
                            if(delegate != null) {
                                delegate.onError(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean the token was rejected; all other codes are reported as
                        // connection errors.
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
