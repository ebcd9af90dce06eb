/*
 * Fetches one page of a student's report entries as a top-level JSON array and returns them to a
 * KarnameDelegate. getAll builds the GET from student_id, limit and page, and RequestHelper
 * supplies the headers. On response it first removes every stored KarnameTable row for that
 * student. It then passes each element to func.parseKarname with the student_id and collects the
 * results for onSuccess. 401 and 403 failures go to onInvalidToken, and all others go to
 * onConnectionError.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;

import studio.zaldafen.madresino.Entities.KarnameTable;
import studio.zaldafen.madresino.Entities.KarnameTable_;
import studio.zaldafen.madresino.Interfaces.KarnameDelegate;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

public class ApiTeacherStudentKarname {

    public KarnameDelegate karnameDelegate;

    public ApiTeacherStudentKarname(KarnameDelegate karnameDelegate){
        this.karnameDelegate = karnameDelegate;
    }
    /**
     * The page value only changes the request; the delete in onResponse covers all of the
     * student's rows whatever page is asked for.
     */
    public void getAll(String limit , String page , int student_id){
        ANRequest.GetRequestBuilder builder = RequestHelper.getWithQuery("https://schoolapp.example/api/teacher/student/",
                student_id, "/karname", "limit", limit)
                .addQueryParameter("page" , page);
        // getAsJSONArray expects the body to be a bare array, with no "success" or "data" wrapper,
        // so there is no refusal path that calls onError with a message.
        RequestHelper.buildGet(ApiTeacherStudentKarname.class,
                RequestHelper.addGetHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                        "Authorization", "Accept", "application/json"))
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<KarnameTable>  karnameTableList = new ArrayList<>();
                        // The delete runs before the length check, so an empty array clears the
                        // student's stored report and returns an empty list.
                        RequestHelper.queryFor(KarnameTable.class).equal(KarnameTable_.student_id , student_id).build().remove();
                        if(response.length()>0){
                            for(int i=0 ; i<response.length() ; i++){

                                // Whatever func.parseKarname returns goes into the list as is; any
                                // storing of the row happens inside that call.
                                karnameTableList.add(func.parseKarname(response.optJSONObject(i) , student_id));
                            }
                        }
                        if(karnameDelegate!=null){
                            karnameDelegate.onSuccess(karnameTableList);
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Only 401 and 403 count as token failures; every other code goes to
                        // onConnectionError.
                        if (anError.getErrorCode() == 403 || anError.getErrorCode() == 401) {
                            if (karnameDelegate != null) {
                                karnameDelegate.onInvalidToken();
                            }
                        } else {
                            if (karnameDelegate != null) {
                                karnameDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }

}
