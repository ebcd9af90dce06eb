/*
 * Downloads the scores that make up one report and replaces that report's ScoreTable rows in the
 * local store. Success is signalled with a bare onSuccess, so the caller has to read the scores
 * back from the store after the callback; nothing is handed over directly. getAll sends the
 * request, and the listener either does the replace or maps a failure to a token or connection
 * callback.
 */
package studio.zaldafen.madresino.Api.Parent;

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

public class ApiParentStudentKarnameClasspoints {
    public BaseApiDelegate baseApiDelegate;

    public ApiParentStudentKarnameClasspoints(BaseApiDelegate delegate) {
        this.baseApiDelegate = delegate;
    }

    /**
     * karname_id selects both the URL and the stored rows to replace; limit and page are passed as
     * query strings.
     */
    public void getAll(String limit, String page, int karname_id){
        ANRequest.GetRequestBuilder builder = RequestHelper.createGetBuilder("https://schoolportal.example/api/parent/karname/",
                karname_id, "/classpointlist", "limit", limit)
                .addQueryParameter("page",page);
        RequestHelper.buildRequest(ApiParentStudentKarnameClasspoints.class,
                RequestHelper.addAuthHeaders(RequestHelper.withBearer("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray scores = response.optJSONArray("data");
                        // Deletion happens only when data holds at least one score, so an empty
                        // page keeps the previous rows while onSuccess is still called.
                        if(scores != null && scores.length() > 0){
                            Box<ScoreTable> scoreTableBox = RequestHelper.getBox(ScoreTable.class);
                            scoreTableBox.query().equal(ScoreTable_.karname_id, karname_id).build().remove();
                            for (int i = 0; i < scores.length(); i++){
                                JSONObject object = scores.optJSONObject(i);
                                ScoreTable score = new ScoreTable();
                                score.score_id = object.optInt("id", 0);
                                score.title = object.optString("name", "");
                                // Scores are read as doubles, so a fractional mark such as 17.5 is
                                // kept intact; a missing score becomes 0.0.
                                score.score = object.optDouble("score", 0.0);
                                // Tagging each row with the argument id is what lets the delete
                                // query above find these rows on the next call.
                                score.karname_id = karname_id;
                                scoreTableBox.put(score);
                            }
                        }
                        if(baseApiDelegate != null){
                            baseApiDelegate.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 are token failures; every other error is reported as a
                        // connection error.
                        if(anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                            if(baseApiDelegate != null){
                                baseApiDelegate.onInvalidToken();
                            }
                        }else {
                            if(baseApiDelegate != null){
                                baseApiDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
