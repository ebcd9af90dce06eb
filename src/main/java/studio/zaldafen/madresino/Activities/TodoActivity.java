package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.TodoRecyclerAdapter;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherStudentTodolist;
import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Interfaces.TodoDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

public class TodoActivity extends BaseActivity {

    public RecyclerView scheduleRecycler;

    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;

    /**
     * Backing list for the adapter. It is cleared and refilled in place, followed by
     * notifyDataSetChanged, and the field is never reassigned after onCreate.
     */
    public List<TodoTable> todos;

    public int studentId = 0;

    public TodoRecyclerAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when no student_id extra is passed; the value goes unchanged into the
        // request.
        studentId = getIntent().getIntExtra("student_id", 0);

        // Reuses the activity_schedule layout, so the recycler and state layouts carry schedule
        // ids.
        setContentView(R.layout.activity_schedule);
        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);

        scheduleRecycler = findViewById(R.id.schedule_recycler);

        todos = new ArrayList<>();

        adapter = new TodoRecyclerAdapter(new WeakReference<>(TodoActivity.this), todos);
        scheduleRecycler.setAdapter(adapter);
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(TodoActivity.this, RecyclerView.VERTICAL, false));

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
                loadTodos();
            }
        });

        loadTodos();
    }

    public final void loadTodos() {
        // Clearing and notifying before the request removes rows from an earlier load while the
        // loading layout is shown.
        todos.clear();
        adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.VISIBLE);

        // The request is sent with studentId and the two fixed string arguments passed to getAll
        // where this call ends.
        new ApiTeacherStudentTodolist(new TodoDelegate() {
            @Override
            public void onSuccess(List<TodoTable> items) {
                loadingLayout.setVisibility(View.GONE);
                // Cleared again because a second load may have started since. With two overlapping
                // loads, the later response then replaces the rows instead of being added to them.
                todos.clear();
                todos.addAll(func.sortTodoItems(items));
                adapter.notifyDataSetChanged();

                // Decides the empty state from the raw items size, not from the sorted list.
                if (items.size() == 0) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConnectionError() {
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInvalidToken() {
                AppController.getInstance().getSessionManager().logOutUser(TodoActivity.this);
            }
        }).getAll(studentId, "1000", "1");
    }
}
