/*
 * Fetches one student's absence records from the parent API, replaces that student's cached
 * AbsenceTable rows with the result and hands the new rows to the AbsenceDelegate. getAll builds
 * an authenticated GET request. The response listener then does one of three things: it reports
 * the server's message, it stores and returns the parsed rows, or it maps a failed request to an
 * invalid-token or connection callback. The delegate field is the only state shared between the
 * caller and the asynchronous callbacks.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.AbsenceTable;
import studio.zaldafen.madresino.Entities.AbsenceTable_;
import studio.zaldafen.madresino.Interfaces.AbsenceDelegate;

import unnamed.RequestHelper;

public class ApiParentStudentAbsences {
    /**
     * Receives every outcome of getAll; it may be null, in which case rows are still written to
     * the store but no one is notified.
     */
    public AbsenceDelegate absenceDelegate;

    public ApiParentStudentAbsences(AbsenceDelegate delegate) {
        this.absenceDelegate = delegate;
    }

    /**
     * limit and page are passed on as query strings unchanged, and status is always sent as 0.
     * student_id both forms the URL path and tags every stored row. The call returns at once and
     * the outcome arrives later through the delegate.
     */
    public void getAll(String limit, String page, int student_id){
        ANRequest.GetRequestBuilder builder = RequestHelper.createGetBuilder("https://schoolportal.example/api/parent/student/",
                student_id, "/absence", "limit", limit)
                .addQueryParameter("page",page)
                .addQueryParameter("status", "0");
        RequestHelper.buildRequest(ApiParentStudentAbsences.class,
                RequestHelper.addAuthHeaders(RequestHelper.withBearer("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing success key defaults to true, so only an explicit false is
                        // treated as a server-side error and reported with its message.
                        if(!response.optBoolean("success", true)){
                            if(absenceDelegate != null){
                                absenceDelegate.onError(response.optString("message", ""));
                            }
                        }else {
                            JSONArray array = response.optJSONArray("data");
                            ArrayList<AbsenceTable> data = new ArrayList<>();
                            // Old rows are deleted only when the server returned at least one
                            // absence, so an empty or missing data array leaves the cache
                            // untouched while the delegate still receives an empty list.
                            if(array != null && array.length() > 0){
                                Box<AbsenceTable> absenceTableBox = RequestHelper.getBox(AbsenceTable.class);
                                absenceTableBox.query().equal(AbsenceTable_.student_id, student_id).build().remove();
                                for(int i = 0; i < array.length(); i++){
                                    JSONObject object = array.optJSONObject(i);
                                    AbsenceTable absence = new AbsenceTable();
                                    absence.absence_id = object.optInt("id", 0);
                                    absence.status = object.optInt("status", -1);
                                    absence.info = object.optString("info", "");
                                    // The student id comes from the argument rather than the JSON,
                                    // which is what lets the delete-by-student query above find
                                    // these rows on the next call.
                                    absence.student_id = student_id;
                                    absence.created_at = object.optString("created_at", "");
                                    absenceTableBox.put(absence);
                                    data.add(absence);
                                }
                            }
                            if(absenceDelegate != null){
                                absenceDelegate.onSuccess(data);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // HTTP 401 and 403 mean the token was refused; any other failure is
                        // reported as a connection error.
                        if(anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                            if(absenceDelegate != null){
                                absenceDelegate.onInvalidToken();
                            }
                        }else {
                            if(absenceDelegate != null){
                                absenceDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
