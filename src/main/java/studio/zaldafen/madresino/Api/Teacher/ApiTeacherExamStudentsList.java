/*
 * Fetches one page of students who took an exam, caches both the student records and the per-exam
 * taker rows in ObjectBox, and returns the taker rows to the ExamTakerDelegate. getAll builds a
 * paged GET through RequestHelper. The asynchronous callback first clears stored taker rows for
 * the exam, then builds one taker row per JSON item. Each taker row is linked to a student entity
 * that is updated or created by student id. The success flag is never read, so any JSON reply is
 * treated as data.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ExamTakerStudentTable;
import studio.zaldafen.madresino.Entities.ExamTakerStudentTable_;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Interfaces.ExamTakerDelegate;

import unnamed.RequestHelper;

public class ApiTeacherExamStudentsList {

    public ExamTakerDelegate delegate;

    public ApiTeacherExamStudentsList(ExamTakerDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll(String perPage, String page, int ex_id) {
        ANRequest.GetRequestBuilder builder = RequestHelper.buildListRequest("https://school-portal.example/api/teacher/azmon/", ex_id, "/studentlist", "limit", perPage).addQueryParameter("page", page);
        RequestHelper.prepareRequest(ApiTeacherExamStudentsList.class, RequestHelper.addHeaders(RequestHelper.bearerPrefix("Bearer "), builder, "Authorization", "Accept", "application/json")).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                    // No data array, or an empty one, skips all database work and delivers an
                    // empty list; the stored rows for the exam are then left as they were.
                    JSONArray dataArray = response.optJSONArray("data");

                    ArrayList<ExamTakerStudentTable> finalList = new ArrayList<>();
                    if (dataArray != null && dataArray.length() > 0) {
                        Box<StudentsTable> boxStudent = RequestHelper.boxOf(StudentsTable.class);
                        Box<ExamTakerStudentTable> boxStudentTakeExam = RequestHelper.boxOf(ExamTakerStudentTable.class);
                        // Every cached taker row for this exam is removed before the page is
                        // inserted, so stored rows are replaced, not merged; after page 2 loads,
                        // only page 2's rows remain for ex_id. The query is closed right after,
                        // since it is used once.
                        Query<ExamTakerStudentTable> deleteQuery = boxStudentTakeExam.query().equal(ExamTakerStudentTable_.exam_id, ex_id).build();
                        deleteQuery.remove();
                        deleteQuery.close();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject singleObject = dataArray.optJSONObject(i);
                            ExamTakerStudentTable examTakerStudentTable = new ExamTakerStudentTable();
                            // exam_id comes from the argument, so the rows can be found again by
                            // the same condition that cleared them.
                            examTakerStudentTable.exam_id = ex_id;
                            examTakerStudentTable.avg = singleObject.optInt("avg", 0);
                            // The taker entry's own server id goes into exam_taker_id; the
                            // student's id is read separately from the nested student object
                            // below.
                            examTakerStudentTable.exam_taker_id = singleObject.optInt("id", 0);
                            examTakerStudentTable.classpoint_count = singleObject.optInt("classpoint_count", 0);
                            examTakerStudentTable.classpoint_sum = singleObject.optInt("classpoint_sum", 0);
                            examTakerStudentTable.finish_time = singleObject.optString("finish_time", "");

                            JSONObject studentObject = singleObject.optJSONObject("student");
                            // An item without a student object still gets a taker row, just with
                            // no linked student.
                            if (studentObject != null) {
                                QueryBuilder<StudentsTable> query = boxStudent.query();
                                int studentId = studentObject.optInt("id", 0);
                                // The cached student is looked up by server student id, so a
                                // student who appears in several exams maps to one StudentsTable
                                // row.
                                StudentsTable fetchedStudent = (StudentsTable) RequestHelper.findFirst(query, StudentsTable_.student_id, studentId);

                                if (fetchedStudent != null) {

                                    // For an existing student, scalar fields are overwritten from
                                    // this reply, and defaults replace stored values when a key is
                                    // missing; for example, a reply without avg resets a stored
                                    // avg of 17 to 0.
                                    fetchedStudent.name = studentObject.optString("name", "");

                                    JSONObject pictureObject = studentObject.optJSONObject("picture");

                                    // Picture fields change only when a picture object is present;
                                    // without one, the stored picture paths are kept.
                                    if (pictureObject != null) {
                                        fetchedStudent.picture = pictureObject.optString("picture", "");
                                        fetchedStudent.picture_cropped = pictureObject.optString("cropped", "");
                                        fetchedStudent.picture_cropped_2 = pictureObject.optString("copped2", "");
                                    }

                                    fetchedStudent.avg = studentObject.optInt("avg", 0);
                                    fetchedStudent.enzebat = studentObject.optInt("enzebat", 0);

                                    JSONObject degreeObject = studentObject.optJSONObject("degree");
                                    // degree is taken from the nested object's name and is
                                    // likewise kept as stored when that object is absent.
                                    if (degreeObject != null) {
                                        fetchedStudent.degree = degreeObject.optString("name", "");
                                    }
                                    // The student is saved before linking, so the relation points
                                    // at a stored entity.
                                    boxStudent.put(fetchedStudent);
                                    examTakerStudentTable.student.setTarget(fetchedStudent);
                                } else {
                                    // For a new student, the same field mapping is used, with
                                    // student_id set from the JSON id.
                                    StudentsTable newStudent = new StudentsTable();
                                    newStudent.student_id = studentObject.optInt("id", 0);
                                    newStudent.name = studentObject.optString("name", "");

                                    JSONObject pictureObject = studentObject.optJSONObject("picture");
                                    if (pictureObject != null) {
                                        newStudent.picture = pictureObject.optString("picture", "");
                                        newStudent.picture_cropped = pictureObject.optString("cropped", "");
                                        newStudent.picture_cropped_2 = pictureObject.optString("copped2", "");
                                    }

                                    newStudent.avg = studentObject.optInt("avg", 0);
                                    newStudent.enzebat = studentObject.optInt("enzebat", 0);

                                    JSONObject degreeObject = studentObject.optJSONObject("degree");
                                    if (degreeObject != null) {
                                        newStudent.degree = degreeObject.optString("name", "");
                                    }

                                    // Stored first so it has a box id before it becomes the taker
                                    // row's target.
                                    boxStudent.put(newStudent);
                                    examTakerStudentTable.student.setTarget(newStudent);

                                }

                            }
                            finalList.add(examTakerStudentTable);
                            // The taker row is put after setTarget so the student link is saved
                            // with it; finalList holds the same objects that were stored.
                            boxStudentTakeExam.put(examTakerStudentTable);

                        }
                    }
                    if (delegate != null)
                        delegate.onSuccess(finalList);

            }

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
        });
    }
}
