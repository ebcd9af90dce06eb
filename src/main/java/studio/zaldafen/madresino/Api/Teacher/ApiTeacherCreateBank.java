/*
 * Creates a named question bank on the server and reports the new bank's id. The returned data
 * object is passed to func.parseQuestionBank before its id is read, and the delegate then gets
 * onSuccess with that id; request errors are split into rejected token and connection error as in
 * the other teacher calls.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

public class ApiTeacherCreateBank {

    public CreateBankDelegate delegate;

    public ApiTeacherCreateBank(CreateBankDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * name is sent as a form field, and the class name tags the request.
     */
    public void createBank(String name) {
        final ANRequest request = RequestHelper.buildPostWithTag(ApiTeacherCreateBank.class,
                RequestHelper.authorizePost(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.post("https://backend.example/api/teacher/questionbank/create")
                                .addBodyParameter("name", name),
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
                // A missing success flag counts as failure and goes to onError with the message.
                if (response.optBoolean("success", false)) {
                    JSONObject question = response.optJSONObject("data");
                    // A successful response without data is reported as a connection error, since
                    // there is no id to return.
                    if (question != null) {
                        func.parseQuestionBank(question);
                        // optInt without a default yields 0 when id is missing or not numeric.
                        int id = question.optInt("id");
                        if (delegate != null)
                            delegate.onSuccess(id);
                    } else {
                        if (delegate != null)
                            delegate.onConnectionError();
                    }
                } else {
                    String message = response.optString("message", "");
                    if (delegate != null)
                        delegate.onError(message);
                }
            }
        });
    }

    /**
     * Outcomes of createBank; onSuccess carries the server id of the new bank.
     */
    public interface CreateBankDelegate {
        void onSuccess(int id);

        void onError(String error);

        void onConnectionError();

        void onInvalidToken();
    }
}
