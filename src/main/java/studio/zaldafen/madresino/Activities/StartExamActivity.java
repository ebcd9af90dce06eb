/*
 * Shows a student's active exams and exam history in two lists, filtered by a month chosen in a
 * spinner. The list is requested through ApiStudentExamList with an ExamListCallback on every
 * resume and on retry. Tapping an active exam that has started opens ExamActivity, fetches a
 * question PDF for a paper exam, or calls the retake API if the exam was already attended. PDFs
 * are fetched with the system DownloadManager; their ids sit in pendingDownloads, and one
 * receiver, registered with the first pending download and unregistered when the set empties or
 * the activity is destroyed, opens each finished file.
 */
package studio.zaldafen.madresino.Activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.tapadoo.alerter.Alerter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import studio.zaldafen.madresino.Adapters.ActiveExamsRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.ExamHistoryRecyclerAdapter;
import studio.zaldafen.madresino.Api.Student.ApiStudentExamList;
import studio.zaldafen.madresino.Api.Student.ApiStudentRetakeExam;
import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.Entities.MonthFilterTO;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;

import unnamed.MonthSelectionListener;
import unnamed.RetakeExamCallback;
import unnamed.ExamListCallback;

public class StartExamActivity extends BaseActivity {

    /**
     * Fields are public, and the activity itself is handed to ExamListCallback,
     * MonthSelectionListener and RetakeExamCallback.
     */
    public LinearLayout loadingLayout, retryLayout;
    public Spinner monthsSpinner;
    /**
     * Index 0 is a placeholder numbered 0, followed by twelve entries numbered 1 to 12 in order,
     * so a spinner position equals its month number.
     */
    public List<MonthFilterTO> monthFilters;
    public ArrayAdapter<MonthFilterTO> monthAdapter;

    public RecyclerView examHistoryRecycler, activeExamsRecycler;
    public List<ExamTable> examHistory, activeExams;
    public ExamHistoryRecyclerAdapter examHistoryAdapter;
    public ActiveExamsRecyclerAdapter activeExamsAdapter;

    /**
     * Sent as the third argument of every getAll call; it starts at 0, the placeholder's number.
     */
    public int selectedMonth = 0;

    /**
     * Holds the ids returned by DownloadManager.enqueue for downloads not yet reported complete.
     * The receiver is registered exactly while this set is non-empty: downloadPdf registers it
     * only when the set is empty, and onReceive and onDestroy unregister it only on the matching
     * condition.
     */
    private final Set<Long> pendingDownloads = new HashSet<>();

    /**
     * Listens for the completion broadcast under the filter registered in downloadPdf.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Only a finished download is handled here; the receiver is unregistered once no
            // download started here is still pending.
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // Falls back to 0 when the broadcast carries no id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,0);
                pendingDownloads.remove(downloadId);
                // The file is opened before the set is checked, so the last completed download is
                // still shown before the receiver is removed.
                openDownloadedPdf(StartExamActivity.this, ctxt, downloadId);
            }
            if (pendingDownloads.isEmpty())
                unregisterReceiver(this);
        }
    };

    public StartExamActivity(){}

    /**
     * Static entry point that just forwards to loadExamPdf on the given activity.
     */
    public static void fetchExamPdf(StartExamActivity context, int exam_id, String examName) {
        context.loadExamPdf(exam_id, examName);
    }

    /**
     * Saves the file at pdf_file into the public Downloads folder as examName plus ".pdf", with
     * examName also as the notification title. From API 23 up, a missing write permission only
     * triggers a request with code 1, and nothing is enqueued in that call.
     */
    public void downloadPdf(String pdf_file, String examName) {
        // Runtime permissions exist only from API 23; below it the else branch enqueues straight
        // away with the same request setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            else {
                // Registering before the enqueue means the completion broadcast cannot arrive
                // before anyone is listening. One receiver serves all pending downloads.
                if (pendingDownloads.isEmpty())
                    registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                Uri downloadUri = Uri.parse(pdf_file);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);

                // Allows Wi-Fi and mobile data, including roaming, and keeps the notification
                // visible after the download completes.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(true)
                        .setTitle(examName)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, examName + ".pdf")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // Added only after registration, so the set becomes non-empty exactly when the
                // receiver is listening; the id returned here is the one later carried in
                // EXTRA_DOWNLOAD_ID.
                pendingDownloads.add(manager.enqueue(request));
                Toast.makeText(this, "دانلود فایل سوالات آغاز شد", Toast.LENGTH_LONG).show();
            }
        }
        else {
            // Same registration rule as the permitted branch above.
            if (pendingDownloads.isEmpty())
                registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            Uri downloadUri = Uri.parse(pdf_file);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(true)
                    .setTitle(examName)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, examName + ".pdf")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            pendingDownloads.add(manager.enqueue(request));
            Toast.makeText(this, "دانلود فایل سوالات آغاز شد", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_exam);

        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);

        monthsSpinner = findViewById(R.id.months_spinner);

        examHistoryRecycler = findViewById(R.id.exam_history_recycler);
        activeExamsRecycler = findViewById(R.id.active_exams_recycler);

        // The same list objects are handed to the adapters, so filling these lists is what the
        // adapters render.
        examHistory = new ArrayList<>();
        examHistoryAdapter = new ExamHistoryRecyclerAdapter(examHistory);
        examHistoryRecycler.setAdapter(examHistoryAdapter);
        examHistoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        activeExams = new ArrayList<>();
        activeExamsAdapter = new ActiveExamsRecyclerAdapter(activeExams);
        activeExamsRecycler.setAdapter(activeExamsAdapter);
        activeExamsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Start and finish times arrive in seconds and are multiplied by 1000 because Date counts
        // milliseconds; for example 1,000 seconds becomes 1,000,000 ms.
        ItemClickSupport.addTo(activeExamsRecycler).setOnItemClickListener((view, position, v) -> {
            long start_timestamp = activeExams.get(position).start_time_timestamp;
            start_timestamp *= 1000;
            long finish_timestamp = activeExams.get(position).finish_time_timestamp;
            finish_timestamp *= 1000;

            Date start_date = new Date();
            start_date.setTime(start_timestamp);
            Date finish_date = new Date();
            finish_date.setTime(finish_timestamp);
            Date date = new Date();

            // Only exams whose start time has passed react; a tap before that does nothing.
            if (date.after(start_date)) {
                // is_attended equal to 0 starts the exam; any other value goes to the retake
                // request.
                if (activeExams.get(position).is_attended == 0) {
                    if (activeExams.get(position).is_onpaper) {
                        // get pdf file url from api then download pdf file
                        loadExamPdf(activeExams.get(position).exam_id, activeExams.get(position).name);
                    } else {
                        Intent intent = new Intent(this, ExamActivity.class).putExtra("exam_id", activeExams.get(position).exam_id);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                    }
                } else {
                    int exam_id = activeExams.get(position).exam_id;
                    String name = activeExams.get(position).name;
                    boolean is_onpaper = activeExams.get(position).is_onpaper;
                    // The exam's id, name and paper flag are read into locals and passed to
                    // RetakeExamCallback, which handles the retake response.
                    new ApiStudentRetakeExam(new RetakeExamCallback(this, is_onpaper, exam_id, name)).call(exam_id);
                }
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the list request with the month currently selected.
                reloadExams(StartExamActivity.this);
            }
        });

        // Both lists were just created empty, so this always shows the loading layout at creation.
        if (examHistory.size() == 0 && activeExams.size() == 0)
            loadingLayout.setVisibility(View.VISIBLE);
        else
            loadingLayout.setVisibility(View.GONE);

        monthFilters = new ArrayList<>();
        monthFilters.add(new MonthFilterTO("انتخاب کنید", 0));
        monthFilters.add(new MonthFilterTO("فروردین", 1));
        monthFilters.add(new MonthFilterTO("اردیبهشت", 2));
        monthFilters.add(new MonthFilterTO("خرداد", 3));
        monthFilters.add(new MonthFilterTO("تیر", 4));
        monthFilters.add(new MonthFilterTO("مرداد", 5));
        monthFilters.add(new MonthFilterTO("شهرویور", 6));
        monthFilters.add(new MonthFilterTO("مهر", 7));
        monthFilters.add(new MonthFilterTO("آبان", 8));
        monthFilters.add(new MonthFilterTO("آذر", 9));
        monthFilters.add(new MonthFilterTO("دی", 10));
        monthFilters.add(new MonthFilterTO("بهمن", 11));
        monthFilters.add(new MonthFilterTO("اسفند", 12));

        monthAdapter = new ArrayAdapter<>(this, R.layout.student_spinner_item, monthFilters);
        monthAdapter.setDropDownViewResource(R.layout.student_spinner_item);
        monthsSpinner.setAdapter(monthAdapter);
        // Always true with the thirteen entries above; it selects the placeholder and sets
        // selectedMonth to 0 before the listener is attached.
        if (monthFilters.size() > 0) {
            monthsSpinner.setSelection(0);
            selectedMonth = monthFilters.get(0).number;
        }
        monthsSpinner.setOnItemSelectedListener(new MonthSelectionListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever the screen returns to the foreground, such as
        // after ExamActivity closes, so the lists are refetched each time.
        new ApiStudentExamList(new ExamListCallback(this)).getAll("9999", "1", selectedMonth);
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, hence
        // the same emptiness check used when registering.
        if (!pendingDownloads.isEmpty())
            unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    public final void loadExamPdf(int exam_id, String examName) {
        // Authenticated GET with the exam id in the path, using the bearer token from BaseActivity
        // and asking for JSON.
        AndroidNetworking.get("https://school-app.example/api/student/azmon/" + exam_id + "/getqu")
                .addHeaders("Authorization", "Bearer " + BaseActivity.BEARER_TOKEN)
                .addHeaders("Accept", "application/json")
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing "success" field counts as success because the default is true; only an
                // explicit false shows the server's message.
                if (!response.optBoolean("success", true)) {
                    Alerter.create(StartExamActivity.this)
                            .setTitle("خطا!")
                            .setText(response.optString("message", ""))
                            .hideIcon()
                            .setContentGravity(Gravity.END)
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                } else {
                    JSONObject data = response.optJSONObject("data");
                    // A response without a "data" object or a "pdf_file" in it is silently ignored,
                    // with no alert and no download.
                    if (data != null && !data.optString("pdf_file", "").isEmpty()) {
                        // The pdf_file value is used directly as the download URL.
                        downloadPdf(data.optString("pdf_file", ""), examName);
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // A request failure shows a generic connection alert and starts no download.
                Alerter.create(StartExamActivity.this)
                        .setTitle("خطا در برقراری ارتباط!")
                        .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                        .hideIcon()
                        .setContentGravity(Gravity.END)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
            }
        });
    }

    /**
     * Static form of the request made in onResume, for callers that hold the activity.
     */
    public static void reloadExams(StartExamActivity mainActivity) {
        new ApiStudentExamList(new ExamListCallback(mainActivity)).getAll("9999", "1", mainActivity.selectedMonth);
    }

    /**
     * Looks up the finished download by id and, only when its status is successful and it has a
     * local URI, opens it in a viewer with the media type the DownloadManager reports. In every
     * other case nothing is shown and the cursor is just closed.
     */
    public static void openDownloadedPdf(StartExamActivity activity, Context ctxt, long downloadId){
        // Get the current DownloadManager instance
        DownloadManager manager = (DownloadManager) ctxt.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // query the DownloadManager for information about the finished download

        Cursor cursor = manager.query(query);
        // An id the DownloadManager does not know yields an empty cursor, so nothing is opened.
        if (cursor.moveToFirst()){
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String content_type = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if (status == DownloadManager.STATUS_SUCCESSFUL && uriString != null){
                Uri uri = Uri.parse(uriString);
                if(uri!=null) {
                    // open the file with the mime type reported by the DownloadManager

                    Uri fileUri = uri;
                    // From Android 7 a file URI in an intent throws FileUriExposedException, so
                    // file paths are wrapped in a content URI under this provider authority, which
                    // has to match a FileProvider declared in the manifest; content URIs pass
                    // through unchanged.
                    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
                        fileUri = FileProvider.getUriForFile(activity,
                                "studio.zaldafen.madresino",
                                new File(uri.getPath()));
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, content_type);
                    // Lets the viewing app read the content URI without holding storage permission
                    // itself.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        ctxt.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ctxt, "قادر به باز کردن این فایل نیستید", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
        // Reached whether or not a row was found, so the cursor is released on each path that does
        // not throw.
        cursor.close();
    }
}
