/*
 * Fetches the current question of an exam, replaces any stored copy of that question in the local
 * QuestionTable box and hands the new row to a delegate defined in this class. The exam id is part
 * of the request path and is also written onto the stored row, linking the question to its exam. A
 * reply whose success field is false, or that lacks a data object, is reported through onError.
 * 401 and 403 are reported as an invalid token, other request failures as a connection error. The
 * raw reply and failing status codes are written to the Android log.
 */
package studio.zaldafen.madresino.Api.Student;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.Entities.QuestionTable_;

import unnamed.RequestHelper;

public class ApiStudentExamQuestion {

    public getQuestionDelegate examQuestionDelegate;

    public ApiStudentExamQuestion(getQuestionDelegate examQuestionDelegate){
        this.examQuestionDelegate = examQuestionDelegate;
    }

    /**
     * exam_id is placed in the path, so 12 gives .../azmon/12/getqu, and is reused inside the
     * listener to tag the stored question.
     */
    public void getAll(int exam_id) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapi.example/api/student/azmon/" + exam_id + "/getqu");
        // adds the Authorization and Accept headers, then builds the request
        RequestHelper.buildRequest(ApiStudentExamQuestion.class,
                RequestHelper.withAuthHeaders(RequestHelper.tokenPrefix("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("madresion", response.toString());
                        // success defaults to true when absent, and optString without a default
                        // returns an empty string when message is missing.
                        if (!response.optBoolean("success", true)) {
                            //Something wrong
                            if(examQuestionDelegate != null) {
                                examQuestionDelegate.onError(response.optString("message"));
                            }
                        } else {
                            JSONObject dataObj = response.optJSONObject("data");
                            // Unlike a missing list elsewhere, a missing data object is an error
                            // here because there is no question to store or return. The return
                            // stops before the box is touched.
                            if (dataObj == null) {
                                if(examQuestionDelegate != null){
                                    examQuestionDelegate.onError(response.optString("message"));
                                }
                                return;
                            }
                            Box<QuestionTable> questionTableBox = RequestHelper.boxFor(QuestionTable.class);
                            // Deleting the stored row with the same question_id and then putting a
                            // fresh object keeps one row per question. No field of an older copy,
                            // such as an image url the new reply omits, is carried over.
                            QuestionTable oldQuestionTable = (QuestionTable) RequestHelper.findFirstEqual(questionTableBox.query(), QuestionTable_.question_id, dataObj.optInt("id", 0));
                            if (oldQuestionTable != null) {
                                questionTableBox.remove(oldQuestionTable);
                            }

                            JSONObject main_file = dataObj.optJSONObject("main_file");
                            JSONObject q1_file = dataObj.optJSONObject("q1_file");
                            JSONObject q2_file = dataObj.optJSONObject("q2_file");
                            JSONObject q3_file = dataObj.optJSONObject("q3_file");
                            JSONObject q4_file = dataObj.optJSONObject("q4_file");

                            QuestionTable questionTable = new QuestionTable();
                            questionTable.question_id = dataObj.optInt("id", 0);
                            questionTable.info = dataObj.optString("info", "");
                            questionTable.score = dataObj.optInt("score", 0);
                            questionTable.min = dataObj.optInt("min", 0);
                            questionTable.q_1 = dataObj.optString("q_1", "");
                            questionTable.q_2 = dataObj.optString("q_2", "");
                            questionTable.q_3 = dataObj.optString("q_3", "");
                            questionTable.q_4 = dataObj.optString("q_4", "");
                            questionTable.time_leftstamp = dataObj.optInt("time_leftstamp", 0);
                            questionTable.time_left = dataObj.optString("time_left", "");
                            questionTable.exam_id = exam_id;
                            // Each file object is optional; when one is absent, the matching url
                            // fields keep QuestionTable's defaults, and only the main file also
                            // records an ext.
                            if (main_file != null) {
                                questionTable.main_image_url = main_file.optString("url", "");
                                questionTable.main_image_ext = main_file.optString("ext", "");
                            }
                            if (q1_file != null) {
                                questionTable.q1_image_url = q1_file.optString("url", "");
                            }
                            if (q2_file != null) {
                                questionTable.q2_image_url = q2_file.optString("url", "");
                            }
                            if (q3_file != null) {
                                questionTable.q3_image_url = q3_file.optString("url", "");
                            }
                            if (q4_file != null) { questionTable.q4_image_url = q4_file.optString("url", "");
                            }
                            // The row is stored before the delegate is called, so the delegate can
                            // read it back from the box.
                            questionTableBox.put(questionTable);

                            if(examQuestionDelegate != null){
                                examQuestionDelegate.onSuccess(questionTable);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("madresino", anError.getErrorCode() + "");
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if(examQuestionDelegate != null){
                                examQuestionDelegate.onInvalidToken();
                            }
                        } else {
                            if(examQuestionDelegate != null){
                                examQuestionDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }

    /**
     * Callbacks for getAll: onSuccess gets the stored question, onError a server message that may
     * be empty, onInvalidToken covers 401 and 403, and onConnectionError every other request
     * failure.
     */
    public interface getQuestionDelegate{
        void onSuccess(QuestionTable questionTable);
        void onError(String message);
        void onInvalidToken();
        void onConnectionError();
    }
}
