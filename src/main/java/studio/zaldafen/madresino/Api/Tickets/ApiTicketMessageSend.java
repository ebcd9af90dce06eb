/*
 * Posts a text message to an existing ticket. send builds an authorized POST whose single body
 * parameter is the message text. A reply with "success" true gives onSuccess; any other reply
 * gives onError with the server message, and failed requests are split into an invalid token or a
 * connection error. Nothing is stored locally; the caller must fetch the message list again to see
 * the new message.
 */
package studio.zaldafen.madresino.Api.Tickets;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiTicketMessageSend {
    public BaseApiDelegate ticketMessageSendDelegate;
    public ApiTicketMessageSend(BaseApiDelegate ticketMessageSendDelegate){
        this.ticketMessageSendDelegate = ticketMessageSendDelegate;
    }

    public void send(String message, int ticket_id) {
        // The ticket id goes into the path and the text into the "message" form field, sent as
        // given.
        ANRequest.PostRequestBuilder builder = AndroidNetworking
                .post("https://edu-portal.example/api/ticket/" + ticket_id + "/sendmessage")
                .addBodyParameter("message", message);
        RequestHelper.request(ApiTicketMessageSend.class,
                RequestHelper.authorize(RequestHelper.newBuilder("Bearer "), builder, "Authorization","Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing "success" key counts as failure here.
                        if (response.optBoolean("success", false)) {
                            if (ticketMessageSendDelegate != null) ticketMessageSendDelegate.onSuccess();
                        } else {
                            String message = response.optString("message", "");
                            if (ticketMessageSendDelegate != null) ticketMessageSendDelegate.onError(message);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 go to onInvalidToken; all other errors go to
                        // onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (ticketMessageSendDelegate != null) ticketMessageSendDelegate.onInvalidToken();
                        } else {
                            if (ticketMessageSendDelegate != null) ticketMessageSendDelegate.onConnectionError();
                        }
                    }
                });
    }
}
