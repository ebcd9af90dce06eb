/*
 * Reads every StudentsTable row from the local object store once in onCreate. The same list goes
 * to the adapter and to the click handler, so a tapped position indexes into it directly. The
 * chosen student reaches the next screen only through the "student_id" extra.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Adapters.StudentRecyclerAdapter;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

/**
 * Lists every stored student. Picking one opens CalendarActivity (or StatusActivity when started with
 * the "report_card" extra) for that student and closes this screen.
 */
public class StudentChooserActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero resource ids disable the exit animation when going back.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_chooser);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        RecyclerView studentsRecycler = findViewById(R.id.recycler);
        List<StudentsTable> students = AppController.getInstance().getBoxStore().boxFor(StudentsTable.class).query().build().find();
        StudentRecyclerAdapter adapter = new StudentRecyclerAdapter(students);
        studentsRecycler.setAdapter(adapter);
        studentsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ItemClickSupport.addTo(studentsRecycler).setOnItemClickListener((recyclerView, position, v) -> {
            Intent i = new Intent(StudentChooserActivity.this,
                    getIntent().getBooleanExtra("report_card", false) ? StatusActivity.class : CalendarActivity.class);
            i.putExtra("student_id", students.get(position).student_id);
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            // Closes the chooser, so going back from the opened screen skips it.
            finish();
        });

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        // With no stored students, the list stays empty and the message explains why.
        if (students.size() == 0) {
            findViewById(R.id.no_students_text).setVisibility(View.VISIBLE);
        }
    }
}
