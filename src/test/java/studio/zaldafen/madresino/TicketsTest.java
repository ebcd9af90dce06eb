/*
 * Checks support tickets for three roles and the creation of new ones. The list test has each
 * role's ticket list open ChatActivity with the ticket's id. The ticket box is emptied between
 * sign-ins so one role's stored tickets cannot satisfy the next check. The new-ticket test walks
 * each recipient route from the student's support screen and from a teacher's view of a student
 * profile. It then compares recipients(), built from serverTickets(), with the titles each ticket
 * was sent under.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import studio.zaldafen.madresino.Activities.AdvisorChooserActivity;
import studio.zaldafen.madresino.Activities.ChatActivity;
import studio.zaldafen.madresino.Activities.ClassActivity;
import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.StudentProfileActivity;
import studio.zaldafen.madresino.Activities.SupportActivity;
import studio.zaldafen.madresino.Activities.TeacherChooserActivity;
import studio.zaldafen.madresino.Activities.TicketActivity;
import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.app.AppController;

/** Ticket lists and new tickets, against the school server's replacement. */
public class TicketsTest extends AppTestBase {

    @Test
    public void ticketListsShowTheUsersTicketsAndOpenTheirChat() {
        signIn(STUDENT);
        SupportActivity support = start(SupportActivity.class);
        // The row is found by title, and its status label is checked before it is opened.
        assertTrue(texts(row(support.requestsRecycler, "سوال درباره آزمون")).contains("پاسخ داده شده"));
        assertOpensChat(support, support.requestsRecycler, "سوال درباره آزمون", 1);

        // A class's support card shows the teacher's tickets.
        AppController.getInstance().getBoxStore().boxFor(TicketTable.class).removeAll();
        signIn(TEACHER);
        ClassActivity klass = start(ClassActivity.class, "class_id", 1);
        klass.findViewById(R.id.support_card).performClick();
        assertOpensChat(klass, klass.requestsRecycler, "سوال درباره آزمون", 1);

        // The parent's dashboard lists theirs.
        AppController.getInstance().getBoxStore().boxFor(TicketTable.class).removeAll();
        signIn(PARENT);
        DashboardActivity dashboard = start(DashboardActivity.class);
        // The parent's ticket has id 2, unlike the id 1 ticket that the student and teacher lists
        // open.
        assertOpensChat(dashboard, dashboard.requestsRecycler, "مشکل ورود به برنامه", 2);
    }

    @Test
    public void newTicketsReachTheSchoolSupportATeacherAnAdviserAStudentAndParents() {
        signIn(STUDENT);
        SupportActivity support = start(SupportActivity.class);

        support.schoolSupportCard.performClick();
        TicketActivity toSchool = next(support, TicketActivity.class);
        // Two empty submits: first with no title, then with a title but no body. Each must show
        // its own validation alert instead of sending.
        toSchool.findViewById(R.id.submit_btn).performClick();
        assertTrue(texts(toSchool).contains("عنوان پیام نمیتواند خالی باشد"));
        toSchool.titleEditText.setText("به مدرسه");
        toSchool.findViewById(R.id.submit_btn).performClick();
        assertTrue(texts(toSchool).contains("متن پیام نمیتواند خالی باشد"));
        send(toSchool, "به مدرسه");

        support.developerSupportCard.performClick();
        send(next(support, TicketActivity.class), "به پشتیبانی");

        support.teacherSupportCard.performClick();
        // Chooser screens are typed as Activity because only their shared recycler id is used.
        Activity teachers = next(support, TeacherChooserActivity.class);
        row(teachers.findViewById(R.id.recycler), "مریم احمدی").performClick();
        send(next(teachers, TicketActivity.class), "به معلم");

        support.advisorSupportCard.performClick();
        Activity advisors = next(support, AdvisorChooserActivity.class);
        row(advisors.findViewById(R.id.recycler), "حسین کریمی").performClick();
        send(next(advisors, TicketActivity.class), "به مشاور");

        // Holds the four tickets sent here plus the one the server already had, each keyed by
        // title with its recipient's name.
        assertEquals(Map.of("به مدرسه", "دبیرستان نمونه", "به پشتیبانی", "پشتیبانی", "به معلم", "مریم احمدی",
                "به مشاور", "حسین کریمی", "سوال درباره آزمون", "مریم احمدی"), recipients());

        // A teacher writes to a student and to the student's parents from the student's profile.
        signIn(TEACHER);
        StudentProfileActivity profile = start(StudentProfileActivity.class, "student_id", 1);
        profile.sendMessageButton.performClick();
        send(next(profile, TicketActivity.class), "به دانش‌آموز");
        profile.parentSendMessageButton.performClick();
        send(next(profile, TicketActivity.class), "به اولیا");

        // Only the two new titles are checked, since the map now also holds every earlier ticket.
        Map<String, String> teachers2 = recipients();
        assertEquals("علی رضایی", teachers2.get("به دانش‌آموز"));
        assertEquals("محمد رضایی", teachers2.get("به اولیا"));
    }

    static void assertOpensChat(Activity screen, RecyclerView list, String title, int ticketId) {
        // Finds the row by title, clicks it and checks the chat started for that ticket id.
        row(list, title).performClick();
        assertStarted(screen, ChatActivity.class, "ticket_id", ticketId);
    }

    /** Fills in and sends the new ticket; the screen thanks the user and closes. */
    static void send(TicketActivity ticket, String title) {
        ticket.titleEditText.setText(title);
        ticket.bodyEditText.setText("متن " + title);
        ticket.findViewById(R.id.submit_btn).performClick();
        waitForText(ticket, "پیام شما با موفقیت ارسال شد!");
        // After the thanks message, one second of looper time lets the delayed close run before
        // isFinishing is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ticket.isFinishing());
    }

    static Map<String, String> recipients() {
        // A TreeMap orders entries by title; equality with Map.of compares only entries, so that
        // order does not matter. With duplicate titles the last ticket's recipient wins.
        Map<String, String> out = new TreeMap<>();
        serverTickets().forEach((title, t) -> out.put(title, t.to_user_name));
        return out;
    }
}
