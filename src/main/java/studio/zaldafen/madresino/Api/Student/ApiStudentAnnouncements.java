/*
 * Loads student announcements with authorized GET requests and keeps them in the
 * NotificationsTable box. getAll fetches a page, replaces the cached announcements with that page
 * and passes the stored entities to onSuccess. getSingle fetches one announcement by id, inserts
 * or updates its row matched on notification_id, and signals completion with onSuccess(null). Both
 * map HTTP 401 and 403 to onInvalidToken and other failures to onConnectionError; only getAll
 * reads the success flag and reports onError.
 */
package studio.zaldafen.madresino.Api.Student;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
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

public class ApiStudentAnnouncements {

    /**
     * May be null; every callback checks it first.
     */
    public AnnouncementsDelegate delegate;

    public ApiStudentAnnouncements(AnnouncementsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * limit and page go out as query parameters, with no further filter.
     */
    public void getAll(String limit, String page){
        RequestHelper.buildTagged(ApiStudentAnnouncements.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                AndroidNetworking.get("https://app-backend.example/api/student/announcements")
                .addQueryParameter("limit",limit)
                .addQueryParameter("page", page), "Authorization", "Accept", "application/json"))
        .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Logs the whole response body at error level under the madresino tag.
                Log.e("madresino" ,"announcements response "+response.toString());
                // A missing success key counts as success; only an explicit false is reported
                // through onError.
                if (!response.optBoolean("success", true)){
                    String error_msg = response.optString("message", "");
                    if (delegate != null){
                        delegate.onError(error_msg);
                    }
                } else {

                    ArrayList<NotificationsTable> all = new ArrayList<>();

                    JSONArray data_arr = response.optJSONArray("data");

                    // With no data, the cached announcements are kept and onSuccess gets an empty
                    // list.
                    if (data_arr != null && data_arr.length() > 0){
                        //reset table
                        Box<NotificationsTable> notifictaionsBox = RequestHelper.boxFor(NotificationsTable.class);
                        // Removes every cached announcement, not only those on this page, before
                        // the page is written back.
                        notifictaionsBox.query().build().remove();

                        //fill notifications table
                        for (int i = 0; i < data_arr.length(); i++){
                            JSONObject notif_obj = data_arr.optJSONObject(i);
                            // Looks up a row with the same notification_id. Because the box was
                            // just emptied, a match can only be a row written earlier in this
                            // loop, as when the page repeats an id; that row is then overwritten
                            // instead of being stored twice.
                            NotificationsTable notification = RequestHelper.findFirstEqual(notifictaionsBox.query(), NotificationsTable_.notification_id, notif_obj.optInt("id", 0));

                            if (notification != null){
                                notification.name = notif_obj.optString("name", "");
                                // The one-argument optString returns an empty string when the key
                                // is missing.
                                notification.small_content = notif_obj.optString("small_content");
                                notification.content = notif_obj.optString("content");
                                // The server's seen flag becomes the local read state; a missing
                                // flag means unread.
                                notification.is_read = notif_obj.optBoolean("seen", false);

                                notifictaionsBox.put(notification);
                                all.add(notification);
                            } else {
                                NotificationsTable n = new NotificationsTable();
                                n.notification_id = notif_obj.optInt("id", 0);
                                n.name = notif_obj.optString("name", "");
                                n.small_content = notif_obj.optString("small_content");
                                n.content = notif_obj.optString("content");
                                n.is_read = notif_obj.optBoolean("seen", false);

                                notifictaionsBox.put(n);
                                all.add(n);
                            }
                        }
                    }

                    if (delegate != null){
                        delegate.onSuccess(all);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // Logs the raw error body, or the text null when there is none.
                Log.e("madresino", String.valueOf(anError.getErrorBody()));
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                    if (delegate != null){
                        delegate.onInvalidToken();
                    }
                } else {
                    if (delegate != null){
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }


    /**
     * id is appended directly to the path. The reply's success flag is not consulted.
     */
    public void getSingle(String id){
        RequestHelper.buildTagged(ApiStudentAnnouncements.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                AndroidNetworking.get("https://app-backend.example/api/student/announcement/" + id), "Authorization", "Accept", "application/json"))
        .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                Box<NotificationsTable> notifBox = RequestHelper.boxFor(NotificationsTable.class);
                // Matches on notification_id, which falls back to 0 when the reply has no id.
                NotificationsTable s = RequestHelper.findFirstEqual(notifBox.query(), NotificationsTable_.notification_id, data.optInt("id", 0));
                if (s != null){
                    s.name = data.optString("name", "");
                    s.small_content = data.optString("small_content");
                    s.content = data.optString("content");
                    s.is_read = data.optBoolean("seen", false);

                    // Putting the found entity back keeps its local box id, so the row is replaced
                    // rather than duplicated.
                    notifBox.put(s);
                } else {
                    NotificationsTable n = new NotificationsTable();
                    n.notification_id = data.optInt("id", 0);
                    n.name = data.optString("name", "");
                    n.small_content = data.optString("small_content");
                    n.content = data.optString("content");
                    n.is_read = data.optBoolean("seen", false);

                    notifBox.put(n);
                }
                if (delegate != null){
                    // No list is passed, so callers must read the updated row from the box.
                    delegate.onSuccess(null);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                    if (delegate != null){
                        delegate.onInvalidToken();
                    }
                } else {
                    if (delegate != null){
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }

}
