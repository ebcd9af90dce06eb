/*
 * Lists staff members in a RecyclerView. The list is filled first from the local store, then
 * cleared and fetched from the server through ApiStaff. The API callbacks switch among the
 * loading, retry and empty panels. On success the list is filled again, and an invalid token logs
 * the user out. Tapping a row opens SingleStaffActivity with that row's staff_id.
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

import studio.zaldafen.madresino.Adapters.StaffRecyclerAdapter;
import studio.zaldafen.madresino.Api.ApiStaff;
import studio.zaldafen.madresino.Entities.StaffTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class StaffActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public StaffRecyclerAdapter adapter;
    /**
     * Backing list handed to the adapter; every change to it below is followed by
     * notifyDataSetChanged.
     */
    public List<StaffTable> staffList;

    public LinearLayout loadingLayout, emptyLayout, retryLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.nores_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        staffList = new ArrayList<StaffTable>();
        // Shows stored records immediately, although loadStaff at the end of onCreate clears them
        // again before the fetch.
        staffList.addAll(AppController.getInstance().getBoxStore().boxFor(StaffTable.class).query().build().find());
        adapter = new StaffRecyclerAdapter(staffList);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Reads the id from staffList by position, so the list must stay in step with the rows the
        // adapter shows.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recycler, position, v) -> {
            startActivity(new Intent(StaffActivity.this, SingleStaffActivity.class).putExtra("staff_id", staffList.get(position).staff_id));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        // Retry reruns the whole load, including clearing the list and resetting the panels.
        findViewById(R.id.retry_btn).setOnClickListener(v -> loadStaff());

        loadStaff();
    }

    /**
     * Resets the screen to its loading state and then starts the request. Each callback first
     * checks the inherited active flag and does nothing when it is false.
     */
    public final void loadStaff() {
        // Clearing and notifying before the request keeps old rows from showing under the loading
        // panel.
        staffList.clear();
        adapter.notifyDataSetChanged();

        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        ApiStaff api = new ApiStaff(new BaseApiDelegate() {
            @Override
            public void onInvalidToken() {
                if (!active) return;

                loadingLayout.setVisibility(View.GONE);

                // Ends the session through the session manager, passing this activity.
                AppController.getInstance().getSessionManager().logOutUser(StaffActivity.this);
            }

            @Override
            public void onConnectionError() {
                if (!active) return;

                // Connection failures and server errors are handled the same way: loading is
                // hidden and retry is shown. The error message is not displayed.
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message) {
                if (!active) return;

                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                if (!active) return;

                loadingLayout.setVisibility(View.GONE);

                // Refills staffList through RequestHelper.loadAllInto for StaffTable. The empty
                // panel is shown only if the list is still empty afterwards.
                RequestHelper.loadAllInto(StaffTable.class, staffList);

                adapter.notifyDataSetChanged();

                if (staffList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        api.getAll();
    }
}
