/*
 * Loads one page of a student's absence history with status 0 and hands it back to an
 * AbsenceDelegate. getAll builds the request from the student_id and the limit and page strings,
 * and RequestHelper adds the headers. On a success response with a non-empty "data" array it
 * deletes that student's stored absences and stores each entry. It collects the stored entries
 * into the list passed to onSuccess. Refusals go to onError, and HTTP failures go to
 * onInvalidToken or onConnectionError.
 */
package studio.zaldafen.madresino.Api.Teacher;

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

public class ApiTeacherStudentAbsences {
    /**
     * Receives the parsed list in onSuccess, so the caller gets the rows directly rather than
     * re-reading the box.
     */
    public AbsenceDelegate absenceDelegate;

    public ApiTeacherStudentAbsences(AbsenceDelegate absenceDelegate) {
        this.absenceDelegate = absenceDelegate;
    }

    /**
     * limit and page are passed through as strings unchanged, so the caller decides how paging
     * values are formatted.
     */
    public void getAll(String limit, String page, int student_id) {
        ANRequest.GetRequestBuilder builder = RequestHelper.getWithQuery("https://schoolapp.example/api/teacher/absences/",
                student_id, "/status/history", "limit", limit)
                .addQueryParameter("page", page)
                .addQueryParameter("status", "0");
        RequestHelper.buildGet(ApiTeacherStudentAbsences.class,
                RequestHelper.addGetHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing "success" key is taken as success.
                        if(response.optBoolean("success" ,true)) {
                            JSONArray absences = response.optJSONArray("data");
                            // The list is created before the array check, so onSuccess always
                            // receives a non-null list, which is empty when there is no data.
                            ArrayList<AbsenceTable> absenceList = new ArrayList<>();

                            if (absences != null && absences.length() > 0) {
                                Box<AbsenceTable> absenceBox = RequestHelper.boxFor(AbsenceTable.class);
                                // The delete sits inside the non-empty branch. An empty reply
                                // keeps the student's old rows in the box even though the returned
                                // list is empty. Each page that does have data replaces the rows
                                // stored from the previous page.
                                absenceBox.query().equal(AbsenceTable_.student_id, student_id).build().remove();
                                for (int i = 0; i < absences.length(); i++) {
                                    JSONObject ab = absences.optJSONObject(i);
                                    AbsenceTable ta = new AbsenceTable();
                                    ta.absence_id = ab.optInt("id", 0);
                                    // A missing status becomes -1, so it cannot be mistaken for
                                    // the 0 the request filters on.
                                    ta.status = ab.optInt("status", -1);
                                    ta.info = ab.optString("info", "");
                                    // The student id comes from the method argument, not the
                                    // response, so every row is tied to the student that was asked
                                    // for.
                                    ta.student_id = student_id;
                                    ta.created_at = ab.optString("created_at", "");
                                    absenceBox.put(ta);
                                    absenceList.add(ta);
                                }
                            }

                            if (absenceDelegate != null) {
                                absenceDelegate.onSuccess(absenceList);
                            }
                        }else{
                            String msg = response.optString("message" , "");
                            if(absenceDelegate != null){
                                absenceDelegate.onError(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 go to onInvalidToken; anything else goes to
                        // onConnectionError.
                        if (anError.getErrorCode() == 403 || anError.getErrorCode() == 401) {
                            if (absenceDelegate != null) {
                                absenceDelegate.onInvalidToken();
                            }
                        } else {
                            if (absenceDelegate != null) {
                                absenceDelegate.onConnectionError();
                            }
                        }

                    }
                });
    }

}
