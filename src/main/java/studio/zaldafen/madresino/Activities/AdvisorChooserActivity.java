/*
 * Lets the user pick an advisor from the AdvisorsTable rows already in the local store, with no
 * network request, and opens TicketActivity for the chosen one.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Adapters.AdvisorsRecyclerAdapter;
import studio.zaldafen.madresino.Entities.AdvisorsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

public class AdvisorChooserActivity extends BaseActivity {

    /**
     * Passing 0, 0 turns off the exit animation on back navigation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisor_chooser);

        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        // Reads every stored advisor row once in onCreate; the list does not change while the
        // screen is open.
        List<AdvisorsTable> advisors = AppController.getInstance().getBoxStore().boxFor(AdvisorsTable.class).query().build().find();
        recycler.setAdapter(new AdvisorsRecyclerAdapter(advisors));
        recycler.setLayoutManager(new LinearLayoutManager(AdvisorChooserActivity.this, LinearLayoutManager.VERTICAL, false));

        // The click reads advisors by position, the same list given to the adapter, and passes
        // that row's advisor_id to TicketActivity with a fade-in. It then finishes this screen, so
        // going back from the ticket skips the chooser.
        ItemClickSupport.addTo(recycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(AdvisorChooserActivity.this, TicketActivity.class);
                intent.putExtra("advisor_id", advisors.get(position).advisor_id);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                finish();
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // With no stored advisors the list stays empty and a notice is shown instead.
        if (advisors.size() == 0)
            findViewById(R.id.no_advisors_text).setVisibility(View.VISIBLE);
    }
}
