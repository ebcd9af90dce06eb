/*
 * Collects the text of one question, up to five optional images and an optional video, then
 * submits them to either an exam or a question bank, chosen by the exam_id or bank_id extra.
 * Images take two rounds through onActivityResult: the Pix picker returns under codes 100, 400,
 * 500, 600 and 700, UCrop crops the pick into a fixed file under getFilesDir() and returns under
 * that code plus one, and onImageCropped stores the file in the matching File field. The exam PDF
 * is downloaded with DownloadManager, and pendingDownloads governs the shared completion receiver.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.fxn.utility.ImageQuality;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import studio.zaldafen.madresino.Api.Teacher.ApiTeacherAddQuestion;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherAddQuestionToBank;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherExamPdf;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;

import unnamed.AddQuestionCallback;
import unnamed.ExamPdfCallback;
import unnamed.RequestHelper;

public class QuestionCreateActivity extends BaseActivity {
    /**
     * Exam to add the question to, read from the exam_id extra. 0 means unset, and a non-zero
     * value takes precedence over bankId for both the header label and the submit call.
     */
    public int examId = 0;
    /**
     * Bank to add the question to, read from bank_id. It is used only when examId is 0.
     */
    public int bankId = 0;
    /**
     * Score figure from total_score. It is only displayed in the header label and is not compared
     * with the score typed into the form.
     */
    public int totalScore = 0;
    /**
     * Its visibility doubles as the in-flight flag for submit: while it is VISIBLE, further submit
     * taps send nothing.
     */
    public AVLoadingIndicatorView submitLoadingView;
    public TextView submitTextView;
    public NestedScrollView scrollerView;
    public EditText titleEditText;
    public EditText correctAnswerEditText;
    public EditText scoreEditText;
    public EditText questionTimeEditText;
    public TextView videoTextView;
    public LinearLayout chooseImageLayout;
    public LinearLayout chooseCorrectImageLayout;
    public LinearLayout chooseQ1ImageLayout;
    public LinearLayout chooseQ2ImageLayout;
    public LinearLayout chooseQ3ImageLayout;

    public LinearLayout finishedLayout;
    public RoundedImageView questionImageView;
    public RoundedImageView correctImageView;
    public RoundedImageView q1ImageView;
    public RoundedImageView q2ImageView;
    public RoundedImageView q3ImageView;
    public EditText q2EditText;
    public EditText q3EditText;
    public EditText q4EditText;

    /**
     * Disables the exit transition so the screen closes without animation. The back and close
     * buttons both route here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Attachments for the question and its answer images, null until chosen. Each is passed to the
     * add-question call as is, null included. questionImageFile may also hold the chosen video.
     */
    public File questionImageFile;
    public File correctImageFile;
    public File q1ImageFile;
    public File q2ImageFile;
    public File q3ImageFile;

    public TextView leftBaromTextView;

    /**
     * IDs returned by DownloadManager.enqueue for downloads started here. The completion receiver
     * is registered only while this set is non-empty.
     */
    private final Set<Long> pendingDownloads = new HashSet<>();

    /**
     * Unregisters only while downloads are still pending, because the receiver already
     * unregistered itself when the set emptied. Unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        if (!pendingDownloads.isEmpty())
            unregisterReceiver(onDownloadCompleteReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_create);
        submitLoadingView = findViewById(R.id.submit_loading);
        leftBaromTextView = findViewById(R.id.left_barom_text_view);
        submitTextView = findViewById(R.id.submit_text);
        scrollerView = findViewById(R.id.scroller);
        titleEditText = findViewById(R.id.title_edittext);
        scoreEditText = findViewById(R.id.score_et);
        questionTimeEditText = findViewById(R.id.question_time_et);
        chooseImageLayout = findViewById(R.id.choose_image_layout);
        chooseCorrectImageLayout = findViewById(R.id.choose_correct_image_layout);
        chooseQ1ImageLayout = findViewById(R.id.choose_q1_image_layout);
        chooseQ2ImageLayout = findViewById(R.id.choose_q2_image_layout);
        chooseQ3ImageLayout = findViewById(R.id.choose_q3_image_layout);
        finishedLayout = findViewById(R.id.finished_layout);
        correctAnswerEditText = findViewById(R.id.correct_q_et);
        questionImageView = findViewById(R.id.question_image);
        correctImageView = findViewById(R.id.question_correct_image);
        q1ImageView = findViewById(R.id.question_q1_image);
        q2ImageView = findViewById(R.id.question_q2_image);
        q3ImageView = findViewById(R.id.question_q3_image);
        videoTextView = findViewById(R.id.question_video_text);
        q2EditText = findViewById(R.id.q2_et);
        q3EditText = findViewById(R.id.q3_et);
        q4EditText = findViewById(R.id.q4_et);

        // A missing extra reads as 0, which the checks below treat as unset.
        examId = getIntent().getIntExtra("exam_id", 0);
        bankId = getIntent().getIntExtra("bank_id", 0);
        totalScore = getIntent().getIntExtra("total_score", 0);
        // Shows the remaining score for an exam or the designed score for a bank. With neither id
        // set, the label is left unchanged.
        if (examId != 0) {
            leftBaromTextView.setText("بارم باقی مانده: " + func.FarsiNum(String.valueOf(totalScore)));
        } else if (bankId != 0) {
            leftBaromTextView.setText("بارم طراحی شده: " + func.FarsiNum(String.valueOf(totalScore)));
        }
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.close_btn).setOnClickListener(v -> onBackPressed());

        // Each image slot opens Pix for a single back-camera image under its own request code,
        // here 100, so onActivityResult can map the result back to the slot. The path option is
        // "/" followed by the app_name string.
        questionImageView.setOnClickListener(v -> Pix.start(this, Options.init()
                .setRequestCode(100)
                .setCount(1)
                .setFrontfacing(false)
                .setImageQuality(ImageQuality.REGULAR)
                .setPath(new StringBuilder("/").append(getResources().getString(R.string.app_name)).toString())));

        // Correct-answer image slot, picker result under 400.
        correctImageView.setOnClickListener(v -> Pix.start(this, Options.init()
                .setRequestCode(400)
                .setCount(1)
                .setFrontfacing(false)
                .setImageQuality(ImageQuality.REGULAR)
                .setPath(new StringBuilder("/").append(getResources().getString(R.string.app_name)).toString())));

        // Codes 500, 600 and 700 serve the q1, q2 and q3 image slots in the same way.
        q1ImageView.setOnClickListener(v -> Pix.start(this, Options.init()
                .setRequestCode(500)
                .setCount(1)
                .setFrontfacing(false)
                .setImageQuality(ImageQuality.REGULAR)
                .setPath(new StringBuilder("/").append(getResources().getString(R.string.app_name)).toString())));

        q2ImageView.setOnClickListener(v -> Pix.start(this, Options.init()
                .setRequestCode(600)
                .setCount(1)
                .setFrontfacing(false)
                .setImageQuality(ImageQuality.REGULAR)
                .setPath(new StringBuilder("/").append(getResources().getString(R.string.app_name)).toString())));

        q3ImageView.setOnClickListener(v -> Pix.start(this, Options.init()
                .setRequestCode(700)
                .setCount(1)
                .setFrontfacing(false)
                .setImageQuality(ImageQuality.REGULAR)
                .setPath(new StringBuilder("/").append(getResources().getString(R.string.app_name)).toString())));

        videoTextView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "انتخاب ویدیو"), 300);
        });

        findViewById(R.id.download_pdf_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startExamPdfDownload();
            }
        });

        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            // All seven text fields must be filled. If any of them equals the empty string by
            // RequestHelper.isTextEqual, an alert is shown and the submit stops. Images and the
            // video are optional and not checked.
            if (RequestHelper.isTextEqual(titleEditText, "")
                    || RequestHelper.isTextEqual(correctAnswerEditText, "")
                    || RequestHelper.isTextEqual(q2EditText, "")
                    || RequestHelper.isTextEqual(q3EditText, "")
                    || RequestHelper.isTextEqual(q4EditText, "")
                    || RequestHelper.isTextEqual(scoreEditText, "")
                    || RequestHelper.isTextEqual(questionTimeEditText, "")) {
                Alerter.create(this)
                        .setTitle("لطفا همه موارد بدرستی وارد کنید")
                        .hideIcon()
                        .setContentGravity(Gravity.END)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
                return;
            }

            // Guards against double submission: the spinner replaces the button text before the
            // request is made, and a tap while it is visible is ignored.
            if (submitLoadingView.getVisibility() != View.VISIBLE) {
                submitLoadingView.setVisibility(View.VISIBLE);
                submitTextView.setVisibility(View.GONE);
                func.hideKeyboard(this);

                // One callback type, built with this activity, serves both endpoints.
                AddQuestionCallback listener = new AddQuestionCallback(this);
                // Exam wins when both ids are set. Both calls take the same argument order: id,
                // title, correct answer, the three other answers, score, time, then the five files
                // in slot order.
                if (examId != 0) {
                    new ApiTeacherAddQuestion(listener)
                            .addQuestion(examId, RequestHelper.getText(titleEditText), RequestHelper.getText(correctAnswerEditText), RequestHelper.getText(q2EditText), RequestHelper.getText(q3EditText), RequestHelper.getText(q4EditText), RequestHelper.getText(scoreEditText), RequestHelper.getText(questionTimeEditText), questionImageFile, correctImageFile, q1ImageFile, q2ImageFile, q3ImageFile);

                } else if (bankId != 0) {
                    new ApiTeacherAddQuestionToBank(listener)
                            .addQuestion(bankId, RequestHelper.getText(titleEditText), RequestHelper.getText(correctAnswerEditText), RequestHelper.getText(q2EditText), RequestHelper.getText(q3EditText), RequestHelper.getText(q4EditText), RequestHelper.getText(scoreEditText), RequestHelper.getText(questionTimeEditText), questionImageFile, correctImageFile, q1ImageFile, q2ImageFile, q3ImageFile);
                }
            }
        });
    }


    /**
     * Resolves a content Uri to a file-system path by reading the MediaStore DATA column of the
     * first row. It returns null when no cursor comes back (a toast then suggests another way to
     * pick), when the column is absent, or when there are no rows.
     */
    public String getPath(Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex returns -1 for a missing column, and moveToFirst is false for an
            // empty result. Either way, result stays null.
            if (column_index >= 0 && cursor.moveToFirst())
                result = cursor.getString(column_index);
            // Closed on every path that obtained a cursor, whether or not a value was read.
            cursor.close();
        } else
            Toast.makeText(this, "مسیر فایل قابل دسترس نیست، لطفا از طریق دیگری اقدام به انتخاب فایل کنید", Toast.LENGTH_LONG).show();
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 9921 is acted on. If the first permission was granted, the question-image
        // click is fired again so the picker opens without a second tap.
        if (requestCode == 9921 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            questionImageView.callOnClick();
    }

    /**
     * Results arrive in two rounds. Picker codes start a crop whose code is one higher, crop codes
     * go to onImageCropped, and 300 handles the video. Any result that is not RESULT_OK, or that
     * lacks the data a branch requires, is ignored and leaves the earlier selection in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //question image
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            // Pix returns paths as strings. The count was set to 1, so only the first entry is
            // used.
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            if (returnValue != null && returnValue.size() > 0) {
                File filesDir = getFilesDir();
                // Each slot has a fixed target inside app-private storage, so a new pick for the
                // same slot overwrites the earlier crop.
                File outImage = new File(filesDir.getPath() + "/temp_image.jpg");
                File inImg = new File(returnValue.get(0));
                // Deleting first means the file exists again only if UCrop writes a new crop,
                // which is what onImageCropped checks with exists().
                if (outImage.exists())
                    outImage.delete();

                if (inImg.exists()) {
                    Uri sourceUri = Uri.fromFile(inImg);
                    Uri destinationUri = Uri.fromFile(outImage);
                    // The crop is locked to 16:8 and capped at 600x300. For example, a 1200x600
                    // selection is saved at 600x300. The result returns under 101.
                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(16, 8)
                            .withMaxResultSize(600, 300)
                            .start(this, 101);
                } else
                    Toast.makeText(this, "file not found", Toast.LENGTH_LONG).show();
            }
        }

        //correct image
        else if (resultCode == RESULT_OK && requestCode == 400 && data != null) {
            // Same flow for the correct-answer slot, writing temp_correct_image.jpg and returning
            // under 401.
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            if (returnValue != null && returnValue.size() > 0) {
                File filesDir = getFilesDir();
                File outImage = new File(filesDir.getPath() + "/temp_correct_image.jpg");
                File inImg = new File(returnValue.get(0));
                if (outImage.exists())
                    outImage.delete();

                if (inImg.exists()) {
                    Uri sourceUri = Uri.fromFile(inImg);
                    Uri destinationUri = Uri.fromFile(outImage);
                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(16, 8)
                            .withMaxResultSize(600, 300)
                            .start(this, 401);
                } else
                    Toast.makeText(this, "file not found", Toast.LENGTH_LONG).show();
            }
        }

        //q1 image
        else if (resultCode == RESULT_OK && requestCode == 500 && data != null) {
            // q1 slot: writes temp_q1_image.jpg, crop result under 501.
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            if (returnValue != null && returnValue.size() > 0) {
                File filesDir = getFilesDir();
                File outImage = new File(filesDir.getPath() + "/temp_q1_image.jpg");
                File inImg = new File(returnValue.get(0));
                if (outImage.exists())
                    outImage.delete();

                if (inImg.exists()) {
                    Uri sourceUri = Uri.fromFile(inImg);
                    Uri destinationUri = Uri.fromFile(outImage);
                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(16, 8)
                            .withMaxResultSize(600, 300)
                            .start(this, 501);
                } else
                    Toast.makeText(this, "file not found", Toast.LENGTH_LONG).show();
            }
        }

        //q2 image
        else if (resultCode == RESULT_OK && requestCode == 600 && data != null) {
            // q2 slot: writes temp_q2_image.jpg, crop result under 601.
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            if (returnValue != null && returnValue.size() > 0) {
                File filesDir = getFilesDir();
                File outImage = new File(filesDir.getPath() + "/temp_q2_image.jpg");
                File inImg = new File(returnValue.get(0));
                if (outImage.exists())
                    outImage.delete();
                if (inImg.exists()) {
                    Uri sourceUri = Uri.fromFile(inImg);
                    Uri destinationUri = Uri.fromFile(outImage);
                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(16, 8)
                            .withMaxResultSize(600, 300)
                            .start(this, 601);
                } else
                    Toast.makeText(this, "file not found", Toast.LENGTH_LONG).show();
            }
        }

        //q3 image
        else if (resultCode == RESULT_OK && requestCode == 700 && data != null) {
            // q3 slot: writes temp_q3_image.jpg, crop result under 701.
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            if (returnValue != null && returnValue.size() > 0) {
                File filesDir = getFilesDir();
                File outImage = new File(filesDir.getPath() + "/temp_q3_image.jpg");
                File inImg = new File(returnValue.get(0));
                if (outImage.exists())
                    outImage.delete();

                if (inImg.exists()) {
                    Uri sourceUri = Uri.fromFile(inImg);
                    Uri destinationUri = Uri.fromFile(outImage);
                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(16, 8)
                            .withMaxResultSize(600, 300)
                            .start(this, 701);
                } else
                    Toast.makeText(this, "file not found", Toast.LENGTH_LONG).show();
            }
        }

        //crop image
        else if (resultCode == RESULT_OK && (requestCode == 101 || requestCode == 401 || requestCode == 501 || requestCode == 601 || requestCode == 701))
            onImageCropped(requestCode);

        //video
        else if (resultCode == RESULT_OK && requestCode == 300 && data != null) {
            // getPath turns the returned Uri into a file path. A null path, or a path with no file
            // behind it, ends handling without changing the form.
            String video_url = getPath(data.getData());
            if (video_url != null) {
                File videoFile = new File(video_url);
                if (videoFile.exists()) {
                    // The video takes the question-image slot and replaces any cropped image
                    // there. Its path is shown as the label, the image preview is cleared and the
                    // image chooser layout is shown again.
                    questionImageFile = videoFile;
                    videoTextView.setText(video_url);
                    chooseImageLayout.setVisibility(View.VISIBLE);
                    questionImageView.setImageResource(0);
                }
            }
        }
    }

    /**
     * Queues a download of url into the public Downloads folder and shows a toast. On API 23 and
     * later, without write-storage permission, it only requests the permission under code 1 and
     * returns without queuing anything.
     */
    public void downloadPdf(String url, String newMName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        // The receiver is registered before enqueue so the completion broadcast can't arrive
        // before anyone is listening. One receiver serves all pending downloads.
        if (pendingDownloads.isEmpty())
            registerReceiver(onDownloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Uri myUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(myUri);
        // Allowed on Wi-Fi, mobile data and roaming. The system notification stays up during the
        // download and after it completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);
        request.setTitle(newMName);
        // The name is used as the notification title and gets .pdf appended for the file. For
        // example, "exam12" is saved as Download/exam12.pdf.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, newMName + ".pdf");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The returned id is what the receiver later removes to decide when to unregister.
        pendingDownloads.add(downloadManager.enqueue(request));
        Toast.makeText(this, "دانلود فایل آزمون آغاز شد", Toast.LENGTH_LONG).show();
    }

    /**
     * This handles each completion and unregisters itself once no download started here is still
     * pending.
     */
    public BroadcastReceiver onDownloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the finished id, defaulting to 0. Removing an id not in the set changes
            // nothing. The open attempt runs regardless of the final status, since
            // openDownloadedFile checks for success itself.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                pendingDownloads.remove(id);
                openDownloadedFile(context, id); // باز کردن فایل دانلود شده
            }
            // Checked after every broadcast, so with several downloads in flight, the last one to
            // finish releases the receiver.
            if (pendingDownloads.isEmpty())
                unregisterReceiver(this); // آزاد کردن رسیور
        }
    };

    /**
     * Looks up one download by id. If it succeeded and has a local URI, it launches a viewer using
     * the MIME type DownloadManager recorded. Any other status opens nothing.
     */
    private void openDownloadedFile(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        // An empty cursor means DownloadManager has no row for this id, and nothing is opened.
        if (cursor.moveToFirst()) {
            int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(statusIndex);
            int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            String downloadFileUri = cursor.getString(uriIndex);
            int typeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
            String downloadFileType = cursor.getString(typeIndex);

            if (status == DownloadManager.STATUS_SUCCESSFUL && downloadFileUri != null) {
                Uri fileUri = Uri.parse(downloadFileUri);

                // ساخت URI با FileProvider در صورت نیاز
                if (fileUri != null) {
                    // file URIs are converted to content URIs through FileProvider with this
                    // authority, because handing another app a file URI throws
                    // FileUriExposedException from API 24. Content URIs pass through unchanged.
                    if ("file".equals(fileUri.getScheme()) && fileUri.getPath() != null) {
                        File file = new File(fileUri.getPath());
                        fileUri = FileProvider.getUriForFile(this, "studio.zaldafen.madresino", file);
                    }

                    Intent open = new Intent(Intent.ACTION_VIEW);
                    open.setDataAndType(fileUri, downloadFileType);
                    // Grants the launched viewer read access to the content URI.
                    open.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // If no installed app can show the type, a toast is shown instead of the
                    // activity crashing.
                    try {
                        context.startActivity(open);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "قادر به باز کردن این فایل نیستید", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        cursor.close();
    }

    /**
     * Requests the exam PDF for examId through ApiTeacherExamPdf, with an ExamPdfCallback bound to
     * this activity.
     */
    private void startExamPdfDownload() {
        ExamPdfCallback listener = new ExamPdfCallback(this);
        new ApiTeacherExamPdf(listener).getAll(examId);
    }


    /**
     * Second round of the image flow. It maps each crop code to its fixed temp file; if the file
     * exists, it stores it in the matching File field, shows it as the preview and hides that
     * slot's chooser layout. A missing file only shows a toast and leaves the field as it was.
     */
    public void onImageCropped(int requestCode) {
        switch (requestCode) {
            case 101: {
                File filesDir = getFilesDir();
                File imageFile = new File(filesDir.getPath() + "/temp_image.jpg");
                if (imageFile.exists()) {
                    // Only case 101 clears the video label, since only it replaces
                    // questionImageFile, which the video also uses.
                    videoTextView.setText("");
                    questionImageFile = imageFile;
                    // Decoded at full size, which the crop has already capped at 600x300.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    questionImageView.setImageBitmap(bitmap);
                    chooseImageLayout.setVisibility(View.GONE);
                } else
                    Toast.makeText(this, "file not found!", Toast.LENGTH_LONG).show();

            }
            break;

            // Correct-answer slot, reading temp_correct_image.jpg into correctImageFile.
            case 401: {
                File filesDir = getFilesDir();
                File imageFile = new File(filesDir.getPath() + "/temp_correct_image.jpg");
                if (imageFile.exists()) {
                    correctImageFile = imageFile;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    correctImageView.setImageBitmap(bitmap);
                    chooseCorrectImageLayout.setVisibility(View.GONE);
                } else
                    Toast.makeText(this, "file not found!", Toast.LENGTH_LONG).show();

            }
            break;

            // q1 slot, reading temp_q1_image.jpg into q1ImageFile.
            case 501: {
                File filesDir = getFilesDir();
                File imageFile = new File(filesDir.getPath() + "/temp_q1_image.jpg");
                if (imageFile.exists()) {
                    q1ImageFile = imageFile;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    q1ImageView.setImageBitmap(bitmap);
                    chooseQ1ImageLayout.setVisibility(View.GONE);
                } else
                    Toast.makeText(this, "file not found!", Toast.LENGTH_LONG).show();

            }
            break;
            // q2 slot, reading temp_q2_image.jpg into q2ImageFile.
            case 601: {
                File filesDir = getFilesDir();
                File imageFile = new File(filesDir.getPath() + "/temp_q2_image.jpg");
                if (imageFile.exists()) {
                    q2ImageFile = imageFile;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    q2ImageView.setImageBitmap(bitmap);
                    chooseQ2ImageLayout.setVisibility(View.GONE);
                } else
                    Toast.makeText(this, "file not found!", Toast.LENGTH_LONG).show();

            }
            break;
            // q3 slot, reading temp_q3_image.jpg into q3ImageFile.
            case 701: {
                File filesDir = getFilesDir();
                File imageFile = new File(filesDir.getPath() + "/temp_q3_image.jpg");
                if (imageFile.exists()) {
                    q3ImageFile = imageFile;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    q3ImageView.setImageBitmap(bitmap);
                    chooseQ3ImageLayout.setVisibility(View.GONE);
                } else
                    Toast.makeText(this, "file not found!", Toast.LENGTH_LONG).show();

            }
            break;
        }
    }

}
