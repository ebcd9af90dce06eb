/*
 * Fetches one page of a student's discipline records and merges it into the local ObjectBox store
 * before handing the page to the delegate. Records are keyed by their server id: a stored row with
 * the same id is updated in place and an unknown id is inserted, so rows from earlier pages stay.
 * Unlike the other parent calls, the response's success flag is never read, and any parsed reply
 * goes to onSuccess. Only transport errors reach the token or connection callbacks.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.DisciplineTable;
import studio.zaldafen.madresino.Entities.DisciplineTable_;
import studio.zaldafen.madresino.Interfaces.DisciplineDelegate;

import unnamed.RequestHelper;

public class ApiParentEnzebatList {

    public DisciplineDelegate disciplineDelegate;

    public ApiParentEnzebatList(DisciplineDelegate disciplineDelegate) {
        this.disciplineDelegate = disciplineDelegate;
    }

    /**
     * pageCount and pageNumber are passed through as text into limit and page, so "20" and "2" ask
     * for the second page of twenty; studentId forms the path segment and is also written into
     * each stored row.
     */
    public void getAll(String pageCount, String pageNumber, int studentId) {

        // GET {prefix}{studentId}{suffix}?limit=pageCount with the bearer token and the JSON accept header
        RequestHelper.buildWithTag(ApiParentEnzebatList.class,
                RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                        RequestHelper.getWithQuery("https://schoolapp.example/api/parent/student/", studentId,
                                "/enzebat", "limit", pageCount)
                                .addQueryParameter("page", pageNumber),
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                final JSONArray array = response.optJSONArray("data");
                final ArrayList<DisciplineTable> advertiseList = new ArrayList<>();

                if (array != null && array.length() > 0) {

                    // The box is opened only when there is something to merge, so an empty page
                    // leaves stored data untouched.
                    Box reportBox = RequestHelper.boxFor(DisciplineTable.class);

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.optJSONObject(i);


                        // Looks up an existing row by the record's server id; a record without an
                        // id is looked up as 0.
                        DisciplineTable newItem = (DisciplineTable) RequestHelper.findFirstEqual(reportBox.query(),
                                DisciplineTable_.enzebat_id, object.optInt("id", 0));
                        // Both branches fill the same fields; the found row keeps its local id, so
                        // put overwrites it instead of adding a duplicate.
                        if (newItem != null) {

                            newItem.info = object.optString("info", "");
                            newItem.by_user = object.optString("by_user", "");
                            newItem.is_draft = object.optInt("is_draft", 0);
                            newItem.created_at = object.optString("created_at", "");
                            newItem.student_id = studentId;
                            reportBox.put(newItem);

                            // The returned list holds the stored objects in server order, not the
                            // result of a new query of the box.
                            advertiseList.add(newItem);
                        } else {
                            newItem = new DisciplineTable();
                            newItem.enzebat_id = object.optInt("id", 0);
                            newItem.info = object.optString("info", "");
                            newItem.by_user = object.optString("by_user", "");
                            newItem.is_draft = object.optInt("is_draft", 0);
                            newItem.created_at = object.optString("created_at", "");
                            newItem.student_id = studentId;
                            reportBox.put(newItem);

                            advertiseList.add(newItem);
                        }


                    }

                }


                // Called even when data is missing or empty, with an empty list.
                if (disciplineDelegate != null) {
                    disciplineDelegate.onSuccess(advertiseList);
                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 and 403 mean the token was refused; anything else is reported as a
                // connection error.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    //Invalid Token
                    if (disciplineDelegate != null) {
                        disciplineDelegate.onInvalidToken();
                    }
                } else {
                    if (disciplineDelegate != null) {
                        disciplineDelegate.onConnectionError();
                    }
                }
            }
        });

    }
}
