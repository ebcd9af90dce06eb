/*
 * Records one score for a student of a class, chosen with three spinners for student, exam type
 * and lesson. onCreate fills the spinners from locally stored rows, then requests the class's
 * students, whose result comes back through this class's StudentsDelegate methods, and the
 * lessons, handled by a SubmitScoreDelegate built on this activity. Two buttons send the same
 * validated score through ApiTeacherSetClasspoint: submit leaves the form as it is, while
 * submit-and-next moves to the next student or, after the last, shows the finished panel. The
 * shared submitting flag lets only one score request run at a time.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.StudentScoreRecyclerAdapter;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherLessons;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherSetClasspoint;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherStudentsList;
import studio.zaldafen.madresino.Entities.ExamTypesTable;
import studio.zaldafen.madresino.Entities.LessonTable;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Interfaces.StudentsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;
import unnamed.SubmitScoreDelegate;

/**
 * Acts as its own StudentsDelegate for the background students fetch. Each score submission uses
 * its own anonymous BaseApiDelegate, so its callbacks can restore the button that was pressed.
 */
public class SubmitScoreActivity extends BaseActivity implements StudentsDelegate {

    public Spinner studentsSpinner;
    public Spinner catsSpinner;
    public Spinner lessonsSpinner;

    public EditText scoreEditText;

    public TextView submitAndNextText;
    public LinearLayout finishedLayout;
    public TextView submitText;
    public AVLoadingIndicatorView submitLoading;
    public AVLoadingIndicatorView submitAndNextLoading;

    /**
     * Backing lists for the three spinners. Each ArrayAdapter wraps the same list object, so these
     * must be changed in place rather than reassigned for the spinners to follow.
     */
    public List<StudentsTable> students;
    public List<ExamTypesTable> examTypes;
    public List<LessonTable> lessons;
    /**
     * Read from the "class_id" extra, 0 when absent; selects both the locally stored students and
     * the server request.
     */
    public int classId;
    /**
     * True from the moment a score request is sent until its success or error callback runs. Both
     * button handlers return at once while it is set, which stops a double tap from sending the
     * same score twice.
     */
    public boolean submitting;

    public StudentScoreRecyclerAdapter adapter;

    public ArrayAdapter<StudentsTable> studentAdapter;
    public ArrayAdapter<ExamTypesTable> examTypeAdapter;
    public ArrayAdapter<LessonTable> lessonAdapter;

    public SubmitScoreActivity() {
        submitting = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_score);

        studentsSpinner = (Spinner) findViewById(R.id.students_spinner);
        catsSpinner = (Spinner) findViewById(R.id.cats_spinner);
        lessonsSpinner = (Spinner) findViewById(R.id.lessons_spinner);
        scoreEditText = (EditText) findViewById(R.id.score_et);
        submitText = (TextView) findViewById(R.id.submit_text);
        submitAndNextText = (TextView) findViewById(R.id.submit_and_next_text);
        submitLoading = (AVLoadingIndicatorView) findViewById(R.id.submit_loading);
        submitAndNextLoading = (AVLoadingIndicatorView) findViewById(R.id.submit_and_next_loading);
        finishedLayout = (LinearLayout) findViewById(R.id.finished_layout);

        classId = getIntent().getIntExtra("class_id", 0);

        students = new ArrayList<>();
        // Locally stored students of this class fill the spinner right away; the server list later
        // replaces them in onSuccess.
        students.addAll(RequestHelper.query(StudentsTable.class).equal(StudentsTable_.class_id, classId).build().find());
        studentAdapter = new ArrayAdapter<>(this, R.layout.student_spinner_item, students);
        studentAdapter.setDropDownViewResource(R.layout.student_spinner_item);
        studentsSpinner.setAdapter(studentAdapter);
        studentsSpinner.setSelection(0);

        examTypes = new ArrayList<>();
        // Exam types and lessons are read whole from the local box store, with no filter by class.
        examTypes.addAll(AppController.getInstance().getBoxStore().boxFor(ExamTypesTable.class).query().build().find());
        examTypeAdapter = new ArrayAdapter<>(this, R.layout.student_spinner_item, examTypes);
        examTypeAdapter.setDropDownViewResource(R.layout.student_spinner_item);
        catsSpinner.setAdapter(examTypeAdapter);
        catsSpinner.setSelection(0);

        lessons = new ArrayList<>();
        lessons.addAll(AppController.getInstance().getBoxStore().boxFor(LessonTable.class).query().build().find());
        lessonAdapter = new ArrayAdapter<>(this, R.layout.student_spinner_item, lessons);
        lessonAdapter.setDropDownViewResource(R.layout.student_spinner_item);
        lessonsSpinner.setAdapter(lessonAdapter);
        lessonsSpinner.setSelection(0);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Same checks and request as the plain submit button below. It differs only in its own
        // progress views and in advancing to the next student on success.
        findViewById(R.id.submit_and_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submitting)
                    return;

                // Empty input is rejected before parsing so it gets its own message.
                if (RequestHelper.textEquals(scoreEditText, "")) {
                    Alerter.create(SubmitScoreActivity.this)
                            .setTitle("نمره دانش\u200c آموز را وارد کنید")
                            .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                            .show();
                    return;
                }

                // -1 marks a failed parse. Text such as "1a" throws NumberFormatException, which
                // is caught and leaves -1, so the invalid-score alert shows; " 17 " is trimmed and
                // parses to 17. A typed -1 is rejected the same way.
                int score = -1;

                try {
                    score = Integer.parseInt(scoreEditText.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (score == -1) {
                    Alerter.create(SubmitScoreActivity.this)
                            .setTitle("نمره وارد شده معتبر نمیباشد")
                            .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                            .show();
                    return;
                }

                // getSelectedItemPosition returns -1 (AdapterView.INVALID_POSITION) when a spinner
                // has nothing selected, for example when its list is empty. Checking here keeps
                // the list lookups in the request below in range.
                if (lessonsSpinner.getSelectedItemPosition() < 0 || studentsSpinner.getSelectedItemPosition() < 0
                        || catsSpinner.getSelectedItemPosition() < 0) {
                    Alerter.create(SubmitScoreActivity.this)
                            .setTitle("خطا!")
                            .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                            .show();
                    return;
                }

                final int finalScore = score;

                // The text and loading views are swapped and the flag set before the request, so
                // the button shows progress and ignores taps until a callback arrives.
                submitAndNextText.setVisibility(View.GONE);
                submitAndNextLoading.setVisibility(View.VISIBLE);

                submitting = true;

                ApiTeacherSetClasspoint apiTeacherSetClasspoint = new ApiTeacherSetClasspoint(new BaseApiDelegate() {
                    @Override
                    public void onConnectionError() {
                        // Each failure clears the flag and restores the button so the same score
                        // can be sent again.
                        submitting = false;
                        submitAndNextLoading.setVisibility(View.GONE);
                        submitAndNextText.setVisibility(View.VISIBLE);
                        Alerter.create(SubmitScoreActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .setContentGravity(Gravity.END)
                                .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onError(String error) {
                        submitting = false;
                        submitAndNextLoading.setVisibility(View.GONE);
                        submitAndNextText.setVisibility(View.VISIBLE);
                        Alerter.create(SubmitScoreActivity.this)
                                .setTitle("خطا!").setText(error)
                                .setContentGravity(Gravity.END)
                                .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(SubmitScoreActivity.this);
                    }

                    @Override
                    public void onSuccess() {
                        submitting = false;
                        submitAndNextLoading.setVisibility(View.GONE);
                        submitAndNextText.setVisibility(View.VISIBLE);
                        Alerter.create(SubmitScoreActivity.this)
                                .setTitle("نمره دانش آموز با موفقیت ثبت شد")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAnswered)
                                .show();

                        // With 5 students and position 3 selected, 4 < 5, so the spinner moves to
                        // position 4 and the score field is cleared for the next entry. At
                        // position 4, 5 is not < 5, so the finished panel is shown instead and the
                        // field keeps its value.
                        if (studentsSpinner.getSelectedItemPosition() + 1 < students.size()) {
                            studentsSpinner.setSelection(studentsSpinner.getSelectedItemPosition() + 1);
                            scoreEditText.setText("");
                        } else
                            finishedLayout.setVisibility(View.VISIBLE);
                    }
                });

                // lesson_id, student_id and exam_type_id come from the rows at the selected
                // positions of the three lists, read at the moment the request is sent.
                apiTeacherSetClasspoint.set(lessons.get(lessonsSpinner.getSelectedItemPosition()).lesson_id, finalScore,
                        students.get(studentsSpinner.getSelectedItemPosition()).student_id,
                        examTypes.get(catsSpinner.getSelectedItemPosition()).exam_type_id);
            }
        });

        // The close button, like back, leaves through onBackPressed with no transition.
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Records the score for the currently selected student and leaves both the selection and
        // the score field unchanged, so the same student can be sent again.
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submitting)
                    return;

                if (RequestHelper.textEquals(scoreEditText, "")) {
                    Alerter.create(SubmitScoreActivity.this)
                            .setTitle("نمره دانش\u200c آموز را وارد کنید")
                            .setContentGravity(Gravity.END)
                            .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                            .show();
                    return;
                }

                int score = -1;

                try {
                    score = Integer.parseInt(scoreEditText.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (score == -1) {
                    Alerter.create(SubmitScoreActivity.this)
                            .setTitle("نمره وارد شده معتبر نمیباشد")
                            .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                            .show();
                    return;
                }

                if (lessonsSpinner.getSelectedItemPosition() < 0 || studentsSpinner.getSelectedItemPosition() < 0
                        || catsSpinner.getSelectedItemPosition() < 0) {
                    Alerter.create(SubmitScoreActivity.this)
                            .setTitle("خطا!")
                            .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                            .show();
                    return;
                }

                final int finalScore = score;

                submitText.setVisibility(View.GONE);
                submitLoading.setVisibility(View.VISIBLE);

                submitting = true;

                ApiTeacherSetClasspoint apiTeacherSetClasspoint = new ApiTeacherSetClasspoint(new BaseApiDelegate() {
                    @Override
                    public void onConnectionError() {
                        submitting = false;
                        submitLoading.setVisibility(View.GONE);
                        submitText.setVisibility(View.VISIBLE);
                        Alerter.create(SubmitScoreActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .setContentGravity(Gravity.END)
                                .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onError(String error) {
                        submitting = false;
                        submitLoading.setVisibility(View.GONE);
                        submitText.setVisibility(View.VISIBLE);
                        Alerter.create(SubmitScoreActivity.this)
                                .setTitle("خطا!").setText(error)
                                .setContentGravity(Gravity.END)
                                .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(SubmitScoreActivity.this);
                    }

                    @Override
                    public void onSuccess() {
                        // On success only the flag and progress views are reset; the selection is
                        // not advanced.
                        submitting = false;
                        submitLoading.setVisibility(View.GONE);
                        submitText.setVisibility(View.VISIBLE);
                        Alerter.create(SubmitScoreActivity.this)
                                .setTitle("نمره دانش آموز با موفقیت ثبت شد")
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAnswered)
                                .show();
                    }
                });

                apiTeacherSetClasspoint.set(lessons.get(lessonsSpinner.getSelectedItemPosition()).lesson_id, finalScore,
                        students.get(studentsSpinner.getSelectedItemPosition()).student_id,
                        examTypes.get(catsSpinner.getSelectedItemPosition()).exam_type_id);
            }
        });

        // Both requests start after the listeners are set. The students result arrives through
        // this activity's own StudentsDelegate methods below, and the lessons result through
        // SubmitScoreDelegate.
        new ApiTeacherStudentsList(this).getAll("1000", "1", classId);
        new ApiTeacherLessons(new SubmitScoreDelegate(this)).getAll();
    }

    /**
     * A failed background students fetch only shows an alert; the locally loaded students stay in
     * the spinner.
     */
    @Override
    public void onConnectionError() {
        Alerter.create(this)
                .setTitle("خطا در برقراری ارتباط!")
                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                .show();
    }

    @Override
    public void onError(String error) {
        Alerter.create(this)
                .setTitle("خطا!").setText(error)
                .hideIcon().setBackgroundColorRes(R.color.colorAccent)
                .show();
    }

    @Override
    public void onInvalidToken() {
        AppController.getInstance().getSessionManager().logOutUser(this);
    }

    @Override
    public void onSuccess(List<StudentsTable> students) {
        this.students.clear();
        this.students.addAll(students);
        studentAdapter.notifyDataSetChanged();
    }
}
