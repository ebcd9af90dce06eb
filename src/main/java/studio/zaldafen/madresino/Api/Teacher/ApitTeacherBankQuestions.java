/*
 * Downloads every question of one question bank and replaces the locally cached questions of that
 * bank. getAll sends an authorized GET request with a fixed limit. On success it first removes all
 * stored QuestionTable rows for that bank_id, then builds a new row from each JSON item, with the
 * image URLs of the main file and the four option files, and saves it. The fresh list, or an
 * error, is reported to the QuestionsDelegate.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.Entities.QuestionTable_;
import studio.zaldafen.madresino.Interfaces.QuestionsDelegate;

import unnamed.RequestHelper;

public class ApitTeacherBankQuestions {
    /**
     * Callbacks are skipped when this is null, but the cache is still replaced.
     */
    public QuestionsDelegate questionsDelegate;
    public ApitTeacherBankQuestions (QuestionsDelegate questionsDelegate) {
        this.questionsDelegate = questionsDelegate;
    }

    /**
     * One call asks for a single page of up to 999 questions; no page parameter is sent.
     */
    public void getAll(int bank_id) {
        ANRequest.GetRequestBuilder builder = RequestHelper.getBuilder("https://edu-portal.example/api/teacher/questionbank/", bank_id,"/qulist",
                "limit", "999");
        RequestHelper.request(ApitTeacherBankQuestions.class,
                RequestHelper.authorize(RequestHelper.newBuilder("Bearer "),builder,"Authorization","Accept","application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject result) {
                        if (result.optBoolean("success", true)) {
                            JSONArray data = result.optJSONArray("data");
                            ArrayList<QuestionTable> questionTables = new ArrayList<>();
                            // The cache is touched only when the reply counts as success, so on an
                            // error reply or a failed request the stored questions stay as they
                            // were.
                            Box<QuestionTable> questionTableBox = RequestHelper.boxFor(QuestionTable.class);
                            // drop the cached questions of this bank before storing the fresh list
                            QueryBuilder<QuestionTable> builder = questionTableBox.query();
                            // The old rows must go before the new ones are put; in the other order
                            // the fresh rows would be deleted too, since they carry the same
                            // bank_id.
                            builder.equal(QuestionTable_.bank_id, bank_id).build().remove();
                            // If "data" is missing, the bank's cache is left empty and onSuccess
                            // receives an empty list.
                            if (data != null) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject questionObj = data.optJSONObject(i);
                                    JSONObject main_file = questionObj.optJSONObject("main_file");
                                    JSONObject q1_file = questionObj.optJSONObject("q1_file");
                                    JSONObject q2_file = questionObj.optJSONObject("q2_file");
                                    JSONObject q3_file = questionObj.optJSONObject("q3_file");
                                    JSONObject q4_file = questionObj.optJSONObject("q4_file");
                                    QuestionTable questionTable = new QuestionTable();
                                    // Rows are always created new and never matched by
                                    // question_id; the removal above keeps them from piling up.
                                    questionTable.question_id = questionObj.optInt("id", 0);
                                    questionTable.info = questionObj.optString("info", "");
                                    questionTable.score = questionObj.optInt("score", 0);
                                    questionTable.min = questionObj.optInt("min", 0);
                                    questionTable.q_1 = questionObj.optString("q_1", "");
                                    questionTable.q_2 = questionObj.optString("q_2", "");
                                    questionTable.q_3 = questionObj.optString("q_3", "");
                                    questionTable.q_4 = questionObj.optString("q_4", "");
                                    questionTable.time_leftstamp = questionObj.optInt("time_leftstamp", 0);
                                    questionTable.time_left = questionObj.optString("time_left", "");
                                    questionTable.bank_id = bank_id;
                                    // Each image field is filled only when its file object is
                                    // present; otherwise it keeps the QuestionTable default. Only
                                    // the main file also records an extension.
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
                                    if (q4_file != null) {
                                        questionTable.q4_image_url = q4_file.optString("url", "");
                                    }
                                    // Each row is saved as it is built, so the store and the
                                    // returned list match in content and order.
                                    questionTableBox.put(questionTable);
                                    questionTables.add(questionTable);
                                }
                            }
                            if (questionsDelegate != null) questionsDelegate.onSuccess(questionTables);
                        }else{
                            // Without a fallback, a missing "message" comes back as an empty
                            // string from optString.
                            String message = result.optString("message");
                            if (questionsDelegate != null) questionsDelegate.onError(message);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean an invalid token; any other error is a connection
                        // error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (questionsDelegate != null) questionsDelegate.onInvalidToken();
                        } else {
                            if (questionsDelegate != null) questionsDelegate.onConnectionError();
                        }
                    }
                });
    }
}
