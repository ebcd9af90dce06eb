package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.time.LocalDate;

import saman.zamani.persiandate.PersianDate;
import studio.zaldafen.madresino.Activities.ExamActivity;
import studio.zaldafen.madresino.Activities.StartExamActivity;
import studio.zaldafen.madresino.Entities.ExamTable;

/** Student exams: the list by month, taking an exam, a retake, a paper exam's PDF. */
public class StudentExamTest extends AppTestBase {

    /** Lays the screen out and taps a list row. */
    static void clickRow(RecyclerView recycler, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static int indexOf(java.util.List<ExamTable> exams, String name) {
        for (int i = 0; i < exams.size(); i++) if (exams.get(i).name.equals(name)) return i;
        return -1;
    }

    /** The Persian month of a day counted from today. */
    static int monthOf(int days) {
        LocalDate day = LocalDate.now().plusDays(days);
        return PersianDate.toJalali(day.getYear(), day.getMonthValue(), day.getDayOfMonth())[1];
    }

    /** The month half a year away. */
    static int otherMonth(int month) {
        return (month + 5) % 12 + 1;
    }

    /** Delivers the download's completion to the receiver the screen registered, as the system does. */
    static void completeDownload(Activity screen, BroadcastReceiver receiver) {
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).contains(receiver));
        // a receiver registered by an activity gets that activity as its context
        receiver.onReceive(screen, done);
    }

    StartExamActivity openExams() {
        signIn(STUDENT);
        StartExamActivity screen = Robolectric.buildActivity(StartExamActivity.class).setup().get();
        waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE && !screen.activeExams.isEmpty());
        return screen;
    }

    @Test
    public void examListByMonthAndNotStartedExamStaysClosed() {
        StartExamActivity screen = openExams();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(texts(screen).contains("آزمون ریاضی"));
        assertTrue(indexOf(screen.activeExams, "آزمون ریاضی") >= 0);
        assertTrue(indexOf(screen.examHistory, "آزمون جبر") >= 0);
        assertTrue(texts(screen).contains("شروع آزمون"));

        // a month with no exam empties both lists, the month of the open exams brings them back
        int month = monthOf(-1);
        screen.monthsSpinner.setSelection(otherMonth(month));
        waitFor(() -> screen.activeExams.isEmpty() && screen.examHistory.isEmpty());
        screen.monthsSpinner.setSelection(month);
        waitFor(() -> indexOf(screen.activeExams, "آزمون ریاضی") >= 0);
        assertEquals(month, screen.selectedMonth);

        // the exam of next week cannot be opened yet
        screen.monthsSpinner.setSelection(0);
        waitFor(() -> indexOf(screen.activeExams, "آزمون هفته آینده") >= 0);
        clickRow(screen.activeExamsRecycler, indexOf(screen.activeExams, "آزمون هفته آینده"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void takingAnExamToItsEnd() {
        StartExamActivity list = openExams();
        clickRow(list.activeExamsRecycler, indexOf(list.activeExams, "آزمون ریاضی"));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), started.getComponent().getClassName());

        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, started).setup().get();
        for (int q = 0; q < 3; q++) {
            waitFor(() -> exam.loadingLayout.getVisibility() == View.GONE && exam.answers.size() == 4);
            assertFalse(exam.questionTitle.getText().toString().isEmpty());
            clickRow(exam.answersRecycler, 0);
            // the answer is sent, the right one turns green and the next question is offered
            waitFor(() -> exam.nextQuestionBtn.getVisibility() == View.VISIBLE);
            assertEquals(1, exam.answers.stream().filter(a -> a.state == 2).count());
            exam.nextQuestionBtn.performClick();
        }
        waitFor(() -> exam.finishedLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void attendedExamIsRetaken() {
        signIn(STUDENT);
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("exam_id", 1);
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, first).setup().get();
        waitFor(() -> exam.answers.size() == 4);

        StartExamActivity screen = Robolectric.buildActivity(StartExamActivity.class).setup().get();
        waitFor(() -> indexOf(screen.activeExams, "آزمون ریاضی") >= 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(texts(screen).contains("شرکت مجدد در آزمون"));
        clickRow(screen.activeExamsRecycler, indexOf(screen.activeExams, "آزمون ریاضی"));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent retaken = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), retaken.getComponent().getClassName());
        assertEquals(1, retaken.getIntExtra("exam_id", 0));
    }

    @Test
    public void paperExamPdfIsDownloadedAndOpened() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public Download folder lies inside external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        StartExamActivity screen = openExams();
        clickRow(screen.activeExamsRecycler, indexOf(screen.activeExams, "آزمون کتبی فیزیک"));

        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        waitFor(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().startsWith(server.url()));
        assertTrue(shadowOf(request).getUri().toString().endsWith("exam.pdf"));
        assertTrue(shadowOf(request).getDestination().toString().endsWith("آزمون کتبی فیزیک.pdf"));

        // when the download completes the PDF is opened through the FileProvider
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        completeDownload(screen, screen.downloadReceiver);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("studio.zaldafen.madresino", view.getData().getAuthority());
    }
}
