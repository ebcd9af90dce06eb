/*
 * Uploads a file as a multipart request and mirrors its progress in a local MessageTable row,
 * broadcasting CUSTOM_UPLOAD_INTENT after each change so listeners can refresh. Work arrives
 * either as start or stop intents through onStartCommand, or as direct calls on the instance that
 * LocalBinder hands to bound clients. While the file is sent, the row with the given id holds
 * status 6 and a percentage. The row is removed when the upload succeeds, fails or is cancelled,
 * and only the success broadcast carries "finish" set to true.
 */
package studio.zaldafen.madresino.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import io.objectbox.Box;

import java.io.File;

import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.MessageTable;
import studio.zaldafen.madresino.Entities.MessageTable_;
import studio.zaldafen.madresino.app.AppController;

public class UploadService extends Service {
    public static String CUSTOM_UPLOAD_INTENT = "studio.zaldafen.madresino.Services.custom_upload_intent";
    /**
     * Filled by initBox; addUploadTask and cancelUpload call initBox themselves while it is still
     * null.
     */
    public Box<MessageTable> messageBox;
    /**
     * Holds only the most recent request; a second addUploadTask replaces it.
     */
    public ANRequest uploadRequest;
    public IBinder binder = new LocalBinder();

    public final void initBox() {
        messageBox = AppController.getInstance().getBoxStore().boxFor(MessageTable.class);
    }

    public void addUploadTask(final String url, final File file, final long id) {
        if (messageBox == null) {
            initBox();
        }
        // The row is marked before the request is built, so listeners see the upload as started
        // even before the first progress callback.
        MessageTable localTable = messageBox.query().equal(MessageTable_.id, id).build().findFirst();
        if (localTable != null) {
            localTable.status = 6;
            messageBox.put(localTable);
            sendUploadBroadcast();
        }
        uploadRequest = AndroidNetworking.upload(url)
                .addHeaders("Content-Type", "application/json")
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", new StringBuilder().append("Bearer ").append(AppController.getInstance().getSessionManager().getToken()).toString())
                .addMultipartFile("attachment", file)
                .addQueryParameter("message", file.getName())
                .setTag(id)
                .build()
                .setUploadProgressListener(new UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                        // Multiplying in long before dividing keeps precision and avoids int
                        // overflow: 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = (int) ((bytesUploaded * 100) / totalBytes);
                        MessageTable localTable = messageBox.query().equal(MessageTable_.id, id).build().findFirst();
                        if (localTable != null) {
                            localTable.status = 6;
                            localTable.progress = progress;
                            messageBox.put(localTable);
                            sendUploadBroadcast();
                        }
                    }
                });
        uploadRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A success removes the row and sends the broadcast with "finish" only if the row
                // still exists, so an upload whose row is already gone sends nothing here.
                MessageTable localTable = messageBox.query().equal(MessageTable_.id, id).build().findFirst();
                if (localTable != null) {
                    messageBox.remove(localTable);
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.putExtra("finish", true);
                    broadcastIntent.setAction(CUSTOM_UPLOAD_INTENT);
                    UploadService.this.sendBroadcast(broadcastIntent);
                }
            }

            @Override
            public void onError(ANError anError) {
                // A failure also deletes the row instead of keeping it, and its broadcast carries
                // no "finish" extra.
                MessageTable localTable = messageBox.query().equal(MessageTable_.id, id).build().findFirst();
                if (localTable != null) {
                    messageBox.remove(localTable);
                    sendUploadBroadcast();
                }
                uploadRequest = null;
            }
        });
    }

    public final void sendUploadBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(CUSTOM_UPLOAD_INTENT);
        sendBroadcast(broadcastIntent);
    }

    /**
     * Cancels the request tagged with this id and removes the row only when a row with this id
     * exists. Exceptions are logged, not rethrown.
     */
    public void cancelUpload(long uploadID) {
        // After initBox the field is set, so the recursive call goes straight to the else branch.
        if (messageBox == null) {
            initBox();
            cancelUpload(uploadID);
        } else {
            try {
                MessageTable localTable = messageBox.query().equal(MessageTable_.id, uploadID).build().findFirst();
                if (localTable != null) {
                    try {
                        AndroidNetworking.cancel(uploadID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messageBox.remove(localTable);
                    sendUploadBroadcast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        initBox();
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initBox();
        // An upload starts only with a nonzero "id" and "start" set to true; since getLongExtra
        // defaults to 0, a missing id starts nothing.
        if (intent != null && intent.getLongExtra("id", 0) != 0 && intent.getBooleanExtra("start", false)) {
            File checkFile = new File(intent.getStringExtra("file_path"));
            if (checkFile.exists())
                addUploadTask(intent.getStringExtra("url"), checkFile, intent.getLongExtra("id", 0));
            else {
                MessageTable table = messageBox.query().equal(MessageTable_.id, intent.getLongExtra("id", 0)).build().findFirst();
                if (table != null)
                    cancelUpload(table.id);
            }
        } else if (intent != null && intent.getBooleanExtra("stop", false)) {
            // A stop request finds the row by message_id rather than by row id, then cancels using
            // that row's id.
            MessageTable table = messageBox.query().equal(MessageTable_.message_id, intent.getIntExtra("message_id", 0)).build().findFirst();
            if (table != null)
                cancelUpload(table.id);
        }
        // START_STICKY lets the system restart the service with a null intent, which both branches
        // above ignore.
        return START_STICKY;
    }

    /**
     * Bound clients in the same process get the service object itself and call its methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public UploadService getServerInstance() {
            return UploadService.this;
        }
    }
}
