/*
 * Lists every TeachersTable row from the local ObjectBox store and opens TicketActivity with the
 * tapped row's teacher_id, then finishes itself. When the store has no teachers, a message view is
 * shown under the empty list.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Adapters.TeachersRecyclerAdapter;
import studio.zaldafen.madresino.Entities.TeachersTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

public class TeacherChooserActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_chooser);
        RecyclerView recycler = findViewById(R.id.recycler);
        List<TeachersTable> teachers = AppController.getInstance().getBoxStore().boxFor(TeachersTable.class).query().build().find();
        final List<TeachersTable> teachersFinal = teachers;
        TeachersRecyclerAdapter studentsAdapter = new TeachersRecyclerAdapter(teachers);
        recycler.setAdapter(studentsAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The position indexes the same list given to the adapter, so the two stay aligned because
        // nothing changes the list afterwards.
        ItemClickSupport.addTo(recycler).setOnItemClickListener((recyclerView, position, v) -> {
            startActivity(new Intent(TeacherChooserActivity.this,TicketActivity.class).putExtra("teacher_id",teachersFinal.get(position).teacher_id));
            overridePendingTransition(android.R.anim.fade_in,R.anim.fade_still);
            // Finishing right after starting TicketActivity takes this chooser off the back stack,
            // so going back from TicketActivity skips it.
            finish();
        });
        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());
        // An empty store leaves the list blank and shows the no_teachers_text view instead.
        if (teachers.size() == 0)
            findViewById(R.id.no_teachers_text).setVisibility(View.VISIBLE);
    }
}
