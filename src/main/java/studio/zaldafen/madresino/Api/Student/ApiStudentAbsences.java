/*
 * Fetches one page of a student's absences with an authorized GET and mirrors it into the
 * AbsenceTable box for that student. If the response's success flag is false, the server message
 * goes to onError. Otherwise the parsed rows are stored and passed as a list to onSuccess. HTTP
 * 401 and 403 become onInvalidToken, and other failures become onConnectionError.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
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

public class ApiStudentAbsences {

    /**
     * May be null; each callback checks it before calling.
     */
    public AbsenceDelegate delegate;

    public ApiStudentAbsences(AbsenceDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * limit and page are sent as query strings, together with a fixed status of 0. student_id is
     * not sent; it only tags and scopes the cached rows.
     */
    public void getAll(String limit, String page, int student_id){
        RequestHelper.buildTagged(ApiStudentAbsences.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                AndroidNetworking.get("https://app-backend.example/api/student/absence")
                .addQueryParameter("limit",limit)
                .addQueryParameter("page", page)
                .addQueryParameter("status", "0"), "Authorization", "Accept", "application/json"))
        .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing success key defaults to true, so only an explicit false counts as a
                // server error.
                if (!response.optBoolean("success", true)){
                    String error_msg = response.optString("message", "");
                    if (delegate != null){
                        delegate.onError(error_msg);
                    }
                } else {
                    JSONArray data_arr = response.optJSONArray("data");
                    ArrayList<AbsenceTable> all = new ArrayList<>();
                    // An empty or missing data array leaves the cache untouched and hands
                    // onSuccess an empty list.
                    if (data_arr != null && data_arr.length() > 0){
                        Box<AbsenceTable> absenceBox = RequestHelper.boxFor(AbsenceTable.class);

                        // Only this student's rows are deleted, and this happens for every
                        // non-empty page. After loading page 2, the cache holds only page 2's rows
                        // for the student, not pages 1 and 2.
                        absenceBox.query().equal(AbsenceTable_.student_id, student_id).build().remove();
                        for (int i = 0; i < data_arr.length(); i++){
                            JSONObject absence_obj = data_arr.optJSONObject(i);
                            AbsenceTable abs = new AbsenceTable();
                            abs.absence_id = absence_obj.optInt("id", 0);
                            // An item with no status field is stored with -1.
                            abs.status = absence_obj.optInt("status", -1);
                            abs.info = absence_obj.optString("info", "");
                            abs.student_id = student_id;
                            abs.created_at = absence_obj.optString("created_at", "");

                            absenceBox.put(abs);
                            all.add(abs);
                        }
                    }
                    if (delegate != null){
                        delegate.onSuccess(all);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                    if (delegate != null){
                        delegate.onInvalidToken();
                    }
                } else {
                    if (delegate != null){
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }
}
