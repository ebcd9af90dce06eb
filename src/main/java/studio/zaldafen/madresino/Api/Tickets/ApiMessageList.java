/*
 * Fetches one page of messages in a support ticket and merges them into the local MessageTable
 * store. getAll sends an authorized GET request. The reply array is walked from its last element
 * to its first, so the result list has the reverse of the server's order. Each message is matched
 * by its server id: an existing row gets fresh text, sender and attachment data, a new row is
 * created with starting values, and both are saved. The list, or an error, goes to the
 * MessagesDelegate.
 */
package studio.zaldafen.madresino.Api.Tickets;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.MessageTable;
import studio.zaldafen.madresino.Entities.MessageTable_;
import studio.zaldafen.madresino.Interfaces.MessagesDelegate;

import unnamed.RequestHelper;

public class ApiMessageList {
    public MessagesDelegate messagesDelegate;
    public ApiMessageList (MessagesDelegate messagesDelegate) {
        this.messagesDelegate = messagesDelegate;
    }

    /**
     * Asynchronous; ticket_id is built into the URL and stored on newly created rows.
     */
    public void getAll(String limit, String page, int ticket_id) {
        // Unlike the teacher calls, the URL here is joined with string concatenation, and limit
        // and page are added as query parameters.
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://edu-portal.example/api/ticket/" + ticket_id + "/messages")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page);
        RequestHelper.request(ApiMessageList.class,
                RequestHelper.authorize(RequestHelper.newBuilder("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing "success" key counts as success.
                        if (response.optBoolean("success", true)) {
                            JSONArray data = response.optJSONArray("data");
                            ArrayList<MessageTable> result = new ArrayList<>();
                            if (data != null && data.length() > 0) {
                                Box<MessageTable> messageTableBox = RequestHelper.boxFor(MessageTable.class);
                                // Backwards walk: for a reply [m3, m2, m1] the result is [m1, m2,
                                // m3], and rows are saved in that order.
                                for (int i = data.length() - 1; i >= 0; i--) {
                                    JSONObject messageObj = data.optJSONObject(i);
                                    JSONObject from_user = messageObj.optJSONObject("from_user");
                                    JSONObject attachment = messageObj.optJSONObject("attachment");
                                    // One lookup per message, on message_id against the item's
                                    // "id" (0 when absent).
                                    MessageTable entity = RequestHelper.findFirst(messageTableBox.query(),
                                            MessageTable_.message_id, messageObj.optInt("id", 0));
                                    if (entity != null) {
                                        entity.text = messageObj.optString("text", "");
                                        entity.created_at = messageObj.optString("created_at", "");
                                        // Sender and attachment fields are changed only when their
                                        // objects are present, so an update without them keeps the
                                        // stored values.
                                        if (from_user != null) {
                                            entity.from_user_id = from_user.optInt("id", 0);
                                            entity.from_user_name = from_user.optString("name", "");
                                            entity.from_user_role = from_user.optString("role", "");
                                        }
                                        if (attachment != null) {
                                            entity.attachment_path = attachment.optString("path", "");
                                            entity.attachment_url = attachment.optString("url", "");
                                            entity.attachment_name = attachment.optString("name", "");
                                            entity.attachment_ext = attachment.optString("ext", "");
                                            entity.attachment_size = attachment.optDouble("sizemb", 0.0d);
                                        }
                                        // Status 0 is raised to 1, and any other stored status is
                                        // kept. download_id and ticket_id are not changed on
                                        // update.
                                        if (entity.status == 0) {
                                            entity.status = 1;
                                        }
                                        messageTableBox.put(entity);
                                        result.add(entity);
                                    } else {
                                        MessageTable table = new MessageTable();
                                        table.message_id = messageObj.optInt("id", 0);
                                        table.text = messageObj.optString("text", "");
                                        table.created_at = messageObj.optString("created_at", "");
                                        if (from_user != null) {
                                            table.from_user_id = from_user.optInt("id", 0);
                                            table.from_user_name = from_user.optString("name", "");
                                            table.from_user_role = from_user.optString("role", "");
                                        }
                                        if (attachment != null) {
                                            table.attachment_path = attachment.optString("path", "");
                                            table.attachment_url = attachment.optString("url", "");
                                            table.attachment_name = attachment.optString("name", "");
                                            table.attachment_ext = attachment.optString("ext", "");
                                            table.attachment_size = attachment.optDouble("sizemb", 0.0d);
                                        }
                                        // New rows start with status 1 and download_id -1.
                                        table.status = 1;
                                        table.download_id = -1;
                                        table.ticket_id = ticket_id;
                                        messageTableBox.put(table);
                                        result.add(table);
                                    }
                                }
                            }
                            // Called with an empty list when "data" is missing or empty.
                            if (messagesDelegate != null) messagesDelegate.onSuccess(result);
                        } else {
                            String message = response.optString("message", "");
                            if (messagesDelegate != null) messagesDelegate.onError(message);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 go to onInvalidToken; all other errors go to
                        // onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (messagesDelegate != null) messagesDelegate.onInvalidToken();
                        } else {
                            if (messagesDelegate != null) messagesDelegate.onConnectionError();
                        }
                    }
                });
    }
}
