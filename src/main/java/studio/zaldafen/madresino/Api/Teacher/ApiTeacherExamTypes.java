/*
 * Downloads the full list of exam types, rebuilds the local ExamTypesTable box from it, and then
 * tells the BaseApiDelegate that the refresh finished. The types themselves are not passed back,
 * because onSuccess takes no arguments; they have to be read from the box afterwards. A GET with
 * Authorization and Accept headers is prepared through RequestHelper, and the reply is handled
 * asynchronously. Errors go to onInvalidToken for 401 or 403 and to onConnectionError otherwise.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;
import io.objectbox.query.Query;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ExamTypesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiTeacherExamTypes {

    public BaseApiDelegate delegate;

    public ApiTeacherExamTypes(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll() {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://school-portal.example/api/teacher/azmon/types");
        RequestHelper.prepareRequest(ApiTeacherExamTypes.class, RequestHelper.addHeaders(RequestHelper.bearerPrefix("Bearer "), builder, "Authorization", "Accept", "application/json")).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                    // The default is true, so a reply without a success field is processed as
                    // data.
                    boolean isSuccess = response.optBoolean("success", true);
                    if (isSuccess) {
                        JSONArray dataArray = response.optJSONArray("data");
                        // Only a non-empty array triggers a rebuild; a null or empty data field
                        // keeps the stored types and still reports onSuccess.
                        if (dataArray != null) {
                            if (dataArray.length() > 0) {
                                Box<ExamTypesTable> boxExamTypesTable = RequestHelper.boxOf(ExamTypesTable.class);
                                // The query has no conditions, so remove deletes every stored exam
                                // type, not only those in the reply; for example, a cache of types
                                // 1, 2 and 3 with a reply of 1 and 4 ends holding exactly 1 and 4.
                                Query<ExamTypesTable> deleteQuery = boxExamTypesTable.query().build();
                                deleteQuery.remove();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject singleObject = dataArray.optJSONObject(i);
                                    ExamTypesTable examTypesTable = new ExamTypesTable();
                                    // An item without id gets 0 and one without name gets an empty
                                    // string; each is inserted as a new row, since the table was
                                    // cleared above.
                                    examTypesTable.exam_type_id = singleObject.optInt("id", 0);
                                    examTypesTable.name = singleObject.optString("name", "");
                                    boxExamTypesTable.put(examTypesTable);
                                }
                            }
                        }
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
