/*
 * Downloads message attachments and records each one's status, download_id, progress and file path
 * on its MessageTable row in an ObjectBox box. Every such change is announced with a
 * CUSTOM_DOWNLOAD_INTENT broadcast. addDownloadTask starts a new download only when no row has
 * status 2; otherwise it marks the row queued (3). Success, cancel and delete call downloadQueued
 * to start the first queued row, and that call is what moves the queue forward. onStartCommand
 * chooses an action from the intent extras. onTaskRemoved saves the active row as pending and
 * schedules a restart, and the restart resumes that row.
 */
package studio.zaldafen.madresino.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.Priority;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import studio.zaldafen.madresino.Entities.MessageTable;
import studio.zaldafen.madresino.Entities.MessageTable_;
import studio.zaldafen.madresino.Utils.SessionManager;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class DownloadService extends Service {

    /**
     * messageBox, boxStore, downloadManager and sessionManager are all filled by initServices; the
     * entry points check them for null and call it first.
     */
    public Box<MessageTable> messageBox;
    public BoxStore boxStore;
    public DownloadManager downloadManager;
    /**
     * Holds the download manager's id for the download being tracked, or -1 when none is tracked.
     * The callbacks set it and onTaskRemoved reads it to decide whether a restart is needed.
     */
    public int activeDownloadId = -1;

    /**
     * Action of every broadcast sent here; only the success callback adds the boolean extra
     * "dl_finished".
     */
    public static String CUSTOM_DOWNLOAD_INTENT = "studio.zaldafen.madresino.Services.custom_download_intent";

    public SessionManager sessionManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Passes the first row whose status is 3 to addDownloadTask with retryIfStoped false; a queued
     * row always takes a branch there that starts it when nothing else is active. For example,
     * after a "start" command every unfinished row is 3 with download_id -1, so the first one goes
     * through the status 1/3 branch and begins.
     */
    public final void downloadQueued() {
        List<MessageTable> messages = messageBox.query().equal(MessageTable_.status, 3L).build().find();
        if (messages.size() > 0) {
            addDownloadTask(messages.get(0).message_id, false);
        }
    }

    /**
     * Decides whether to start, queue or ignore the download for message_id. First it rejects rows
     * without an http(s) URL and names that would resolve outside the files folder. Next it builds
     * the request, whose callbacks update the row by download_id. Then it branches on download_id:
     * 0 means never started, and any other value, including the -1 written on success or "start",
     * counts as already initiated. A request built here is used only if downloadManager.add is
     * called.
     */
    public void addDownloadTask(int message_id, boolean retryIfStoped) {
        if (downloadManager == null || messageBox == null) {
            initServices();
        }
        MessageTable messageTable = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.message_id, message_id);
        // No row, an empty URL or a URL not starting with "http" ends the call with no state
        // change and no broadcast.
        if (messageTable == null || messageTable.attachment_url.equals("") || !messageTable.attachment_url.startsWith("http"))
            return;

        // Files are stored in the app's external files directory, which is created when it is
        // missing.
        File file = new File(getExternalFilesDir(null).getAbsolutePath());
        if (!file.isDirectory())
            file.mkdirs();

        // This check rejects names such as "../x" whose canonical path falls outside the folder,
        // so the destination path built next stays inside it.
        if (!isInsideFolder(file, messageTable.attachment_name))
            return;

        String filePath = file.getAbsolutePath() + "/" + messageTable.attachment_name;

        // Configures two retries 10 seconds apart, a progress callback at most every 200 ms and
        // high priority, writing to filePath.
        DownloadRequest mRequest = new DownloadRequest.Builder().url(messageTable.attachment_url)
                .retryTime(2).retryInterval(10, TimeUnit.SECONDS)
                .progressInterval(200, TimeUnit.MILLISECONDS)
                .priority(Priority.HIGH)
                .destinationFilePath(filePath)
                .downloadCallback(new DownloadCallback() {
                    @Override
                    public void onStart(int downloadId, long totalBytes) {
                        super.onStart(downloadId, totalBytes);
                        activeDownloadId = downloadId;
                        // Clears the pending id saved by onTaskRemoved once a download really
                        // starts, so a later start with no extras does not resume it again.
                        sessionManager.setPendingDlId(-1);
                        // Looks the row up by the captured message_id rather than by download_id,
                        // so the row is found even if onStart runs before addDownloadTask has
                        // stored the returned id.
                        MessageTable messageTable = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.message_id, message_id);
                        if (messageTable != null) {
                            messageTable.status = 2; //downloading
                            messageBox.put(messageTable);
                            sendDownloadBroadcast();
                        }
                    }

                    @Override
                    public void onRetry(int downloadId) {
                        super.onRetry(downloadId);
                        Log.e("madresino", "onRetry  id: " + downloadId);
                        activeDownloadId = downloadId;
                        // This callback and the later ones find the row by download_id; when no
                        // row carries that id, nothing is written or broadcast.
                        MessageTable messageTable = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.download_id, downloadId);
                        if (messageTable != null) {
                            messageTable.status = 4; //retrying
                            messageBox.put(messageTable);
                            sendDownloadBroadcast();
                        }
                    }

                    @Override
                    public void onSuccess(int downloadId, String filePath) {
                        super.onSuccess(downloadId, filePath);
                        Log.e("madresino", "onSuccess  id: " + downloadId + "  filePath: " + filePath);
                        MessageTable messageTable = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.download_id, downloadId);
                        if (messageTable != null) {
                            messageTable.status = 5; //success
                            // Setting download_id to -1 keeps later callbacks from matching this
                            // row. It also means any later addDownloadTask treats the row as
                            // already initiated.
                            messageTable.download_id = -1; // reset
                            messageTable.file_path = filePath; // set file path
                            messageBox.put(messageTable);
                            activeDownloadId = -1;
                            Intent intent = new Intent();
                            intent.setAction(CUSTOM_DOWNLOAD_INTENT);
                            intent.putExtra("dl_finished", true);
                            sendBroadcast(intent);

                            // Starts the next queued row. The failure callback does not call this,
                            // so the queue advances only through success, cancel or delete.
                            downloadQueued();
                        }
                    }

                    @Override
                    public void onFailure(int downloadId, int statusCode, String errMsg) {
                        super.onFailure(downloadId, statusCode, errMsg);
                        Log.e("madresino", errMsg);
                        MessageTable messageTable = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.download_id, downloadId);
                        if (messageTable != null) {
                            activeDownloadId = -1;
                            // On failure the row goes back to pending (1) and activeDownloadId is
                            // cleared. The row can be started again through addDownloadTask or the
                            // "start" command.
                            messageTable.status = 1; //pending
                            messageBox.put(messageTable);
                            sendDownloadBroadcast();
                        }
                    }

                    @Override
                    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
                        super.onProgress(downloadId, bytesWritten, totalBytes);
                        // Percent is bytesWritten*100/totalBytes in double, truncated to int; for
                        // example 512000 of 2048000 bytes gives 25. With totalBytes 0 the division
                        // gives Infinity or NaN, which casts to Integer.MAX_VALUE or 0.
                        double val1d = Double.valueOf(bytesWritten);
                        double val2d = Double.valueOf(totalBytes);
                        activeDownloadId = downloadId;
                        Log.e("madresino", "onProgress  id: " + downloadId + "  percent: " + (val1d * 100 / val2d));
                        MessageTable messageTable = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.download_id, downloadId);
                        if (messageTable != null) {
                            messageTable.status = 2; //downloading
                            messageTable.progress = (int) (val1d * 100 / val2d);
                            messageBox.put(messageTable);
                            sendDownloadBroadcast();
                        }
                    }

                })
                .build();

        // A row with download_id 0 has never been given a manager id, so it is either queued
        // behind an active download or started at once.
        if (messageTable.download_id == 0) {
            //download not yet initiated

            //if any file is currently downloading change status to queued
            List<MessageTable> actives = messageBox.query().equal(MessageTable_.status, 2L).build().find();

            // Any row with status 2 counts as an active download; status 4 (retrying) is not
            // checked here.
            if (actives.size() > 0) {
                //add to queue if another active download exists
                MessageTable tab = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.message_id, message_id);
                if (tab != null) {
                    tab.status = 3; //queued
                    messageBox.put(tab);
                    sendDownloadBroadcast();
                    System.out.println("");
                }
            } else {
                //no active file download
                if (downloadManager != null) {
                    try {
                        // add returns the manager's id, which is stored with status 2 so the
                        // callbacks can find the row by download_id. If add throws, the trace is
                        // printed and the row keeps its old status.
                        int downloadId = downloadManager.add(mRequest);
                        MessageTable tab = messageBox.query().equal(MessageTable_.message_id, message_id).build().findFirst();
                        if (tab != null) {
                            tab.status = 2; //active download
                            tab.download_id = downloadId; //set download id
                            messageBox.put(tab);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {
            //download already initiated
            if (messageTable.status == 1 || messageTable.status == 3) {
                //download pending or queued

                //check if other download active
                List<MessageTable> actives = messageBox.query().equal(MessageTable_.status, 2L).build().find();

                // Same rule as the never-started branch: queue the row while another row has
                // status 2, otherwise start it now.
                if (actives.size() > 0) {
                    //add to queue if another active download exists
                    messageTable.status = 3; //queued
                    messageBox.put(messageTable);
                    sendDownloadBroadcast();
                } else {
                    //no active file download
                    if (downloadManager != null) {
                        try {
                            int downloadId = downloadManager.add(mRequest);
                            messageTable.download_id = downloadId; //set download id
                            messageTable.status = 2; //active download
                            messageBox.put(messageTable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (retryIfStoped) {
                //restart only when requested
                if (downloadManager != null && messageBox != null) {
                    // Reached only when the status is neither 1 nor 3 and retryIfStoped is true,
                    // as on the resume path from onStartCommand. This restarts the row whatever
                    // its status, even 2 or 5. With retryIfStoped false, as from downloadQueued or
                    // a "message_id" intent, such rows are left alone.
                    try {
                        int downloadId = downloadManager.add(mRequest);
                        messageTable.download_id = downloadId; //set download id
                        messageTable.status = 2; //active download
                        messageBox.put(messageTable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Resolves both paths canonically, so ".." segments and symlinks are followed. The target must
     * start with the base plus a separator: for base ".../files", a name resolving to
     * ".../files2/a" is rejected. A null name becomes the string "null", and an IOException counts
     * as outside.
     */
    private static boolean isInsideFolder(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, String.valueOf(name)).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Fetches the shared session manager, box store and download manager from AppController; it
     * must run before any box or manager access here.
     */
    public final void initServices() {
        sessionManager = AppController.getInstance().getSessionManager();
        boxStore = AppController.getInstance().getBoxStore();
        messageBox = boxStore.boxFor(MessageTable.class);
        downloadManager = AppController.getInstance().getDownloadManager();
    }

    /**
     * Sends the bare action with no extras; receivers must read the rows again to learn what
     * changed.
     */
    public final void sendDownloadBroadcast() {
        Intent intent = new Intent();
        intent.setAction(CUSTOM_DOWNLOAD_INTENT);
        sendBroadcast(intent);
    }

    /**
     * Takes the database row id (MessageTable_.id), not message_id. If the fields are unset it
     * initialises them and calls itself again. Otherwise it cancels that row's download, sets it
     * to pending and starts the next queued row. When no row has that id, every download in the
     * manager is cancelled before the queue is checked.
     */
    public void cancelDownload(long message_row_id) {
        if (downloadManager == null || messageBox == null) {
            initServices();
            cancelDownload(message_row_id);
        } else {
            try {
                MessageTable message = messageBox.query().equal(MessageTable_.id, message_row_id).build().findFirst();
                if (message != null) {
                    activeDownloadId = -1;
                    downloadManager.cancel(message.download_id);
                    message.status = 1;
                    messageBox.put(message);
                    sendDownloadBroadcast();
                    downloadQueued();
                } else {
                    downloadManager.cancelAll();
                    downloadQueued();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like cancelDownload and also deletes the attachment file, but only when its name
     * resolves inside the files folder and the file exists; the row returns to pending (1).
     */
    public void deletePendingDownload(long message_id) {
        if (downloadManager == null || messageBox == null) {
            initServices();
            deletePendingDownload(message_id);
        } else {
            try {
                MessageTable messageTable = messageBox.query().equal(MessageTable_.id, message_id).build().findFirst();
                if (messageTable != null) {
                    activeDownloadId = -1;
                    downloadManager.cancel(messageTable.download_id);
                    File file = new File(getExternalFilesDir(null).getAbsolutePath());
                    if (!file.isDirectory())
                        file.mkdirs();

                    // Joins the folder's path with the name; the same containment check as
                    // addDownloadTask guards the delete below.
                    String filePath = file + "/" + messageTable.attachment_name;
                    File file1 = new File(filePath);
                    if (isInsideFolder(file, messageTable.attachment_name) && file1.exists()) {
                        file1.delete();
                    }
                    messageTable.status = 1;
                    messageBox.put(messageTable);
                    sendDownloadBroadcast();
                    downloadQueued();
                } else {
                    downloadManager.cancelAll();
                    downloadQueued();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on every start command, so sessionManager is set before the final branch reads the
        // pending id.
        initServices();

        if (intent != null && intent.getBooleanExtra("start", false)) {
            if (messageBox != null) {
                // "start" takes every row whose status is not 5 and, after cancelling all manager
                // downloads, marks each queued with download_id -1. For example, rows with
                // statuses 1, 2 and 5 become 3, 3 and 5, and downloadQueued then starts the first
                // queued one.
                List<MessageTable> messages = messageBox.query().notEqual(MessageTable_.status, 5L).build().find();
                if (messages.size() > 0) {
                    if (downloadManager != null) {
                        try {
                            downloadManager.cancelAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (MessageTable messageTable : messages) {
                        messageTable.status = 3;
                        messageTable.download_id = -1;
                    }
                    messageBox.put(messages);

                    downloadQueued();
                }
            }
        } else if (intent != null && intent.getBooleanExtra("stop", false)) {
            // "stop" carries the row id under "id", with 0 when absent, and follows the same steps
            // as cancelDownload.
            long message_id = intent.getLongExtra("id", 0L);
            if (downloadManager == null || messageBox == null) {
                initServices();
                cancelDownload(message_id);
            } else {
                try {
                    MessageTable message = messageBox.query().equal(MessageTable_.id, message_id).build().findFirst();
                    if (message != null) {
                        activeDownloadId = -1;
                        downloadManager.cancel(message.download_id);
                        message.status = 1;
                        messageBox.put(message);
                        sendDownloadBroadcast();
                        downloadQueued();
                    } else {
                        downloadManager.cancelAll();
                        downloadQueued();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (intent != null && intent.getBooleanExtra("delete_pending", false)) {
            deletePendingDownload(intent.getLongExtra("id", 0L));
        } else if (intent != null && intent.getIntExtra("message_id", 0) != 0) {
            // A message_id of 0 counts as absent; any other value is added without restarting rows
            // that are neither pending nor queued.
            addDownloadTask(intent.getIntExtra("message_id", 0), false);
        } else {
            // A start with none of these extras, such as the alarm set in onTaskRemoved or a
            // START_STICKY restart with a null intent, resumes the row id saved in the session; -1
            // means nothing to resume.
            if (sessionManager.getPendingDlID() != -1) {
                //Resume from pending downloads
                resumeDownload(sessionManager.getPendingDlID(), true);
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, and the restart
        // arrives with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // Acts only while a download is tracked. The matching row is marked queued and its row id
        // is saved as the pending id. An alarm is then set to start this service again one second
        // later.
        if (activeDownloadId != -1) {
            MessageTable messageTable = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.download_id, activeDownloadId);
            if (messageTable != null) {
                messageTable.status = 3;
                messageBox.put(messageTable);
                sessionManager.setPendingDlId(messageTable.id);
            }
            // The restart intent carries no extras, so onStartCommand takes the resume branch.
            // That branch looks the saved id up by MessageTable_.id and restarts the row with
            // retryIfStoped true.
            Intent restartServiceIntent = new Intent(getApplicationContext(), DownloadService.class);
            PendingIntent restartServicePendingIntent = PendingIntent.getService(
                    getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT
            );

            AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME counts from boot and does not wake a sleeping device; FLAG_ONE_SHOT
            // lets the pending intent fire only once.
            alarmService.set(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 1000,
                    restartServicePendingIntent
            );
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Takes a database row id and passes the row's message_id to addDownloadTask; a row that no
     * longer exists has nothing to resume.
     */
    public void resumeDownload(long downloadDBId, boolean retryIfStoped) {
        if (messageBox == null || downloadManager == null) {
            initServices();
        }
        MessageTable messageTable = RequestHelper.findFirstBy(messageBox.query(), MessageTable_.id, downloadDBId);

        if (messageTable != null) {
            addDownloadTask(messageTable.message_id, retryIfStoped);
        }
    }
}
