/*
 * Shows the students of one class, given by the "class_id" intent extra, in a vertical list.
 * onCreate fills the list first from locally stored rows whose class_id matches, then calls
 * loadStudents, which asks the teacher or advisor endpoint depending on the user type and puts the
 * server result into the same list. The loading, retry and no-result panels are shown only while
 * the list is empty, so cached rows stay on screen when a refresh fails. Tapping a row opens
 * StudentProfileActivity for that row's student_id, and the retry button hides its panel and calls
 * loadStudents again.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.StudentRecyclerAdapter;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorStudentsList;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherStudentsList;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Interfaces.StudentsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class StudentsActivity extends BaseActivity {

    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResLayout;
    public RecyclerView recyclerView;
    public StudentRecyclerAdapter adapter;
    public List<StudentsTable> students;
    /**
     * Class whose students are shown; read from the "class_id" extra, with 0 when the extra is
     * absent, and passed to both the local query and the server request.
     */
    public int classId = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students);

        recyclerView = (RecyclerView) findViewById(R.id.students_recycler);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        noResLayout = (LinearLayout) findViewById(R.id.nores_layout);

        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLayout.setVisibility(View.GONE);
                loadStudents();
            }
        });

        classId = getIntent().getIntExtra("class_id", 0);

        // Seeded from local storage before any network call so rows appear at once; loadStudents
        // checks this size to decide whether to show the loading panel.
        students = new ArrayList<>();
        students.addAll(RequestHelper.query(StudentsTable.class).equal(StudentsTable_.class_id, classId).build().find());

        adapter = new StudentRecyclerAdapter(students);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The tapped position is used directly as an index into students, the list handed
                // to the adapter.
                startActivity(new Intent(StudentsActivity.this, StudentProfileActivity.class)
                        .putExtra("student_id", students.get(position).student_id));

                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loadStudents();
    }

    /**
     * Sends one request whose callbacks run later, and each callback hides the loading panel. For
     * any user type other than 2 or 3 nothing is sent.
     */
    public final void loadStudents() {
        if (students.size() == 0)
            loadingLayout.setVisibility(View.VISIBLE);

        // user type 2 loads the teacher's list, 3 the advisor's
        if (RequestHelper.getUserType() == 2) {
            new ApiTeacherStudentsList(new StudentsDelegate() {
                @Override
                public void onConnectionError() {
                    loadingLayout.setVisibility(View.GONE);
                    // Retry is offered only when there is nothing to show; with cached rows a
                    // failure leaves them on screen.
                    if (students.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String error) {
                    loadingLayout.setVisibility(View.GONE);
                    if (students.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onInvalidToken() {
                    // An invalid token ends the session through the session manager instead of
                    // offering retry.
                    AppController.getInstance().getSessionManager().logOutUser(StudentsActivity.this);
                }

                @Override
                public void onSuccess(List<StudentsTable> newStudents) {
                    loadingLayout.setVisibility(View.GONE);
                    // Cleared and refilled in place, so the list instance given to the adapter and
                    // read by the click listener is the one that changes.
                    students.clear();
                    students.addAll(newStudents);
                    adapter.notifyDataSetChanged();
                    // An empty server result shows the no-result panel.
                    if (students.size() == 0)
                        noResLayout.setVisibility(View.VISIBLE);
                }
            }).getAll("1000", "1", classId);
        } else if (RequestHelper.getUserType() == 3) {
            new ApiAdvisorStudentsList(new StudentsDelegate() {
                @Override
                public void onConnectionError() {
                    loadingLayout.setVisibility(View.GONE);
                    if (students.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String error) {
                    loadingLayout.setVisibility(View.GONE);
                    if (students.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onInvalidToken() {
                    AppController.getInstance().getSessionManager().logOutUser(StudentsActivity.this);
                }

                @Override
                public void onSuccess(List<StudentsTable> newStudents) {
                    students.clear();
                    loadingLayout.setVisibility(View.GONE);
                    students.addAll(newStudents);
                    adapter.notifyDataSetChanged();
                    if (students.size() == 0)
                        noResLayout.setVisibility(View.VISIBLE);
                }
            }).getAll("1000", "1", classId);
        }
    }
}
