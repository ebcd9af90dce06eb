/*
 * Refreshes the student's sent_files list. On an accepted reply the local FilesTable box is
 * emptied and each element of the data array is given to func.parseFile, after which the delegate
 * gets a bare onSuccess. A success field of false is passed to onError, and request failures split
 * into onInvalidToken for 401 and 403 and onConnectionError otherwise. No data is passed through
 * the delegate.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.FilesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStudentFiles {

    /**
     * May be null; each callback checks it before use.
     */
    public BaseApiDelegate filesDelegate;

    public ApiStudentFiles(BaseApiDelegate filesDelegate){
        this.filesDelegate = filesDelegate;
    }

    public void getAll() {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapi.example/api/student/sent_files");
        // adds the Authorization and Accept headers, then builds the request
        RequestHelper.buildRequest(ApiStudentFiles.class,
                RequestHelper.withAuthHeaders(RequestHelper.tokenPrefix("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A refusal reaches onError with its message, and the stored files stay.
                        if (!response.optBoolean("success", true)) {
                            if (filesDelegate != null) {
                                filesDelegate.onError(response.optString("message", ""));
                            }
                            return;
                        }
                        JSONArray array = response.optJSONArray("data");
                        // Each accepted reply clears the table before parsing. Any rows written
                        // while parsing this response survive the clear, and a missing or empty
                        // data array leaves the table empty.
                        AppController.getInstance().getBoxStore().boxFor(FilesTable.class).query().build().remove();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataObj = array.optJSONObject(i);
                                // Elements are handed over in reply order, and this code uses no
                                // return value from parseFile.
                                func.parseFile(dataObj);
                            }
                        }

                        // onSuccess is called even when the data array was missing or empty.
                        if(filesDelegate != null){
                            filesDelegate.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failures leave FilesTable as it was, since the clear only runs on an
                        // accepted reply.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if(filesDelegate != null){
                                filesDelegate.onInvalidToken();
                            }
                        } else {
                            if(filesDelegate != null){
                                filesDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
