/*
 * Fetches one page of students for a class, with their absence data, for a teacher. getAll sends
 * the class id in the path and count and page as query parameters. Each element of the reply's
 * data array is converted by func.parseStudent together with the class id. The resulting
 * StudentsTable list goes to StudentsDelegate.onSuccess.
 */
package studio.zaldafen.madresino.Api.Teacher;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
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

public class ApiTeacherAbsences {

    public StudentsDelegate absencesDelegate;

    public ApiTeacherAbsences(StudentsDelegate delegate) {
        absencesDelegate = delegate;
    }

    /**
     * count is sent under the query name limit. cid appears in the path and is also passed to each
     * parsed student.
     */
    public void getAll(String count, String page, int cid) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://school.example/api/teacher/absences/" + cid + "/")
                .addQueryParameter("limit", count)
                .addQueryParameter("page", page)
                .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                .addHeaders("Accept", "application/json");

        ANRequest request = RequestHelper.buildGetRequest(ApiTeacherAbsences.class, builder);

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("madresino", "attendance response : " + response.toString());
                // The default here is true, so a reply without a success field counts as success.
                // Only a false value leads to onError; for example,
                // {"success":false,"message":"x"} gives onError("x").
                boolean b = response.optBoolean("success", true);

                if (!b) {
                    String err = response.optString("message", "");
                    if (absencesDelegate != null) {
                        absencesDelegate.onError(err);
                    }
                } else {
                    JSONArray a = response.optJSONArray("data");
                    // A reply that passes the success check but has no data array is reported as
                    // an error with its message, or with an empty string if there is none.
                    if (a == null) {
                        if (absencesDelegate != null) {
                            absencesDelegate.onError(response.optString("message", ""));
                        }
                        return;
                    }
                    ArrayList<StudentsTable> st = new ArrayList<>();
                    // An empty array skips the loop, and onSuccess receives an empty list.
                    if (a.length() > 0) {
                        for (int i = 0; i < a.length(); i++) {
                            JSONObject obj = a.optJSONObject(i);

                            StudentsTable tmp = func.parseStudent(obj, cid);

                            st.add(tmp);
                        }
                    }

                    if (absencesDelegate != null) {
                        absencesDelegate.onSuccess(st);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 or 403 means the token was refused. Every other failure is passed on as a
                // connection error.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (absencesDelegate != null) {
                        absencesDelegate.onInvalidToken();
                    }
                } else {
                    if (absencesDelegate != null) {
                        absencesDelegate.onConnectionError();
                    }
                }
            }
        });
    }
}
