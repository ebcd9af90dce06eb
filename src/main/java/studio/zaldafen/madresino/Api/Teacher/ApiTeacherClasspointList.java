/*
 * Fetches one page of scores for the exam given by azmonId and upserts each into the local
 * ClasspointTable box keyed by classpoint_id. Each row links to an exam and a student object built
 * by func.parseExam and func.parseStudent from the nested azmon and student JSON, set through
 * ObjectBox to-one relations. The delegate receives the stored objects, or an error split as in
 * the other teacher calls.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ClasspointTable;
import studio.zaldafen.madresino.Entities.ClasspointTable_;
import studio.zaldafen.madresino.Interfaces.ClasspointDelegate;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

public class ApiTeacherClasspointList {

    public ClasspointDelegate delegate;

    public ApiTeacherClasspointList(ClasspointDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * RequestHelper.getWithId receives the base path, azmonId, the /classpointlist suffix and the
     * limit pair; page is added as a further query parameter.
     */
    public void getAll(String limit, String page, int azmonId) {
        final ANRequest request = RequestHelper.buildGetWithTag(ApiTeacherClasspointList.class,
                RequestHelper.authorizeGet(RequestHelper.newStringBuilder("Bearer "),
                        RequestHelper.getWithId("https://backend.example/api/teacher/azmon/", azmonId, "/classpointlist", "limit", limit)
                                .addQueryParameter("page", page),
                        "Authorization", "Accept", "application/json"));
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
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
                // Only an explicit success=false is a server error; a missing flag is treated as
                // success.
                if (!response.optBoolean("success", true)) {
                    String message = response.optString("message", "");
                    if (delegate != null)
                        delegate.onError(message);
                } else {
                    JSONArray data = response.optJSONArray("data");
                    ArrayList<ClasspointTable> classpointTables = new ArrayList<>();
                    // Missing or empty data gives onSuccess with an empty list and no box access.
                    if (data != null && data.length() > 0) {
                        Box<ClasspointTable> box = RequestHelper.tableBox(ClasspointTable.class);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject cl = data.optJSONObject(i);
                            // Matches an existing row by server id; an item without id is matched
                            // against 0.
                            ClasspointTable classpointTable = (ClasspointTable) RequestHelper.findFirst(box.query(), ClasspointTable_.classpoint_id, cl.optInt("id", 0));
                            if (classpointTable != null) {
                                // The server's name field is stored as title.
                                classpointTable.title = cl.optString("name", "");
                                classpointTable.score = cl.optInt("score", 0);
                                // Both relations are reset from the current JSON on each update,
                                // so the links follow the latest response.
                                classpointTable.exam.setTarget(func.parseExam(cl.optJSONObject("azmon"), 0));
                                classpointTable.student.setTarget(func.parseStudent(cl.optJSONObject("student"), 0));
                                box.put(classpointTable);
                                classpointTables.add(classpointTable);
                            } else {
                                ClasspointTable table = new ClasspointTable();
                                table.classpoint_id = cl.optInt("id", 0);
                                table.title = cl.optString("name", "");
                                table.score = cl.optInt("score", 0);
                                table.exam.setTarget(func.parseExam(cl.optJSONObject("azmon"), 0));
                                table.student.setTarget(func.parseStudent(cl.optJSONObject("student"), 0));
                                box.put(table);
                                classpointTables.add(table);
                            }
                        }
                    }
                    if (delegate != null)
                        delegate.onSuccess(classpointTables);
                }
            }
        });
    }
}
