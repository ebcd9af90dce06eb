/*
 * Shows a student's exam report cards as a list filtered by exam type and as a bar chart of their
 * averages, with shortcuts to the discipline and absence screens. onCreate wires the views, builds
 * one tab per stored exam type, and starts a fetch whose request depends on
 * RequestHelper.getMode(). Both tab selection and a successful fetch rebuild the shared karnames
 * list from the local object store, notify the adapter and redraw the chart. The chart always
 * plots every stored report of the student. Tapping a row highlights the bar that carries the same
 * karname_id. A failed fetch falls back to stored data when there is any, otherwise it shows the
 * retry layout.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.tabs.TabLayout;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import studio.zaldafen.madresino.Adapters.ExamReportRecyclerAdapter;
import studio.zaldafen.madresino.Api.Parent.ApiParentStudentKarname;
import studio.zaldafen.madresino.Api.Student.ApiStudentKarname;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherExamTypes;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherStudentKarname;
import studio.zaldafen.madresino.Entities.ExamTypesTable;
import studio.zaldafen.madresino.Entities.KarnameTable;
import studio.zaldafen.madresino.Entities.KarnameTable_;
import studio.zaldafen.madresino.Entities.MonthFilterTO;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Interfaces.KarnameDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;
import unnamed.MonthSpinnerListener;

public class StatusActivity extends BaseActivity {
    /**
     * loadingLayout is visible while a fetch is pending; retryLayout appears only when a fetch
     * fails and the store holds no reports for this student.
     */
    public LinearLayout loadingLayout, retryLayout;
    public RelativeLayout filterLayout;
    public Spinner monthsSpinner;
    public CardView disciplineCard, absenceCard;
    public BarChart chart;
    public TabLayout tabLayout;
    /**
     * Tab position i always corresponds to examTypes.get(i), because addTabs fills both from the
     * same reversed query, so any tab index can be used to look up the exam type directly.
     */
    public List<ExamTypesTable> examTypes;
    public RecyclerView examReportRecycler;
    public ExamReportRecyclerAdapter adapter;
    /**
     * The same list instance handed to the adapter; it is cleared and refilled in place before
     * each notifyDataSetChanged call.
     */
    public List<KarnameTable> karnames;
    /**
     * 0 means no student was passed in the intent, in which case the logged-in user's id is used
     * instead.
     */
    public int studentId = 0;
    /**
     * Month number sent with the request in mode 1; it starts at 0, which is the placeholder entry
     * of the spinner.
     */
    public int selectedMonth = 0;
    public List<MonthFilterTO> months;
    public ArrayAdapter<MonthFilterTO> monthAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero resource ids disable the exit animation when going back.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        filterLayout = findViewById(R.id.filter_layout);
        monthsSpinner = findViewById(R.id.months_spinner);
        disciplineCard = findViewById(R.id.enzebat_card);
        absenceCard = findViewById(R.id.absence_card);

        studentId = getIntent().getIntExtra("student_id", 0);
        if (studentId == 0)
            studentId = AppController.getInstance().getSessionManager().getUserId();

        tabLayout = findViewById(R.id.tabLayout);
        // Runs before karnames, the adapter, the tab listener and the chart exist; this only works
        // because addTabs posts its tab selection, so onTabSelected first runs after onCreate has
        // set all of these up.
        addTabs();

        karnames = new ArrayList<>();
        adapter = new ExamReportRecyclerAdapter(karnames);

        examReportRecycler = findViewById(R.id.exam_report_recycler);
        examReportRecycler.setAdapter(adapter);
        examReportRecycler.setNestedScrollingEnabled(false);
        examReportRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        // The chart holds every report of the student in store order, while the list is filtered
        // by tab and reversed. A row position therefore can't be used as a bar index, so the
        // handler searches the bars for the entry whose attached KarnameTable has the same
        // karname_id.
        ItemClickSupport.addTo(examReportRecycler).setOnItemClickListener((recyclerView, position, v) -> {
            if (chart != null && chart.getBarData() != null && chart.getBarData().getDataSets().size() > 0) {
                IBarDataSet dataSet = (IBarDataSet) chart.getBarData().getDataSets().get(0);
                for (int i = 0; i < dataSet.getEntryCount(); i++) {
                    BarEntry entry = dataSet.getEntryForIndex(i);
                    if (entry.getData() instanceof KarnameTable) {
                        KarnameTable k = (KarnameTable) entry.getData();
                        if (k.karname_id == karnames.get(position).karname_id) {
                            // Entries are placed at x = i in updateChart, so i is both the loop
                            // index and the bar's x value; 0 selects the only data set.
                            chart.highlightValue(i, 0);
                        }
                    }
                }
            }
        });

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // update tabview status
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    // Every tab title is reset to the dark colour and then only the selected one
                    // is recoloured. This relies on each tab having the custom view with the
                    // tabtitle id that addTabs sets.
                    TextView tabTitle = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tabtitle);
                    tabTitle.setTextColor(ContextCompat.getColor(StatusActivity.this, R.color.colorPrimaryDark));
                }
                TextView tabTitle = tab.getCustomView().findViewById(R.id.tabtitle);
                tabTitle.setTextColor(ContextCompat.getColor(StatusActivity.this, R.color.colorPrimary));

                // With no exam types there is nothing to index by tab position, so the list and
                // chart keep their current contents.
                if (examTypes.size() > 0) {
                    karnames.clear();
                    List<KarnameTable> k = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                            .equal(KarnameTable_.student_id, studentId).build().find();
                    for (KarnameTable karnameTable : k) {
                        // A report belongs to the tab when its linked exam's type_id matches the
                        // tab's exam_type_id, or, when no exam is linked, when its own type_id
                        // matches. For example, with exam_type_id 5, a report whose exam has
                        // type_id 5 is kept, and so is an unlinked report with type_id 5.
                        if (karnameTable.exam.getTarget() != null &&
                                karnameTable.exam.getTarget().type_id == examTypes.get(tab.getPosition()).exam_type_id)
                            karnames.add(karnameTable);
                        else if (karnameTable.exam.getTarget() == null && karnameTable.type_id == examTypes.get(tab.getPosition()).exam_type_id)
                            karnames.add(karnameTable);
                    }
                    // Reverses the store order of the matched reports before the adapter shows
                    // them.
                    Collections.reverse(karnames);
                    adapter.notifyDataSetChanged();
                    // Rebuilds the chart from all of the student's reports, not only the ones of
                    // this tab.
                    updateChart();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Selecting a tab that is already selected comes here, and nothing is reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        chart = findViewById(R.id.chart);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        chart.setDrawBorders(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawLimitLinesBehindData(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawLimitLinesBehindData(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawLimitLinesBehindData(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        chart.setBackgroundResource(R.drawable.round_rect_background);

        // Draws whatever reports are already stored before the network fetch below returns.
        updateChart();

        chart.animateXY(800, 800);

        // Fetches in the background; the callbacks below rebuild the list for the tab selected
        // when they arrive.
        loadKarnames();
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        // Hides the retry layout before fetching again, so a second failure with an empty store
        // shows it again.
        findViewById(R.id.retry_btn).setOnClickListener(v -> {
            retryLayout.setVisibility(View.GONE);
            loadKarnames();
        });

        // With no stored exam types (a first open) there are no tabs yet; they are added once the
        // fetched types are stored.
        new ApiTeacherExamTypes(new BaseApiDelegate() {
            @Override
            public void onSuccess() {
                // Stops a second set of tabs from being appended when addTabs already built tabs
                // from stored types in onCreate.
                if (tabLayout.getTabCount() == 0)
                    addTabs();
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onInvalidToken() {

            }

            @Override
            public void onConnectionError() {

            }
        }).getAll();

        disciplineCard.setOnClickListener(v -> {
            // Passes on the resolved studentId, so the next screen shows the same student as this
            // one.
            startActivity(new Intent(this, DisciplineActivity.class).putExtra("student_id", studentId));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        absenceCard.setOnClickListener(v -> {
            startActivity(new Intent(this, AbsencesActivity.class).putExtra("student_id", studentId));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        // The month filter is offered only when the session mode is 1; in every other mode the
        // filter row is hidden and selectedMonth stays 0.
        if (AppController.getInstance().getSessionManager().getMode() != 1) {
            filterLayout.setVisibility(View.GONE);
        } else {
            months = new ArrayList<>();
            // A placeholder entry numbered 0 comes first, followed by twelve month entries
            // numbered 1 to 12.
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
            monthsSpinner.setAdapter(monthAdapter);
            if (months.size() > 0) {
                monthsSpinner.setSelection(0);
                // The initial selection matches the placeholder, so the first request is sent with
                // month 0.
                selectedMonth = months.get(0).number;
            }
            // Later month choices are handed to MonthSpinnerListener, which receives this
            // activity.
            monthsSpinner.setOnItemSelectedListener(new MonthSpinnerListener(this));
        }
    }

    /**
     * Adds one tab per stored exam type, each with the custom title view that onTabSelected reads,
     * and selects the last one.
     */
    public final void addTabs() {
        // Reads the exam types again on every call and reverses them, so tab order is the reverse
        // of the store order.
        examTypes = AppController.getInstance().getBoxStore().boxFor(ExamTypesTable.class).query().build().find();
        Collections.reverse(examTypes);
        for (int i = 0; i < examTypes.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.custom_tab, null, false);
            AutofitTextView tabTitle = customView.findViewById(R.id.tabtitle);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "iranyekan.ttf");
            tabTitle.setTypeface(typeface);
            tabTitle.setText(examTypes.get(i).name);
            // The tab gets both plain text and the custom view; the custom view's tabtitle is what
            // onTabSelected recolours.
            tabLayout.addTab(tabLayout.newTab().setText(examTypes.get(i).name).setCustomView(customView));
        }
        // Posted so the selection runs after onCreate has registered the tab listener. Selecting
        // the last tab, which is the first type in store order, fires onTabSelected and fills the
        // list. If that tab is already the selected one, only onTabReselected runs.
        tabLayout.post(() -> tabLayout.selectTab(tabLayout.getTabAt(examTypes.size() - 1)));
    }

    public final void loadKarnames() {
        // Mode 1 uses the student request with selectedMonth, mode 4 the parent request and mode 2
        // the teacher request, both with studentId. Any other mode sends no request and leaves the
        // loading layout untouched.
        if (RequestHelper.getMode() == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
            ApiStudentKarname s = new ApiStudentKarname(new KarnameDelegate() {
                @Override
                public void onSuccess(List<KarnameTable> k) {
                    // The list delivered to the callback is not used. The reports are read again
                    // from the local store and filtered by the selected tab, just as in
                    // onTabSelected.
                    loadingLayout.setVisibility(View.GONE);
                    if (examTypes.size() > 0) {
                        // examTypes is non-empty only after addTabs added tabs, and adding the
                        // first tab selects it, so the selected position indexes examTypes.
                        int typeId = examTypes.get(tabLayout.getSelectedTabPosition()).exam_type_id;
                        karnames.clear();
                        List<KarnameTable> k1 = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                                .equal(KarnameTable_.student_id, studentId).build().find();
                        for (KarnameTable karnameTable : k1) {
                            if (karnameTable.exam.getTarget() != null && karnameTable.exam.getTarget().type_id == typeId)
                                karnames.add(karnameTable);
                            else if (karnameTable.exam.getTarget() == null && karnameTable.type_id == typeId)
                                karnames.add(karnameTable);
                        }
                        Collections.reverse(karnames);
                        adapter.notifyDataSetChanged();
                        updateChart();
                    }
                }

                @Override
                public void onError(String error) {
                    loadingLayout.setVisibility(View.GONE);
                    List<KarnameTable> k = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                            .equal(KarnameTable_.student_id, studentId).build().find();
                    // When the student has no stored reports, there is nothing to show, so the
                    // retry layout appears. Otherwise the stored data stays on screen and a banner
                    // shows the error text.
                    if (k.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                    else
                        Alerter.create(StatusActivity.this)
                                .setTitle("خطا!")
                                .setText(error)
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                }

                @Override
                public void onInvalidToken() {
                    // An invalid token ends the session, with this activity passed to the logout.
                    AppController.getInstance().getSessionManager().logOutUser(StatusActivity.this);
                }

                @Override
                public void onConnectionError() {
                    loadingLayout.setVisibility(View.GONE);
                    List<KarnameTable> k = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                            .equal(KarnameTable_.student_id, studentId).build().find();
                    if (k.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                    else
                        Alerter.create(StatusActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                }
            });
            // The month selected in the filter goes to the request instead of the student id.
            s.getAll("1000", "1", selectedMonth);
        } else if (RequestHelper.getMode() == 4) {
            loadingLayout.setVisibility(View.VISIBLE);
            ApiParentStudentKarname p = new ApiParentStudentKarname(new KarnameDelegate() {
                @Override
                public void onSuccess(List<KarnameTable> k) {
                    loadingLayout.setVisibility(View.GONE);
                    if (examTypes.size() > 0) {
                        int typeId = examTypes.get(tabLayout.getSelectedTabPosition()).exam_type_id;
                        karnames.clear();
                        List<KarnameTable> k1 = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                                .equal(KarnameTable_.student_id, studentId).build().find();
                        for (KarnameTable karnameTable : k1) {
                            if (karnameTable.exam.getTarget() != null && karnameTable.exam.getTarget().type_id == typeId)
                                karnames.add(karnameTable);
                            else if (karnameTable.exam.getTarget() == null && karnameTable.type_id == typeId)
                                karnames.add(karnameTable);
                        }
                        Collections.reverse(karnames);
                        adapter.notifyDataSetChanged();
                        updateChart();
                    }
                }

                @Override
                public void onError(String error) {
                    loadingLayout.setVisibility(View.GONE);
                    List<KarnameTable> k = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                            .equal(KarnameTable_.student_id, studentId).build().find();
                    if (k.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                    else
                        Alerter.create(StatusActivity.this)
                                .setTitle("خطا!")
                                .setText(error)
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                }

                @Override
                public void onInvalidToken() {
                    AppController.getInstance().getSessionManager().logOutUser(StatusActivity.this);
                }

                @Override
                public void onConnectionError() {
                    loadingLayout.setVisibility(View.GONE);
                    List<KarnameTable> k = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                            .equal(KarnameTable_.student_id, studentId).build().find();
                    if (k.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                    else
                        Alerter.create(StatusActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                }
            });
            p.getAll("1000", "1", studentId);
        } else if (RequestHelper.getMode() == 2) {
            // In mode 2 the discipline and absence shortcuts are hidden.
            disciplineCard.setVisibility(View.GONE);
            absenceCard.setVisibility(View.GONE);
            // The loading layout is shown only when the list is still empty, so refetching over
            // visible reports doesn't cover them.
            if (karnames.size() == 0) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            ApiTeacherStudentKarname t = new ApiTeacherStudentKarname(new KarnameDelegate() {
                @Override
                public void onSuccess(List<KarnameTable> k) {
                    loadingLayout.setVisibility(View.GONE);
                    if (examTypes.size() > 0) {
                        int typeId = examTypes.get(tabLayout.getSelectedTabPosition()).exam_type_id;
                        karnames.clear();
                        List<KarnameTable> k1 = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                                .equal(KarnameTable_.student_id, studentId).build().find();
                        for (KarnameTable karnameTable : k1) {
                            if (karnameTable.exam.getTarget() != null && karnameTable.exam.getTarget().type_id == typeId)
                                karnames.add(karnameTable);
                            else if (karnameTable.exam.getTarget() == null && karnameTable.type_id == typeId)
                                karnames.add(karnameTable);
                        }
                        Collections.reverse(karnames);
                        adapter.notifyDataSetChanged();
                        updateChart();
                    }
                }

                @Override
                public void onError(String error) {
                    loadingLayout.setVisibility(View.GONE);
                    List<KarnameTable> k = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                            .equal(KarnameTable_.student_id, studentId).build().find();
                    if (k.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                    else
                        Alerter.create(StatusActivity.this)
                                .setTitle("خطا!")
                                .setText(error)
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                }

                @Override
                public void onInvalidToken() {
                    AppController.getInstance().getSessionManager().logOutUser(StatusActivity.this);
                }

                @Override
                public void onConnectionError() {
                    loadingLayout.setVisibility(View.GONE);
                    List<KarnameTable> k = AppController.getInstance().getBoxStore().boxFor(KarnameTable.class).query()
                            .equal(KarnameTable_.student_id, studentId).build().find();
                    if (k.size() == 0)
                        retryLayout.setVisibility(View.VISIBLE);
                    else
                        Alerter.create(StatusActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                }
            });
            t.getAll("1000", "1", studentId);
        }
    }

    /**
     * Plots the average of every stored report of this student, one bar per report, in store order
     * and without tab filtering. It returns early when the chart view is not yet bound.
     */
    public final void updateChart() {
        if (chart == null)
            return;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        List<KarnameTable> k = RequestHelper.query(KarnameTable.class).equal(KarnameTable_.student_id, studentId).build().find();
        for (int i = 0; i < k.size(); i++) {
            // Each bar carries its KarnameTable as entry data, which the list's tap handler uses
            // to find it. For example, the third stored report becomes x = 2 with height avg.
            yVals1.add(new BarEntry(i, k.get(i).avg, k.get(i)));
        }

        // When a data set already exists, only its values are replaced, so the colour, width and
        // value settings from the first build are kept.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            BarDataSet set1;
            // The label is empty and the legend is disabled, so no data-set name is ever shown.
            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);
            set1.setColor(ContextCompat.getColor(this, R.color.chart_bar_color));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A width of 0.6 x-units per bar leaves a 0.4 gap between neighbouring bars at x = i
            // and x = i + 1.
            data.setBarWidth(0.6f);
            // Bar values are not drawn, so the text size setting above only matters if drawing is
            // turned on.
            data.setDrawValues(false);
            chart.setData(data);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        }
        // Forces a redraw so that both the update path and the first-build path show the new
        // values.
        chart.invalidate();
    }
}
