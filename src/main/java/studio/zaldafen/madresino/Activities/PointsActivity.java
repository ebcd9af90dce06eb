/*
 * Shows the user's points in a list fetched from the server for a chosen month. onCreate seeds the
 * list with locally stored PointsTable rows and wires the adapter and retry button. It then calls
 * loadPoints and builds the month spinner, whose selection listener receives this activity.
 * loadPoints toggles three overlay layouts (loading, retry and no results) and picks the advisor
 * or teacher endpoint by session mode. Its callbacks refresh points through RequestHelper.loadAll
 * and notify the adapter. The loading layout's visibility acts as an in-flight flag that blocks
 * overlapping requests.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.PointsRecyclerAdapter;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorPoints;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherPoints;
import studio.zaldafen.madresino.Entities.MonthFilterTO;
import studio.zaldafen.madresino.Entities.PointsTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;
import unnamed.MonthSelectedListener;

public class PointsActivity extends BaseActivity {

    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;
    public RecyclerView recyclerView;
    public PointsRecyclerAdapter adapter;
    public List<PointsTable> points;

    public Spinner monthSpinner;
    public int selectedMonth = 0;
    public List<MonthFilterTO> months;
    public ArrayAdapter<MonthFilterTO> monthAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);

        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);

        recyclerView = findViewById(R.id.recycler);

        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());

        monthSpinner = findViewById(R.id.months_spinner);

        points = new ArrayList<>();
        // The locally stored rows are shown at first; loadPoints clears them when it starts a
        // request and is not already loading.
        points.addAll(AppController.getInstance().getBoxStore().boxFor(PointsTable.class).query().build().find());
        adapter = new PointsRecyclerAdapter(points);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        findViewById(R.id.retry_btn).setOnClickListener(view -> loadPoints());

        // This runs before the spinner is built, so the first request uses the default
        // selectedMonth of 0.
        loadPoints();


        months = new ArrayList<>();
        // Entry 0 is a placeholder prompt with number 0. The twelve entries after it carry numbers
        // 1 to 12 in list order, so each entry's index equals its number.
        months.add(new MonthFilterTO("انتخاب کنید", 0));
        months.add(new MonthFilterTO("فروردین", 1));
        months.add(new MonthFilterTO("اردیبهشت", 2));
        months.add(new MonthFilterTO("خرداد", 3));
        months.add(new MonthFilterTO("تیر", 4));
        months.add(new MonthFilterTO("مرداد", 5));
        months.add(new MonthFilterTO("شهریور", 6));
        months.add(new MonthFilterTO("مهر", 7));
        months.add(new MonthFilterTO("آبان", 8));
        months.add(new MonthFilterTO("آذر", 9));
        months.add(new MonthFilterTO("دی", 10));
        months.add(new MonthFilterTO("بهمن", 11));
        months.add(new MonthFilterTO("اسفند", 12));

        monthAdapter = new ArrayAdapter<>(this, R.layout.student_spinner_item, months);

        monthAdapter.setDropDownViewResource(R.layout.student_spinner_item);
        monthSpinner.setAdapter(monthAdapter);

        if(months.size() > 0) {
            monthSpinner.setSelection(0);
            // Keeps selectedMonth at 0, matching the placeholder entry.
            selectedMonth = months.get(0).number;
        }

        monthSpinner.setOnItemSelectedListener(new MonthSelectedListener(this));
    }

    /**
     * Starts one points request unless the loading layout already shows one in progress. It
     * empties the list and shows only the loading layout. Each callback hides the loading layout
     * and then shows retry on a connection or server error, logs out on an invalid token, or shows
     * the refreshed list, adding the no-results layout when the list is empty.
     */
    public final void loadPoints() {
        if(loadingLayout.getVisibility() == View.VISIBLE) return;
        points.clear();
        adapter.notifyDataSetChanged();

        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);

        // Mode 3 uses the advisor endpoint and mode 2 the teacher endpoint. For any other mode no
        // request is sent and the loading layout stays visible, so later calls return at the first
        // check.
        if(AppController.getInstance().getSessionManager().getMode() == 3) {
            new ApiAdvisorPoints(new BaseApiDelegate() {
                @Override
                public void onConnectionError() {
                    // Callbacks do nothing while the inherited active flag is false, leaving the
                    // layouts as they were.
                    if(!active) return;
                    loadingLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String error) {
                    if(!active) return;
                    loadingLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onInvalidToken() {
                    if(!active) return;
                    loadingLayout.setVisibility(View.GONE);
                    AppController.getInstance().getSessionManager().logOutUser(PointsActivity.this);
                }

                @Override
                public void onSuccess() {
                    if(!active) return;
                    loadingLayout.setVisibility(View.GONE);
                    // points is the list the adapter was built with, so notifying after loadAll
                    // shows whatever the list now holds.
                    RequestHelper.loadAll(PointsTable.class, points);
                    adapter.notifyDataSetChanged();
                    if(points.size() == 0) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }).getAll(selectedMonth);
        } else if(RequestHelper.getMode() == 2) {
            new ApiTeacherPoints(new BaseApiDelegate() {
                @Override
                public void onConnectionError() {
                    if(!active) return;
                    loadingLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String error) {
                    if(!active) return;
                    loadingLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onInvalidToken() {
                    if(!active) return;
                    loadingLayout.setVisibility(View.GONE);
                    AppController.getInstance().getSessionManager().logOutUser(PointsActivity.this);
                }

                @Override
                public void onSuccess() {
                    if(!active) return;
                    loadingLayout.setVisibility(View.GONE);
                    RequestHelper.loadAll(PointsTable.class, points);
                    adapter.notifyDataSetChanged();
                    if(points.size() == 0) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }).getAll(selectedMonth);
        }
    }
}
