/*
 * Downloads the teacher's question banks and rebuilds the local QuestionBankTable from them.
 * getAll sends a single GET with limit 999 and no page parameter, and RequestHelper supplies the
 * headers. A success response clears the table and passes each "data" element to
 * func.parseQuestionBank, then calls onSuccess. A response with "success" false reaches onError
 * with its message. HTTP failures reach onInvalidToken for 401 and 403, and onConnectionError for
 * anything else.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.QuestionBankTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiTeacherQuestionBanks {
    public BaseApiDelegate delegate;

    public ApiTeacherQuestionBanks(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll() {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapp.example/api/teacher/questionbanks")
                .addQueryParameter("limit", "999");
        RequestHelper.buildGet(ApiTeacherQuestionBanks.class,
                RequestHelper.addGetHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response with no "success" key is treated as a success.
                        if(response.optBoolean("success" , true)){
                            JSONArray banks = response.optJSONArray("data");
                            // The table is emptied before parsing, so a missing or empty "data"
                            // array leaves no question banks stored while still reporting
                            // onSuccess.
                            AppController.getInstance().getBoxStore().boxFor(QuestionBankTable.class).query().build().remove();
                            if(banks != null && banks.length() > 0 ){
                                for(int i = 0 ; i < banks.length() ; i ++){
                                    // Storage of each bank happens inside func.parseQuestionBank;
                                    // this loop only walks the array in order.
                                    func.parseQuestionBank(banks.optJSONObject(i));
                                }
                            }

                            if(delegate != null){
                                delegate.onSuccess();
                            }
                        }else{
                            String msg = response.optString("message" ,"");
                            if (delegate != null) {
                                delegate.onError(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only 401 and 403 map to onInvalidToken; any other code is treated as a
                        // connection problem.
                        if (anError.getErrorCode() == 403 || anError.getErrorCode() == 401) {
                            if (delegate != null) {
                                delegate.onInvalidToken();
                            }
                        } else {
                            if (delegate != null) {
                                delegate.onConnectionError();
                            }
                        }
                    }
                });
    }

}
