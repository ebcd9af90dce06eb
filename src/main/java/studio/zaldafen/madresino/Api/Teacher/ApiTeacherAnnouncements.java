/*
 * Sends a teacher's announcements to the backend and fetches them back, mirroring the fetched page
 * into the local NotificationsTable box. Both calls build an authorized request through
 * RequestHelper with a Bearer prefix and a JSON Accept header, run it asynchronously, and report
 * the outcome only through the shared delegate field. HTTP 401 or 403 errors become
 * onInvalidToken, any other request error becomes onConnectionError, and a refusal from the server
 * becomes onError with the response message.
 */
package studio.zaldafen.madresino.Api.Teacher;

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

public class ApiTeacherAnnouncements {

    /**
     * Read when each callback fires, not when the request starts, so replacing or nulling it while
     * a request is in flight changes who is told; every callback checks it for null first.
     */
    public AnnouncementsDelegate delegate;


    public ApiTeacherAnnouncements(AnnouncementsDelegate delegate) {
        this.delegate = delegate;
    }

    public void createAnnouncement(String title, String content, String small_content, int class_id) {
        // The request is tagged with the class name, so requests from this class share one tag in
        // the networking library.
        final ANRequest.PostRequestBuilder requestBuilder =
                RequestHelper.authorizePost(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.post("https://backend.example/api/teacher/setannouncement")
                                .addBodyParameter("title", title)
                                .addBodyParameter("smallcontent", small_content)
                                .addBodyParameter("content", content),
                        "Authorization", "Accept", "application/json")
                        .setTag(ApiTeacherAnnouncements.class.getName());
        // A class_id of 0 is treated as no class and the field is left out of the body; 12 sends
        // class_id=12.
        if (class_id != 0)
            requestBuilder.addBodyParameter("class_id", "" + class_id);
        final ANRequest request = requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onError(ANError anError) {
                // For server error responses the library reports the HTTP status here; only 401
                // and 403 count as a rejected token, and everything else, including failures with
                // no response, counts as a connection error.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (delegate != null)
                        delegate.onInvalidToken();
                } else {
                    if (delegate != null)
                        delegate.onConnectionError();
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                // A missing success flag counts as failure, so the body goes to onError with its
                // message or an empty string; success passes null because nothing else is parsed.
                if (response.optBoolean("success", false)) {
                    if (delegate != null)
                        delegate.onSuccess(null);
                } else {
                    String message = response.optString("message", "");
                    if (delegate != null)
                        delegate.onError(message);
                }
            }
        });
    }

    public void getAll(String limit, String page) {
        final ANRequest request = RequestHelper.buildGetWithTag(ApiTeacherAnnouncements.class,
                RequestHelper.authorizeGet(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.get("https://backend.example/api/teacher/announcements")
                                .addQueryParameter("limit", limit)
                                .addQueryParameter("page", page),
                        "Authorization", "Accept", "application/json"));


        request.getAsJSONObject(new JSONObjectRequestListener() {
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

            @Override
            public void onResponse(JSONObject response) {
                ArrayList<NotificationsTable> announcements = new ArrayList<>();
                JSONArray data = response.optJSONArray("data");
                // Without a data array the message is reported as an error and nothing local is
                // touched.
                if (data == null) {
                    if (delegate != null)
                        delegate.onError(response.optString("message", ""));
                    return;
                }
                // An empty array skips the box entirely, leaving stored announcements in place
                // while onSuccess still gets an empty list.
                if (data.length() > 0) {
                    Box<NotificationsTable> box = RequestHelper.tableBox(NotificationsTable.class);
                    // Every stored announcement is deleted before the page is written, so
                    // afterwards the box holds only this response's items and the lookup below
                    // matches only an id repeated earlier in the same array.
                    box.query().build().remove();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject ab = data.optJSONObject(i);
                        // Rows are keyed by the server id in notification_id; an item without id
                        // uses 0.
                        NotificationsTable announcement = (NotificationsTable) RequestHelper.findFirst(box.query(), NotificationsTable_.notification_id, ab.optInt("id", 0));
                        if (announcement != null) {
                            announcement.name = ab.optString("name", "");
                            announcement.small_content = ab.optString("small_content");
                            announcement.content = ab.optString("content");
                            // When the server omits seen, the item is stored as read.
                            announcement.is_read = ab.optBoolean("seen", true);
                            box.put(announcement);
                            announcements.add(announcement);
                        } else {
                            NotificationsTable announcement2 = new NotificationsTable();
                            announcement2.notification_id = ab.optInt("id", 0);
                            announcement2.name = ab.optString("name", "");
                            announcement2.small_content = ab.optString("small_content");
                            announcement2.content = ab.optString("content");
                            announcement2.is_read = ab.optBoolean("seen", true);
                            box.put(announcement2);
                            announcements.add(announcement2);
                        }
                    }
                }
                if (delegate != null)
                    delegate.onSuccess(announcements);
            }
        });
    }
}
