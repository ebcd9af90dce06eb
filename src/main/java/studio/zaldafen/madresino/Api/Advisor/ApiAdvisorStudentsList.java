/*
 * Loads one page of the students linked to an advisor and hands them to a StudentsDelegate as
 * StudentsTable objects. The advisor's userId, the limit and the path pieces go to
 * RequestHelper.getWithPath, and the page is added as a query parameter. The response is read as
 * an object under data holding a students array. Each entry is converted by func.parseStudent and
 * the list keeps server order; this class itself writes nothing to the store.
 */
package studio.zaldafen.madresino.Api.Advisor;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Interfaces.StudentsDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiAdvisorStudentsList {
    public StudentsDelegate delegate;
    public ApiAdvisorStudentsList(StudentsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * limit and page are passed through as strings unchanged, so the caller decides their format.
     */
    public void getAll(String limit,String page,int userId){
        ANRequest.GetRequestBuilder get = RequestHelper.getWithPath("https://backend.example/api/advisor/",userId,"/students","limit",limit).addQueryParameter("page",page);
        RequestHelper.
                buildGet(ApiAdvisorStudentsList.class,
                        RequestHelper.withGetHeaders(RequestHelper.bearer("Bearer "),get, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing success flag is read as success.
                        boolean success = response.optBoolean("success",true);
                        if(success) {
                            JSONObject dataObj = response.optJSONObject("data");
                            // A missing data object or students array yields an empty list rather
                            // than an error, so onSuccess still fires.
                            JSONArray data = dataObj == null ? null : dataObj.optJSONArray("students");
                            ArrayList<StudentsTable> stds = new ArrayList<>();
                            if(data != null && data.length()>0) {
                                AppController.getInstance().getBoxStore().boxFor(StudentsTable.class);
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject r = data.optJSONObject(i);
                                    // Each entry is converted together with the advisor's userId;
                                    // an element that is not a JSON object reaches parseStudent as
                                    // null.
                                    StudentsTable s = func.parseStudent(r,userId);
                                    stds.add(s);
                                }
                            }
                            // The list may be empty but is never null.
                            if (delegate != null) delegate.onSuccess(stds);
                        }else{
                            String errorMsg = response.optString("message","");
                            if (delegate != null) delegate.onError(errorMsg);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean a rejected token; every other failure is reported as a
                        // connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }

}
