/*
 * Deletes a question bank on the server and, once the server confirms, removes the matching row
 * from the local QuestionBankTable box. The request is a GET with the bank id in the path, so id 7
 * calls /questionbank/7/delete. Local data is untouched on any failure, so a failed delete leaves
 * the bank stored.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.QuestionBankTable;
import studio.zaldafen.madresino.Entities.QuestionBankTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiTeacherDeleteBank {

    public BaseApiDelegate delegate;

    public ApiTeacherDeleteBank(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * id is final because the response listener reads it later to find the local row.
     */
    public void deleteBank(final int id) {
        final ANRequest request = RequestHelper.buildGetWithTag(ApiTeacherDeleteBank.class,
                RequestHelper.authorizeGet(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.get("https://backend.example/api/teacher/questionbank/" + id + "/delete"),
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
                // A missing success flag counts as failure and reports the message instead.
                if (response.optBoolean("success", false)) {
                    // The local row is found by server id in question_bank_id; if it was never
                    // stored, nothing is removed but success is still reported.
                    QuestionBankTable bank = (QuestionBankTable) RequestHelper.findFirst(
                            RequestHelper.queryFor(QuestionBankTable.class),
                            QuestionBankTable_.question_bank_id, id);
                    if (bank != null)
                        AppController.getInstance().getBoxStore().boxFor(QuestionBankTable.class).remove(bank);
                    if (delegate != null)
                        delegate.onSuccess();
                } else {
                    String message = response.optString("message", "");
                    if (delegate != null)
                        delegate.onError(message);
                }
            }
        });
    }
}
