/*
 * Shows the students who took one exam, chosen by the exam_id extra. Rows cached in the local
 * store for that exam are listed at once. Then ApiTeacherExamStudentsList is started with this
 * activity as its delegate, and its callbacks update the same list. takers is the one list shared
 * by the adapter, the click handler and every callback, so it is changed in place and the adapter
 * is notified rather than the list replaced. The callbacks switch the loading, retry and
 * no-results layouts depending on whether any rows are on screen.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.ExamTakersRecyclerAdapter;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherExamStudentsList;
import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.Entities.ExamTable_;
import studio.zaldafen.madresino.Entities.ExamTakerStudentTable;
import studio.zaldafen.madresino.Entities.ExamTakerStudentTable_;
import studio.zaldafen.madresino.Interfaces.ExamTakerDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ExamTakersActivity extends BaseActivity implements ExamTakerDelegate {

    /**
     * The adapter reads this list directly, and onSuccess clears and refills it in place, so the
     * adapter created in onCreate always sees the current rows.
     */
    public List<ExamTakerStudentTable> takers;

    public RecyclerView recyclerView;
    public ExamTakersRecyclerAdapter adapter;
    /**
     * Defaults to 0 when the intent has no exam_id extra, and filters both the local queries and
     * the request.
     */
    public int examId = 0;
    public TextView participantsText;
    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Passing 0 for both animations turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConnectionError() {
        loadingLayout.setVisibility(View.GONE);

        // While cached rows are still on screen, the retry layout stays hidden and only the alert
        // is shown.
        if (takers.size() == 0)
            retryLayout.setVisibility(View.VISIBLE);

        Alerter.create(this)
                .setTitle("خطا در برقراری ارتباط!")
                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon()
                .setContentGravity(Gravity.END)
                .setBackgroundColorRes(R.color.colorAccent)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_takers);

        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);

        participantsText = findViewById(R.id.number_of_participants);

        examId = getIntent().getIntExtra("exam_id", 0);
        getIntent().getIntExtra("class_id", 0);

        recyclerView = findViewById(R.id.student_score_recycler);

        takers = new ArrayList<>();
        // Cached rows for this exam fill the list before any request returns, so the screen is not
        // blank when offline.
        takers.addAll(RequestHelper.queryOf(ExamTakerStudentTable.class)
                .equal(ExamTakerStudentTable_.exam_id, examId)
                .build().find());
        adapter = new ExamTakersRecyclerAdapter(takers);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(ExamTakersActivity.this, RecyclerView.VERTICAL, false));


        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                startActivity(new Intent(ExamTakersActivity.this, StudentProfileActivity.class)
                        .putExtra("student_id", takers.get(position).student.getTarget().student_id));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Show number of participants and exam name in top
        ExamTable exam = (ExamTable) RequestHelper.findFirstEqual(AppController.getInstance().getBoxStore().boxFor(ExamTable.class).query(),
                ExamTable_.exam_id, examId);
        // Without a stored exam row, the header keeps the text from its layout.
        if (exam != null) participantsText.setText(func.FarsiNum(exam.attended + "") + " نفر شرکت کننده در آزمون " + exam.name);

        // The loading layout is shown only when nothing cached is on screen.
        if (takers.size() == 0) loadingLayout.setVisibility(View.VISIBLE);

        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same request as the end of onCreate, and its callbacks hide the
                // loading layout again.
                retryLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                new ApiTeacherExamStudentsList(ExamTakersActivity.this).getAll("1000", "1", examId);
            }
        });

        new ApiTeacherExamStudentsList(this).getAll("1000", "1", examId);
    }

    @Override
    public void onError(String error) {
        loadingLayout.setVisibility(View.GONE);

        if (takers.size() == 0)
            retryLayout.setVisibility(View.VISIBLE);

        Alerter.create(this)
                .setTitle("خطا!")
                .setText(error)
                .hideIcon()
                .setContentGravity(Gravity.END)
                .setBackgroundColorRes(R.color.colorAccent)
                .show();
    }

    @Override
    public void onInvalidToken() {
        // An invalid token ends the session through the session manager instead of showing an
        // error.
        AppController.getInstance().getSessionManager().logOutUser(ExamTakersActivity.this);
    }

    @Override
    public void onSuccess(List<ExamTakerStudentTable> students) {
        // The server list replaces the cached rows entirely, and an empty reply leaves the list
        // empty and shows the no-results layout.
        loadingLayout.setVisibility(View.GONE);

        takers.clear();
        takers.addAll(students);
        adapter.notifyDataSetChanged();

        if (takers.size() == 0)
            noResultsLayout.setVisibility(View.VISIBLE);
    }

}
