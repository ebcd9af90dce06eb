package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import studio.zaldafen.madresino.Activities.ChatActivity;
import studio.zaldafen.madresino.Activities.ClassActivity;
import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.DirectoriesActivity;
import studio.zaldafen.madresino.Activities.EventDetailActivity;
import studio.zaldafen.madresino.Activities.NotificationActivity;
import studio.zaldafen.madresino.Activities.StatusActivity;
import studio.zaldafen.madresino.Entities.ExamCategoriesTable;
import studio.zaldafen.madresino.Entities.LessonTable;
import studio.zaldafen.madresino.app.AppController;

/**
 * Each test signs in through openDashboard and waits on the screen's loaded lists before reading
 * its views.
 */
public class DashboardTest extends AppTestBase {

    private DashboardActivity openDashboard(String phone) {
        signIn(phone);
        return start(DashboardActivity.class);
    }

    /** The rows a list shows, laid out as on the screen. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView binds rows only once it has been measured and laid out; 1080 wide and at
        // most 5000 tall leaves room for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return texts(list);
    }

    private static void click(RecyclerView list, int position) {
        // Laying out first ensures a view holder exists for the position, since
        // findViewHolderForAdapterPosition returns null for a row that has not been bound.
        rows(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The adviser gives student 1 a todo for a day, straight through the server (as the adviser's screen would). */
    private void addTodo(String title, LocalDate day) throws IOException {
        // Signs in as the adviser and verifies with the code the test server last issued for that
        // phone; the token is read from data.token in the reply.
        post("/api/signin?phone=" + ADVISER, null);
        String token = JsonParser.parseString(post("/api/verify?phone=" + ADVISER + "&verify_code=" + server.lastCode(ADVISER), null))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // The day is sent as month/day/year without padding, so month 3, day 7 gives 3/7/ followed
        // by the year. The title is URL-encoded as UTF-8.
        post("/api/advisor/student/1/addtodo?specific=true&title=" + URLEncoder.encode(title, StandardCharsets.UTF_8)
                + "&specific_time=" + day.getMonthValue() + "/" + day.getDayOfMonth() + "/" + day.getYear(), token);
    }

    private String post(String pathAndQuery, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        // Only a call made with a token carries the bearer header; the two sign-in calls send
        // none.
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // HttpURLConnection throws from getInputStream on an error status, so a refused call fails
        // the test through the IOException.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void studentHomeGroupsTodosUnderDayHeadersAndShowsEvents() throws IOException {
        // a second todo on the day of the seeded "حل تمرین فیزیک" (two days ahead)
        addTodo("خواندن شیمی", LocalDate.now().plusDays(2));
        DashboardActivity dashboard = openDashboard(STUDENT);
        waitFor(() -> dashboard.todos.size() == 7 && !dashboard.events.isEmpty());

        assertEquals("سلام علی رضایی", dashboard.helloTextView.getText().toString());
        assertEquals("دانش آموز پایه دهم", dashboard.subtitleTextView.getText().toString());
        List<String> todos = rows(dashboard.scheduleRecycler);
        // one header per day: the day two days ahead with its two todos, the past day, then the weekday
        assertEquals(7, todos.size());
        assertEquals(List.of("حل تمرین فیزیک", "خواندن شیمی"), todos.subList(1, 3));
        assertEquals("مرور ادبیات", todos.get(4));
        assertEquals("مطالعه ریاضی", todos.get(6));
        // a dated todo keeps its day of the week
        assertNotEquals(0, dashboard.todos.get(1).specific_time_dow);
        assertTrue(rows(dashboard.eventsRecycler).contains("اردوی علمی"));
        // The badge shows its count in Persian digits.
        assertEquals("۲", dashboard.bellBadge.getText().toString());
        assertFalse(dashboard.findViewById(R.id.student_report).isShown()); // a parent's entry

        dashboard.findViewById(R.id.toolbar_notification_icon).performClick();
        assertStarted(dashboard, NotificationActivity.class);
    }

    @Test
    public void tappingATodoTogglesItAndAPastTodoShowsItsAlert() {
        DashboardActivity dashboard = openDashboard(STUDENT);
        waitFor(() -> dashboard.todos.size() == 6);
        // rows: header, "حل تمرین فیزیک" (ahead), header, "مرور ادبیات" (past, done), header, "مطالعه ریاضی"
        click(dashboard.scheduleRecycler, 0);
        click(dashboard.scheduleRecycler, 1);
        waitFor(() -> dashboard.todos.get(1).isDone);
        assertNull(dashboard.findViewById(android.R.id.content).findViewWithTag("alerter"));

        click(dashboard.scheduleRecycler, 3);
        waitFor(() -> !alert(dashboard).isEmpty());
        assertTrue(alert(dashboard).contains("امکان تغییر وضعیت تکالیفی که از زمان آنها گذشته وجود ندارد"));
        assertTrue(dashboard.todos.get(3).isDone);
    }

    @Test
    public void teacherHomeShowsClassesAndThisWeeksMeetings() {
        DashboardActivity dashboard = openDashboard(TEACHER);
        waitFor(() -> dashboard.classes.size() == 2 && dashboard.meetings.size() == 1);

        assertEquals("شما ۲ کلاس فعال دارید", dashboard.subtitleTextView.getText().toString());
        assertEquals(List.of("دهم الف", "یازدهم ب"), rows(dashboard.classesRecycler));
        assertTrue(dashboard.findViewById(R.id.meetings_layout).isShown());
        assertTrue(rows(dashboard.meetingsRecycler).contains("محمد رضایی"));
        // the background refresh fills what the exam screens read
        waitFor(() -> AppController.getInstance().getBoxStore().boxFor(LessonTable.class).count() == 2
                && AppController.getInstance().getBoxStore().boxFor(ExamCategoriesTable.class).count() == 2);

        // Position 1 is the second class, so class_id 2 must be passed.
        click(dashboard.classesRecycler, 1);
        assertStarted(dashboard, ClassActivity.class, "class_id", 2);
    }

    @Test
    public void adviserHomeShowsClassesAndMeetings() {
        DashboardActivity dashboard = openDashboard(ADVISER);
        waitFor(() -> dashboard.classes.size() == 2 && dashboard.meetings.size() == 1);

        assertEquals(List.of("دهم الف", "یازدهم ب"), rows(dashboard.classesRecycler));
        assertTrue(rows(dashboard.meetingsRecycler).contains("محمد رضایی"));
        click(dashboard.classesRecycler, 0);
        // Here only the started activity is checked, not its extra.
        assertStarted(dashboard, ClassActivity.class);
    }

    @Test
    public void parentHomeShowsTicketsEventsAndMeetings() {
        DashboardActivity dashboard = openDashboard(PARENT);
        waitFor(() -> dashboard.tickets.size() == 1 && !dashboard.events.isEmpty() && dashboard.meetings.size() == 2);

        assertTrue(rows(dashboard.requestsRecycler).contains("مشکل ورود به برنامه"));
        assertTrue(rows(dashboard.eventsRecycler).contains("اردوی علمی"));
        assertTrue(rows(dashboard.meetingsRecycler).containsAll(List.of("مریم احمدی", "حسین کریمی")));
        // The request_metting view must be shown for a parent.
        assertTrue(dashboard.findViewById(R.id.request_metting).isShown());
        dashboard.findViewById(R.id.student_report).performClick();
        assertStarted(dashboard, StatusActivity.class, "student_id", 1); // the first child's report

        // Each list row opens its own screen: a ticket opens the chat, and an event opens its
        // detail screen.
        click(dashboard.requestsRecycler, 0);
        assertStarted(dashboard, ChatActivity.class);
        click(dashboard.eventsRecycler, 0);
        assertStarted(dashboard, EventDetailActivity.class);
    }

    @Test
    public void drawerEntryOpensItsScreen() {
        DashboardActivity dashboard = openDashboard(TEACHER);
        // The drawer is opened from the menu icon before its entry is tapped.
        dashboard.findViewById(R.id.menu).performClick();
        dashboard.findViewById(R.id.nav_directories).performClick();
        assertStarted(dashboard, DirectoriesActivity.class);
    }
}
