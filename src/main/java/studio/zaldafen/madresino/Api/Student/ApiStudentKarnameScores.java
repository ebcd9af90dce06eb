/*
 * Fetches one page of score entries for a single karname id, replaces the locally stored
 * ScoreTable rows for that id, then signals completion without data. Only rows tagged with the
 * same karname_id are deleted, so scores of other karname ids stay. The delegate hears onSuccess
 * after storage, onInvalidToken for 401 and 403, and onConnectionError for other failures.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ScoreTable;
import studio.zaldafen.madresino.Entities.ScoreTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiStudentKarnameScores {

    public BaseApiDelegate karnameScoresDelegate;

    public ApiStudentKarnameScores(BaseApiDelegate karnameScoresDelegate){
        this.karnameScoresDelegate = karnameScoresDelegate;
    }

    /**
     * karname_id is final because the anonymous listener reads it when the reply arrives, both to
     * scope the delete and to tag each new row.
     */
    public void getAll(String limit, String page, final int karname_id) {
        // GET request for the given report card id, with the limit query parameter already set
        ANRequest.GetRequestBuilder builder = RequestHelper.getWithQuery("https://schoolapi.example/api/student/karname/", karname_id, "/list", "limit", limit)
                .addQueryParameter("page", page);
        // adds the Authorization and Accept headers, then builds the request
        RequestHelper.buildRequest(ApiStudentKarnameScores.class,
                RequestHelper.withAuthHeaders(RequestHelper.tokenPrefix("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray array = response.optJSONArray("data");
                        // The delete runs only when the reply has at least one score. A missing or
                        // empty data array keeps the old scores for this id while still calling
                        // onSuccess.
                        if (array != null && array.length() > 0) {
                            Box<ScoreTable> scoreTableBox = RequestHelper.boxFor(ScoreTable.class);
                            scoreTableBox.query().equal(ScoreTable_.karname_id, karname_id).build().remove();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataObj = array.optJSONObject(i);
                                ScoreTable scoreTable = new ScoreTable();
                                scoreTable.score_id = dataObj.optInt("id", 0);
                                // The server's name field is stored as title, and score is read as
                                // a double defaulting to 0.0, so a missing score and a real zero
                                // look the same.
                                scoreTable.title = dataObj.optString("name", "");
                                scoreTable.score = dataObj.optDouble("score", 0.0);
                                scoreTable.karname_id = karname_id;
                                scoreTableBox.put(scoreTable);
                            }
                        }

                        if(karnameScoresDelegate != null){
                            karnameScoresDelegate.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failures change nothing in storage.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if(karnameScoresDelegate != null){
                                karnameScoresDelegate.onInvalidToken();
                            }
                        } else {
                            if(karnameScoresDelegate != null){
                                karnameScoresDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
