/*
 * Lists calendar entries for one category chosen from a spinner, with loading, retry and
 * no-results panels around a RecyclerView. The spinner is filled from calendar categories stored
 * in the local ObjectBox store, and a category request is also started at creation with a callback
 * that receives this activity. Choosing a category stores its cat_id in selectedCategoryId and
 * calls loadCalendars. That method picks the API client for the current user mode, and every
 * client reports through the one shared delegate, which updates the shared calendars list and the
 * panels.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.CalendarRecyclerAdapter;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorCalendar;
import studio.zaldafen.madresino.Api.ApiCalendarCategories;
import studio.zaldafen.madresino.Api.Parent.ApiParentCalendar;
import studio.zaldafen.madresino.Api.Student.ApiStudentCalendar;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherCalendar;
import studio.zaldafen.madresino.Entities.CalendarCategoryTable;
import studio.zaldafen.madresino.Entities.CalendarTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;
import unnamed.CategoriesCallback;

public class CalendarActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Backing list handed to calendarAdapter; it is only cleared and refilled in place, so the
     * adapter keeps seeing the same list.
     */
    public List<CalendarTable> calendars;
    public CalendarRecyclerAdapter calendarAdapter;
    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;

    public List<CalendarCategoryTable> categories;
    public ArrayAdapter<CalendarCategoryTable> categoryAdapter;
    public Spinner categoriesSpinner;

    /**
     * A value of 0 means no category has been chosen yet, and loadCalendars does nothing while it
     * stays 0.
     */
    public int selectedCategoryId = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);
        recyclerView = findViewById(R.id.recylcer);
        categoriesSpinner = findViewById(R.id.categories_spinner);

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        calendars = new ArrayList<>();
        calendarAdapter = new CalendarRecyclerAdapter(calendars);

        recyclerView.setAdapter(calendarAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        categories = new ArrayList<>();
        // Categories are read from the local store, so the spinner starts empty until some are
        // stored.
        categories.addAll(AppController.getInstance().getBoxStore().boxFor(CalendarCategoryTable.class).query().build().find());

        categoryAdapter = new ArrayAdapter<>(this, R.layout.student_spinner_item_white, categories);
        categoryAdapter.setDropDownViewResource(R.layout.student_spinner_item);
        categoriesSpinner.setAdapter(categoryAdapter);

        // With stored categories, the first one is selected up front, so the loadCalendars call
        // below already has a category to query.
        if (categories.size() > 0) {
            categoriesSpinner.setSelection(0);
            selectedCategoryId = categories.get(0).cat_id;
        }

        categoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedCategoryId = categories.get(i).cat_id;
                loadCalendars();
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the first category only when none was ever chosen; an earlier
                // choice is kept.
                if (categories.size() > 0 && selectedCategoryId == 0) {
                    categoriesSpinner.setSelection(0);
                    selectedCategoryId = categories.get(0).cat_id;
                }
            }
        });

        new ApiCalendarCategories(new CategoriesCallback(this)).call();
        // With no stored categories this call returns at once because selectedCategoryId is still
        // 0.
        loadCalendars();

        findViewById(R.id.retry_btn).setOnClickListener(view -> loadCalendars());
    }

    /**
     * Resets the panels and the list, then requests entries for selectedCategoryId from the client
     * that matches RequestHelper.getUserMode(); a mode outside the four checked values starts no
     * request and leaves the loading panel showing.
     */
    public final void loadCalendars() {

        if (selectedCategoryId == 0) return;

        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);

        // The old entries are removed before the request, so the previous category's items are not
        // shown while loading.
        calendars.clear();
        calendarAdapter.notifyDataSetChanged();

        // The category is captured here so that a later response can be matched against the
        // current selection.
        final int requestedCategoryId = selectedCategoryId;

        ApiTeacherCalendar.CalendarDelegate calendarDelegate = new ApiTeacherCalendar.CalendarDelegate() {
            @Override
            public void onConnectionError() {

                // Every callback first checks the inherited active flag and does nothing when it
                // is false.
                if (!active) return;

                retryLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                Alerter.create(CalendarActivity.this)
                        .setTitle("خطا در برقراری ارتباط!")
                        .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                        .setContentGravity(8388613)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();

            }

            @Override
            public void onError(String message) {

                if (!active) return;

                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                Alerter.create(CalendarActivity.this)
                        .setTitle("خطا!")
                        .setText(message)
                        .setContentGravity(8388613)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
            }

            @Override
            public void onInvalidToken() {

                if (!active) return;

                AppController.getInstance().getSessionManager().logOutUser(CalendarActivity.this);
            }

            @Override
            public void onSuccess(List<CalendarTable> items) {

                // A response is dropped if the user switched categories meanwhile. For example,
                // with category 3 requested and then 5 selected, the reply for 3 finds
                // requestedCategoryId 3 ≠ 5 and returns, so only the reply for 5 fills the list.
                if (!active || requestedCategoryId != selectedCategoryId) return;

                calendars.clear();
                calendars.addAll(items);
                calendarAdapter.notifyDataSetChanged();

                // An empty result shows the no-results panel; the loading panel is hidden in both
                // cases.
                if (calendars.size() == 0)
                    noResultsLayout.setVisibility(View.VISIBLE);

                loadingLayout.setVisibility(View.GONE);
            }
        };

        // 1 = student, 2 = teacher, 4 = parent, 3 = advisor
        if (RequestHelper.getUserMode() == 1) {
            new ApiStudentCalendar(calendarDelegate).getAll(selectedCategoryId);
        } else if (RequestHelper.getUserMode() == 2) {
            new ApiTeacherCalendar(calendarDelegate).getAll(selectedCategoryId);
        } else if (RequestHelper.getUserMode() == 4) {
            // Parent mode also sends the student id from the launching intent; it becomes 0 if the
            // intent has no such extra.
            new ApiParentCalendar(calendarDelegate).getAll(getIntent().getIntExtra("student_id", 0), selectedCategoryId);
        } else if (RequestHelper.getUserMode() == 3) {
            new ApiAdvisorCalendar(calendarDelegate).getAll(selectedCategoryId);
        }
    }
}
