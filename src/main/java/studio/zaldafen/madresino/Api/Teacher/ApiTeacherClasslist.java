/*
 * Fetches one page of a teacher's classes, upserts each into the local ClassTable box keyed by the
 * server id stored in class_id, and hands the same objects to the delegate. Existing rows are
 * updated in place so their box ids stay the same, while unknown ids create new rows. Nothing is
 * deleted first, so classes absent from this page stay stored.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ClassTable;
import studio.zaldafen.madresino.Entities.ClassTable_;
import studio.zaldafen.madresino.Interfaces.ClassDelegate;

import unnamed.RequestHelper;

public class ApiTeacherClasslist {

    public ClassDelegate delegate;

    public ApiTeacherClasslist(ClassDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * limit and page are sent as query strings exactly as given.
     */
    public void getAll(String limit, String page) {
        final ANRequest request = RequestHelper.buildGetWithTag(ApiTeacherClasslist.class,
                RequestHelper.authorizeGet(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.get("https://backend.example/api/teacher/classlist")
                                .addQueryParameter("limit", limit)
                                .addQueryParameter("page", page),
                        "Authorization", "Accept", "application/json"));

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // 401 and 403 mean the token was rejected; any other request failure is a
                // connection error.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (delegate != null)
                        delegate.onInvalidToken();
                } else {
                    if (delegate != null)
                        delegate.onConnectionError();
                }
            }


            @Override
            public void onResponse(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // A response without a data array is reported as a connection error rather than
                // through a server message.
                if (data == null) {
                    if (delegate != null)
                        delegate.onConnectionError();
                    return;
                }
                ArrayList<ClassTable> classList = new ArrayList<>();
                // With an empty array nothing is stored and onSuccess receives an empty list.
                if (data.length() > 0) {
                    Box<ClassTable> classBox = RequestHelper.tableBox(ClassTable.class);
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject cl = data.optJSONObject(i);
                        // Looks up an existing row by server id; items without id are matched
                        // against class_id 0.
                        ClassTable classTable = (ClassTable) RequestHelper.findFirst(classBox.query(), ClassTable_.class_id, cl.optInt("id", 0));
                        if (classTable != null) {
                            classTable.class_name = cl.optString("name", "");
                            classTable.avg = cl.optInt("avg", 0);
                            classTable.count = cl.optInt("count", 0);
                            JSONObject teacher = cl.optJSONObject("teacher");

                            // teacher and degrees are optional; when absent, an existing row keeps
                            // its previous teacher and degree values instead of being cleared.
                            if (teacher != null) {
                                classTable.teacher_id = teacher.optInt("id", 0);
                                classTable.teacher_name = teacher.optString("name", "");
                            }
                            JSONObject degree = cl.optJSONObject("degrees");
                            if (degree != null) {
                                classTable.degree = degree.optString("name", "");
                            }
                            // put on a row read from the box overwrites it, while put on a new
                            // object inserts it and assigns a box id.
                            classBox.put(classTable);
                            classList.add(classTable);
                        } else {
                            // Same field mapping as above, applied to a fresh object with class_id
                            // set from the server id.
                            ClassTable classTable2 = new ClassTable();
                            classTable2.class_id = cl.optInt("id", 0);
                            classTable2.class_name = cl.optString("name", "");
                            classTable2.avg = cl.optInt("avg", 0);
                            classTable2.count = cl.optInt("count", 0);
                            JSONObject teacher = cl.optJSONObject("teacher");

                            if (teacher != null) {
                                classTable2.teacher_id = teacher.optInt("id", 0);
                                classTable2.teacher_name = teacher.optString("name", "");
                            }
                            JSONObject degree = cl.optJSONObject("degrees");
                            if (degree != null) {
                                classTable2.degree = degree.optString("name", "");
                            }
                            classBox.put(classTable2);
                            classList.add(classTable2);
                        }
                    }
                }
                if (delegate != null)
                    delegate.onSuccess(classList);
            }
        });
    }
}
