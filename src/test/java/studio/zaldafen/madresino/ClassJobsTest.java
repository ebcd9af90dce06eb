package studio.zaldafen.madresino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import saman.zamani.persiandate.PersianDate;
import studio.zaldafen.madresino.Activities.AbsencesActivity;
import studio.zaldafen.madresino.Activities.AttendanceActivity;
import studio.zaldafen.madresino.Activities.ClassActivity;
import studio.zaldafen.madresino.Activities.DisciplineActivity;
import studio.zaldafen.madresino.Activities.ExamDashboardActivity;
import studio.zaldafen.madresino.Activities.NotificationActivity;
import studio.zaldafen.madresino.Activities.PointsActivity;
import studio.zaldafen.madresino.Activities.SendNotifActivity;
import studio.zaldafen.madresino.Activities.StatusActivity;
import studio.zaldafen.madresino.Activities.StudentProfileActivity;
import studio.zaldafen.madresino.Activities.StudentScoreActivity;
import studio.zaldafen.madresino.Activities.StudentsActivity;
import studio.zaldafen.madresino.Activities.SubmitScoreActivity;
import studio.zaldafen.madresino.Activities.TaskActivity;
import studio.zaldafen.madresino.Activities.TodoActivity;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorStudentsTodolist;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherAbsences;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherExamTypes;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherStudentAbsences;
import studio.zaldafen.madresino.Entities.AbsenceTable;
import studio.zaldafen.madresino.Entities.DisciplineTable;
import studio.zaldafen.madresino.Entities.ExamTypesTable;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Interfaces.AbsenceDelegate;
import studio.zaldafen.madresino.Interfaces.StudentsDelegate;
import studio.zaldafen.madresino.Interfaces.TodoDelegate;
import studio.zaldafen.madresino.app.AppController;
import unnamed.RequestHelper;

/** Teacher and adviser class screens against the school server replacement. */
public class ClassJobsTest extends AppTestBase {

    /** Today's attendance status of a student of class 1, as the server now tells the app. */
    private static int serverAbsence(int studentId) {
        // Fetches the class list through the absence API and scans it for the student's absence
        // field. An unknown id fails the test rather than returning a default.
        List<StudentsTable> result = new ArrayList<>();
        // A one-element array lets the anonymous delegate set the flag, since a local captured by
        // it must be effectively final.
        boolean[] done = {false};
        new ApiTeacherAbsences(new StudentsDelegate() {
            public void onSuccess(List<StudentsTable> students) { result.addAll(students); done[0] = true; }
            public void onError(String error) { throw new AssertionError(error); }
            public void onInvalidToken() { throw new AssertionError("invalid token"); }
            public void onConnectionError() { throw new AssertionError("connection error"); }
        }).getAll("1000", "1", 1);
        // Only onSuccess sets the flag; every error callback throws instead.
        waitFor(() -> done[0]);
        for (StudentsTable s : result) if (s.student_id == studentId) return s.absence;
        throw new AssertionError("no student " + studentId);
    }

    private static void awaitServerAbsence(int studentId, int status) {
        // Each check of the condition makes a fresh server query. The wait therefore ends only
        // once the server's stored status matches the tap that was just made.
        waitFor(() -> serverAbsence(studentId) == status);
    }

    /** The titles of a student's todos with their done flags, as the server now tells the adviser. */
    private static List<String> serverTodos(int studentId) {
        List<String> out = new ArrayList<>();
        boolean[] done = {false};
        new ApiAdvisorStudentsTodolist(new TodoDelegate() {
            public void onSuccess(List<TodoTable> todos) {
                for (TodoTable t : todos) out.add(t.title + (t.isDone ? " ✓" : "") + " " + t.specific_time_string);
                done[0] = true;
            }
            public void onError(String error) { throw new AssertionError(error); }
            public void onInvalidToken() { throw new AssertionError("invalid token"); }
            public void onConnectionError() { throw new AssertionError("connection error"); }
        }).getAll("1000", "1", studentId);
        waitFor(() -> done[0]);
        return out;
    }

    @Test
    public void classHubShowsTicketsAndOpensTheClassScreens() {
        signIn(TEACHER);
        ClassActivity hub = start(ClassActivity.class, "class_id", 1);
        waitForText(hub, "سوال درباره آزمون");
        // The consultant-students card stays hidden while a teacher is signed in.
        assertFalse(hub.consultantStudentsCard.isShown());

        // Each card must start its screen with the same class_id extra that the hub was opened
        // with.
        hub.findViewById(R.id.students_card).performClick();
        assertStarted(hub, StudentsActivity.class, "class_id", 1);
        hub.findViewById(R.id.attendance_card).performClick();
        assertStarted(hub, AttendanceActivity.class, "class_id", 1);
        hub.findViewById(R.id.send_notif_card).performClick();
        assertStarted(hub, SendNotifActivity.class, "class_id", 1);
        hub.findViewById(R.id.create_exam_card).performClick();
        assertStarted(hub, ExamDashboardActivity.class, "class_id", 1);

        hub.findViewById(R.id.support_card).performClick();
        // Opening support hides the rest of the hub, and the back press must bring it back.
        assertFalse(hub.nonRequestsLayout.isShown());
        hub.onBackPressed();
        assertTrue(hub.nonRequestsLayout.isShown());
    }

    @Test
    public void attendanceRecordsAnAbsenceWithItsReason() {
        signIn(TEACHER);
        AttendanceActivity screen = start(AttendanceActivity.class, "class_id", 1);
        RecyclerView list = screen.findViewById(R.id.attendance_recycler);
        // Both rows are looked up before any tap, so the list is known to hold both students.
        View ali = row(list, "علی رضایی");
        row(list, "سارا محمدی");

        ali.findViewById(R.id.absence_check).performClick();
        // Ticking absence reveals the reason field in that row. The row is looked up again for
        // each step because the list may rebind its views.
        waitFor(() -> row(list, "علی رضایی").findViewById(R.id.reason_layout).isShown());
        ((EditText) row(list, "علی رضایی").findViewById(R.id.reason_edittext)).setText("مراجعه به پزشک");
        row(list, "علی رضایی").findViewById(R.id.reason_submit_btn).performClick();
        waitForText(screen, "ثبت شد!");
        // Once the reason is saved the student's absence reads 0; a plain absence tap shows 4
        // instead, as the next test traces.
        assertEquals(0, screen.students.get(0).absence);

        // The newest absence in the student's history carries the reason.
        List<AbsenceTable> history = new ArrayList<>();
        new ApiTeacherStudentAbsences(new AbsenceDelegate() {
            public void onSuccess(List<AbsenceTable> absences) { history.addAll(absences); }
            public void onError(String error) { throw new AssertionError(error); }
            public void onInvalidToken() { throw new AssertionError("invalid token"); }
            public void onConnectionError() { throw new AssertionError("connection error"); }
        }).getAll("1000", "1", 1);
        // The history is filled by onSuccess, and the wait ends once at least one absence has
        // arrived.
        waitFor(() -> !history.isEmpty());
        assertEquals("مراجعه به پزشک", history.get(0).info);
    }

    @Test
    public void attendanceTapsMoveEachRowThroughEveryState() {
        signIn(TEACHER);
        AttendanceActivity screen = start(AttendanceActivity.class, "class_id", 1);
        RecyclerView list = screen.findViewById(R.id.attendance_recycler);
        row(list, "علی رضایی");
        StudentsTable ali = screen.students.get(0);
        // A fresh row starts at -1 on screen.
        assertEquals(-1, ali.absence);

        // Traced step by step: presence sets 1 and a second presence tap returns to -1; late does
        // the same with 2. Absence shows 4 on screen while the server then holds 0. Each step is
        // checked first on the in-memory student and then on the server.
        int[][] steps = {
                // button, state shown, status the server then holds
                {R.id.presence_check, 1, 1},
                {R.id.presence_check, -1, -1},
                {R.id.late_check, 2, 2},
                {R.id.late_check, -1, -1},
                {R.id.absence_check, 4, 0},
        };
        for (int[] step : steps) {
            row(list, "علی رضایی").findViewById(step[0]).performClick();
            assertEquals(step[1], ali.absence);
            // The wait is per step, so each server update has landed before the next tap.
            awaitServerAbsence(1, step[2]);
        }

        // Reloaded, the row is absent; tapping absence again clears it on screen and on the server.
        AttendanceActivity.reloadStudents(screen);
        // After the reload the row must hold the server's 0 instead of the 4 that the tap left.
        waitFor(() -> screen.students.get(0).absence == 0);
        row(list, "علی رضایی").findViewById(R.id.absence_check).performClick();
        // With the row at 0, an absence tap clears it to -1, first on screen and then on the
        // server.
        assertEquals(-1, screen.students.get(0).absence);
        awaitServerAbsence(1, -1);
    }

    @Test
    public void classStudentsOpenAProfileWhoseCardsOpenTheStudentsScreens() {
        signIn(TEACHER);
        StudentsActivity students = start(StudentsActivity.class, "class_id", 1);
        RecyclerView list = students.findViewById(R.id.students_recycler);
        row(list, "سارا محمدی");
        // Tapping a student's row opens that student's profile with the matching student_id.
        row(list, "علی رضایی").performClick();
        assertStarted(students, StudentProfileActivity.class, "student_id", 1);

        StudentProfileActivity profile = start(StudentProfileActivity.class, "student_id", 1);
        assertEquals("علی رضایی", profile.helloTextView.getText().toString());
        // A teacher does not see the submit-schedule button.
        assertFalse(profile.submitScheduleButton.isShown());
        // Each profile card must start its screen with the same student_id of 1.
        profile.findViewById(R.id.daily_status_card).performClick();
        assertStarted(profile, TodoActivity.class, "student_id", 1);
        profile.findViewById(R.id.absences_card).performClick();
        assertStarted(profile, AbsencesActivity.class, "student_id", 1);
        profile.findViewById(R.id.scores_card).performClick();
        assertStarted(profile, StatusActivity.class, "student_id", 1);
        profile.findViewById(R.id.discipline_card).performClick();
        assertStarted(profile, DisciplineActivity.class, "student_id", 1);
    }

    @Test
    public void teacherSeesTheStudentsTodos() {
        signIn(TEACHER);
        TodoActivity screen = start(TodoActivity.class, "student_id", 1);
        waitForText(screen, "مطالعه ریاضی");
        assertTrue(texts(screen).contains("حل تمرین فیزیک"));
        assertTrue(texts(screen).contains("مرور ادبیات"));
        assertFalse(texts(screen).contains("مطالعه شیمی"));
    }

    @Test
    public void adviserMarksATodoDoneAndNotDoneAndDeletesItByLongPress() {
        signIn(ADVISER);
        StudentProfileActivity profile = start(StudentProfileActivity.class, "student_id", 1);
        RecyclerView list = profile.scheduleRecycler;
        row(list, "حل تمرین فیزیک");

        row(list, "مطالعه ریاضی").performClick();
        waitFor(() -> serverTodos(1).stream().anyMatch(t -> t.startsWith("مطالعه ریاضی ✓")));
        waitFor(() -> profile.todoItems.stream().anyMatch(t -> t.title.equals("مطالعه ریاضی") && t.isDone));
        row(list, "مطالعه ریاضی").performClick();
        waitFor(() -> profile.todoItems.stream().anyMatch(t -> t.title.equals("مطالعه ریاضی") && !t.isDone));
        assertTrue(serverTodos(1).stream().anyMatch(t -> t.startsWith("مطالعه ریاضی ")));

        row(list, "مطالعه ریاضی").performLongClick();
        waitFor(() -> rowOrNull(list, "مطالعه ریاضی") == null);
        assertTrue(texts(list).contains("حل تمرین فیزیک"));
        assertTrue(serverTodos(1).stream().noneMatch(t -> t.startsWith("مطالعه ریاضی")));
    }

    @Test
    public void adviserAddsADatedTaskWithTheDatePicker() {
        signIn(ADVISER);
        TaskActivity task = start(TaskActivity.class, "student_id", 1);
        type(task, R.id.title_edittext, "خواندن فصل سوم");
        type(task, R.id.body_edittext, "صفحه ۳۰ تا ۴۰");
        task.findViewById(R.id.date_text_view).performClick();
        // The date field opens an AlertDialog; accepting it without changing anything must give
        // today's date.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Calendar now = Calendar.getInstance();
        // Today's Gregorian date is converted to the Jalali calendar; Calendar.MONTH counts from
        // zero, hence the +1.
        int[] today = PersianDate.toJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Once a date is chosen, the weekday layout must be hidden.
        waitFor(() -> !task.weekdayLayout.isShown());

        task.findViewById(R.id.submit_btn).performClick();
        waitForText(task, "برنامه با موفقیت ثبت شد");
        // The expected time string is year/month/day, with the month and day padded to two digits,
        // so month 5 appears as 05. serverTodos puts it after the title and a space.
        String date = String.format("%d/%02d/%02d", today[0], today[1], today[2]);
        assertTrue(serverTodos(1).toString(), serverTodos(1).contains("خواندن فصل سوم " + date));
    }

    @Test
    public void teacherSubmitsAScoreThatTheStudentsScoresShowAlsoOffline() {
        signIn(TEACHER);
        // Exam types are fetched first, and the wait ensures they are in the local ExamTypesTable
        // box before the score screen opens.
        new ApiTeacherExamTypes(null).getAll();
        waitFor(() -> RequestHelper.boxFor(ExamTypesTable.class).count() > 0);
        SubmitScoreActivity submit = start(SubmitScoreActivity.class, "class_id", 1);
        waitFor(() -> submit.students.size() == 2 && submit.lessons.size() > 0);

        // Index 1 is the second and last of the two students; its id is read back below to open
        // that student's scores.
        submit.studentsSpinner.setSelection(1);
        type(submit, R.id.score_et, "19");
        submit.findViewById(R.id.submit_and_next_btn).performClick();
        waitForText(submit, "نمره دانش آموز با موفقیت ثبت شد");
        // After submit-and-next on the last student, the finished layout must show.
        assertTrue(submit.finishedLayout.isShown());

        int sara = submit.students.get(1).student_id;
        StudentScoreActivity scores = start(StudentScoreActivity.class, "student_id", sara);
        // The score appears in Persian digits, so 19 is shown as ۱۹.
        waitForText(scores, "۱۹");
        // The student stays in the class's lists.
        assertEquals(1, RequestHelper.queryFor(StudentsTable.class).equal(StudentsTable_.student_id, sara)
                .build().findFirst().class_id);

        // Offline, the stored score is still shown.
        System.setProperty(AppController.SERVER_PROPERTY, "http://127.0.0.1:9");
        StudentScoreActivity offline = start(StudentScoreActivity.class, "student_id", sara);
        waitForText(offline, "خطا در برقراری ارتباط!");
        // The test server's address is restored before the last check, so later requests reach it
        // again.
        System.setProperty(AppController.SERVER_PROPERTY, server.url());
        // The error message and the stored score must appear on the screen together.
        assertTrue(texts(offline).contains("۱۹"));
    }

    @Test
    public void teacherDeletesAStudentsScoreByLongPress() {
        signIn(TEACHER);
        StudentScoreActivity scores = start(StudentScoreActivity.class, "student_id", 1);
        RecyclerView list = scores.scoreRecycler;
        // Both scores must be on screen before the long press removes the 18.
        row(list, "۱۶");
        row(list, "۱۸").performLongClick();
        waitFor(() -> rowOrNull(list, "۱۸") == null);

        StudentScoreActivity again = start(StudentScoreActivity.class, "student_id", 1);
        // A fresh screen must finish loading first, so the missing 18 is judged on what it loaded
        // and not on the earlier screen's rows.
        waitFor(() -> again.loadingLayout.getVisibility() == View.GONE);
        waitForText(again, "۱۶");
        assertFalse(texts(again).contains("۱۸"));
    }

    @Test
    public void teacherRecordsADisciplineNoteAndADraft() {
        signIn(TEACHER);
        DisciplineActivity screen = start(DisciplineActivity.class, "student_id", 1);
        RecyclerView list = screen.findViewById(R.id.disciplines_recycler);
        // This lookup ensures the seeded note is listed before anything is typed.
        row(list, "تأخیر در ورود به کلاس");

        type(screen, R.id.body_edittext, "بی‌نظمی در کلاس");
        // Send adds a note and the draft button adds a draft; each must then appear in the list.
        screen.findViewById(R.id.send_btn).performClick();
        row(list, "بی‌نظمی در کلاس");
        type(screen, R.id.body_edittext, "پیش‌نویس تازه");
        screen.findViewById(R.id.draft_btn).performClick();
        row(list, "پیش‌نویس تازه");
        assertTrue(texts(screen).contains("مورد انظباطی با موفقیت ایجاد شد"));

        // Both entries are stored locally, and is_draft tells them apart: 0 for the sent note and
        // 1 for the draft.
        List<DisciplineTable> stored = RequestHelper.boxFor(DisciplineTable.class).getAll();
        assertTrue(stored.stream().anyMatch(d -> d.info.equals("بی‌نظمی در کلاس") && d.is_draft == 0));
        assertTrue(stored.stream().anyMatch(d -> d.info.equals("پیش‌نویس تازه") && d.is_draft == 1));
    }

    @Test
    public void teacherSendsAnAnnouncementToTheClassAndReadsIt() {
        signIn(TEACHER);
        SendNotifActivity send = start(SendNotifActivity.class, "class_id", 1);
        type(send, R.id.title_edittext, "اردوی کلاس");
        type(send, R.id.subtitle_edittext, "پنجشنبه ساعت ۸");
        send.findViewById(R.id.submit_btn).performClick();
        waitForText(send, "پیام شما با موفقیت ارسال شد!");

        // The notification screen must list the announcement just sent next to a seeded one.
        NotificationActivity read = start(NotificationActivity.class);
        waitForText(read, "اردوی کلاس");
        // The escape is the same Persian digit that was typed into the subtitle.
        assertTrue(texts(read).contains("پنجشنبه ساعت \u06f8"));
        assertTrue(texts(read).contains("جلسه شورای دبیران"));
    }

    @Test
    public void pointsAreFilteredByTheChosenMonth() {
        signIn(TEACHER);
        PointsActivity screen = start(PointsActivity.class);
        waitForText(screen, "حضور به موقع");
        assertTrue(texts(screen).contains("برگزاری آزمون"));

        // The spinner index comes from monthOf(-3). It is held in a local, so the wait compares
        // against the same value that was selected.
        int month = monthOf(-3);
        Spinner months = screen.monthSpinner;
        months.setSelection(month);
        // All three parts must hold at once: the screen recorded the month, its load finished, and
        // the point outside that month is gone.
        waitFor(() -> screen.selectedMonth == month && screen.loadingLayout.getVisibility() == View.GONE
                && !texts(screen).contains("برگزاری آزمون"));
        assertTrue(texts(screen).contains("حضور به موقع"));
    }
}
