/*
 * Asks the server to delete one question from a question bank and, only once the server confirms,
 * removes the matching local ObjectBox row before telling the BaseApiDelegate. The call is a GET
 * whose path carries both ids, with headers and preparation done through RequestHelper, and the
 * reply arrives asynchronously. A server failure passes its message to onError. A 401 or 403 maps
 * to onInvalidToken, and every other ANError maps to onConnectionError.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.query.QueryBuilder;

import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.Entities.QuestionTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiTeacherDeleteQuestionFromBank {

    public BaseApiDelegate delegate;

    public ApiTeacherDeleteQuestionFromBank(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void deleteQuestion(int questionBankId, int questionId) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://school-portal.example/api/teacher/questionbank/"+questionBankId+"/deletequ/"+questionId);
        RequestHelper.prepareRequest(ApiTeacherDeleteQuestionFromBank.class, RequestHelper.addHeaders(RequestHelper.bearerPrefix("Bearer "), builder, "Authorization", "Accept", "application/json")).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                boolean isSuccess = response.optBoolean("success", false);
                if (isSuccess) {
                    // The local row is looked up by question_id alone, not by bank id, and only
                    // after the server reports success, so a rejected delete leaves the cache
                    // unchanged.
                    QueryBuilder<QuestionTable> qQuery = RequestHelper.queryOf(QuestionTable.class);
                    QuestionTable questionTable = (QuestionTable) RequestHelper.findFirst(qQuery, QuestionTable_.question_id, questionId);
                    // A null lookup, meaning the question was never cached, is not an error;
                    // onSuccess still fires below.
                    if (questionTable != null)
                        AppController.getInstance().getBoxStore().boxFor(QuestionTable.class).remove(questionTable);
                    // Called after the removal so a listener that reloads from the box no longer
                    // sees the deleted question.
                    if (delegate != null)
                        delegate.onSuccess();

                } else {
                    String textAboveSnackbar = response.optString("message", "");
                    if (delegate != null)
                        delegate.onError(textAboveSnackbar);
                }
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
