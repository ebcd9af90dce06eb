/*
 * Fetches one page of the student's azmonlist for a given month and returns the parsed exams to
 * the delegate. Each element of the data array is converted by func.parseExam, and the resulting
 * ExamTable objects are passed on in reply order. Failures go to onInvalidToken for 401 and 403
 * and to onConnectionError otherwise.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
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

public class ApiStudentExamList {

    public ExamDelegate examListDelegate;

    public ApiStudentExamList(ExamDelegate examListDelegate){
        this.examListDelegate = examListDelegate;
    }

    /**
     * month is sent as its decimal text, so 7 becomes "7". limit and page go through unchanged,
     * and no success field is checked on the reply.
     */
    public void getAll(String limit, String page, int month) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapi.example/api/student/azmonlist")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page)
                .addQueryParameter("month", "" + month);
        // adds the Authorization and Accept headers, then builds the request
        RequestHelper.buildRequest(ApiStudentExamList.class,
                RequestHelper.withAuthHeaders(RequestHelper.tokenPrefix("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray array = response.optJSONArray("data");
                        ArrayList<ExamTable> examTables = new ArrayList<>();
                        // A missing or empty data array produces onSuccess with an empty list
                        // rather than an error.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataObj = array.optJSONObject(i);
                                // The second argument is always 0 in this call; the list holds
                                // whatever parseExam returns for each element.
                                ExamTable exams = func.parseExam(dataObj, 0);
                                examTables.add(exams);
                            }
                        }
                        if(examListDelegate != null){
                            examListDelegate.onSuccess(examTables);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if(examListDelegate != null){
                                examListDelegate.onInvalidToken();
                            }
                        } else {
                            if(examListDelegate != null){
                                examListDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
