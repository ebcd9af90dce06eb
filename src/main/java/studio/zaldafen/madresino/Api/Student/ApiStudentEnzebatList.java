/*
 * Downloads one page of the student's enzebat records, merges them into the local DisciplineTable
 * store and passes the rows of that page to the delegate. Each element is matched to a stored row
 * by enzebat_id: a match is updated in place and a miss creates a new row, so repeated fetches do
 * not duplicate records. Every row written is stamped with the signed-in user's id from the
 * session manager. HTTP 401 and 403 go to onInvalidToken and other failures to onConnectionError.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.DisciplineTable;
import studio.zaldafen.madresino.Entities.DisciplineTable_;
import studio.zaldafen.madresino.Interfaces.DisciplineDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStudentEnzebatList {

    public DisciplineDelegate disciplineDelegate;

    public ApiStudentEnzebatList(DisciplineDelegate disciplineDelegate){
        this.disciplineDelegate = disciplineDelegate;
    }

    /**
     * limit and page are passed through as given, so paging is up to the caller. Unlike the
     * calendar and events clients, this reply gets no success field check before parsing.
     */
    public void getAll(String limit, String page) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapi.example/api/student/enzebat")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page);
        // adds the Authorization and Accept headers, then builds the request
        RequestHelper.buildRequest(ApiStudentEnzebatList.class,
                RequestHelper.withAuthHeaders(RequestHelper.tokenPrefix("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray dataArray = response.optJSONArray("data");
                        ArrayList<DisciplineTable> disciplineTableList = new ArrayList<>();
                        if (dataArray != null && dataArray.length() > 0) {
                            // The box is opened only when there is something to write; a missing
                            // or empty data array skips storage and reports an empty list.
                            Box<DisciplineTable> disciplineTableBox = RequestHelper.boxFor(DisciplineTable.class);
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObj = dataArray.optJSONObject(i);
                                // A missing id is read as 0, so all such elements match, and
                                // update, the same stored row with enzebat_id 0.
                                DisciplineTable disciplineTable = (DisciplineTable) RequestHelper.findFirstEqual(disciplineTableBox.query(), DisciplineTable_.enzebat_id, dataObj.optInt("id", 0));
                                if (disciplineTable != null) {
                                    disciplineTable.info = dataObj.optString("info", "");
                                    disciplineTable.by_user = dataObj.optString("by_user", "");
                                    disciplineTable.is_draft = dataObj.optInt("is_draft", 0);
                                    disciplineTable.created_at = dataObj.optString("created_at", "");
                                    // Overwritten on each fetch, so a stored record takes the id
                                    // of whoever is signed in when it was last fetched.
                                    disciplineTable.student_id = AppController.getInstance().getSessionManager().getUserId();
                                    disciplineTableBox.put(disciplineTable);
                                    disciplineTableList.add(disciplineTable);
                                } else {
                                    DisciplineTable newTable = new DisciplineTable();
                                    newTable.enzebat_id = dataObj.optInt("id", 0);
                                    newTable.info = dataObj.optString("info", "");
                                    newTable.by_user = dataObj.optString("by_user", "");
                                    newTable.is_draft = dataObj.optInt("is_draft", 0);
                                    newTable.created_at = dataObj.optString("created_at", "");
                                    newTable.student_id = AppController.getInstance().getSessionManager().getUserId();
                                    // put assigns the new row's local id, and the same object is
                                    // then added to the returned list.
                                    disciplineTableBox.put(newTable);
                                    disciplineTableList.add(newTable);
                                }
                            }
                        }

                        if(disciplineDelegate != null){
                            disciplineDelegate.onSuccess(disciplineTableList);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Both 401 and 403 count as a rejected token; on any failure the stored
                        // rows are left untouched.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if(disciplineDelegate != null){
                                disciplineDelegate.onInvalidToken();
                            }
                        } else {
                            if(disciplineDelegate != null){
                                disciplineDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
