/*
 * Hands push messages straight to MyFirebaseService, one for each known status plus an unknown and
 * an empty one. It then maps each posted notification's title to the activity its content intent
 * opens. Only the teacher_enzebat push is expected to be stored, as an unread NotificationsTable
 * row. A new token is checked in the session manager and then on the server for user 1, read
 * through reflection into the server's private data.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import schoolserver.SchoolServer;
import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.FilesActivity;
import studio.zaldafen.madresino.Activities.NotificationActivity;
import studio.zaldafen.madresino.Activities.SupportActivity;
import studio.zaldafen.madresino.Activities.TicketActivity;
import studio.zaldafen.madresino.Entities.NotificationsTable;
import studio.zaldafen.madresino.Services.MyFirebaseService;
import studio.zaldafen.madresino.app.AppController;

/** Push messages and tokens, handed to the messaging service as the messaging host does. */
public class PushTest extends AppTestBase {

    @Test
    public void eachPushStatusNotifiesWithItsScreenAndANewTokenReachesTheServer() throws Exception {
        signIn(STUDENT);
        MyFirebaseService service = Robolectric.setupService(MyFirebaseService.class);
        // Insertion order only fixes the sending order. The expected screens are later compared as
        // a TreeMap, so the order in which notifications are posted does not matter. Each push
        // uses its status as its title, which is what keys both maps.
        Map<String, String> screens = new LinkedHashMap<>();
        screens.put("advisor_announcement", NotificationActivity.class.getName());
        screens.put("teacher_announcement", NotificationActivity.class.getName());
        screens.put("teacher_enzebat", NotificationActivity.class.getName());
        screens.put("new_ticket", SupportActivity.class.getName());
        screens.put("ticket_closed", TicketActivity.class.getName());
        screens.put("sendfiletostudent", FilesActivity.class.getName());
        screens.put("something_else", DashboardActivity.class.getName());
        for (String status : screens.keySet()) {
            service.onMessageReceived(push(status));
        }
        // The empty status is sent last; the later map equality passes only if it leaves no
        // notification titled with an empty string.
        service.onMessageReceived(push(""));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> opened = new TreeMap<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Each notification's PendingIntent exposes the Intent it was built with, and that
            // Intent's component names the target activity class.
            opened.put(shadowOf(n).getContentTitle().toString(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(new TreeMap<>(screens), opened);

        List<NotificationsTable> stored = AppController.getInstance().getBoxStore().boxFor(NotificationsTable.class).getAll();
        assertEquals(1, stored.size());
        assertEquals("teacher_enzebat", stored.get(0).name);
        assertEquals("متن teacher_enzebat", stored.get(0).small_content);
        assertFalse(stored.get(0).is_read);

        service.onNewToken("new-fcm-token");
        assertEquals("new-fcm-token", AppController.getInstance().getSessionManager().getFcmId());
        // The token reaches the server asynchronously, so the check polls the server's stored
        // value for user 1.
        waitFor(() -> "new-fcm-token".equals(serverFcmId(1)));
    }

    /**
     * The builder takes a recipient address; the body is prefixed with a fixed word so the stored
     * small_content can be told apart from the title.
     */
    static RemoteMessage push(String status) {
        return new RemoteMessage.Builder("school@fcm.googleapis.com")
                .addData("status", status).addData("title", status).addData("body", "متن " + status).build();
    }

    /** The token the server keeps for a user; no route of the server shows it, so it is read from its state. */
    String serverFcmId(int userId) {
        // The server exposes no route for the token, so the test reads it from the server's
        // private `data` field and calls its private get(String, int) while holding that object's
        // monitor. It returns null when the user has no fcm_id, and reflection failures become an
        // AssertionError so the test fails instead of declaring checked exceptions.
        try {
            Field field = SchoolServer.class.getDeclaredField("data");
            field.setAccessible(true);
            Object data = field.get(server);
            Method get = data.getClass().getDeclaredMethod("get", String.class, int.class);
            get.setAccessible(true);
            synchronized (data) {
                JsonObject user = (JsonObject) get.invoke(data, "users", userId);
                return user.has("fcm_id") ? user.get("fcm_id").getAsString() : null;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
