package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.zaldafen.madresino.SchoolInfoTest.follow;
import static studio.zaldafen.madresino.SchoolInfoTest.row;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import studio.zaldafen.madresino.Activities.ChatActivity;
import studio.zaldafen.madresino.Activities.ClassActivity;
import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.StudentProfileActivity;
import studio.zaldafen.madresino.Activities.SupportActivity;
import studio.zaldafen.madresino.Activities.TicketActivity;
import studio.zaldafen.madresino.Api.Tickets.ApiTicketsList;
import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.Interfaces.TicketsDelegate;
import studio.zaldafen.madresino.app.AppController;

/** Ticket lists and new tickets, against the school server's replacement. */
public class TicketsTest extends AppTestBase {

    @Test
    public void ticketListsShowTheUsersTicketsAndOpenTheirChat() {
        signIn(STUDENT);
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        waitFor(() -> row(support.requestsRecycler, "سوال درباره آزمون") != null);
        assertTrue(texts(row(support.requestsRecycler, "سوال درباره آزمون")).contains("پاسخ داده شده"));
        assertOpensChat(support, support.requestsRecycler, "سوال درباره آزمون", 1);

        // A class's support card shows the teacher's tickets.
        AppController.getInstance().getBoxStore().boxFor(TicketTable.class).removeAll();
        signIn(TEACHER);
        Intent forClass = new Intent(RuntimeEnvironment.getApplication(), ClassActivity.class).putExtra("class_id", 1);
        ClassActivity klass = Robolectric.buildActivity(ClassActivity.class, forClass).setup().get();
        klass.findViewById(R.id.support_card).performClick();
        waitFor(() -> row(klass.requestsRecycler, "سوال درباره آزمون") != null);
        assertOpensChat(klass, klass.requestsRecycler, "سوال درباره آزمون", 1);

        // The parent's dashboard lists theirs.
        AppController.getInstance().getBoxStore().boxFor(TicketTable.class).removeAll();
        signIn(PARENT);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> row(dashboard.requestsRecycler, "مشکل ورود به برنامه") != null);
        assertOpensChat(dashboard, dashboard.requestsRecycler, "مشکل ورود به برنامه", 2);
    }

    @Test
    public void newTicketsReachTheSchoolSupportATeacherAnAdviserAStudentAndParents() {
        signIn(STUDENT);
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();

        support.schoolSupportCard.performClick();
        TicketActivity toSchool = (TicketActivity) follow(support);
        toSchool.findViewById(R.id.submit_btn).performClick();
        assertTrue(texts(toSchool).contains("عنوان پیام نمیتواند خالی باشد"));
        toSchool.titleEditText.setText("به مدرسه");
        toSchool.findViewById(R.id.submit_btn).performClick();
        assertTrue(texts(toSchool).contains("متن پیام نمیتواند خالی باشد"));
        send(toSchool, "به مدرسه");

        support.developerSupportCard.performClick();
        send(follow(support), "به پشتیبانی");

        support.teacherSupportCard.performClick();
        Activity teachers = follow(support);
        row(teachers.findViewById(R.id.recycler), "مریم احمدی").performClick();
        send(follow(teachers), "به معلم");

        support.advisorSupportCard.performClick();
        Activity advisors = follow(support);
        row(advisors.findViewById(R.id.recycler), "حسین کریمی").performClick();
        send(follow(advisors), "به مشاور");

        assertEquals(Map.of("به مدرسه", "دبیرستان نمونه", "به پشتیبانی", "پشتیبانی", "به معلم", "مریم احمدی",
                "به مشاور", "حسین کریمی", "سوال درباره آزمون", "مریم احمدی"), recipients());

        // A teacher writes to a student and to the student's parents from the student's profile.
        signIn(TEACHER);
        Intent forStudent = new Intent(RuntimeEnvironment.getApplication(), StudentProfileActivity.class).putExtra("student_id", 1);
        StudentProfileActivity profile = Robolectric.buildActivity(StudentProfileActivity.class, forStudent).setup().get();
        profile.sendMessageButton.performClick();
        send(follow(profile), "به دانش‌آموز");
        profile.parentSendMessageButton.performClick();
        send(follow(profile), "به اولیا");

        Map<String, String> teachers2 = recipients();
        assertEquals("علی رضایی", teachers2.get("به دانش‌آموز"));
        assertEquals("محمد رضایی", teachers2.get("به اولیا"));
    }

    static void assertOpensChat(Activity screen, RecyclerView list, String title, int ticketId) {
        row(list, title).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ticketId, chat.getIntExtra("ticket_id", 0));
    }

    /** Fills in and sends the new ticket; the screen thanks the user and closes. */
    static void send(Activity screen, String title) {
        TicketActivity ticket = (TicketActivity) screen;
        ticket.titleEditText.setText(title);
        ticket.bodyEditText.setText("متن " + title);
        ticket.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> texts(ticket).contains("پیام شما با موفقیت ارسال شد!"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ticket.isFinishing());
    }

    /** The signed-in user's tickets on the server by title, through the app's ticket list call. */
    static Map<String, TicketTable> serverTickets() {
        Map<String, TicketTable> out = new TreeMap<>();
        boolean[] done = {false};
        new ApiTicketsList(new TicketsDelegate() {
            public void onSuccess(List<TicketTable> data) {
                data.forEach(t -> out.put(t.title, t));
                done[0] = true;
            }
            public void onError(String message) { throw new AssertionError(message); }
            public void onInvalidToken() { throw new AssertionError("invalid token"); }
            public void onConnectionError() { throw new AssertionError("connection error"); }
        }).getAll("1000", "1");
        waitFor(() -> done[0]);
        return out;
    }

    static Map<String, String> recipients() {
        Map<String, String> out = new TreeMap<>();
        serverTickets().forEach((title, t) -> out.put(title, t.to_user_name));
        return out;
    }
}
