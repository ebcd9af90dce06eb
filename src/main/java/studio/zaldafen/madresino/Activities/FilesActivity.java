/*
 * Lists files stored locally, refreshes them from ApiStudentFiles, and on a tap opens the file if
 * it is already in the public Downloads folder or downloads it there first. Downloads go through
 * the system DownloadManager. The ids of downloads started here are kept in pendingDownloads, and
 * one BroadcastReceiver is registered while that set is non-empty. When a download completes,
 * onDownloadComplete checks its status and openFile hands the local file to another app. The set
 * must change in step with registerReceiver and unregisterReceiver, which downloadFile, the
 * receiver and onDestroy each keep.
 */
package studio.zaldafen.madresino.Activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import studio.zaldafen.madresino.Adapters.FilesRecyclerAdapter;
import studio.zaldafen.madresino.Api.Student.ApiStudentFiles;
import studio.zaldafen.madresino.Entities.FilesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class FilesActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public FilesRecyclerAdapter adapter;

    public List<FilesTable> files;

    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;

    /**
     * Holds the ids returned by DownloadManager.enqueue, and is non-empty while downloadReceiver
     * is registered, which lets each site decide whether to register or unregister.
     */
    private final Set<Long> pendingDownloads = new HashSet<>();


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // set decides whether there is anything to undo.
        if (!pendingDownloads.isEmpty())
            unregisterReceiver(downloadReceiver);
        pendingDownloads.clear();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files);

        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);

        recyclerView = findViewById(R.id.recycler);

        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());

        files = new ArrayList<>();
        // Cached rows are shown first, but loadFiles clears them as soon as it starts a request.
        files.addAll(AppController.getInstance().getBoxStore().boxFor(FilesTable.class).query().build().find());

        adapter = new FilesRecyclerAdapter(files);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(FilesActivity.this, RecyclerView.VERTICAL, false));

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                File file = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS), files.get(position).file_name);
                // The check uses the same Downloads folder and file_name that downloadFile passes
                // as the destination, so a file downloaded once is opened from disk on later taps.
                if (file.exists())
                    openFile(FilesActivity.this, Uri.fromFile(file));
                else
                    downloadFile(files.get(position).file_url, files.get(position).title, files.get(position).file_name);
            }
        });

        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFiles();
            }
        });

        loadFiles();
    }

    public final void loadFiles() {

        // A request is already running while the loading layout is visible, so repeated retry taps
        // do not start a second one.
        if (loadingLayout.getVisibility() == View.VISIBLE)
            return;

        // The list is emptied before the request, so after a failure only the retry layout is left
        // on screen.
        files.clear();
        adapter.notifyDataSetChanged();

        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);


        new ApiStudentFiles(new BaseApiDelegate() {
            @Override
            public void onConnectionError() {
                // Every callback returns at once when the active flag is false, leaving the views
                // as they are.
                if (!active) return;

                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                if (!active) return;

                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInvalidToken() {
                if (!active) return;

                loadingLayout.setVisibility(View.GONE);
                AppController.getInstance().getSessionManager().logOutUser(FilesActivity.this);
            }

            @Override
            public void onSuccess() {
                if (!active) return;

                loadingLayout.setVisibility(View.GONE);

                // onSuccess carries no list, so files is refilled through
                // RequestHelper.loadAllInto before the adapter is notified.
                RequestHelper.loadAllInto(FilesTable.class, files);

                adapter.notifyDataSetChanged();

                if (files.size() == 0)
                    noResultsLayout.setVisibility(View.VISIBLE);
            }
        }).getAll();

    }

    public void downloadFile(String url, String title, String name) {

        // From API 23 on, the storage permission is requested at runtime with request code 1, and
        // this call returns without enqueuing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }

        // One receiver serves all pending downloads. It is registered with the first one and
        // unregistered once none are pending.
        if (pendingDownloads.isEmpty())
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        Log.e("madresino", "downloading " + url);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Both Wi-Fi and mobile networks are allowed, and so is roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);
        request.setTitle(title);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Broadcasts to this receiver are delivered on the main thread after this method returns,
        // so the id is in the set before its completion can be seen.
        pendingDownloads.add(downloadManager.enqueue(request));

        Toast.makeText(this, "دانلود فایل آغاز شد", Toast.LENGTH_LONG).show();
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A broadcast without the extra yields 0, which matches no pending id and so
                // removes nothing.
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // The id is removed before the file is opened, so the emptiness check below
                // already counts this download as finished.
                pendingDownloads.remove(downloadId);
                onDownloadComplete(FilesActivity.this, context, downloadId);
            }
            // The receiver is unregistered once no download started here is still pending.
            if (pendingDownloads.isEmpty())
                FilesActivity.this.unregisterReceiver(this);
        }
    };


    /**
     * Looks up the finished download by id and opens it only when the status is STATUS_SUCCESSFUL
     * and a local URI is set. A failed download or a missing row opens nothing, and the cursor is
     * closed in either case.
     */
    public static void onDownloadComplete(FilesActivity activity, Context context, long downloadID) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadID);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if (status == DownloadManager.STATUS_SUCCESSFUL && uriString != null) {
                activity.openFile(context, Uri.parse(uriString));
            }
        }
        cursor.close();
    }

    public final void openFile(Context context, Uri uri) {
        if (uri != null) {
            Uri contentUri = uri;
            // A file: URI, such as the one built from the Downloads folder in the click handler,
            // is converted through FileProvider with this authority, because from API 24 on
            // passing a file: URI to another app throws FileUriExposedException. URIs with other
            // schemes are passed on unchanged.
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                contentUri = FileProvider.getUriForFile(
                        FilesActivity.this, "studio.zaldafen.madresino", new File(uri.getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(contentUri);
            // Lets the receiving app read the content URI given in this intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "قادر به باز کردن این فایل نیستید", Toast.LENGTH_LONG).show();
            }
        }
    }
}
