/*
 * Drives the booklet screen as a signed-in student. The list loads two booklets from the server
 * and a search narrows it. Clicking a booklet that is not on disk queues one DownloadManager
 * request. Once `downloaded` has written the same file name into the public Downloads folder, a
 * newly started screen shows the view label for that row and opens it with an ACTION_VIEW intent
 * on a content URI. The order matters: the file must exist before the second screen is started,
 * and the My Booklets screen is reached from that second screen.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import studio.zaldafen.madresino.Activities.MyPamphletsActivity;
import studio.zaldafen.madresino.Activities.PamphletActivity;

/** Booklets (server: 1 "جزوه ریاضی دهم" riazi-10.pdf, 2 "جزوه فیزیک یازدهم" physics-11.pdf). */
public class PamphletTest extends AppTestBase {

    /**
     * Creates the Downloads folder if needed, writes four PDF header bytes under the given name
     * and returns the file, so a booklet of that file name counts as already downloaded.
     */
    static File downloaded(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        return file;
    }

    @Test
    public void bookletsAreListedAndSearched() {
        signIn(STUDENT);
        PamphletActivity booklets = start(PamphletActivity.class);
        // The booklets arrive asynchronously, so the check polls until both are in the activity's
        // list.
        waitFor(() -> booklets.pamphlets.size() == 2);
        assertTrue(texts(row(booklets.pamphletsRecycler, 0)).contains("جزوه ریاضی دهم"));
        assertTrue(texts(row(booklets.pamphletsRecycler, 0)).contains("دانلود فایل"));

        // The search runs only when the button is clicked; the list is then replaced by the single
        // physics match.
        booklets.searchInput.setText("فیزیک");
        booklets.searchButton.performClick();
        waitFor(() -> booklets.pamphlets.size() == 1);
        assertEquals("جزوه فیزیک یازدهم", booklets.pamphlets.get(0).name);
    }

    @Test
    public void bookletIsDownloadedThenOpenedHereAndInMyBooklets() throws IOException {
        signIn(STUDENT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, Downloads lies in external storage (the FileProvider's root).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        PamphletActivity booklets = start(PamphletActivity.class);
        waitFor(() -> booklets.pamphlets.size() == 2);

        // Row 1 is the second booklet, physics-11.pdf. Nothing with that name is on disk yet, so
        // the click queues exactly one request: its source URI is under /files/ on the server and
        // its destination ends with the same file name.
        row(booklets.pamphletsRecycler, 1).performClick();
        DownloadManager downloads = (DownloadManager) booklets.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/files/physics-11.pdf"));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/physics-11.pdf"));

        // The download manager has saved the file; back on the list it opens.
        downloaded("physics-11.pdf");
        // A fresh activity is started after the file exists, so its row 1 shows the view label
        // instead of the download label, and a click starts a view intent through the app's
        // provider authority.
        PamphletActivity later = start(PamphletActivity.class);
        assertTrue(texts(row(later.pamphletsRecycler, 1)).contains("مشاهده فایل"));
        row(later.pamphletsRecycler, 1).performClick();
        Intent view = shadowOf(later).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("content://studio.zaldafen.madresino.provider/"));
        assertTrue(view.getData().toString().endsWith("/physics-11.pdf"));

        // The toolbar icon opens My Booklets, which lists only the one file found in Downloads;
        // opening it must give the same content URI as opening it from the list.
        later.findViewById(R.id.toolbar_download_icon).performClick();
        MyPamphletsActivity mine = next(later, MyPamphletsActivity.class);
        assertEquals(1, mine.downloadedPamphlets.size());
        row(mine.pamphletsRecycler, 0).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(view.getData(), open.getData());
    }
}
