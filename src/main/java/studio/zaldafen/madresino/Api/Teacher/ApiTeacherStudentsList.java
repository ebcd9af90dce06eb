/*
 * Fetches one page of a teacher's students and passes them to a StudentsDelegate. getAll sends an
 * authorized GET request. On success it reads the array nested at data.students and turns each
 * item into a StudentsTable through func.parseStudent. The list, or a message or error kind, goes
 * to the delegate, and this class writes nothing to the local store itself.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Interfaces.StudentsDelegate;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

public class ApiTeacherStudentsList {

    public StudentsDelegate studentsDelegate;

    public ApiTeacherStudentsList (StudentsDelegate studentsDelegate) {
        this.studentsDelegate = studentsDelegate;
    }

    /**
     * Asynchronous: the method returns before the reply, and teacher_id is used both in the
     * request and when parsing each student.
     */
    public void getAll(String limit, String page, int teacher_id) {
        ANRequest.GetRequestBuilder builder = RequestHelper.getBuilder("https://edu-portal.example/api/teacher/",teacher_id , "/students", "limit", limit)
                .addQueryParameter("page", page);
        RequestHelper.request(ApiTeacherStudentsList.class,
                RequestHelper.authorize(RequestHelper.newBuilder("Bearer "),builder,"Authorization","Accept","application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if(result.optBoolean("success",true)) {
                            JSONObject dataObj = result.optJSONObject("data");
                            // When "data" or its "students" array is absent, data stays null and
                            // an empty list is reported.
                            JSONArray data = dataObj != null ? dataObj.optJSONArray("students") : null;
                            ArrayList<StudentsTable> students = new ArrayList<>();
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject studentObj = data.optJSONObject(i);
                                    // Each student object is passed to func.parseStudent together
                                    // with teacher_id.
                                    StudentsTable student = func.parseStudent(studentObj, teacher_id);
                                    students.add(student);
                                }
                            }
                            // Reached even when no students came back, with an empty list.
                            if (studentsDelegate != null) studentsDelegate.onSuccess(students);
                        }else {
                            String message = result.optString("message","");
                            if (studentsDelegate != null) studentsDelegate.onError(message);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 become onInvalidToken; any other failure becomes
                        // onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (studentsDelegate != null) studentsDelegate.onInvalidToken();
                        } else {
                            if (studentsDelegate != null) studentsDelegate.onConnectionError();
                        }
                    }
                });
    }
}
