/*
 * Requests a downloadable PDF link for one exam and passes the link string to the
 * DownloadLinkDelegate. A network status check runs first. When it passes, a GET with headers is
 * sent through RequestHelper and the data.link field is read from the reply. No local data is
 * stored.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.DownloadLinkDelegate;

import unnamed.RequestHelper;

public class ApiTeacherExamPdf {

    public DownloadLinkDelegate delegate;

    public ApiTeacherExamPdf(DownloadLinkDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll(int exam_id) {
        // Any status other than 2 makes the method return at once, with no request and no delegate
        // callback, so a caller waiting for a result hears nothing.
        if (RequestHelper.getNetworkStatus() != 2) {
            return;
        }
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://school-portal.example/api/teacher/azmon/" + exam_id + "/pdf");
        RequestHelper.prepareRequest(ApiTeacherExamPdf.class, RequestHelper.addHeaders(RequestHelper.bearerPrefix("Bearer "), builder, "Authorization", "Accept", "application/json")).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                // A missing success field counts as success here because the default is true.
                boolean isSuccess = response.optBoolean("success", true);
                if (isSuccess) {
                    JSONObject dataObject = response.optJSONObject("data");
                    // Starts empty, so onSuccess receives an empty string rather than null when
                    // data or link is absent; an empty link has to be checked by the receiver.
                    String finalLink = "";
                    if (dataObject != null) {
                        finalLink = dataObject.optString("link", "");
                    }
                    if (delegate != null)
                        delegate.onSuccess(finalLink);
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
