/*
 * Runs parent, adviser and teacher flows against the server's fixed data. A parent with two
 * children first picks a child on a chooser screen before the calendar, report card, absences and
 * discipline screens; the parent also requests a meeting and attends an event. An adviser sees its
 * class's students, its meetings and its points, and teacher and adviser calendars cover both
 * classes. Screens load asynchronously, so checks wait on visible texts through `shows`.
 * `openMeetingWithTeacher` is shared setup that leaves the meeting screen with a teacher and a
 * 10:30 time chosen but no day.
 */
package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** Whether a visible text of the activity contains this. */
    static boolean shows(Activity activity, String text) {
        // Matches substrings rather than whole texts, so a label that embeds the searched text
        // among other words still counts.
        return texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void parentPicksChildForCalendar() {
        signIn(PARENT);
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.nav_calendar).performClick();
        StudentChooserActivity chooser = next(dashboard, StudentChooserActivity.class);
        row(chooser.findViewById(R.id.recycler), 1).performClick(); // the second child, رضا رضایی (class 2)

        CalendarActivity calendar = next(chooser, CalendarActivity.class);
        waitFor(() -> shows(calendar, "فیزیک"));
        assertFalse(shows(calendar, "ریاضی")); // class 1's entry belongs to the other child
    }

    @Test
    public void parentPicksChildForReportCardAbsencesAndDiscipline() {
        signIn(PARENT);
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.score_sheet_card).performClick();
        StudentChooserActivity chooser = next(dashboard, StudentChooserActivity.class);
        row(chooser.findViewById(R.id.recycler), 1).performClick();

        StatusActivity status = next(chooser, StatusActivity.class);
        // Picking chooser row 1 hands student id 6 to the status screen, which ties the chooser's
        // row order to the server's student ids.
        assertEquals(6, status.studentId);
        waitFor(() -> shows(status, "آزمون فیزیک"));

        // The absence and discipline cards are opened from the same status screen, and their data
        // shows they carry the chosen child: one absence, and only that child's discipline note.
        status.findViewById(R.id.absence_card).performClick();
        AbsencesActivity absences = next(status, AbsencesActivity.class);
        waitFor(() -> ((RecyclerView) absences.findViewById(R.id.absences_recycler)).getAdapter().getItemCount() == 1);

        status.findViewById(R.id.enzebat_card).performClick();
        DisciplineActivity discipline = next(status, DisciplineActivity.class);
        waitFor(() -> shows(discipline, "همراه نداشتن کتاب"));
        assertFalse(shows(discipline, "تأخیر در ورود به کلاس")); // the other child's note

        // with no connection, the first child's screen shows none of the stored notes of the second
        server.stop();
        // Started directly with student_id 1, bypassing the chooser. With the server stopped, the
        // connection-error text must appear, while the note loaded earlier for student 6 must not.
        DisciplineActivity offline = start(DisciplineActivity.class, "student_id", 1);
        waitFor(() -> shows(offline, "خطا در برقراری ارتباط!"));
        assertFalse(shows(offline, "همراه نداشتن کتاب"));
    }

    /** Opens the meeting screen from the dashboard, picks the teacher tab and teacher 7 (the first child's only). */
    CreateMeetingActivity openMeetingWithTeacher() {
        signIn(PARENT);
        DashboardActivity dashboard = start(DashboardActivity.class);
        dashboard.findViewById(R.id.request_metting).performClick();
        CreateMeetingActivity meeting = next(dashboard, CreateMeetingActivity.class);
        meeting.teacherTab.performClick();
        assertEquals(3, meeting.users.size()); // the prompt and the two teachers; the one both children share is listed once
        // The teacher is found by display name rather than by a fixed position. The index stays -1
        // if the name is missing, and the assert also rules out 0, the prompt entry.
        int teacher = -1;
        for (int i = 0; i < meeting.users.size(); i++) {
            if (meeting.users.get(i).toString().equals("زهرا نوری")) teacher = i;
        }
        assertTrue("teacher of the first child listed", teacher > 0);
        meeting.userSpinner.setSelection(teacher);
        // Choosing a teacher loads that teacher's free days; a size above 1 means at least one
        // real day follows the prompt at index 0.
        waitFor(() -> meeting.availableDays.size() > 1);

        // The time field opens a TimePickerDialog; updateTime plus the positive button sets 10:30,
        // which later appears as the half-hour slot 10:30 to 11:00.
        meeting.timeTextView.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(10, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return meeting;
    }

    @Test
    public void parentRequestsMeetingOnEarliestFreeDay() {
        CreateMeetingActivity meeting = openMeetingWithTeacher();
        // The day's text is saved so the dashboard's meeting row can be matched as that day, a
        // newline and the time range.
        meeting.daysSpinner.setSelection(1); // the earliest free day
        String day = meeting.availableDays.get(1).toString();
        meeting.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> shows(meeting, "درخواست ملاقات با موفقیت ثبت شد"));

        DashboardActivity dashboard = start(DashboardActivity.class);
        waitFor(() -> shows(dashboard, "زهرا نوری"));
        assertTrue(texts(dashboard.findViewById(R.id.meetings_recycler)).contains(day + "\n ساعت ۱۰:۳۰ الی ۱۱:۰۰"));
    }

    @Test
    public void meetingRequestWithoutDayGetsAlert() {
        CreateMeetingActivity meeting = openMeetingWithTeacher();
        // The day spinner is left on its prompt, so submitting only raises a toast asking for the
        // day and no success text appears.
        meeting.findViewById(R.id.submit_btn).performClick();
        assertEquals("روز ملاقات را مشخص کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(meeting, "درخواست ملاقات با موفقیت ثبت شد"));
    }

    @Test
    public void parentAttendsEvent() {
        signIn(PARENT);
        DashboardActivity dashboard = start(DashboardActivity.class);
        // Event 1 is located by its id in the loaded list rather than by row position. Attending
        // it should lower the remaining capacity from 30 to 29.
        waitFor(() -> dashboard.events.size() == 4);
        int position = -1;
        for (int i = 0; i < dashboard.events.size(); i++) {
            if (dashboard.events.get(i).event_id == 1) position = i;
        }
        row(dashboard.findViewById(R.id.events_recycler), position).performClick();
        EventDetailActivity event = next(dashboard, EventDetailActivity.class);
        assertTrue(shows(event, "ظرفیت باقی مانده: 30 نفر"));

        event.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> shows(event, "شما در این رویداد شرکت کرده اید"));
        assertTrue(shows(event, "ظرفیت باقی مانده: 29 نفر"));
    }

    @Test
    public void adviserSeesStudentsMeetingsAndPoints() {
        signIn(ADVISER);
        DashboardActivity dashboard = start(DashboardActivity.class);
        waitFor(() -> shows(dashboard, "محمد رضایی")); // the parent's meeting with this adviser
        waitFor(() -> dashboard.classes.size() == 2);
        // Class row 0 leads to the consultant students list, which must hold class 1's students
        // but not class 2's.
        row(dashboard.findViewById(R.id.classes_recycler), 0).performClick();

        ClassActivity klass = next(dashboard, ClassActivity.class);
        klass.findViewById(R.id.consultant_students_card).performClick();
        StudentsActivity students = next(klass, StudentsActivity.class);
        waitFor(() -> shows(students, "سارا محمدی"));
        assertTrue(shows(students, "علی رضایی"));
        assertFalse(texts(students).contains("رضا رضایی")); // class 2's student

        // The dashboard is still alive behind the class and students screens, so its points card
        // can be clicked and `next` reads the intent started by the dashboard.
        dashboard.findViewById(R.id.points_card).performClick();
        PointsActivity points = next(dashboard, PointsActivity.class);
        waitFor(() -> shows(points, "جلسات مشاوره"));
    }

    @Test
    public void teacherAndAdviserSeeTheirClassesCalendar() {
        signIn(TEACHER);
        CalendarActivity teacher = start(CalendarActivity.class);
        waitFor(() -> shows(teacher, "ریاضی"));
        assertTrue(shows(teacher, "فیزیک"));

        // The second sign-in replaces the teacher's session before the adviser's calendar starts.
        // Both roles see the entries of both classes, unlike the parent, who sees one child's
        // class.
        signIn(ADVISER);
        CalendarActivity adviser = start(CalendarActivity.class);
        waitFor(() -> shows(adviser, "ریاضی"));
        assertTrue(shows(adviser, "فیزیک"));
    }
}
