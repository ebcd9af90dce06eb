/*
 * Loads one page of the advisor's classes, saves each class into the local ClassTable box, and
 * passes the saved rows to a ClassDelegate. For each item the code looks for a stored row whose
 * class_id equals the item's id. If one is found it is updated in place; otherwise a new row is
 * created. Unlike the announcement list, nothing is cleared first, so stored rows that are absent
 * from the reply stay in the box. Network errors map 401 and 403 to onInvalidToken and the rest to
 * onConnectionError.
 */
package studio.zaldafen.madresino.Api.Advisor;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.ClassTable;
import studio.zaldafen.madresino.Entities.ClassTable_;
import studio.zaldafen.madresino.Interfaces.ClassDelegate;

import unnamed.RequestHelper;

public class ApiAdvisorClasslist {

    /**
     * Receives one callback per getAll call; null silences the results.
     */
    public ClassDelegate delegate;

    public ApiAdvisorClasslist(ClassDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll(String limit, String page) {
        RequestHelper.tagRequest(ApiAdvisorClasslist.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "), AndroidNetworking.get("https://school-portal.example/api/advisor/classlist")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page), "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An absent success field counts as success.
                        if (response.optBoolean("success", true)) {
                            JSONArray array = response.optJSONArray("data");
                            ArrayList<ClassTable> classTables = new ArrayList<>();
                            // When data is missing or empty, the box is never opened and onSuccess
                            // gets an empty list.
                            if (array != null && array.length() > 0) {
                                Box<ClassTable> classTableBox = RequestHelper.getBox(ClassTable.class);
                                JSONObject jsonObject = null;
                                for (int i = 0; i < array.length(); i++) {
                                    jsonObject = array.optJSONObject(i);
                                    // Items with no id are looked up, and stored, with class_id 0.
                                    ClassTable classTable = RequestHelper.findFirstEqual(classTableBox.query(), ClassTable_.class_id, jsonObject.optInt("id", 0));
                                    if (classTable != null) {
                                        classTable.class_name = jsonObject.optString("name", "");
                                        classTable.avg = jsonObject.optInt("avg", 0);
                                        classTable.count = jsonObject.optInt("count", 0);

                                        // teacher and degrees are optional objects. When either
                                        // one is absent, an existing row keeps its earlier teacher
                                        // or degree values, and a new row keeps its defaults.
                                        JSONObject teacherObject = jsonObject.optJSONObject("teacher");
                                        if (teacherObject != null) {
                                            classTable.teacher_id = teacherObject.optInt("id", 0);
                                            classTable.teacher_name = teacherObject.optString("name", "");
                                        }

                                        JSONObject degreeObject = jsonObject.optJSONObject("degrees");
                                        if (degreeObject != null) {
                                            classTable.degree = degreeObject.optString("name", "");
                                        }

                                        // put writes the changed row back, and the same object is
                                        // then added to the returned list.
                                        classTableBox.put(classTable);
                                        classTables.add(classTable);
                                    } else {
                                        // A new row takes class_id from the reply, so a later load
                                        // finds it by that id.
                                        classTable = new ClassTable();
                                        classTable.class_id = jsonObject.optInt("id", 0);
                                        classTable.class_name = jsonObject.optString("name", "");
                                        classTable.avg = jsonObject.optInt("avg", 0);
                                        classTable.count = jsonObject.optInt("count", 0);

                                        JSONObject teacherObject = jsonObject.optJSONObject("teacher");
                                        if (teacherObject != null) {
                                            classTable.teacher_id = teacherObject.optInt("id", 0);
                                            classTable.teacher_name = teacherObject.optString("name", "");
                                        }

                                        JSONObject degreeObject = jsonObject.optJSONObject("degrees");
                                        if (degreeObject != null) {
                                            classTable.degree = degreeObject.optString("name", "");
                                        }

                                        classTableBox.put(classTable);
                                        classTables.add(classTable);
                                    }
                                }
                            }
                            if (delegate != null) delegate.onSuccess(classTables);
                        } else {
                            // No default is given, so org.json's optString returns an empty string
                            // when message is missing.
                            if (delegate != null) delegate.onError(response.optString("message"));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }
}
