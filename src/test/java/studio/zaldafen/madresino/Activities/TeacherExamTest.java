/*
 * Robolectric tests that run the teacher's exam screens against the test server that AppTestBase
 * starts. Each test signs in first, waits on the main looper for network answers, and follows
 * started intents from one screen to the next by starting them itself. Helpers fill the exam and
 * question forms, pick dates, feed back the image picker's and cropper's results, and click list
 * rows after forcing a layout.
 */
package studio.zaldafen.madresino.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fxn.pix.Pix;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.AppTestBase;
import studio.zaldafen.madresino.Api.Student.ApiStudentExamQuestion;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherClasslist;
import studio.zaldafen.madresino.Entities.ClassTable;
import studio.zaldafen.madresino.Entities.ExamTakerStudentTable;
import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.Entities.QuestionTable_;
import studio.zaldafen.madresino.Interfaces.ClassDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

/** The teacher's exam jobs: dashboard, new exam, questions with cropped images, banks, takers. */
public class TeacherExamTest extends AppTestBase {

    /**
     * Opens the dashboard for class 1 and waits for both exam titles. Tapping scoresCard should
     * then show student names in place of the exams.
     */
    @Test
    public void dashboardListsClassExamsAndStudents() {
        signIn(TEACHER);
        ExamDashboardActivity a = start(ExamDashboardActivity.class, "class_id", 1);
        waitFor(() -> texts(a).contains("آزمون جبر") && texts(a).contains("آزمون ریاضی"));

        a.scoresCard.performClick();
        waitFor(() -> texts(a).contains("علی رضایی") && texts(a).contains("سارا محمدی"));
        // texts skips views that are not VISIBLE, so a title missing here means its view was
        // hidden or removed.
        assertFalse(texts(a).contains("آزمون جبر"));
        assertFalse(texts(a).contains("رضا رضایی"));
    }

    @Test
    public void newExamOpensQuestionFormWithItsIdAndScore() {
        signIn(TEACHER);
        // loadClasses fills the store with the teacher's classes before the class screens open.
        loadClasses();
        ExamTypeChooserActivity chooser = start(ExamTypeChooserActivity.class, "class_id", 1);
        chooser.findViewById(R.id.new_exam_btn).performClick();
        CreateExamActivity a = next(chooser, CreateExamActivity.class);
        assertEquals(1, a.selectedClasses.get(0).class_id);

        fillAndSubmit(a);
        // waitForStart polls because the next screen starts only after the submit is answered.
        Intent next = waitForStart(a);
        assertEquals(QuestionCreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("exam_id", 0));
        // total_score 20 is the score fillAndSubmit types into scoreEt. The form being left behind
        // is checked by isFinishing.
        assertEquals(20, next.getIntExtra("total_score", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void createExamAlertsTheFirstEmptyField() {
        // A cached ClassTable is all this screen gets, with no sign-in. The form is expected to
        // refuse the submit with a toast for its first empty field.
        ClassTable cached = new ClassTable();
        cached.class_id = 1;
        AppController.getInstance().getBoxStore().boxFor(ClassTable.class).put(cached);
        CreateExamActivity a = start(CreateExamActivity.class, "class_id", 1);

        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("نام آزمون را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.submitText.getVisibility());

        a.examNameEt.setText("آزمون هندسه");
        a.examInfoEt.setText("فصل دوم");
        // With name and info filled, a second submit must move the toast on to the message for the
        // next empty field.
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("تاریخ آزمون را وارد کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionWithCroppedImageGoesToExamAndItsPdfDownloads() throws Exception {
        signIn(TEACHER);
        // Started with exam_id 1 and total_score 20, so the remaining score label starts at the
        // full 20 in Persian digits through func.FarsiNum.
        QuestionCreateActivity a = start(QuestionCreateActivity.class, new Intent().putExtra("exam_id", 1).putExtra("total_score", 20));
        assertEquals("بارم باقی مانده: " + func.FarsiNum("20"), a.leftBaromTextView.getText().toString());

        // Once the crop comes back, the image chooser is hidden and questionImageFile points at a
        // file named temp_image.jpg.
        pickAndCrop(a, a.questionImageView);
        assertEquals(View.GONE, a.chooseImageLayout.getVisibility());
        assertTrue(a.questionImageFile.getPath().endsWith("temp_image.jpg"));

        fillQuestion(a, "۷ + ۱ = ?", "2");
        // Saving restarts the form for the same exam. The restarted screen shows the score left:
        // 20 minus the 2 just spent is 18.
        Intent next = waitForStart(a);
        assertEquals(1, next.getIntExtra("exam_id", 0));
        QuestionCreateActivity again = start(QuestionCreateActivity.class, next);
        assertEquals("بارم باقی مانده: " + func.FarsiNum("18"), again.leftBaromTextView.getText().toString());

        // The PDF button needs storage permission, so it is granted on the shadow application
        // before the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        again.findViewById(R.id.download_pdf_btn).performClick();
        waitFor(() -> "دانلود فایل آزمون آغاز شد".equals(ShadowToast.getTextOfLatestToast()));
        DownloadManager dm = (DownloadManager) again.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = null;
        // The download's id is not known here, so ids 0 to 2 are tried until the shadow
        // DownloadManager returns a request.
        for (long id = 0; request == null && id < 3; id++) request = shadowOf(dm).getRequest(id);
        // made from the exam: its title and the question just added
        String paper = pdfText(shadowOf(request).getUri().toString());
        assertTrue(paper.contains("آزمون ریاضی") && paper.contains("۷ + ۱ = ?"));
    }

    /**
     * Covers a bank's whole life. The screens are built through ActivityController so they can be
     * paused and resumed. The bank is created, gets a question with two images, loses that
     * question, and is then deleted, leaving the seeded bank alone in the list.
     */
    @Test
    public void bankIsCreatedGetsAQuestionWithImagesAndIsDeleted() throws Exception {
        signIn(TEACHER);
        ActivityController<QuestionBankActivity> banksScreen = Robolectric.buildActivity(QuestionBankActivity.class,
                new Intent().putExtra("class_id", 1)).setup();
        QuestionBankActivity banks = banksScreen.get();
        waitFor(() -> texts(banks).contains("بانک ریاضی"));

        banks.findViewById(R.id.create_question_bank_btn).performClick();
        ActivityController<SingleBankActivity> bankScreen = Robolectric.buildActivity(SingleBankActivity.class,
                shadowOf(banks).getNextStartedActivity()).setup();
        SingleBankActivity bank = bankScreen.get();
        bank.titleEditText.setText("بانک هندسه");
        bank.findViewById(R.id.submit_btn).performClick();
        // bankId becomes nonzero once the server has created the bank. From then on the same
        // submit button is the delete action used at the end.
        waitFor(() -> bank.bankId != 0);
        assertEquals("حذف بانک سوال", bank.submitText.getText().toString());

        bank.findViewById(R.id.new_question_button).performClick();
        Intent form = shadowOf(bank).getNextStartedActivity();
        // The question form must open for this new bank, which is checked through its bank_id
        // extra.
        assertEquals(bank.bankId, form.getIntExtra("bank_id", 0));
        QuestionCreateActivity q = start(QuestionCreateActivity.class, form);
        pickAndCrop(q, q.questionImageView);
        pickAndCrop(q, q.q1ImageView);
        fillQuestion(q, "زاویه قائمه چند درجه است؟", "1");
        waitFor(() -> q.finishedLayout.getVisibility() == View.VISIBLE);

        // Pausing and resuming the bank screen makes it reload its questions, bringing in the one
        // saved on the other screen.
        bankScreen.pause().resume();
        waitFor(() -> texts(bank).contains("زاویه قائمه چند درجه است؟"));
        QuestionTable stored = AppController.getInstance().getBoxStore().boxFor(QuestionTable.class).query()
                .equal(QuestionTable_.bank_id, bank.bankId).build().findFirst();
        // Both picked images are stored, each under a different URL, so the second did not
        // overwrite the first.
        assertFalse(stored.main_image_url.isEmpty());
        assertFalse(stored.q1_image_url.isEmpty());
        assertNotEquals(stored.q1_image_url, stored.main_image_url);

        // Position 0 is the only question. clickRow lays out the list itself because the test
        // never draws it.
        clickRow(bank.questionsRecycler, 0, R.id.delete_btn);
        waitFor(() -> bank.questions.isEmpty());

        bank.findViewById(R.id.submit_btn).performClick();
        waitFor(bank::isFinishing);
        banksScreen.pause().resume();
        // After the bank screen finishes, resuming the list reloads it. Only the seeded bank with
        // id 1 may remain.
        waitFor(() -> banks.banks.size() == 1 && banks.banks.get(0).question_bank_id == 1);
    }

    /**
     * Opens the seeded bank from the list, checks its title and both questions, and starts an exam
     * from it carrying bank_id 1. The filled form must finish with a toast.
     */
    @Test
    public void bankShowsItsQuestionsAndStartsAnExam() {
        signIn(TEACHER);
        QuestionBankActivity banks = start(QuestionBankActivity.class, "class_id", 1);
        waitFor(() -> banks.banks.size() == 1);
        // A viewId of 0 makes clickRow click the row itself.
        clickRow(banks.findViewById(R.id.bank_recyler), 0, 0);
        SingleBankActivity bank = next(banks, SingleBankActivity.class);
        assertEquals("بانک ریاضی", bank.titleEditText.getText().toString());
        waitFor(() -> texts(bank).contains("۵ - ۳ = ?") && texts(bank).contains("۴ × ۲ = ?"));

        loadClasses();
        bank.findViewById(R.id.new_exam_btn).performClick();
        Intent create = shadowOf(bank).getNextStartedActivity();
        assertEquals(1, create.getIntExtra("bank_id", 0));
        CreateExamActivity a = start(CreateExamActivity.class, create);
        fillAndSubmit(a);
        waitFor(a::isFinishing);
        assertEquals("آزمون با موفقیت ایجاد شد", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A student first fetches exam 1's question. The takers list for that exam is then expected to
     * show that student.
     */
    @Test
    public void examTakersShowStudentsAndAreCachedUnderTheExam() {
        signIn(STUDENT);
        List<Object> got = new ArrayList<>();
        new ApiStudentExamQuestion(new ApiStudentExamQuestion.getQuestionDelegate() {
            public void onSuccess(QuestionTable questionTable) { got.add(questionTable); }
            public void onError(String message) { got.add(message); }
            public void onInvalidToken() { got.add("invalid token"); }
            public void onConnectionError() { got.add("connection error"); }
        }).getAll(1);
        waitFor(() -> !got.isEmpty());

        signIn("09120000007"); // class 1's other teacher: the class's exam list shows this exam of teacher 2's
        // Nothing listens on this address, so the first load fails and retryLayout appears.
        // Tapping retry after the address is restored must load the list.
        System.setProperty(AppController.SERVER_PROPERTY, "http://localhost:1"); // the first load fails
        ExamTakersActivity failed = start(ExamTakersActivity.class, "exam_id", 1);
        waitFor(() -> failed.retryLayout.getVisibility() == View.VISIBLE);
        System.setProperty(AppController.SERVER_PROPERTY, server.url());
        failed.retryLayout.performClick();
        waitFor(() -> texts(failed).contains("علی رضایی"));

        // Two more openings check the cache. After three loads the store still holds a single
        // taker row, filed under exam 1.
        for (int open = 0; open < 2; open++) {
            ExamTakersActivity a = start(ExamTakersActivity.class, "exam_id", 1);
            waitFor(() -> a.loadingLayout.getVisibility() == View.GONE && texts(a).contains("علی رضایی"));
        }
        List<ExamTakerStudentTable> stored = AppController.getInstance().getBoxStore().boxFor(ExamTakerStudentTable.class).getAll();
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).exam_id);
    }

    // ---- helpers ----

    /** The teacher's classes, as the dashboard caches them before a class's screens open. */
    void loadClasses() {
        // Any callback ends the wait, success or not. The callers need only the classes the call
        // leaves behind.
        List<Object> got = new ArrayList<>();
        new ApiTeacherClasslist(new ClassDelegate() {
            public void onSuccess(List<ClassTable> data) { got.add(data); }
            public void onError(String message) { got.add(message); }
            public void onInvalidToken() { got.add("invalid token"); }
            public void onConnectionError() { got.add("connection error"); }
        }).getAll("1000", "1");
        waitFor(() -> !got.isEmpty());
    }

    /** Fills the exam form: start today, finish a year on, level, re-entry, scoring, delivery. */
    void fillAndSubmit(CreateExamActivity a) {
        a.examNameEt.setText("آزمون هندسه");
        a.examInfoEt.setText("فصل دوم");
        a.scoreEt.setText("20");
        // The start keeps the current year and the finish moves one year on, so the exam runs for
        // a year from today.
        pickDate(a, a.startTimeTextView, "date_picker_start", 0);
        pickDate(a, a.finishTimeTextView, "date_picker", 1);
        assertEquals("", a.startDate);
        a.levelTwo.performClick();
        a.dontHaveReenter.performClick();
        a.digit.performClick();
        a.online.performClick();
        // Submitting waits until both lists the screen loads from the server are nonempty.
        waitFor(() -> !a.categories.isEmpty() && !a.examTypes.isEmpty());
        a.findViewById(R.id.submit_btn).performClick();
    }

    /** Opens the Persian date picker, moves the year on, confirms it and the time picker that follows. */
    void pickDate(CreateExamActivity a, TextView field, String tag, int addYears) {
        // The picker is a DialogFragment found by its tag. The looper is idled after each click so
        // the dialog, and then the time picker, really appear.
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // The first NumberPicker in the dialog's view tree is taken as the year column.
        NumberPicker year = firstNumberPicker(dialog.getWindow().getDecorView());
        year.setValue(year.getValue() + addYears);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the date opens mTimePicker. Its positive button completes the pick and fills
        // the field, as checked below.
        a.mTimePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(field.getText().toString().isEmpty());
    }

    /**
     * Depth-first search in child order that returns the first NumberPicker found, or null when
     * the tree holds none.
     */
    static NumberPicker firstNumberPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = firstNumberPicker(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Taps an image slot, picks a stored picture in Pix, and hands back what uCrop returns: its screen
     * (old support library) can't run here, so the test writes the crop to uCrop's output file.
     */
    void pickAndCrop(QuestionCreateActivity a, View slot) throws Exception {
        // Copies a fixture picture into the public Pictures folder so its path can be handed back
        // as Pix's result.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "board.png");
        picture.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/files/picture.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        slot.performClick();
        Intent pix = shadowOf(a).getNextStartedActivity();
        assertEquals(Pix.class.getName(), pix.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // receiveResult delivers the pick as though Pix had returned it, and the screen answers by
        // starting uCrop.
        shadowOf(a).receiveResult(pix, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, chosen));

        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The picked file is copied unchanged to uCrop's requested output URI, so the cropped
        // image equals the picked one.
        Files.copy(picture.toPath(), Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /** Types a question with four answers, its score and time, and sends it. */
    void fillQuestion(QuestionCreateActivity a, String text, String score) {
        // The correct answer gets one value and q2 to q4 get the other three. The score comes from
        // the caller, and the time is always 1.
        a.titleEditText.setText(text);
        a.correctAnswerEditText.setText("۸");
        a.q2EditText.setText("۶");
        a.q3EditText.setText("۷");
        a.q4EditText.setText("۹");
        a.scoreEditText.setText(score);
        a.questionTimeEditText.setText("1");
        a.findViewById(R.id.submit_btn).performClick();
    }

    /** Lays out a list and clicks its row (or the view of that id inside the row). */
    static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        // The list was never drawn, so it is measured and laid out at 1000 by up to 2000 pixels.
        // That creates the row views findViewByPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    static Intent waitForStart(Activity a) {
        // A one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
