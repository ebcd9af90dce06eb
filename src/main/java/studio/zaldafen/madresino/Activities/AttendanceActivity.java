/*
 * Takes attendance for one class: the class_id extra selects which students ApiTeacherAbsences
 * loads into the list. Each row's buttons change that student's absence code and send it at once
 * through ApiTeacherAbsenceSetStatus. The toggle buttons change the row locally first; on a server
 * or connection error the row returns to the code read before the click and an alert is shown,
 * while an invalid token logs the user out. The codes used here are -1, 0, 1, 2 and 4. The header
 * shows today's date in the Persian calendar.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import studio.zaldafen.madresino.Adapters.AttendanceRecyclerAdapter;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherAbsenceSetStatus;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherAbsences;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Interfaces.StudentsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

public class AttendanceActivity extends BaseActivity {

    /**
     * Defaults to 0 and is replaced by the class_id extra in onCreate; every request carries it.
     */
    public int classId = 0;
    /**
     * Loading and retry panels that loadStudents and its callbacks switch on and off.
     */
    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    /**
     * Holds the loaded rows. The adapter and every click handler index it by position, and it is
     * refilled in place on each load.
     */
    public List<StudentsTable> students;
    /**
     * Built in onCreate with the list and the action listener; notifyDataSetChanged redraws all
     * rows after each local change.
     */
    public AttendanceRecyclerAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        classId = getIntent().getIntExtra("class_id", 0);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.attendance_recycler);
        students = new ArrayList<>();
        // The adapter gets the activity through a WeakReference, along with the shared students
        // list and a listener whose four callbacks handle the row buttons.
        adapter = new AttendanceRecyclerAdapter(new WeakReference<>(AttendanceActivity.this), students, new AttendanceRecyclerAdapter.AttendanceActionListener() {
            @Override
            public void onAbsenceClicked(int position) {
                // The absence button moves -1, 1 or 2 to 4 and 0 to -1, and leaves 4 as it is. The
                // request carries status 0, or -1 when an absent row is cleared.
                int in = students.get(position).absence;
                if (in == -1 || in == 1 || in == 2) {
                    students.get(position).absence = 4;
                    adapter.notifyDataSetChanged();
                } else if (in == 0) {
                    students.get(position).absence = -1;
                    adapter.notifyDataSetChanged();
                }
                // The status sent differs from the local code: marking a row absent stores 4
                // locally but sends 0, and clearing a row in 0 sends -1. For example, a present
                // row (1) tapped becomes 4 and sends 0; tapping it again leaves 4 and still sends
                // 0.
                new ApiTeacherAbsenceSetStatus(new BaseApiDelegate() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String error) {
                        // Error alerts show the server message, right-aligned, on the accent
                        // color; each handler below repeats this pattern.
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("خطا!")
                                .setText(error)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                        // Restores the code captured before the click, which undoes the local
                        // change for this position.
                        students.get(position).absence = in;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidToken() {
                        // An invalid token logs the user out without rolling back the local
                        // change.
                        AppController.getInstance().getSessionManager().logOutUser(AttendanceActivity.this);
                    }

                    @Override
                    public void onConnectionError() {
                        // A connection failure shows a fixed message and rolls back the same way
                        // as a server error.
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(Gravity.END)
                                .show();
                        students.get(position).absence = in;
                        adapter.notifyDataSetChanged();
                    }
                }).setStatus(students.get(position).student_id, classId, in == 0 ? -1 : 0, "");
            }

            @Override
            public void onLateClicked(int position) {
                // Late works as a toggle: -1, 0 or 1 become 2 and send 2, and 2 goes back to -1
                // and sends -1. For example, a present row (1) tapped here becomes late (2).
                int status, in = students.get(position).absence;
                if (in == -1 || in == 0 || in == 1) {
                    students.get(position).absence = 2;
                    status = 2;
                } else if (in == 2) {
                    students.get(position).absence = -1;
                    status = -1;
                } else {
                    // any other state is sent as 0 and left unchanged locally
                    status = 0;
                }
                // Redraws even when nothing changed locally, so the list refreshes after every
                // tap.
                adapter.notifyDataSetChanged();

                new ApiTeacherAbsenceSetStatus(new BaseApiDelegate() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String error) {
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("خطا!")
                                .setText(error)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                        // Rolls back to the code from before the tap, so the row shows its earlier
                        // state again.
                        students.get(position).absence = in;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(AttendanceActivity.this);
                    }

                    @Override
                    public void onConnectionError() {
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(Gravity.END)
                                .show();
                        students.get(position).absence = in;
                        adapter.notifyDataSetChanged();
                    }
                }).setStatus(students.get(position).student_id, classId, status, "");
            }

            @Override
            public void onPresenceClicked(int position) {
                // Presence mirrors the late toggle: -1, 0 or 2 become 1 and send 1, and 1 goes
                // back to -1 and sends -1. For example, a late row (2) tapped here becomes present
                // (1).
                int status, in = students.get(position).absence;
                if (in == -1 || in == 0 || in == 2) {
                    students.get(position).absence = 1;
                    status = 1;
                } else if (in == 1) {
                    students.get(position).absence = -1;
                    status = -1;
                } else {
                    // any other state is sent as 0 and left unchanged locally
                    status = 0;
                }
                adapter.notifyDataSetChanged();

                new ApiTeacherAbsenceSetStatus(new BaseApiDelegate() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String error) {
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("خطا!")
                                .setText(error)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                        students.get(position).absence = in;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(AttendanceActivity.this);
                    }

                    @Override
                    public void onConnectionError() {
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(Gravity.END)
                                .show();
                        students.get(position).absence = in;
                        adapter.notifyDataSetChanged();
                    }
                }).setStatus(students.get(position).student_id, classId, status, "");
            }

            @Override
            public void onReasonSubmitBtnClicked(int position, String reason) {
                // The current code is kept so a failed submit can restore it; the keyboard is
                // hidden before the request is sent.
                int in = students.get(position).absence;
                func.hideKeyboard(AttendanceActivity.this);
                // Sends status 0 together with the typed reason, whereas the toggle handlers send
                // an empty reason.
                new ApiTeacherAbsenceSetStatus(new BaseApiDelegate() {
                    // Unlike the toggles, this handler changes the row only after success: it
                    // shows a confirmation and sets the code to 0, the same status that was sent.
                    @Override
                    public void onSuccess() {
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("ثبت شد!")
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAnswered)
                                .show();
                        students.get(position).absence = 0;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("خطا!")
                                .setText(error)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                        // The row was not changed before this request, so restoring in puts it
                        // back to its code at submit time.
                        students.get(position).absence = in;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(AttendanceActivity.this);
                    }

                    @Override
                    public void onConnectionError() {
                        Alerter.create(AttendanceActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(Gravity.END)
                                .show();
                        students.get(position).absence = in;
                        adapter.notifyDataSetChanged();
                    }
                }).setStatus(students.get(position).student_id, classId, 0, reason);
            }
        });
        // The layout manager and adapter are both set before loadStudents fills the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(AttendanceActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Today's Persian-calendar date is formatted with this pattern and passed through
        // func.FarsiNum before being appended to the label text.
        PersianDate date = new PersianDate();
        PersianDateFormat df = new PersianDateFormat("l j F Y");
        ((TextView) findViewById(R.id.label)).setText("حضور غیاب روز " + func.FarsiNum(df.format(date)));

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        // Retry goes through the static reloadStudents, which calls loadStudents on this activity.
        findViewById(R.id.retry_btn).setOnClickListener(v -> reloadStudents(AttendanceActivity.this));

        loadStudents();
    }

    /**
     * Shows the spinner and hides the retry panel, then requests all students of classId. Both
     * kinds of failure hide the spinner and show the retry panel with an alert. The list is not
     * cleared first, so old rows stay visible during a reload.
     */
    public final void loadStudents() {
        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        new ApiTeacherAbsences(new StudentsDelegate() {

            @Override
            public void onConnectionError() {
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                Alerter.create(AttendanceActivity.this)
                        .setTitle("خطا در برقراری ارتباط!")
                        .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .setContentGravity(Gravity.END)
                        .show();
            }

            @Override
            public void onError(String error) {
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                Alerter.create(AttendanceActivity.this)
                        .setTitle("خطا!")
                        .setText(error)
                        .setContentGravity(Gravity.END)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
            }

            @Override
            public void onInvalidToken() {
                AppController.getInstance().getSessionManager().logOutUser(AttendanceActivity.this);
            }

            // Refills the shared list in place and hides the spinner; an empty result leaves the
            // list empty, with no notice.
            @Override
            public void onSuccess(List<StudentsTable> result) {
                students.clear();
                students.addAll(result);
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
            }
        }).getAll("1000", "1", classId);
    }

    /**
     * Static entry point that forwards to the given activity's loadStudents.
     */
    public static void reloadStudents(AttendanceActivity activity) {
        activity.loadStudents();
    }
}
