/*
 * Drives the student exam screens against the server: listing exams by month, answering a whole
 * exam, retaking an attended one and downloading a paper exam's PDF. openExams signs in and waits
 * until the list is loaded. indexOf finds an exam by name, so no test depends on row order.
 * Changing monthsSpinner reloads both activeExams and examHistory, and the waits below watch those
 * lists instead of fixed delays.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.time.Duration;

import studio.zaldafen.madresino.Activities.ExamActivity;
import studio.zaldafen.madresino.Activities.StartExamActivity;
import studio.zaldafen.madresino.Entities.ExamTable;

/** Student exams: the list by month, taking an exam, a retake, a paper exam's PDF. */
public class StudentExamTest extends AppTestBase {

    /**
     * Linear search by exact name. It returns -1 when the exam is absent, which the >= 0
     * assertions read as not listed.
     */
    static int indexOf(java.util.List<ExamTable> exams, String name) {
        for (int i = 0; i < exams.size(); i++) if (exams.get(i).name.equals(name)) return i;
        return -1;
    }

    StartExamActivity openExams() {
        signIn(STUDENT);
        StartExamActivity screen = start(StartExamActivity.class);
        // Waiting on both the hidden loader and a non-empty list keeps callers from reading a
        // half-loaded screen.
        waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE && !screen.activeExams.isEmpty());
        return screen;
    }

    @Test
    public void examListByMonthAndNotStartedExamStaysClosed() {
        StartExamActivity screen = openExams();
        assertTrue(shown(screen).contains("آزمون ریاضی"));
        assertTrue(indexOf(screen.activeExams, "آزمون ریاضی") >= 0);
        assertTrue(indexOf(screen.examHistory, "آزمون جبر") >= 0);
        assertTrue(texts(screen).contains("شروع آزمون"));

        // a month with no exam empties both lists, the month of the open exams brings them back
        int month = monthOf(-1);
        // month is the position whose exams are open, and otherMonth(month) is one with none, as
        // the emptied lists in the wait require.
        screen.monthsSpinner.setSelection(otherMonth(month));
        waitFor(() -> screen.activeExams.isEmpty() && screen.examHistory.isEmpty());
        screen.monthsSpinner.setSelection(month);
        waitFor(() -> indexOf(screen.activeExams, "آزمون ریاضی") >= 0);
        // Checks that the screen's own field follows the spinner, not just that the lists came
        // back.
        assertEquals(month, screen.selectedMonth);

        // the exam of next week cannot be opened yet
        screen.monthsSpinner.setSelection(0);
        waitFor(() -> indexOf(screen.activeExams, "آزمون هفته آینده") >= 0);
        row(screen.activeExamsRecycler, indexOf(screen.activeExams, "آزمون هفته آینده")).performClick();
        // Half a second of looper time gives the click handler room to start an activity; none may
        // start for an exam not yet open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void takingAnExamToItsEnd() {
        StartExamActivity list = openExams();
        row(list.activeExamsRecycler, indexOf(list.activeExams, "آزمون ریاضی")).performClick();
        ExamActivity exam = next(list, ExamActivity.class);
        // Three rounds, one per question of this exam. Each round waits for four options to load
        // before clicking the first.
        for (int q = 0; q < 3; q++) {
            waitFor(() -> exam.loadingLayout.getVisibility() == View.GONE && exam.answers.size() == 4);
            assertFalse(exam.questionTitle.getText().toString().isEmpty());
            row(exam.answersRecycler, 0).performClick();
            // the answer is sent, the right one turns green and the next question is offered
            waitFor(() -> exam.nextQuestionBtn.getVisibility() == View.VISIBLE);
            // Exactly one option must carry state 2 after the reply, whichever option was clicked.
            assertEquals(1, exam.answers.stream().filter(a -> a.state == 2).count());
            exam.nextQuestionBtn.performClick();
        }
        // After the third question the next button leads to the finished layout instead of a
        // fourth question.
        waitFor(() -> exam.finishedLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void attendedExamIsRetaken() {
        signIn(STUDENT);
        // The exam is opened by id first, making the student an attendee of it; waiting for its
        // four answers lets that load finish before the list is read.
        ExamActivity exam = start(ExamActivity.class, "exam_id", 1);
        waitFor(() -> exam.answers.size() == 4);

        StartExamActivity screen = start(StartExamActivity.class);
        waitFor(() -> indexOf(screen.activeExams, "آزمون ریاضی") >= 0);
        // The list now shows the retake label for this exam, and clicking it still opens
        // ExamActivity with the same exam_id.
        assertTrue(shown(screen).contains("شرکت مجدد در آزمون"));
        row(screen.activeExamsRecycler, indexOf(screen.activeExams, "آزمون ریاضی")).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertStarted(screen, ExamActivity.class, "exam_id", 1);
    }

    @Test
    public void paperExamPdfIsDownloadedAndOpened() throws IOException {
        // The write permission is granted before the screen opens, so the click goes straight to
        // the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public Download folder lies inside external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        StartExamActivity screen = openExams();
        row(screen.activeExamsRecycler, indexOf(screen.activeExams, "آزمون کتبی فیزیک")).performClick();

        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // Exactly one request must be queued, so a repeated enqueue would fail here.
        waitFor(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().startsWith(server.url()));
        // made from this exam, not another's
        String paper = pdfText(shadowOf(request).getUri().toString());
        assertTrue(paper.contains("آزمون کتبی فیزیک") && !paper.contains("آزمون ریاضی"));
        // The destination file is named after the exam's title with a .pdf suffix.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("آزمون کتبی فیزیک.pdf"));

        // when the download completes the PDF is opened through the FileProvider
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        completeDownload(screen, screen.downloadReceiver);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // A content URI under the app's package authority shows the file is shared through the
        // FileProvider instead of as a file path.
        assertEquals("studio.zaldafen.madresino", view.getData().getAuthority());
    }
}
