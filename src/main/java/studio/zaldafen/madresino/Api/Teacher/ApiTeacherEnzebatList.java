/*
 * Fetches one page of discipline records for a student, merges them into the local DisciplineTable
 * box and hands the merged entities to the DisciplineDelegate. getAll builds a GET with limit and
 * page parameters through RequestHelper, and the asynchronous callback upserts each JSON item
 * keyed on its id. Rows are only inserted or updated here, never deleted, so records dropped on
 * the server stay in the box. The reply's success flag is not read, so any JSON reply is treated
 * as data.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.DisciplineTable;
import studio.zaldafen.madresino.Entities.DisciplineTable_;
import studio.zaldafen.madresino.Interfaces.DisciplineDelegate;

import unnamed.RequestHelper;

public class ApiTeacherEnzebatList {

    public DisciplineDelegate delegate;

    public ApiTeacherEnzebatList(DisciplineDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll(String perPage, String page, int studentId) {
        // perPage and page are passed as strings unchanged; for example, perPage "20" with page
        // "2" asks for the second block of twenty.
        ANRequest.GetRequestBuilder builder = RequestHelper.buildListRequest("https://school-portal.example/api/teacher/student/", studentId, "/enzebat", "limit", perPage).addQueryParameter("page", page);
        RequestHelper.prepareRequest(ApiTeacherEnzebatList.class, RequestHelper.addHeaders(RequestHelper.bearerPrefix("Bearer "), builder, "Authorization", "Accept", "application/json")).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                        // A missing or non-array data field gives an empty list, which is still
                        // delivered through onSuccess.
                        JSONArray dataArray = response.optJSONArray("data");

                        ArrayList<DisciplineTable> finalList = new ArrayList<>();
                        if (dataArray != null && dataArray.length() > 0) {
                            Box<DisciplineTable> boxDiscipline = RequestHelper.boxOf(DisciplineTable.class);
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject singleObject = dataArray.optJSONObject(i);
                                QueryBuilder<DisciplineTable> query = boxDiscipline.query();
                                int enzebatId = singleObject.optInt("id", 0);
                                DisciplineTable discipline = (DisciplineTable) RequestHelper.findFirst(query, DisciplineTable_.enzebat_id, enzebatId);

                                // A stored row with the same enzebat_id is overwritten in place,
                                // so the box keeps one row per server id; for example, a cached
                                // record 12 and a reply item with id 12 and new info update that
                                // row rather than adding a second.
                                if (discipline != null) {
                                    discipline.info = singleObject.optString("info", "");
                                    discipline.by_user = singleObject.optString("by_user", "");
                                    discipline.is_draft = singleObject.optInt("is_draft", 0);
                                    discipline.created_at = singleObject.optString("created_at", "");
                                    // student_id comes from the method argument, not the JSON, so
                                    // every item on this page is tied to the student the request
                                    // was made for.
                                    discipline.student_id = studentId;
                                    boxDiscipline.put(discipline);
                                    finalList.add(discipline);

                                } else {
                                    // No cached row matched, so a new entity is built with the
                                    // same field mapping; an item without id gets enzebat_id 0.
                                    DisciplineTable newDiscipline = new DisciplineTable();
                                    newDiscipline.enzebat_id = singleObject.optInt("id", 0);
                                    newDiscipline.info = singleObject.optString("info", "");
                                    newDiscipline.by_user = singleObject.optString("by_user", "");
                                    newDiscipline.is_draft = singleObject.optInt("is_draft", 0);
                                    newDiscipline.created_at = singleObject.optString("created_at", "");
                                    newDiscipline.student_id = studentId;
                                    boxDiscipline.put(newDiscipline);
                                    finalList.add(newDiscipline);

                                }
                            }
                        }
                        // The list keeps server order and holds the stored entities themselves,
                        // whose box ids were set by put.
                        if (delegate != null)
                            delegate.onSuccess(finalList);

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
