/*
 * Shows and extends the message thread of one ticket. Messages for the ticket_id taken from the
 * intent are first read from the local ObjectBox store and then fetched from the server through
 * ApiMessageList. Text is sent with ApiTicketMessageSend, and the message is appended locally once
 * the send succeeds. A picked file is copied into a local folder and stored as a message, and then
 * UploadService is started for it. Broadcasts from UploadService and DownloadService are received
 * only between onResume and onPause, and they either reload the list from messagesQuery or refetch
 * it from the server. The static helpers at the end get the activity as a parameter and work on
 * its public fields.
 */
package studio.zaldafen.madresino.Activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.tapadoo.alerter.Alerter;

import io.objectbox.query.Query;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

import studio.zaldafen.madresino.Adapters.ChatRecyclerAdapter;
import studio.zaldafen.madresino.Api.Tickets.ApiMessageList;
import studio.zaldafen.madresino.Api.Tickets.ApiTicketClose;
import studio.zaldafen.madresino.Api.Tickets.ApiTicketMessageSend;
import studio.zaldafen.madresino.Entities.MessageTable;
import studio.zaldafen.madresino.Entities.MessageTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Services.DownloadService;
import studio.zaldafen.madresino.Services.UploadService;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;
import unnamed.MessagesCallback;

public class ChatActivity extends BaseActivity {

    /**
     * Backing list of the adapter; reloads clear and refill it in place, so the adapter's
     * reference stays valid.
     */
    public List<MessageTable> messages;
    public ChatRecyclerAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Built once in onCreate for this ticket and reused by every broadcast-driven reload.
     */
    public Query<MessageTable> messagesQuery;
    public EditText chatEditText;
    public ImageView submitIcon;
    public ImageView attachIcon;
    public TextView closeConversationView;
    public FrameLayout sendButton;
    public ProgressBar submitProgress;
    public int ticketId = 0;

    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;

    /**
     * Tracks registration, so onPause only unregisters a receiver that onResume registered.
     */
    public boolean receiverRegistered = false;
    /**
     * Created with the activity, and passed to registerReceiver so that onReceive runs on this
     * handler's thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ticketId = getIntent().getIntExtra("ticket_id", 0);
        // Without a ticket id the screen is closed, though the rest of onCreate still runs with
        // ticketId 0.
        if (ticketId == 0) onBackPressed();

        messagesQuery = RequestHelper.queryFor(MessageTable.class).equal(MessageTable_.ticket_id, ticketId).build();

        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);
        attachIcon = findViewById(R.id.attach_icon);
        sendButton = findViewById(R.id.send_btn);
        chatEditText = findViewById(R.id.chat_et);
        submitProgress = findViewById(R.id.submit_progress);
        submitIcon = findViewById(R.id.submit_icon);
        recyclerView = findViewById(R.id.chat_recycler);
        closeConversationView = findViewById(R.id.close_conversation_layout);

        messages = new ArrayList<>();
        // Cached messages are shown at once, before the server list arrives.
        messages.addAll(RequestHelper.queryFor(MessageTable.class).equal(MessageTable_.ticket_id, ticketId).build().find());

        adapter = new ChatRecyclerAdapter(new WeakReference<>(this), messages);
        adapter.setOnDownloadButtonClicked(new ChatRecyclerAdapter.OnDownloadButtonClicked() {
            @Override
            public void onClick(int position) {
                // The download button's action depends on the message status. Status 1 starts a
                // download by message_id, 2 and 4 send stop, and 3 sends delete_pending; these
                // three use the local id. Statuses 5 and 8 open the stored file, and 6 stops an
                // upload by message_id. Any other status does nothing.
                switch (messages.get(position).status) {
                    case 1:
                        Intent intent = new Intent(ChatActivity.this, DownloadService.class);
                        intent.putExtra("message_id", messages.get(position).message_id);
                        startService(intent);
                        break;
                    case 2:
                    case 4:
                        Intent intent2 = new Intent(ChatActivity.this, DownloadService.class);
                        intent2.putExtra("id", messages.get(position).id).putExtra("stop", true);
                        startService(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(ChatActivity.this, DownloadService.class);
                        intent3.putExtra("id", messages.get(position).id).putExtra("delete_pending", true);
                        startService(intent3);
                        break;
                    case 5:
                    case 8:
                        openAttachment(ChatActivity.this, messages.get(position).file_path);
                        break;
                    case 6:
                        Intent uploadIntent = new Intent(ChatActivity.this, UploadService.class);
                        uploadIntent
                                .putExtra("message_id", messages.get(position).message_id)
                                .putExtra("stop", true);
                        startService(uploadIntent);
                        break;
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // A tap on a whole row opens a file only for status 5 with a non-empty path;
                // status 8 opens only through the download button.
                if (messages.get(position).status == 5 && !messages.get(position).file_path.equals("")) {
                    openAttachment(ChatActivity.this, messages.get(position).file_path);
                }
            }
        });

        // Posted so that the scroll runs after the RecyclerView has laid out the cached items.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (messages.size() > 0)
                    recyclerView.scrollToPosition(messages.size() - 1);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        attachIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndPick(ChatActivity.this);
            }
        });

        // The close-conversation action exists only in session mode 2, and in any other mode it is
        // hidden.
        if (AppController.getInstance().getSessionManager().getMode() == 2) {
            closeConversationView.setVisibility(View.VISIBLE);
            closeConversationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ApiTicketClose(new BaseApiDelegate() {
                        @Override
                        public void onConnectionError() {
                            Alerter.create(ChatActivity.this)
                                    .setTitle("خطا در برقراری ارتباط!")
                                    .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .setContentGravity(8388613)
                                    .show();
                        }

                        @Override
                        public void onError(String message) {
                            Alerter.create(ChatActivity.this).setTitle("خطا!")
                                    .setText(message)
                                    .setContentGravity(8388613).hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onInvalidToken() {
                            AppController.getInstance().getSessionManager().logOutUser(ChatActivity.this);
                        }

                        @Override
                        public void onSuccess() {
                            // After a successful close the screen is left.
                            onBackPressed();
                        }
                    }).close(ticketId);
                }
            });
        } else {
            closeConversationView.setVisibility(View.GONE);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field sends nothing.
                if (RequestHelper.textEquals(chatEditText, ""))
                    return;

                // The button stays disabled until a callback re-enables it, which blocks double
                // sends. onInvalidToken does not re-enable it and logs the user out instead.
                submitIcon.setVisibility(View.GONE);
                submitProgress.setVisibility(View.VISIBLE);
                sendButton.setEnabled(false);
                func.hideKeyboard(ChatActivity.this);
                // Captured before the request so that edits made while it runs change neither the
                // sent nor the stored text.
                final String sentText = RequestHelper.getText(chatEditText);

                BaseApiDelegate delegate = new BaseApiDelegate() {
                    @Override
                    public void onConnectionError() {
                        sendButton.setEnabled(true);
                        submitProgress.setVisibility(View.GONE);
                        submitIcon.setVisibility(View.VISIBLE);
                        Alerter.create(ChatActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(8388613)
                                .show();
                    }

                    @Override
                    public void onError(String message) {
                        sendButton.setEnabled(true);
                        submitProgress.setVisibility(View.GONE);
                        submitIcon.setVisibility(View.VISIBLE);
                        Alerter.create(ChatActivity.this).setTitle("خطا!")
                                .setText(message).setContentGravity(8388613).hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(ChatActivity.this);
                    }

                    @Override
                    public void onSuccess() {
                        sendButton.setEnabled(true);
                        submitProgress.setVisibility(View.GONE);
                        submitIcon.setVisibility(View.VISIBLE);

                        // The sent message is added only to the in-memory list, not put into the
                        // box, so the next reload from messagesQuery rebuilds the list without it.
                        MessageTable t = new MessageTable();
                        t.from_user_role = func.getModeName();
                        t.from_user_name = AppController.getInstance().getSessionManager().getUserName();
                        t.from_user_id = AppController.getInstance().getSessionManager().getUserId();
                        // The stored text is the one that was sent, not the field's current
                        // content.
                        t.text = sentText;
                        t.is_admin = false;
                        t.ticket_id = ticketId;

                        // The field is cleared only on success, so after a failed send the text is
                        // still there to retry.
                        chatEditText.setText("");

                        messages.add(t);
                        adapter.notifyDataSetChanged();
                        if (messages.size() > 0) {
                            recyclerView.scrollToPosition(messages.size() - 1);
                        }
                    }
                };

                new ApiTicketMessageSend(delegate).send(sentText, ticketId);
            }
        });

        // The loading panel is shown only when there are no cached messages to display.
        if (messages.size() == 0) loadingLayout.setVisibility(View.VISIBLE);
        // The server list is requested, and its result goes to MessagesCallback, which holds this
        // activity.
        new ApiMessageList(new MessagesCallback(this)).getAll("999", "1", ticketId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations closes the screen without a transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requestCode is not checked; a grant of the first requested permission opens the
        // picker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickFile();
        }
    }

    public final void pickFile() {
        // Request code 100 must match the check in onActivityResult, or the picked file is
        // ignored.
        new MaterialFilePicker()
                .withActivity(ChatActivity.this)
                .withRequestCode(100)
                .withFilterDirectories(true) // Set directories filterable
                .withTitle("انتخاب فایل")
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {

            String pickedFilePath = data.getStringExtra("result_file_path");
            File sourceFile = new File(pickedFilePath);
            // A missing source file ends handling without creating a message.
            if (sourceFile.exists()) {
                // The file is copied into a "madresino" folder under external storage, created if
                // it is absent, and keeps its original name.
                File destinationFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/madresino");
                if (!destinationFile.isDirectory())
                    destinationFile.mkdirs();

                destinationFile = new File(destinationFile, sourceFile.getName());
                try {
                    func.copy(sourceFile, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                MessageTable t = new MessageTable();
                t.from_user_role = func.getModeName();
                t.from_user_name = AppController.getInstance().getSessionManager().getUserName();
                t.from_user_id = AppController.getInstance().getSessionManager().getUserId();
                t.text = sourceFile.getName();
                t.is_admin = false;
                t.ticket_id = ticketId;
                // The extension is taken after the last dot of the full path, upper-cased and
                // without the dot. For example, "/sdcard/Docs/report.v2.pdf" gives ".pdf" and then
                // "PDF". A path with no dot gives "".
                int extensionDot = pickedFilePath.lastIndexOf(".");
                t.attachment_ext = extensionDot >= 0
                        ? pickedFilePath.substring(extensionDot).toUpperCase().replace(".", "")
                        : "";
                t.attachment_name = sourceFile.getName();
                // Integer division gives whole megabytes rounded down. For example, 3,500,000
                // bytes / 1024 = 3417, and 3417 / 1024 = 3. Any file under 1 MB stores 0.
                t.attachment_size = sourceFile.length() / 1024 / 1024;
                t.progress = 1;
                t.file_path = destinationFile.getAbsolutePath();

                // A random message_id is given to the local message, and status 9 is set before
                // the upload starts.
                int messageId = new Random().nextInt();
                t.message_id = messageId;
                t.status = 9;

                messages.add(t);
                adapter.notifyDataSetChanged();
                // ObjectBox assigns t.id on this put, and the upload intent below sends that id,
                // so the put must come before the intent is built.
                AppController.getInstance().getBoxStore().boxFor(MessageTable.class).put(t);
                if (messages.size() > 0) recyclerView.scrollToPosition(messages.size() - 1);

                Intent uploadIntent = new Intent(this, UploadService.class);
                uploadIntent.putExtra("id", t.id);
                uploadIntent.putExtra("start", true);
                uploadIntent.putExtra("file_path", t.file_path);
                // The upload target is built from ticketId, so the file is posted to this ticket.
                uploadIntent.putExtra("url", "https://school-portal.example/api/ticket/" + ticketId + "/sendmessage");
                startService(uploadIntent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UploadService.CUSTOM_UPLOAD_INTENT);
        intentFilter.addAction(DownloadService.CUSTOM_DOWNLOAD_INTENT);
        // Priority 999 places this receiver early among receivers of these actions.
        intentFilter.setPriority(999);
        // Registered in onResume and removed in onPause, so broadcasts are handled only while the
        // screen is in the foreground.
        registerReceiver(receiver, intentFilter, null, handler);
        receiverRegistered = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * A download broadcast reloads the list from the local query, and an upload broadcast goes to
     * onUploadBroadcast. Both are ignored unless active is set, and any exception is printed and
     * swallowed.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction() != null && intent.getAction().equals(DownloadService.CUSTOM_DOWNLOAD_INTENT) && active) {
                    messages.clear();
                    messages.addAll(messagesQuery.find());
                    adapter.notifyDataSetChanged();
                } else if (intent.getAction() != null && intent.getAction().equals(UploadService.CUSTOM_UPLOAD_INTENT) && active) {
                    onUploadBroadcast(ChatActivity.this, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A "finish" extra starts a fresh fetch from the server. Any other upload broadcast reloads
     * the ticket's messages from the local store and scrolls to the newest one.
     */
    public static void onUploadBroadcast(ChatActivity activity, Intent intent) {
        if (intent.getBooleanExtra("finish", false)) {
            //finished
            new ApiMessageList(new MessagesCallback(activity)).getAll("999", "1", activity.ticketId);
        } else {
            activity.messages.clear();
            activity.messages.addAll(activity.messagesQuery.find());
            activity.adapter.notifyDataSetChanged();
            if (activity.messages.size() > 0) {
                activity.recyclerView.scrollToPosition(activity.messages.size() - 1);
            }
        }
    }


    /**
     * On Android M and later, the picker opens only if WRITE_EXTERNAL_STORAGE is already granted.
     * Otherwise the permission is requested with code 1, and onRequestPermissionsResult opens the
     * picker after a grant. Below M the picker opens directly.
     */
    public static void checkPermissionAndPick(ChatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                activity.pickFile();
            else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            activity.pickFile();
        }
    }

    /**
     * An empty path or a missing file does nothing. Otherwise a content URI is made through
     * FileProvider with the package name as authority, and an ACTION_VIEW intent is started with
     * read permission granted to the receiving app.
     */
    public static void openAttachment(ChatActivity activity, String filePath) {

        if (!filePath.equals("")) {
            File file = new File(filePath);
            if (file.exists()) {
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
                activity.startActivity(ShareCompat.IntentBuilder.from(activity)
                        .setStream(uri) // uri from FileProvider
                        .getIntent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

            }

        }
    }
}
