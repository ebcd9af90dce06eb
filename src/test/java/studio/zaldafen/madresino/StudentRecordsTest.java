/*
 * Covers the student's report card with its exam-type tabs, month spinner and bar chart. It also
 * covers the files list with download, and the absence and discipline screens opened from
 * report-card cards. openReportCard signs in and waits until the fetched types fill three tabs and
 * report rows arrive. openFromCard clicks a card, checks the resulting intent carries student_id
 * 1, and starts the target screen from that same intent.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import studio.zaldafen.madresino.Activities.AbsencesActivity;
import studio.zaldafen.madresino.Activities.DisciplineActivity;
import studio.zaldafen.madresino.Activities.FilesActivity;
import studio.zaldafen.madresino.Activities.StatusActivity;

/** The student's report card, files, absences and discipline records. */
public class StudentRecordsTest extends AppTestBase {

    StatusActivity openReportCard() {
        signIn(STUDENT);
        StatusActivity screen = start(StatusActivity.class);
        // no exam type is stored yet: the tabs come with the fetched types
        waitFor(() -> screen.tabLayout.getTabCount() == 3 && !screen.karnames.isEmpty());
        return screen;
    }

    /** Opens the screen a report card's card starts. */
    <T extends Activity> T openFromCard(StatusActivity status, int card, Class<T> screen) {
        status.findViewById(card).performClick();
        // The intent assertStarted returns is reused to start the target, so the screen receives
        // exactly the extras the card sent.
        return start(screen, assertStarted(status, screen, "student_id", 1));
    }

    @Test
    public void reportCardOfATabAndAMonth() {
        StatusActivity screen = openReportCard();
        // The first selected tab decides which type's exams are listed: its exam is shown, the
        // other type's is not.
        assertEquals("کلاسی", screen.examTypes.get(screen.tabLayout.getSelectedTabPosition()).name);
        assertTrue(shown(screen).contains("آزمون جبر"));
        assertFalse(shown(screen).contains("میان‌ترم ریاضی"));
        // The chart is built from the same filtered rows, giving two entries here and zero for the
        // empty month below.
        assertEquals(2, screen.chart.getBarData().getDataSets().get(0).getEntryCount());

        // Tabs are found by the type's name, not by position, since tab order follows the fetched
        // types.
        for (int i = 0; i < screen.examTypes.size(); i++)
            if (screen.examTypes.get(i).name.equals("میان‌ترم")) screen.tabLayout.getTabAt(i).select();
        assertTrue(shown(screen).contains("میان‌ترم ریاضی"));
        assertFalse(shown(screen).contains("آزمون جبر"));

        // a month without exams leaves the tab and the chart empty
        int month = screen.selectedMonth;
        screen.monthsSpinner.setSelection(otherMonth(monthOf(-5)));
        // The wait also needs selectedMonth to change, so a list that was never reloaded cannot
        // pass just by being empty.
        waitFor(() -> screen.karnames.isEmpty() && screen.selectedMonth != month);
        // Zero entries means the chart is cleared along with the list instead of keeping the
        // previous month's bars.
        assertEquals(0, screen.chart.getBarData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void filesAreListedDownloadedAndOpened() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is rooted at the Download folder's parent, which is why the content URI
        // below contains external/Download.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        signIn(STUDENT);
        FilesActivity screen = start(FilesActivity.class);
        waitFor(() -> screen.files.size() == 2);
        assertTrue(shown(screen).containsAll(List.of("جزوه ریاضی", "برنامه امتحانات")));

        // The notes file may sit at either of the two rows, so its position is taken from the
        // loaded list.
        int position = screen.files.get(0).title.equals("جزوه ریاضی") ? 0 : 1;
        row(screen.recyclerView, position).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // One request is expected straight after the click with no wait, so the enqueue happens
        // within the click itself.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(server.url() + "/files/math-notes.pdf", shadowOf(request).getUri().toString());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        completeDownload(screen, screen.downloadReceiver);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The full URI fixes both the FileProvider authority and the path, whose file name is
        // taken from the download URL.
        assertEquals("content://studio.zaldafen.madresino/external/Download/math-notes.pdf", view.getData().toString());
    }

    @Test
    public void absencesFromTheReportCard() {
        AbsencesActivity screen = openFromCard(openReportCard(), R.id.absence_card, AbsencesActivity.class);
        // the days the student was absent, with the reason given
        waitFor(() -> !screen.absences.isEmpty());
        List<String> shown = shown(screen);
        // Exactly one absent row and no present rows: only absences are listed, each with its
        // reason.
        assertEquals(1, shown.stream().filter(t -> t.startsWith("غایب در تاریخ ")).count());
        assertFalse(shown.stream().anyMatch(t -> t.startsWith("حاضر در تاریخ ")));
        assertTrue(shown.contains("بیماری"));
    }

    @Test
    public void disciplineRecordsFromTheReportCard() {
        DisciplineActivity screen = openFromCard(openReportCard(), R.id.enzebat_card, DisciplineActivity.class);
        // The screen is checked only through its visible text, so the wait is on the shown
        // strings.
        waitFor(() -> shown(screen).contains("تأخیر در ورود به کلاس"));
        // the teacher's draft is not the student's to see
        assertFalse(shown(screen).contains("یادداشت پیش‌نویس"));
    }
}
