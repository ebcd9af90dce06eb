/*
 * Creates an exam on the server from form values and reports the new exam's id. The body is built
 * in two stages: string fields plus six int fields attached through nested
 * RequestHelper.addIntBodyParameter calls, then authorization headers, the tag and up to three
 * optional fields. Errors follow the shared split of rejected token, connection error and server
 * message.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import unnamed.RequestHelper;

public class ApiTeacherCreateExam {

    public CreateExamDelegate delegate;

    public ApiTeacherCreateExam(CreateExamDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * score is sent in Java's double-to-string form, so 20 becomes "20.0"; the time strings are
     * passed through as given.
     */
    public void createExam(String name, String info, double score, String finish_time, String start_time,
                           int category, String classes_id, String range, String range_to, int questionBankId,
                           int level, int percentage, int renter, int onPaper, int type) {
        // Read from the inside out: each wrapper gets one int, an empty string and the builder,
        // followed by its key, pairing category with azmon_category, type with azmon_type, then
        // level, percentage, renter and onPaper with onpaper; classes_id is added between the type
        // and level wrappers.
        final ANRequest.PostRequestBuilder request =
                RequestHelper.addIntBodyParameter(onPaper, "",
                RequestHelper.addIntBodyParameter(renter, "",
                RequestHelper.addIntBodyParameter(percentage, "",
                RequestHelper.addIntBodyParameter(level, "",
                RequestHelper.addIntBodyParameter(type, "",
                RequestHelper.addIntBodyParameter(category, "",
                        AndroidNetworking.post("https://backend.example/api/teacher/azmon/create")
                                .addBodyParameter("name", name)
                                .addBodyParameter("info", info)
                                .addBodyParameter("score", score + "")
                                .addBodyParameter("start_time", start_time)
                                .addBodyParameter("finish_time", finish_time)
                        , "azmon_category"), "azmon_type").addBodyParameter("classes_id", classes_id)
                        , "level"), "percentage"), "renter"), "onpaper");
        final ANRequest.PostRequestBuilder requestBuilder =
                RequestHelper.authorizePost(RequestHelper.newStringBuilder("Bearer "),
                        request, "Authorization", "Accept", "application/json")
                        .setTag(ApiTeacherCreateExam.class.getName());
        // A questionBankId of 0 means no bank and the field is omitted; otherwise its decimal
        // string is sent.
        if (questionBankId != 0)
            requestBuilder.addBodyParameter("questionbank_id", "" + questionBankId);
        // Empty range strings are left out of the body; range and range_to must be non-null
        // because equals is called on them.
        if (!range.equals(""))
            requestBuilder.addBodyParameter("range", range);
        if (!range_to.equals(""))
            requestBuilder.addBodyParameter("rangeto", range_to);
        // Every optional field has to be added before build turns the builder into the request.
        final ANRequest request2 = requestBuilder.build();
        request2.getAsJSONObject(new JSONObjectRequestListener() {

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
                // A missing success flag counts as failure; on success the id comes from the data
                // object, with 0 if id is absent.
                if (response.optBoolean("success", false)) {
                    int id = response.optJSONObject("data").optInt("id", 0);
                    if (delegate != null)
                        delegate.onSuccess(id);
                } else {
                    String message = response.optString("message", "");
                    if (delegate != null)
                        delegate.onError(message);
                }
            }
        });
    }

    /**
     * Outcomes of createExam; onSuccess carries the server id of the new exam.
     */
    public interface CreateExamDelegate {

        void onSuccess(int id);

        void onError(String error);

        void onConnectionError();

        void onInvalidToken();
    }
}
