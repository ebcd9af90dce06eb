/*
 * Turns each incoming Firebase data message into a system notification whose tap opens a screen
 * chosen by the message's "status" value, and keeps the device token current. onMessageReceived
 * reads "title", "body" and "status" from the data map, and a missing or empty status ends the
 * method before anything is posted. Only the "teacher_enzebat" status also writes a row to the
 * local ObjectBox notification table. onNewToken stores the new token in the session before
 * sending it to the server.
 */
package studio.zaldafen.madresino.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.FilesActivity;
import studio.zaldafen.madresino.Activities.NotificationActivity;
import studio.zaldafen.madresino.Activities.SupportActivity;
import studio.zaldafen.madresino.Activities.TicketActivity;
import studio.zaldafen.madresino.Api.ApiUpdateFcmId;
import studio.zaldafen.madresino.Entities.NotificationsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

public class MyFirebaseService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Log.e("madresino", "message recieved");

        if (remoteMessage != null && remoteMessage.getData() != null) {
            Log.e("madresino", remoteMessage.getData().toString());
        }


        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationCompat.Builder builder;
        // On Android O and later a notification needs a channel, so the channel is created before
        // the builder takes its id; older versions build without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel =
                    new NotificationChannel("madresino_fcm_channel", "my_madresino_channel", importance);
            manager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(this, "madresino_fcm_channel");
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        Intent intent;

        // This return comes after the channel is created, so a message without a status still
        // registers the channel but posts nothing.
        if (remoteMessage.getData().get("status") == null || remoteMessage.getData().get("status").equals(""))
            return;

        // Both announcement statuses and "teacher_enzebat" open NotificationActivity; any status
        // not listed, such as "foo", falls through to DashboardActivity.
        switch (remoteMessage.getData().get("status")) {
            case "advisor_announcement":
                intent = new Intent(this, NotificationActivity.class);
                break;
            case "teacher_announcement":
                intent = new Intent(this, NotificationActivity.class);
                break;
            case "teacher_enzebat":
                // The message is saved as an unread row, with the title as name and the body as
                // short content, so NotificationActivity can list it later; content is left empty.
                NotificationsTable table = new NotificationsTable();
                table.is_read = false;
                table.name = remoteMessage.getData().get("title");
                table.small_content = remoteMessage.getData().get("body");
                table.content = "";
                AppController.getInstance().getBoxStore().boxFor(NotificationsTable.class).put(table);
                intent = new Intent(this, NotificationActivity.class);
                break;
            case "new_ticket":
                intent = new Intent(this, SupportActivity.class);
                break;
            case "ticket_closed":
                intent = new Intent(this, TicketActivity.class);
                break;
            case "sendfiletostudent":
                intent = new Intent(this, FilesActivity.class);
                break;
            default:
                intent = new Intent(this, DashboardActivity.class);
                break;
        }
        // Below API 24 the legacy maximum priority is used; from API 24 on, the IMPORTANCE_HIGH
        // constant itself is passed to setPriority.
        int pr = Build.VERSION.SDK_INT < 24 ? NotificationCompat.PRIORITY_MAX : importance;
        // Request code 0 is the same for every notification, and FLAG_ONE_SHOT lets this pending
        // intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get("body"))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.logo_notif)
                .setPriority(pr);

        // A random id keeps each message as its own notification instead of replacing the previous
        // one, unless two draws happen to collide.
        manager.notify(new Random().nextInt(), builder.build());
    }

    @Override
    public void onNewToken(@NonNull String s) {
        // Because the token is saved in the session before the server call, it is kept locally
        // even if that call fails.
        super.onNewToken(s);
        AppController.getInstance().getSessionManager().setFcmId(s);
        new ApiUpdateFcmId(null).call(s);
    }
}
