/*
 * Loads one page of a student's class points, merges them into the local ClasspointTable and
 * returns them to a ClasspointDelegate. getAll builds the GET from student_id, limit and page,
 * with headers from RequestHelper. Each entry in "data" either updates the stored row with the
 * same classpoint_id or creates a new one. Either way the row is linked to a student built by
 * func.parseStudent, using the class id already stored for that student. No stored rows are
 * deleted, so points missing from the reply remain in the box.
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
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Interfaces.ClasspointDelegate;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

public class ApiTeacherStudentClasspointList {
    public ClasspointDelegate classpointDelegate;
    public ApiTeacherStudentClasspointList(ClasspointDelegate classpointDelegate){
        this.classpointDelegate = classpointDelegate;
    }
    /**
     * student_id is used both for the URL and to find the stored student whose class_id is reused.
     */
    public void getAll(String limit , String page , int student_id){
        ANRequest.GetRequestBuilder builder = RequestHelper.getWithQuery("https://schoolapp.example/api/teacher/student/",
                student_id, "/classpointlist", "limit", limit)
                .addQueryParameter("page" , page);
        RequestHelper.buildGet(ApiTeacherStudentClasspointList.class,
                RequestHelper.addGetHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // No "success" flag is checked, so a refused reply without "data" still
                        // ends in onSuccess with an empty list.
                        JSONArray classpointList = response.optJSONArray("data");
                        ArrayList<ClasspointTable> classpointTableList = new ArrayList<>();
                        if(classpointList!=null && classpointList.length()>0){
                            Box<ClasspointTable> classpointBox = RequestHelper.boxFor(ClasspointTable.class);
                            // The student keeps the class it is stored with, so it stays in that
                            // class's lists.
                            StudentsTable stored = RequestHelper.findFirst(RequestHelper.queryFor(StudentsTable.class), StudentsTable_.student_id, student_id);
                            // When the student is not stored yet, class id 0 is passed to
                            // func.parseStudent.
                            int classId = stored == null ? 0 : stored.class_id;
                            for(int i=0 ; i<classpointList.length() ; i++){
                                JSONObject cl =  classpointList.optJSONObject(i);
                                // Looking up by classpoint_id keeps repeated fetches from creating
                                // duplicates. If a reply lists id 5 twice, the second lookup finds
                                // the row just stored, so the box holds one row with the later
                                // title and score, while the returned list holds two entries.
                                ClasspointTable classpointTable =  RequestHelper.findFirstEqual(classpointBox.query() , ClasspointTable_.classpoint_id , cl.optInt("id" , 0));
                                if(classpointTable!=null){
                                    classpointTable.title = cl.optString("title" , "");
                                    // A missing score becomes 0 and a missing title becomes "",
                                    // and these overwrite whatever the stored row had.
                                    classpointTable.score = cl.optInt("score" , 0);
                                    // The student link is replaced from the nested "student"
                                    // object through func.parseStudent.
                                    classpointTable.student.setTarget(func.parseStudent(cl.optJSONObject("student") , classId));
                                    classpointBox.put(classpointTable);
                                    classpointTableList.add(classpointTable);
                                }else{
                                    // A new row takes its classpoint_id from the reply, with 0
                                    // when "id" is absent. Further entries without an id are then
                                    // found by the lookup and update this row instead of adding
                                    // more.
                                    classpointTable = new ClasspointTable();
                                    classpointTable.classpoint_id = cl.optInt("id" , 0);
                                    classpointTable.title = cl.optString("title" , "");
                                    classpointTable.score = cl.optInt("score" , 0);
                                    classpointTable.student.setTarget(func.parseStudent(cl.optJSONObject("student") , classId));
                                    classpointBox.put(classpointTable);
                                    classpointTableList.add(classpointTable);
                                }
                            }
                        }
                        // The list is returned in reply order, mixing updated and newly created
                        // rows.
                        if(classpointDelegate!=null){
                            classpointDelegate.onSuccess(classpointTableList);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Only 401 and 403 are reported as token problems; other codes become
                        // connection errors.
                        if (anError.getErrorCode() == 403 || anError.getErrorCode() == 401) {
                            if (classpointDelegate != null) {
                                classpointDelegate.onInvalidToken();
                            }
                        } else {
                            if (classpointDelegate != null) {
                                classpointDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
