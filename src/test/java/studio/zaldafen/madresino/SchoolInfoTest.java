/*
 * Exercises the school-information screens: the about-school texts, gallery zoom, map and video
 * intents, the video player, the staff list and one staff member, and directories by category, by
 * search and as a single entry with a dial intent. The player checks cover controller and top-bar
 * visibility over time, and finishing on back or when no url is given. Data comes from the server,
 * so `settle` and `waitFor` let loads and posted UI work run before checks. `titles` reads the
 * directory list loaded into the activity, so waits compare data rather than views.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import studio.zaldafen.madresino.Activities.AboutSchoolActivity;
import studio.zaldafen.madresino.Activities.DirectoriesActivity;
import studio.zaldafen.madresino.Activities.PlayerActivity;
import studio.zaldafen.madresino.Activities.SingleDirectoryActivity;
import studio.zaldafen.madresino.Activities.SingleStaffActivity;
import studio.zaldafen.madresino.Activities.StaffActivity;

/** About the school, its video, staff and directories, against the school server's replacement. */
public class SchoolInfoTest extends AppTestBase {

    @Test
    public void aboutSchoolShowsTheSchoolItsPicturesMapAndVideo() {
        signIn(STUDENT);
        AboutSchoolActivity about = start(AboutSchoolActivity.class);
        // Lets the pending load and layout finish before the texts are read.
        settle();
        assertTrue(texts(about).containsAll(List.of("دبیرستان نمونه", "02166000000", "تهران، خیابان آزادی، پلاک ۱۰", "تأسیس ۱۳۸۰")));

        RecyclerView gallery = about.findViewById(R.id.gallery_recylcer);
        // The school has one gallery image. Clicking it shows the zoom layout, and the close
        // button hides it again.
        assertEquals(1, gallery.getChildCount());
        gallery.getChildAt(0).performClick();
        assertTrue(about.zoomLayout.isShown());
        about.findViewById(R.id.close_image_fab).performClick();
        assertFalse(about.zoomLayout.isShown());

        about.findViewById(R.id.view_location_btn).performClick();
        Intent map = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is a view URL built from the school's latitude and longitude.
        assertEquals("http://maps.google.com/maps?q=loc:35.6997,51.3380", map.getDataString());

        about.findViewById(R.id.view_video_btn).performClick();
        // `assertStarted` returns the intent only if it targets PlayerActivity; its url extra is
        // the server URL joined with /files/intro.mp4.
        Intent video = assertStarted(about, PlayerActivity.class);
        assertEquals(server.url() + "/files/intro.mp4", video.getStringExtra("url"));
    }

    @Test
    public void schoolVideoPlaysWithFadingTopBarAndAnEmptyUrlGoesBack() {
        String url = server.url() + "/files/intro.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("url", url);
        PlayerActivity player = start(PlayerActivity.class, intent);
        // The player view's first child is the VideoView. Its URI is read by reflection from mUri,
        // and the START state shows that playback was started on create.
        VideoView video = (VideoView) player.playerView.getChildAt(0);
        assertEquals(url, ReflectionHelpers.<Object>getField(video, "mUri").toString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // A tap shows the controller and fades the top bar in; the controller hides after 5 s.
        player.playerView.performClick();
        settle();
        assertEquals(View.VISIBLE, player.topLayout.getVisibility());
        // Advancing the main looper 6 seconds passes the 5-second controller timeout, so the hide
        // and the top-bar fade have both run; another tap brings the bar back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.INVISIBLE, player.topLayout.getVisibility());
        player.playerView.performClick();
        settle();
        assertEquals(View.VISIBLE, player.topLayout.getVisibility());

        player.findViewById(R.id.menu_btn_back).performClick();
        assertTrue(player.isFinishing());

        // Started with no url extra, the player finishes at once.
        assertTrue(start(PlayerActivity.class).isFinishing());
    }

    @Test
    public void staffListOpensAStaffMember() {
        signIn(PARENT);
        StaffActivity staff = start(StaffActivity.class);
        // Rows are looked up by their text rather than by position, so the check does not depend
        // on list order.
        row(staff.recyclerView, "احمد صالحی");
        assertTrue(texts(staff.recyclerView).contains("فاطمه حسینی"));

        row(staff.recyclerView, "احمد صالحی").performClick();
        SingleStaffActivity single = next(staff, SingleStaffActivity.class);
        assertTrue(texts(single).containsAll(List.of("احمد صالحی", "مدیر", "مدیریت آموزشی", "کارشناسی ارشد",
                "۰۹۱۲۰۰۰۰۰۱۰", "manager@school.example")));
    }

    @Test
    public void directoriesByCategoryAndSearchOpenAnEntry() {
        signIn(TEACHER);
        DirectoriesActivity directories = start(DirectoriesActivity.class);
        // Waits for two things: the category row to be shown, since rowOrNull gives null until
        // then, and the initial directory list to hold both entries in server order.
        waitFor(() -> rowOrNull(directories.categoriesRecycler, "آموزشگاه") != null
                && titles(directories).equals(List.of("کتابخانه مرکزی", "آموزشگاه زبان")));

        // A category shows only its entries.
        row(directories.categoriesRecycler, "آموزشگاه").performClick();
        // The category click filters the list to one entry, and its row texts are exactly its
        // title and its description line.
        waitFor(() -> titles(directories).equals(List.of("آموزشگاه زبان")));
        assertEquals(List.of("آموزشگاه زبان", "کلاس‌های زبان انگلیسی"), texts(directories.directoriesRecycler));

        // A search shows what matches.
        directories.searchEditText.setText("کتابخانه");
        directories.findViewById(R.id.search_icon).performClick();
        waitFor(() -> titles(directories).equals(List.of("کتابخانه مرکزی")));

        row(directories.directoriesRecycler, "کتابخانه مرکزی").performClick();
        SingleDirectoryActivity entry = next(directories, SingleDirectoryActivity.class);
        assertTrue(texts(entry).containsAll(List.of("کتابخانه مرکزی", "کتابخانه عمومی شهر", "تهران، میدان انقلاب")));
        // The call layout starts ACTION_DIAL with a tel: URI of the entry's number.
        entry.findViewById(R.id.call_layout).performClick();
        Intent dial = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09120000020", dial.getDataString());
    }

    /**
     * Maps the directories loaded into the activity to their titles, keeping list order.
     */
    static List<String> titles(DirectoriesActivity activity) {
        return activity.directories.stream().map(d -> d.title).collect(Collectors.toList());
    }
}
