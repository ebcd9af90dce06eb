/*
 * Sends and loads advisor announcements. createAnnouncement posts a title, short content and full
 * content, adding a class id only when one is given, and reports either plain success or the
 * server message. getAll fetches one page, writes each returned item into the local
 * NotificationsTable box, and hands the saved rows to the delegate in the order the server sent
 * them. Both methods send HTTP 401 and 403 to onInvalidToken and every other failure to
 * onConnectionError.
 */
package studio.zaldafen.madresino.Api.Advisor;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.NotificationsTable;
import studio.zaldafen.madresino.Entities.NotificationsTable_;
import studio.zaldafen.madresino.Interfaces.AnnouncementsDelegate;

import unnamed.RequestHelper;

public class ApiAdvisorAnnouncements {

    /**
     * Shared by both requests; when it is null, results are dropped.
     */
    public AnnouncementsDelegate delegate;

    public ApiAdvisorAnnouncements(AnnouncementsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A class_id of 0 means no class, so the parameter is left out of the body. Example: class_id
     * 12 sends class_id=12, while class_id 0 sends nothing.
     */
    public void createAnnouncement(String title, String message, String smallContent, int class_id) {
        ANRequest.PostRequestBuilder builder = AndroidNetworking
                .post("https://school-portal.example/api/advisor/setannouncement")
                .addBodyParameter("title", title)
                .addBodyParameter("smallcontent", smallContent)
                .addBodyParameter("content", message);
        // The headers and the tag are applied before the optional class_id is added, and the
        // builder returned by addAuthHeaders is the one used from here on.
        builder = RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "), builder, "Authorization", "Accept", "application/json").setTag(ApiAdvisorAnnouncements.class.getName());
        if (class_id != 0) builder.addBodyParameter("class_id", class_id + "");
        // Every parameter has to be added before build(), so class_id must be set above this line.
        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("success", false)) {
                    // A create returns no list, so onSuccess receives null.
                    if (delegate != null) delegate.onSuccess(null);
                } else {
                    if (delegate != null) delegate.onError(response.optString("message", ""));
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

    /**
     * limit and page are passed through unchanged as query text.
     */
    public void getAll(String limit, String page) {
        RequestHelper.tagRequest(ApiAdvisorAnnouncements.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "), AndroidNetworking.get("https://school-portal.example/api/advisor/announcements")
                .addQueryParameter("limit", limit)
                .addQueryParameter("page", page), "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Unlike the create call, a reply with no success field counts as success
                        // here.
                        if (response.optBoolean("success", true)) {
                            JSONArray array = response.optJSONArray("data");
                            ArrayList<NotificationsTable> notifications = new ArrayList<>();
                            // A missing or empty data array makes no local changes, yet it still
                            // reports success with an empty list.
                            if (array != null && array.length() > 0) {
                                Box<NotificationsTable> box = RequestHelper.getBox(NotificationsTable.class);
                                // Every stored notification is removed before the page is written,
                                // so afterwards the box holds only this page's items.
                                box.query().build().remove();
                                JSONObject jsonObject = null;
                                for (int i = 0; i < array.length(); i++) {
                                    jsonObject = array.optJSONObject(i);
                                    // The row is looked up by the server id in notification_id. A
                                    // match is updated; otherwise a new row is built with that id.
                                    // Items without an id use 0.
                                    NotificationsTable notificationsTable = RequestHelper.findFirstEqual(box.query(), NotificationsTable_.notification_id, jsonObject.optInt("id", 0));
                                    if (notificationsTable != null) {
                                        notificationsTable.name = jsonObject.optString("name", "");
                                        notificationsTable.small_content = jsonObject.optString("small_content");
                                        notificationsTable.content = jsonObject.optString("content");
                                        // seen defaults to true, so an item without that field is
                                        // stored as read.
                                        notificationsTable.is_read = jsonObject.optBoolean("seen", true);
                                        box.put(notificationsTable);
                                        notifications.add(notificationsTable);
                                    } else {
                                        notificationsTable = new NotificationsTable();
                                        notificationsTable.notification_id = jsonObject.optInt("id", 0);
                                        notificationsTable.name = jsonObject.optString("name", "");
                                        notificationsTable.small_content = jsonObject.optString("small_content");
                                        notificationsTable.content = jsonObject.optString("content");
                                        notificationsTable.is_read = jsonObject.optBoolean("seen", true);
                                        box.put(notificationsTable);
                                        notifications.add(notificationsTable);
                                    }
                                }
                            }
                            // The list holds the same objects that were put into the box, in the
                            // order of the data array.
                            if (delegate != null) delegate.onSuccess(notifications);
                        } else {
                            if (delegate != null) delegate.onError(response.optString("message", ""));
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
