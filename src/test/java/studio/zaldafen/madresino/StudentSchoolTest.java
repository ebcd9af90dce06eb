/*
 * Covers what a student sees of school life: an event's details with attending and a full event,
 * the calendar by category, and the blog from list to category to post. Each test signs in as the
 * student first. The event test also runs ApiStudentEvents beforehand, because EventDetailActivity
 * is started with only an event_id and reads the event that fetch stored.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.List;

import studio.zaldafen.madresino.Activities.BlogActivity;
import studio.zaldafen.madresino.Activities.BlogCategoryActivity;
import studio.zaldafen.madresino.Activities.BlogSingleActivity;
import studio.zaldafen.madresino.Activities.CalendarActivity;
import studio.zaldafen.madresino.Activities.EventDetailActivity;
import studio.zaldafen.madresino.Api.Student.ApiStudentEvents;

/** Events, the calendar and the blog, as a student sees them. */
public class StudentSchoolTest extends AppTestBase {

    @Test
    public void eventIsAttendedAndAFullEventAlerts() {
        signIn(STUDENT);
        // the dashboard stores the events its cards open
        Outcome events = new Outcome();
        // Awaiting the Outcome makes sure the events are stored before any detail screen opens.
        new ApiStudentEvents(events).getAll();
        events.await();

        EventDetailActivity trip = start(EventDetailActivity.class, "event_id", 1);
        // Event 1 starts with 30 places; attending drops the count to 29 and swaps the button text
        // for the attended message.
        assertTrue(shown(trip).containsAll(List.of("اردوی علمی", "ظرفیت باقی مانده: 30 نفر", "شرکت در رویداد")));
        trip.submitBtn.performClick();
        waitFor(() -> trip.submitText.getText().toString().equals("شما در این رویداد شرکت کرده اید"));
        assertTrue(shown(trip).contains("ظرفیت باقی مانده: 29 نفر"));

        trip.findViewById(R.id.call_layout).performClick();
        // The call layout opens the dialer without placing a call, hence ACTION_DIAL with a tel:
        // URI.
        Intent dial = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02166000002", dial.getData().toString());

        // Event 4 has no places left: the request ends in an alert, and the button keeps its
        // attend text.
        EventDetailActivity workshop = start(EventDetailActivity.class, "event_id", 4);
        workshop.submitBtn.performClick();
        waitFor(() -> !alert(workshop).isEmpty());
        assertTrue(alert(workshop).contains("ظرفیت این رویداد تکمیل شده است"));
        assertEquals("شرکت در رویداد", workshop.submitText.getText().toString());
    }

    @Test
    public void calendarOfEachCategory() {
        signIn(STUDENT);
        CalendarActivity screen = start(CalendarActivity.class);
        // no category is stored yet: the first fetched one is chosen
        waitFor(() -> !screen.calendars.isEmpty());
        // The first fetched category becomes the spinner selection, and only its entries are
        // shown.
        assertEquals("برنامه کلاسی", screen.categoriesSpinner.getSelectedItem().toString());
        assertTrue(shown(screen).contains("ریاضی"));
        assertFalse(shown(screen).contains("فیزیک"));

        // Position 1 loads the second category's entries in place of the first one's; the last
        // check finds an entry by its hour text.
        screen.categoriesSpinner.setSelection(1);
        waitFor(() -> shown(screen).contains("جلسه اولیا و مربیان"));
        assertFalse(shown(screen).contains("ریاضی"));
        assertTrue(shown(screen).stream().anyMatch(t -> t.endsWith("ساعت ۱۷:۳۰"))); // the one-off entry's hour
    }

    @Test
    public void blogListToACategoryToAPost() {
        signIn(STUDENT);
        BlogActivity blog = start(BlogActivity.class);
        waitFor(() -> blog.blogs.size() == 2 && blog.categories.size() == 2);
        // Post titles are taken from the loaded list, and only the category names are fixed
        // strings.
        assertTrue(shown(blog).containsAll(List.of(blog.blogs.get(0).title, "اخبار", "آموزشی")));

        // Category order follows the fetched list, so the row is picked by name.
        row(blog.categoriesRecycler, blog.categories.get(0).name.equals("آموزشی") ? 0 : 1).performClick();
        // Each screen is started from the intent the previous one fired, keeping its extras.
        BlogCategoryActivity category = start(BlogCategoryActivity.class, shadowOf(blog).getNextStartedActivity());
        waitFor(() -> shown(category).contains("روش‌های مطالعه"));
        // The category screen lists only that category's posts.
        assertFalse(shown(category).contains("آغاز سال تحصیلی"));

        row(category.blogRecycler, 0).performClick();
        BlogSingleActivity post = start(BlogSingleActivity.class, shadowOf(category).getNextStartedActivity());
        assertTrue(shown(post).containsAll(List.of("روش‌های مطالعه", "چند روش ساده برای مطالعه بهتر.")));
    }
}
