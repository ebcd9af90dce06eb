package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import studio.zaldafen.madresino.Activities.AbsencesActivity;
import studio.zaldafen.madresino.Activities.CalendarActivity;
import studio.zaldafen.madresino.Activities.ClassActivity;
import studio.zaldafen.madresino.Activities.CreateMeetingActivity;
import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.DisciplineActivity;
import studio.zaldafen.madresino.Activities.EventDetailActivity;
import studio.zaldafen.madresino.Activities.PointsActivity;
import studio.zaldafen.madresino.Activities.StatusActivity;
import studio.zaldafen.madresino.Activities.StudentChooserActivity;
import studio.zaldafen.madresino.Activities.StudentsActivity;

/** Parent and adviser jobs: children, report card, calendars, meetings, events, adviser's students and points. */
public class ParentAdviserTest extends AppTestBase {

    /** Builds the activity the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a list row once it is laid out. */
    static void clickRow(Activity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void waitForText(Activity activity, String text) {
        waitFor(() -> texts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void parentPicksChildForCalendar() {
        signIn(PARENT);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.nav_calendar).performClick();
        StudentChooserActivity chooser = next(dashboard, StudentChooserActivity.class);
        clickRow(chooser, R.id.recycler, 1); // the second child, رضا رضایی (class 2)

        CalendarActivity calendar = next(chooser, CalendarActivity.class);
        waitForText(calendar, "فیزیک");
        assertFalse(shows(calendar, "ریاضی")); // class 1's entry belongs to the other child
    }

    @Test
    public void parentPicksChildForReportCardAbsencesAndDiscipline() {
        signIn(PARENT);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.score_sheet_card).performClick();
        StudentChooserActivity chooser = next(dashboard, StudentChooserActivity.class);
        clickRow(chooser, R.id.recycler, 1);

        StatusActivity status = next(chooser, StatusActivity.class);
        assertEquals(6, status.studentId);
        waitForText(status, "آزمون فیزیک");

        status.findViewById(R.id.absence_card).performClick();
        AbsencesActivity absences = next(status, AbsencesActivity.class);
        waitFor(() -> ((RecyclerView) absences.findViewById(R.id.absences_recycler)).getAdapter().getItemCount() == 1);

        status.findViewById(R.id.enzebat_card).performClick();
        DisciplineActivity discipline = next(status, DisciplineActivity.class);
        waitForText(discipline, "همراه نداشتن کتاب");
        assertFalse(shows(discipline, "تأخیر در ورود به کلاس")); // the other child's note
    }

    /** Opens the meeting screen from the dashboard, picks the teacher tab and teacher 7 (the first child's only). */
    CreateMeetingActivity openMeetingWithTeacher() {
        signIn(PARENT);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.request_metting).performClick();
        CreateMeetingActivity meeting = next(dashboard, CreateMeetingActivity.class);
        meeting.teacherTab.performClick();
        int teacher = -1;
        for (int i = 0; i < meeting.users.size(); i++) {
            if (meeting.users.get(i).toString().equals("زهرا نوری")) teacher = i;
        }
        assertTrue("teacher of the first child listed", teacher > 0);
        meeting.userSpinner.setSelection(teacher);
        waitFor(() -> meeting.availableDays.size() > 1);

        meeting.timeTextView.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(10, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return meeting;
    }

    @Test
    public void parentRequestsMeetingOnEarliestFreeDay() {
        CreateMeetingActivity meeting = openMeetingWithTeacher();
        meeting.daysSpinner.setSelection(1); // the earliest free day
        String day = meeting.availableDays.get(1).toString();
        meeting.findViewById(R.id.submit_btn).performClick();
        waitForText(meeting, "درخواست ملاقات با موفقیت ثبت شد");

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitForText(dashboard, "زهرا نوری");
        assertTrue(texts(dashboard.findViewById(R.id.meetings_recycler)).contains(day + "\n ساعت ۱۰:۳۰ الی ۱۰:۳۰"));
    }

    @Test
    public void meetingRequestWithoutDayGetsAlert() {
        CreateMeetingActivity meeting = openMeetingWithTeacher();
        meeting.findViewById(R.id.submit_btn).performClick();
        assertEquals("روز ملاقات را مشخص کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(meeting, "درخواست ملاقات با موفقیت ثبت شد"));
    }

    @Test
    public void parentAttendsEvent() {
        signIn(PARENT);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> dashboard.events.size() == 4);
        int position = -1;
        for (int i = 0; i < dashboard.events.size(); i++) {
            if (dashboard.events.get(i).event_id == 1) position = i;
        }
        clickRow(dashboard, R.id.events_recycler, position);
        EventDetailActivity event = next(dashboard, EventDetailActivity.class);
        assertTrue(shows(event, "ظرفیت باقی مانده: 30 نفر"));

        event.findViewById(R.id.submit_btn).performClick();
        waitForText(event, "شما در این رویداد شرکت کرده اید");
        assertTrue(shows(event, "ظرفیت باقی مانده: 29 نفر"));
    }

    @Test
    public void adviserSeesStudentsMeetingsAndPoints() {
        signIn(ADVISER);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitForText(dashboard, "محمد رضایی"); // the parent's meeting with this adviser
        waitFor(() -> dashboard.classes.size() == 2);
        clickRow(dashboard, R.id.classes_recycler, 0);

        ClassActivity klass = next(dashboard, ClassActivity.class);
        klass.findViewById(R.id.consultant_students_card).performClick();
        StudentsActivity students = next(klass, StudentsActivity.class);
        waitForText(students, "سارا محمدی");
        assertTrue(shows(students, "علی رضایی"));
        assertFalse(texts(students).contains("رضا رضایی")); // class 2's student

        dashboard.findViewById(R.id.points_card).performClick();
        PointsActivity points = next(dashboard, PointsActivity.class);
        waitForText(points, "جلسات مشاوره");
    }

    @Test
    public void teacherAndAdviserSeeTheirClassesCalendar() {
        signIn(TEACHER);
        CalendarActivity teacher = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        waitForText(teacher, "ریاضی");
        assertTrue(shows(teacher, "فیزیک"));

        signIn(ADVISER);
        CalendarActivity adviser = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        waitForText(adviser, "ریاضی");
        assertTrue(shows(adviser, "فیزیک"));
    }
}
