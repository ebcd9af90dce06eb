/*
 * Downloads a page of a student's class points and merges them into the local ClasspointTable
 * store, then passes the merged rows to the ClasspointDelegate. Rows whose classpoint_id already
 * exists are updated and the rest are inserted. Unlike a replace, rows missing from the response
 * stay in the store. getAll sends the authenticated request; the listener does the merge on
 * response and turns a failure into an invalid-token or connection callback.
 */
package studio.zaldafen.madresino.Api.Parent;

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

public class ApiParentStudentClasspointList {
    /**
     * May be null; the store is updated either way, only the notification is skipped.
     */
    public ClasspointDelegate classpointDelegate;

    public ApiParentStudentClasspointList(ClasspointDelegate delegate) {
        this.classpointDelegate = delegate;
    }

    /**
     * student_id only selects the URL and is not written to the rows, whose student relation is
     * set from the response's student object instead; limit and page go out as query strings.
     */
    public void getAll(String limit, String page, int student_id){
        ANRequest.GetRequestBuilder builder = RequestHelper.createGetBuilder("https://schoolportal.example/api/parent/student/",
                student_id, "/classpoints", "limit", limit)
                .addQueryParameter("page",page);
        RequestHelper.buildRequest(ApiParentStudentClasspointList.class,
                RequestHelper.addAuthHeaders(RequestHelper.withBearer("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // There is no success-flag check here, so any JSON object reaching this
                        // listener is treated as data; without a data array the delegate gets an
                        // empty list.
                        JSONArray array = response.optJSONArray("data");
                        ArrayList<ClasspointTable> data = new ArrayList<>();
                        if(array != null && array.length() > 0){
                            Box<ClasspointTable> classpointTableBox = RequestHelper.getBox(ClasspointTable.class);
                            for(int i = 0; i < array.length(); i++){
                                JSONObject object = array.optJSONObject(i);
                                // An item without an id gets 0, so it is matched against, and
                                // stored as, classpoint_id 0.
                                int id = object.optInt("id", 0);
                                // Update the stored row if one already exists for this id
                                ClasspointTable classpoint = (ClasspointTable) RequestHelper.findFirst(classpointTableBox.query(), ClasspointTable_.classpoint_id, id);
                                if(classpoint != null){
                                    classpoint.title = object.optString("name", "");
                                    classpoint.score = object.optInt("score", 0);
                                    // The exam is read from the azmon object, and both relations
                                    // are replaced on every sync, so a changed exam or student on
                                    // the server overwrites the stored target.
                                    classpoint.exam.setTarget(func.parseExam(object.optJSONObject("azmon"), 0));
                                    classpoint.student.setTarget(func.parseStudent(object.optJSONObject("student"), 0));
                                    classpointTableBox.put(classpoint);
                                    data.add(classpoint);
                                }else {
                                    // New rows get the same fields as updated ones; the two
                                    // branches have to be kept in step when a field is added.
                                    ClasspointTable table = new ClasspointTable();
                                    table.classpoint_id = object.optInt("id", 0);
                                    table.title = object.optString("name", "");
                                    table.score = object.optInt("score", 0);
                                    table.exam.setTarget(func.parseExam(object.optJSONObject("azmon"), 0));
                                    table.student.setTarget(func.parseStudent(object.optJSONObject("student"), 0));
                                    classpointTableBox.put(table);
                                    data.add(table);
                                }
                            }
                        }
                        if(classpointDelegate != null){
                            classpointDelegate.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 are token failures; all other errors go to
                        // onConnectionError.
                        if(anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                            if(classpointDelegate != null){
                                classpointDelegate.onInvalidToken();
                            }
                        }else {
                            if(classpointDelegate != null){
                                classpointDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
