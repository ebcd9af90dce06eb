/*
 * Loads one page of exams for a lesson type and returns them to the ExamDelegate as ExamTable
 * objects, without storing them here. The GET path embeds type_lesson_id and adds limit and page,
 * with headers and preparation done through RequestHelper. Each JSON item is turned into an entity
 * by func.parseExam, which also receives the lesson type id. A server-side failure passes its
 * message to onError, and transport errors are split by status into onInvalidToken and
 * onConnectionError.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.Interfaces.ExamDelegate;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

public class ApiTeacherExamList {

    public ExamDelegate delegate;

    public ApiTeacherExamList(ExamDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll(String perPage, String page, int type_lesson_id) {
        ANRequest.GetRequestBuilder builder = RequestHelper.buildListRequest("https://school-portal.example/api/teacher/azmon/", type_lesson_id, "/list", "limit", perPage).addQueryParameter("page", page);
        RequestHelper.prepareRequest(ApiTeacherExamList.class, RequestHelper.addHeaders(RequestHelper.bearerPrefix("Bearer "), builder, "Authorization", "Accept", "application/json")).getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                    // The default is true here, so a reply with no success field is read as data;
                    // only an explicit false goes to onError.
                    boolean isSuccess = response.optBoolean("success", true);
                    if (isSuccess) {
                        JSONArray dataArray = response.optJSONArray("data");
                        ArrayList<ExamTable> finalList = new ArrayList<>();
                        // An absent or empty data array still produces onSuccess with an empty
                        // list, so a page past the end arrives as an empty result rather than an
                        // error.
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject singleObject = dataArray.optJSONObject(i);
                                // Each item is parsed separately and appended in turn, so the list
                                // order matches the server array.
                                ExamTable exam = func.parseExam(singleObject, type_lesson_id);
                                finalList.add(exam);
                            }
                        }
                        if (delegate != null)
                            delegate.onSuccess(finalList);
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
