/*
 * Shows a teacher dashboard for one class that switches between a list of past exams and a list of
 * the class's students. Both lists are first filled from stored records filtered on the class id,
 * then replaced in onResume by lists from two server requests. Tapping either card flips
 * showingScores, which selects the visible list, the header and button texts, the raised card, and
 * where the submit button leads. Row taps open detail screens keyed by the id of the tapped exam
 * or student.
 */
package studio.zaldafen.madresino.Activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import studio.zaldafen.madresino.Adapters.ExamHistoryRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.StudentRecyclerAdapter;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherExamList;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherStudentsList;
import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.Entities.ExamTable_;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Interfaces.ExamDelegate;
import studio.zaldafen.madresino.Interfaces.StudentsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ExamDashboardActivity extends BaseActivity {
    public RecyclerView examHistoryRecycler, studentsRecycler;
    public StudentRecyclerAdapter studentsAdapter;
    public ExamHistoryRecyclerAdapter examHistoryAdapter;
    public List<ExamTable> exams;
    public List<StudentsTable> students;
    public TextView submitBtn, label;
    public CardView examCard, scoresCard;
    /**
     * When false, the exam history is shown and the button opens the exam type chooser; when true,
     * the students are shown and the button opens the score submission screen.
     */
    public boolean showingScores = false;
    /**
     * Read from the intent and 0 when absent. It filters the stored queries, goes with both server
     * requests, and is passed to every screen opened from here except the student score screen.
     */
    public int classId = 0;
    public NestedScrollView scroller;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_dashboard);
        classId = getIntent().getIntExtra("class_id", 0);
        label = findViewById(R.id.label);
        scroller = findViewById(R.id.scroller);
        examHistoryRecycler = findViewById(R.id.exam_history_recycler);
        examCard = findViewById(R.id.exam_card);
        scoresCard = findViewById(R.id.scores_card);
        submitBtn = findViewById(R.id.submit_btn);
        exams = new ArrayList<>();
        // Stored records for this class fill the list before onResume's request returns.
        exams.addAll(RequestHelper.query(ExamTable.class)
                .equal(ExamTable_.class_id, classId)
                .build()
                .find());
        // Reversed from the query's order, so [A, B, C] shows as C, B, A. The click handler reads
        // this same reversed list, so a row's position still picks the right exam.
        Collections.reverse(exams);
        examHistoryAdapter = new ExamHistoryRecyclerAdapter(exams);
        examHistoryRecycler.setAdapter(examHistoryAdapter);
        examHistoryRecycler.setLayoutManager(new LinearLayoutManager(ExamDashboardActivity.this, LinearLayoutManager.VERTICAL, false));
        ItemClickSupport.addTo(examHistoryRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Passes the tapped exam's id together with the class id to ExamTakersActivity.
                startActivity(new Intent(ExamDashboardActivity.this, ExamTakersActivity.class)
                        .putExtra("exam_id", exams.get(position).exam_id)
                        .putExtra("class_id", classId));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });
        studentsRecycler = findViewById(R.id.students_recycler);
        students = new ArrayList<>();
        // Students keep the order in which the query returns them; unlike exams, they are not
        // reversed here or in onResume.
        students.addAll(RequestHelper.query(StudentsTable.class)
                .equal(StudentsTable_.class_id, classId)
                .build()
                .find());
        studentsAdapter = new StudentRecyclerAdapter(students);
        studentsRecycler.setAdapter(studentsAdapter);
        studentsRecycler.setLayoutManager(new LinearLayoutManager(ExamDashboardActivity.this, LinearLayoutManager.VERTICAL, false));
        ItemClickSupport.addTo(studentsRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                startActivity(new Intent(ExamDashboardActivity.this, StudentScoreActivity.class)
                        .putExtra("student_id", students.get(position).student_id));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Raised elevation for the selected card; the other card animates down to 0.
        float cardElevation = getResources().getDimension(R.dimen._6sdp);
        examCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the card that is already selected does nothing. Otherwise two 300 ms
                // animators run together: the scores card sinks from cardElevation to 0 while the
                // exam card rises from 0 to cardElevation.
                if (showingScores) {
                    ValueAnimator elevationAnimator = ValueAnimator.ofFloat(cardElevation, 0);
                    elevationAnimator.setDuration(300);
                    elevationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            scoresCard.setCardElevation((float) animation.getAnimatedValue());
                        }
                    });
                    elevationAnimator.start();
                    // The variable is reused, and the first animator keeps running after the
                    // reassignment because it was already started.
                    elevationAnimator = ValueAnimator.ofFloat(0, cardElevation);
                    elevationAnimator.setDuration(300);
                    elevationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            examCard.setCardElevation((float) animation.getAnimatedValue());
                        }
                    });
                    elevationAnimator.start();
                    showingScores = false;
                    submitBtn.setText("ایجاد آزمون جدید");
                    examHistoryRecycler.setVisibility(View.VISIBLE);
                    studentsRecycler.setVisibility(View.GONE);
                    label.setText("لیست آزمون های پیشین");
                }
            }
        });
        scoresCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the exam card handler: the exam card sinks, the scores card rises, and
                // the student list replaces the exam history.
                if (!showingScores) {
                    ValueAnimator elevationAnimator = ValueAnimator.ofFloat(cardElevation, 0);
                    elevationAnimator.setDuration(300);
                    elevationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            examCard.setCardElevation((float) animation.getAnimatedValue());
                        }
                    });
                    elevationAnimator.start();
                    elevationAnimator = ValueAnimator.ofFloat(0, cardElevation);
                    elevationAnimator.setDuration(300);
                    elevationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            scoresCard.setCardElevation((float) animation.getAnimatedValue());
                        }
                    });
                    elevationAnimator.start();
                    showingScores = true;
                    submitBtn.setText("ثبت نمره کلاسی");
                    examHistoryRecycler.setVisibility(View.GONE);
                    studentsRecycler.setVisibility(View.VISIBLE);
                    label.setText("لیست دانش آموزان کلاس");
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button leads to score submission or exam creation depending on which
                // list is shown; both screens receive the class id.
                if (showingScores) {
                    startActivity(new Intent(ExamDashboardActivity.this, SubmitScoreActivity.class)
                            .putExtra("class_id", classId));
                    overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                } else {
                    startActivity(new Intent(ExamDashboardActivity.this, ExamTypeChooserActivity.class)
                            .putExtra("class_id", classId));
                    overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                }
            }
        });
        // Posted so the scroll runs after this onCreate pass has finished, bringing the page back
        // to the top.
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to this screen, so both lists are refreshed from
        // the server each time the dashboard comes back, for example after creating an exam.
        super.onResume();
        // Both requests send the same two fixed string arguments plus the class id.
        new ApiTeacherExamList(new ExamDelegate() {
            @Override
            public void onSuccess(List<ExamTable> list) {
                // The list is cleared and refilled in place rather than reassigned, then reversed
                // as in onCreate, so server data and stored data appear in the same direction and
                // click positions stay aligned.
                exams.clear();
                exams.addAll(list);
                Collections.reverse(exams);
                examHistoryAdapter.notifyDataSetChanged();
                // Each successful load also jumps the page back to the top.
                scroller.scrollTo(0, 0);
            }

            @Override
            public void onError(String message) {
                // The server's message is shown as-is in an alert, and the list keeps whatever it
                // showed before.
                Alerter.create(ExamDashboardActivity.this)
                        .setContentGravity(Gravity.END)
                        .setTitle("خطا!")
                        .setText(message)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
            }

            @Override
            public void onInvalidToken() {
                // An invalid token logs the user out through the session manager.
                AppController.getInstance().getSessionManager().logOutUser(ExamDashboardActivity.this);
            }

            @Override
            public void onConnectionError() {
                // A connection failure shows a fixed alert text and also leaves the current list
                // untouched.
                Alerter.create(ExamDashboardActivity.this)
                        .setTitle("خطا در برقراری ارتباط!")
                        .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .setContentGravity(Gravity.END)
                        .show();
            }
        }).getAll("1000", "1", classId);
        // Students are fetched independently of exams; the two callbacks can arrive in either
        // order, and each touches only its own list.
        new ApiTeacherStudentsList(new StudentsDelegate() {
            @Override
            public void onConnectionError() {
                Alerter.create(ExamDashboardActivity.this)
                        .setTitle("خطا در برقراری ارتباط!")
                        .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .setContentGravity(Gravity.END)
                        .show();
            }

            @Override
            public void onError(String message) {
                Alerter.create(ExamDashboardActivity.this)
                        .setContentGravity(Gravity.END)
                        .setTitle("خطا!")
                        .setText(message)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
            }

            @Override
            public void onInvalidToken() {
                AppController.getInstance().getSessionManager().logOutUser(ExamDashboardActivity.this);
            }

            @Override
            public void onSuccess(List<StudentsTable> list) {
                // Replaces the student list in place and notifies its adapter, without the
                // reversal applied to exams.
                students.clear();
                students.addAll(list);
                studentsAdapter.notifyDataSetChanged();
                scroller.scrollTo(0, 0);
            }
        }).getAll("1000", "1", classId);
    }
}
