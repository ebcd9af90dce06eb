/*
 * Asks the server to close one support ticket with an authorized POST that carries no body. Only a
 * reply with "success" true counts; anything else is reported as an error with the server's
 * message, and a failed request is split into an invalid token or a connection error. The outcome
 * goes to a BaseApiDelegate, and no local data is changed.
 */
package studio.zaldafen.madresino.Api.Tickets;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiTicketClose {
    public BaseApiDelegate ticketCloseDelegate;
    public ApiTicketClose(BaseApiDelegate ticketCloseDelegate) {
        this.ticketCloseDelegate = ticketCloseDelegate;
    }

    public void close(int ticket_id) {
        // The ticket id goes only into the URL path.
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post("https://edu-portal.example/api/ticket/" + ticket_id + "/close");
        RequestHelper.request(ApiTicketClose.class,
                RequestHelper.authorize(RequestHelper.newBuilder("Bearer "), builder, "Authorization","Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Unlike the list calls, the fallback here is false, so a reply without
                        // "success" is treated as an error.
                        if (response.optBoolean("success", false)) {
                            if (ticketCloseDelegate != null) ticketCloseDelegate.onSuccess();
                        } else {
                            String message = response.optString("message", "");
                            if (ticketCloseDelegate != null) ticketCloseDelegate.onError(message);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 are an invalid token; any other failure is a connection
                        // error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (ticketCloseDelegate != null) ticketCloseDelegate.onInvalidToken();
                        } else {
                            if (ticketCloseDelegate != null) ticketCloseDelegate.onConnectionError();
                        }
                    }
                });
    }
}
