/*
 * Lists one student's absences fetched from the server, with loading, retry and empty-result
 * panels around the list. The student id comes from the student_id intent extra, and the session
 * mode picks which role's API class makes the request. All of them report to one shared delegate,
 * which refills the list the adapter was built on. The retry button hides its panel and calls
 * loadAbsences again.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.AbsencesRecyclerAdapter;
import studio.zaldafen.madresino.Api.Parent.ApiParentStudentAbsences;
import studio.zaldafen.madresino.Api.Student.ApiStudentAbsences;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherStudentAbsences;
import studio.zaldafen.madresino.Entities.AbsenceTable;
import studio.zaldafen.madresino.Interfaces.AbsenceDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

public class AbsencesActivity extends BaseActivity {

    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;
    public AbsencesRecyclerAdapter adapter;
    public List<AbsenceTable> absences;
    public int studentId;

    /**
     * Connection and server errors are handled alike: the spinner is hidden and the retry panel
     * appears. An invalid token logs the user out instead.
     */
    public AbsenceDelegate delegate = new AbsenceDelegate() {
        @Override
        public void onConnectionError() {
            loadingLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(String error) {
            loadingLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onInvalidToken() {
            AppController.getInstance().getSessionManager().logOutUser(AbsencesActivity.this);
        }

        @Override
        public void onSuccess(List<AbsenceTable> result) {
            loadingLayout.setVisibility(View.GONE);
            // The list is refilled in place rather than replaced, so the field still refers to the
            // list given to the adapter. An empty result also shows the no-results panel.
            absences.clear();
            absences.addAll(result);
            adapter.notifyDataSetChanged();
            if (absences.size() == 0)
                noResultsLayout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absences);

        // Falls back to 0 when the extra is missing.
        studentId = getIntent().getIntExtra("student_id", 0);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        noResultsLayout = (LinearLayout) findViewById(R.id.nores_layout);
        RecyclerView recylcer = (RecyclerView) findViewById(R.id.absences_recycler);

        absences = new ArrayList<>();
        adapter = new AbsencesRecyclerAdapter(absences);
        recylcer.setAdapter(adapter);
        recylcer.setLayoutManager(new LinearLayoutManager(AbsencesActivity.this, LinearLayoutManager.VERTICAL, false));

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLayout.setVisibility(View.GONE);
                loadAbsences();
            }
        });

        loadAbsences();
    }

    /**
     * Shows the spinner and empties the list before each request, so stale rows are not shown
     * while it runs. A mode other than 1, 2 or 4 matches no case, so no request is made and the
     * spinner stays on.
     */
    public final void loadAbsences() {
        loadingLayout.setVisibility(View.VISIBLE);
        absences.clear();
        adapter.notifyDataSetChanged();
        int mode = AppController.getInstance().getSessionManager().getMode();
        // 1 = student, 2 = teacher, 4 = parent
        switch (mode) {
            case 4: {
                // All three calls send the same two string arguments and the student id; only the
                // API class differs by role.
                new ApiParentStudentAbsences(delegate).getAll("1000", "1", studentId);
                break;
            }
            case 2: {
                new ApiTeacherStudentAbsences(delegate).getAll("1000", "1", studentId);
                break;
            }
            case 1: {
                new ApiStudentAbsences(delegate).getAll("1000", "1", studentId);
                break;
            }
        }
    }
}
