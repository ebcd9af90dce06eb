package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tapadoo.alerter.Alerter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import studio.zaldafen.madresino.Adapters.ClassRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.EventsRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.MeetingsRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.RequestRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.TodoRecyclerAdapter;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorClasslist;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorMeetings;
import studio.zaldafen.madresino.Api.ApiCalendarCategories;
import studio.zaldafen.madresino.Api.ApiExamCategories;
import studio.zaldafen.madresino.Api.ApiInfo;
import studio.zaldafen.madresino.Api.ApiUpdateFcmId;
import studio.zaldafen.madresino.Api.Parent.ApiParentEvents;
import studio.zaldafen.madresino.Api.Parent.ApiParentMeetings;
import studio.zaldafen.madresino.Api.Student.ApiStudentBlogCategories;
import studio.zaldafen.madresino.Api.Student.ApiStudentEvents;
import studio.zaldafen.madresino.Api.Student.ApiStudentSetTodoStatus;
import studio.zaldafen.madresino.Api.Student.ApiStudentTodolist;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherClasslist;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherExamTypes;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherLessons;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherMeetings;
import studio.zaldafen.madresino.Api.Tickets.ApiTicketsList;
import studio.zaldafen.madresino.Entities.ClassTable;
import studio.zaldafen.madresino.Entities.EventTable;
import studio.zaldafen.madresino.Entities.MeetingTable;
import studio.zaldafen.madresino.Entities.NotificationsTable;
import studio.zaldafen.madresino.Entities.NotificationsTable_;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Interfaces.ClassDelegate;
import studio.zaldafen.madresino.Interfaces.TicketsDelegate;
import studio.zaldafen.madresino.Interfaces.TodoDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.DashboardErrorDelegate;
import unnamed.RequestHelper;

/**
 * Extends BaseActivity, which is where the active flag read in the meeting callbacks comes from,
 * since no field by that name is declared in this class.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * Every drawer call in this class names Gravity.RIGHT, so the layout needs a drawer child on
     * that edge; DrawerLayout.openDrawer throws when no drawer view has the requested gravity.
     */
    public DrawerLayout drawerLayout;
    public ImageView avatarImage, patternImage;
    /**
     * schoolCard, examCard and scoreSheetCard get one shared computed height in onCreate, while
     * mainCard is resized by the scroll listener and pointsCard is hidden in modes 1 and 4.
     */
    public CardView mainCard, pointsCard, schoolCard, scoreSheetCard, examCard;
    public NestedScrollView scrollView;
    /**
     * bellBadge shows the unread count that onResume computes, and it is hidden when that count is
     * zero.
     */
    public TextView helloTextView, subtitleTextView, bellBadge;

    /**
     * The requests section is backed by tickets, which only mode 4 fills; the row click reads
     * tickets.get(position), so this list must stay in the same order the adapter shows.
     */
    public RequestRecyclerAdapter requestAdapter;
    public List<TicketTable> tickets;
    public RecyclerView requestsRecycler;

    /**
     * The classes list starts empty and is filled only in modes 2 and 3, first from the store and
     * again after the class list request succeeds; row clicks index into it by adapter position.
     */
    public ClassRecyclerAdapter classAdapter;
    public List<ClassTable> classes;
    public RecyclerView classesRecycler;

    /**
     * Every mode fills the meetings list from the store in onCreate; the three meeting callbacks
     * reload it, and so does onResume in mode 4.
     */
    public MeetingsRecyclerAdapter meetingsAdapter;
    public List<MeetingTable> meetings;
    public RecyclerView meetingsRecycler;

    /**
     * The events list is held in reversed store order: onCreate and both event callbacks reverse
     * it after reading, so it keeps the same orientation no matter which of them filled it last.
     */
    public EventsRecyclerAdapter eventsAdapter;
    public List<EventTable> events;
    public RecyclerView eventsRecycler;

    public TodoRecyclerAdapter todoAdapter;
    public List<TodoTable> todos;
    public RecyclerView scheduleRecycler;

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // These seven requests each get a null delegate, so nothing in this activity reacts to how
        // they turn out; the block runs only when a session manager exists, and the FCM id sent on
        // the next line comes from that same manager.
        if (AppController.getInstance().getSessionManager() != null) {
            new ApiExamCategories(null).getAll();
            new ApiInfo(null).call();
            new ApiUpdateFcmId(null).call(AppController.getInstance().getSessionManager().getFcmId());
            new ApiStudentBlogCategories(null).call();
            new ApiCalendarCategories(null).call();
            new ApiTeacherLessons(null).getAll();
            new ApiTeacherExamTypes(null).getAll();
        }

        patternImage = findViewById(R.id.pattern);
        scrollView = findViewById(R.id.scroll);
        schoolCard = findViewById(R.id.school_card);
        examCard = findViewById(R.id.exam_card);
        scoreSheetCard = findViewById(R.id.score_sheet_card);
        classesRecycler = findViewById(R.id.classes_recycler);
        mainCard = findViewById(R.id.main_card);
        pointsCard = findViewById(R.id.points_card);
        avatarImage = findViewById(R.id.avatar);
        helloTextView = findViewById(R.id.hello_text_view);
        bellBadge = findViewById(R.id.bell_badge);
        subtitleTextView = findViewById(R.id.subtitle_text_view);
        scheduleRecycler = findViewById(R.id.schedule_recycler);
        eventsRecycler = findViewById(R.id.events_recycler);
        meetingsRecycler = findViewById(R.id.meetings_recycler);

        int screenWidth = func.getScreenWidth(this);
        LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) schoolCard.getLayoutParams();
        // The int cast applies to the difference before the division, e.g. with a 1080 px screen
        // and _52sdp at 156 px, (int)(1080 - 156) = 924 and 924 / 3 = 308 px, and integer division
        // drops any remainder.
        cardParams.height = (int) (screenWidth - getResources().getDimension(R.dimen._52sdp)) / 3;
        // The same LayoutParams object is set on all three cards, so they share it and stay equal
        // in height, and any later change to that object would reach all three.
        schoolCard.setLayoutParams(cardParams);
        examCard.setLayoutParams(cardParams);
        scoreSheetCard.setLayoutParams(cardParams);

        drawerLayout = findViewById(R.id.drawer_layout);
        requestsRecycler = findViewById(R.id.requests_recycler);

        // widen the drawer's swipe edge
        try {
            // Private fields are reached by reflection: "mRightDragger" on DrawerLayout and
            // "mEdgeSize" on its ViewDragHelper. If either name is missing or the cast fails, the
            // exception is caught and only printed, so the drawer keeps its default edge and
            // nothing else changes. The value is doubled from whatever this new DrawerLayout
            // holds, e.g. 20px becomes 40px, so each activity instance doubles it exactly once.
            Field mDragger = drawerLayout.getClass().getDeclaredField("mRightDragger");
            mDragger.setAccessible(true);
            ViewDragHelper draggerObj = (ViewDragHelper) mDragger.get(drawerLayout);
            Field mEdgeSize = draggerObj.getClass().getDeclaredField("mEdgeSize");
            mEdgeSize.setAccessible(true);
            int edge = mEdgeSize.getInt(draggerObj);
            mEdgeSize.setInt(draggerObj, edge * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // one time setups

        findViewById(R.id.menu).setOnClickListener(view -> {
            // Toggles rather than always opening, so a second tap on the menu button closes the
            // drawer again.
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // Closes only when the drawer is open; a tap while it is closed does nothing.
        findViewById(R.id.nav_close_btn).setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });

        findViewById(R.id.nav_support).setOnClickListener(view -> {
            // The support entry closes the drawer before leaving.
            drawerLayout.closeDrawer(Gravity.RIGHT);
            startActivity(new Intent(DashboardActivity.this, SupportActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        // Each navigation here calls overridePendingTransition right after startActivity, so the
        // new screen fades in over this one, which stays still. It must follow that startActivity
        // call to affect that transition.
        findViewById(R.id.toolbar_notification_icon).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, NotificationActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.exam_card).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, StartExamActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.score_sheet_card).setOnClickListener(view -> {
            // Mode 4 picks one of the children first; the other modes open their own report card.
            if (RequestHelper.getMode() == 4) {
                // The chooser gets report_card=true here, while the calendar path in mode 4 opens
                // the same chooser without that extra; the chooser can tell the two apart by it.
                startActivity(new Intent(DashboardActivity.this, StudentChooserActivity.class).putExtra("report_card", true));
            } else {
                startActivity(new Intent(DashboardActivity.this, StatusActivity.class));
            }
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.send_notif_card).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, SendNotifActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.school_card).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, BlogActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.student_report).setOnClickListener(view -> {
            // Takes the first StudentsTable row found in the store, with no ordering set on the
            // query, and sends its student_id. When the table is empty the tap starts nothing.
            StudentsTable table = AppController.getInstance().getBoxStore().boxFor(StudentsTable.class).query()
                    .build().findFirst();
            if (table != null) {
                startActivity(new Intent(DashboardActivity.this, StatusActivity.class).putExtra("student_id",
                        table.student_id));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }

        });

        findViewById(R.id.request_support).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, SupportActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.request_metting).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, CreateMeetingActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        // The shop entry and the drawer items after it do not close the drawer themselves; onPause
        // closes it once the new activity covers this one.
        findViewById(R.id.nav_shop).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, ShopActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.nav_directories).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, DirectoriesActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.nav_pamphlets).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, PamphletActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.nav_blog).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, BlogActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.nav_calendar).setOnClickListener(view -> {
            if (RequestHelper.getMode() == 4) {
                startActivity(new Intent(DashboardActivity.this, StudentChooserActivity.class));
            } else {
                startActivity(new Intent(DashboardActivity.this, CalendarActivity.class));
            }
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.nav_files).setOnClickListener(view -> {
            startActivity(new Intent(DashboardActivity.this, FilesActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.nav_logout).setOnClickListener(view -> {
            // Logout goes through the session manager with this activity as the argument, the same
            // call the requests make when a token is invalid.
            AppController.getInstance().getSessionManager().logOutUser(DashboardActivity.this);
        });

        // The points card is hidden in modes 1 and 4, so this listener can only fire in modes 2
        // and 3.
        pointsCard.setOnClickListener(v -> {
            startActivity(new Intent(DashboardActivity.this, PointsActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        classes = new ArrayList<>();
        // The adapter receives the classes list while it is still empty; modes 2 and 3 clear and
        // refill that same list object and then call notifyDataSetChanged, rather than swapping in
        // a new list.
        classAdapter = new ClassRecyclerAdapter(classes);
        classesRecycler.setAdapter(classAdapter);
        classesRecycler.setLayoutManager(new LinearLayoutManager(DashboardActivity.this, RecyclerView.VERTICAL, false));

        ItemClickSupport.addTo(classesRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // Modes 2 and 3 open ClassActivity, and any other mode opens StudentsActivity;
                // both get the class_id of the row at the tapped position.
                if (RequestHelper.getMode() == 2 || RequestHelper.getMode() == 3)
                    startActivity(new Intent(DashboardActivity.this, ClassActivity.class).putExtra(
                            "class_id", classes.get(position).class_id));
                else
                    startActivity(new Intent(DashboardActivity.this, StudentsActivity.class).putExtra(
                            "class_id", classes.get(position).class_id));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        meetings = new ArrayList<>();
        // Reads all MeetingTable rows in store order before any request runs, so the section shows
        // stored data at once.
        meetings.addAll(AppController.getInstance().getBoxStore().boxFor(MeetingTable.class).query().build().find());
        meetingsAdapter = new MeetingsRecyclerAdapter(meetings);
        meetingsRecycler.setAdapter(meetingsAdapter);
        meetingsRecycler.setLayoutManager(new LinearLayoutManager(DashboardActivity.this, RecyclerView.VERTICAL,
                false));
        // An empty store hides the meetings section. The meeting callbacks show it again once rows
        // exist, while onResume refreshes the rows without touching visibility.
        if (meetings.size() == 0)
            findViewById(R.id.meetings_layout).setVisibility(View.GONE);

        tickets = new ArrayList<>();
        // The adapter gets a WeakReference to this activity, not the activity itself.
        requestAdapter = new RequestRecyclerAdapter(new WeakReference<>(DashboardActivity.this), tickets);
        requestsRecycler.setAdapter(requestAdapter);
        requestsRecycler.setLayoutManager(new LinearLayoutManager(DashboardActivity.this, RecyclerView.VERTICAL,
                false));
        ItemClickSupport.addTo(requestsRecycler).setOnItemClickListener((recyclerView, position, view) -> {
            // Opens the chat for the tapped row's ticket_id.
            startActivity(new Intent(DashboardActivity.this, ChatActivity.class).putExtra("ticket_id",
                    tickets.get(position).ticket_id));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        events = new ArrayList<>();
        events.addAll(AppController.getInstance().getBoxStore().boxFor(EventTable.class).query().build().find());
        // Reversed right after loading, the same step both event callbacks repeat after every
        // reload.
        Collections.reverse(events);
        eventsAdapter = new EventsRecyclerAdapter(events);
        eventsRecycler.setAdapter(eventsAdapter);
        // The third argument turns on reverseLayout for this horizontal list, which stacks on top
        // of the list reversal above.
        eventsRecycler.setLayoutManager(new LinearLayoutManager(DashboardActivity.this,
                RecyclerView.HORIZONTAL, true));
        ItemClickSupport.addTo(eventsRecycler).setOnItemClickListener((recyclerView, position, view) -> {
            // The position indexes the already reversed events list, which is the order the
            // adapter was given.
            startActivity(new Intent(DashboardActivity.this, EventDetailActivity.class).putExtra("event_id",
                    events.get(position).event_id));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        todos = new ArrayList<>();
        todoAdapter = new TodoRecyclerAdapter(new WeakReference<>(DashboardActivity.this), todos);
        scheduleRecycler.setAdapter(todoAdapter);
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(DashboardActivity.this, RecyclerView.VERTICAL,
                false));
        ItemClickSupport.addTo(scheduleRecycler).setOnItemClickListener((recyclerView, position, view) -> {
            // Taps do nothing outside mode 1 and on rows whose schedule_id is -1.
            if (RequestHelper.getMode() != 1 || todos.get(position).schedule_id == -1)
                return;
            // The new status is the opposite of isDone: a done item sends 0 and an open one sends
            // 1. It is sent as a string built with "" + status, along with schedule_id. The list
            // is not changed here; DashboardErrorDelegate receives the row position and the
            // status.
            int status = todos.get(position).isDone ? 0 : 1;
            new ApiStudentSetTodoStatus(new DashboardErrorDelegate(DashboardActivity.this, position,
                    status)).setStatus("" + status, todos.get(position).schedule_id);
        });

        // These are the bounds for the collapsing header, each dimension resource converted to
        // whole pixels by truncation. Each max/min pair limits one property inside the scroll
        // listener below.
        final int patternMaxHeight = (int) getResources().getDimension(R.dimen._220sdp);
        final int patternMinHeight = (int) getResources().getDimension(R.dimen._90sdp);

        final int cardMaxHeight = (int) getResources().getDimension(R.dimen._190sdp);
        final int cardMinHeight = (int) getResources().getDimension(R.dimen._90sdp);
        final int cardMaxTopMargin = (int) getResources().getDimension(R.dimen._60sdp);
        final int cardMinTopMargin = (int) getResources().getDimension(R.dimen._44sdp);

        final int avatarMaxSize = (int) getResources().getDimension(R.dimen._80sdp);
        final int avatarMinSize = (int) getResources().getDimension(R.dimen._60sdp);

        // Derived from the screen width, e.g. a 1080 px screen, _62sdp at 186 px and avatarMaxSize
        // at 240 px give (1080 - 186) / 2f = 447.0, minus 240 / 2 = 120, which is 327 px.
        final int avatarMaxRightMargin = (int) ((screenWidth - getResources().getDimension(R.dimen._62sdp)) / 2f
                - (avatarMaxSize / 2));

        final int avatarMinRightMargin = (int) getResources().getDimension(R.dimen._12sdp);
        final int avatarMaxTopMargin = (int) getResources().getDimension(R.dimen._20sdp);
        final int avatarMinTopMargin = (int) getResources().getDimension(R.dimen._8sdp);

        final int helloMaxTopMargin = (int) getResources().getDimension(R.dimen._110sdp);
        final int helloMinTopMargin = (int) getResources().getDimension(R.dimen._20sdp);
        final int subtitleMaxTopMargin = (int) getResources().getDimension(R.dimen._130sdp);
        final int subtitleMinTopMargin = (int) getResources().getDimension(R.dimen._40sdp);
        // subtitleMinPadding is the upper cap for both the subtitle's and the greeting's right
        // padding while the header collapses.
        final int subtitleMinPadding = (int) getResources().getDimension(R.dimen._70sdp);

        FrameLayout.LayoutParams pamphletParams = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
        // The avatar starts at its largest right margin, the expanded state, and scrolling down
        // moves it toward avatarMinRightMargin.
        pamphletParams.rightMargin = avatarMaxRightMargin;
        avatarImage.setLayoutParams(pamphletParams);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down. delta is the pixel change since the last callback, and each
                // piece shrinks by a share of it and stops at its minimum. When scrollY equals
                // oldScrollY neither branch matches, so nothing changes.
                if (scrollY > oldScrollY) {
                    int delta = Math.abs(scrollY - oldScrollY);
                    // The check uses the last measured height, while the new value comes from the
                    // layout params, e.g. params height 300, min 120 and delta 30 give 270, and a
                    // delta of 200 clamps to 120.
                    if (patternImage.getMeasuredHeight() > patternMinHeight) {
                        RelativeLayout.LayoutParams patternParams =
                                (RelativeLayout.LayoutParams) patternImage.getLayoutParams();
                        if (patternParams.height - delta < patternMinHeight)
                            patternParams.height = patternMinHeight;
                        else
                            patternParams.height -= delta;
                        patternImage.setLayoutParams(patternParams);
                    }
                    // Height and top margin both shrink by the full delta and are clamped
                    // separately, and both change only while the measured card height is above
                    // cardMinHeight.
                    if (mainCard.getMeasuredHeight() > cardMinHeight) {
                        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) mainCard.getLayoutParams();
                        if (cardParams.height - delta < cardMinHeight)
                            cardParams.height = cardMinHeight;
                        else
                            cardParams.height -= delta;
                        if (cardParams.topMargin - delta < cardMinTopMargin)
                            cardParams.topMargin = cardMinTopMargin;
                        else
                            cardParams.topMargin -= delta;
                        mainCard.setLayoutParams(cardParams);
                    }
                    // The avatar moves at three rates: right margin by delta, top margin by delta
                    // / 3, size by delta / 2. Because of integer division a delta of 2 moves the
                    // top margin 0 and the size 1, and a delta of 1 changes neither, so very small
                    // scroll steps shift only the right margin.
                    FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
                    if (avatarParams.rightMargin > avatarMinRightMargin) {
                        if (avatarParams.rightMargin - delta < avatarMinRightMargin)
                            avatarParams.rightMargin = avatarMinRightMargin;
                        else
                            avatarParams.rightMargin -= delta;
                    }
                    if (avatarParams.topMargin > avatarMinTopMargin) {
                        if (avatarParams.topMargin - delta / 3 < avatarMinTopMargin) {
                            avatarParams.topMargin = avatarMinTopMargin;
                        } else
                            avatarParams.topMargin -= delta / 3;
                    }
                    // Width and height are set together, so the avatar stays square. The check
                    // reads the measured width, while the arithmetic uses the params width.
                    if (avatarImage.getMeasuredWidth() > avatarMinSize) {
                        if (avatarParams.width - delta / 2 < avatarMinSize) {
                            avatarParams.width = avatarMinSize;
                            avatarParams.height = avatarMinSize;
                        } else {
                            avatarParams.width -= delta / 2;
                            avatarParams.height -= delta / 2;
                        }
                    }
                    // All three avatar changes are applied with one setLayoutParams call.
                    avatarImage.setLayoutParams(avatarParams);
                    FrameLayout.LayoutParams helloParams = (FrameLayout.LayoutParams) helloTextView.getLayoutParams();
                    // The greeting's top margin shrinks by the full delta down to
                    // helloMinTopMargin, and its params are set only when it actually changes.
                    if (helloParams.topMargin > helloMinTopMargin) {
                        if (helloParams.topMargin - delta < helloMinTopMargin)
                            helloParams.topMargin = helloMinTopMargin;
                        else
                            helloParams.topMargin -= delta;
                        helloTextView.setLayoutParams(helloParams);
                    }
                    FrameLayout.LayoutParams subtitleParams = (FrameLayout.LayoutParams) subtitleTextView.getLayoutParams();
                    if (subtitleParams.topMargin > subtitleMinTopMargin) {
                        if (subtitleParams.topMargin - delta < subtitleMinTopMargin)
                            subtitleParams.topMargin = subtitleMinTopMargin;
                        else
                            subtitleParams.topMargin -= delta;
                    }
                    // Right padding grows by delta / 2 and is capped at subtitleMinPadding, e.g.
                    // padding 200, cap 210 and delta 40 gives 220, which is set to 210. Each
                    // setPadding call here also sets left, top and bottom padding to 0.
                    if (subtitleTextView.getPaddingRight() < subtitleMinPadding) {
                        if (subtitleTextView.getPaddingRight() + (delta / 2) > subtitleMinPadding)
                            subtitleTextView.setPadding(0, 0, subtitleMinPadding, 0);
                        else
                            subtitleTextView.setPadding(0, 0, subtitleTextView.getPaddingRight() + (delta / 2), 0);
                    }
                    // The subtitle params are set on every downward step, even when the top margin
                    // did not change.
                    subtitleTextView.setLayoutParams(subtitleParams);

                    // The greeting's right padding follows the same rule and cap as the
                    // subtitle's.
                    if (helloTextView.getPaddingRight() < subtitleMinPadding) {
                        if (helloTextView.getPaddingRight() + (delta / 2) > subtitleMinPadding)
                            helloTextView.setPadding(0, 0, subtitleMinPadding, 0);
                        else
                            helloTextView.setPadding(0, 0, helloTextView.getPaddingRight() + (delta / 2), 0);
                    }
                } else if (oldScrollY > scrollY) {
                    // Scrolling up mirrors the branch above: each piece grows by the same share of
                    // delta and stops at its maximum, and the paddings shrink toward 0.
                    int delta = Math.abs(scrollY - oldScrollY);
                    // e.g. params height 270, patternMaxHeight 300 and delta 50 give 320, which is
                    // clamped to 300.
                    if (patternImage.getMeasuredHeight() < patternMaxHeight) {
                        RelativeLayout.LayoutParams patternParams =
                                (RelativeLayout.LayoutParams) patternImage.getLayoutParams();
                        if (patternParams.height + delta > patternMaxHeight)
                            patternParams.height = patternMaxHeight;
                        else
                            patternParams.height += delta;
                        patternImage.setLayoutParams(patternParams);
                    }
                    if (mainCard.getMeasuredHeight() < cardMaxHeight) {
                        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) mainCard.getLayoutParams();
                        if (cardParams.height + delta > cardMaxHeight)
                            cardParams.height = cardMaxHeight;
                        else
                            cardParams.height += delta;
                        if (cardParams.topMargin + delta > cardMaxTopMargin)
                            cardParams.topMargin = cardMaxTopMargin;
                        else
                            cardParams.topMargin += delta;
                        mainCard.setLayoutParams(cardParams);
                    }
                    FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
                    // The right margin returns toward avatarMaxRightMargin, the centred value
                    // computed before the listener.
                    if (avatarParams.rightMargin < avatarMaxRightMargin) {
                        if (avatarParams.rightMargin + delta > avatarMaxRightMargin)
                            avatarParams.rightMargin = avatarMaxRightMargin;
                        else
                            avatarParams.rightMargin += delta;
                    }
                    // The top margin grows by delta / 3, e.g. a delta of 9 adds 3 px, and it stops
                    // at avatarMaxTopMargin.
                    if (avatarParams.topMargin < avatarMaxTopMargin) {
                        if (avatarParams.topMargin + delta / 3 > avatarMaxTopMargin)
                            avatarParams.topMargin = avatarMaxTopMargin;
                        else
                            avatarParams.topMargin += delta / 3;
                    }
                    // Width and height grow together by delta / 2 up to avatarMaxSize, so the
                    // avatar stays square here as well.
                    if (avatarImage.getMeasuredWidth() < avatarMaxSize) {
                        if (avatarParams.width + delta / 2 > avatarMaxSize) {
                            avatarParams.width = avatarMaxSize;
                            avatarParams.height = avatarMaxSize;
                        } else {
                            avatarParams.width += delta / 2;
                            avatarParams.height += delta / 2;
                        }
                    }
                    avatarImage.setLayoutParams(avatarParams);
                    FrameLayout.LayoutParams helloParams = (FrameLayout.LayoutParams) helloTextView.getLayoutParams();
                    if (helloParams.topMargin < helloMaxTopMargin) {
                        if (helloParams.topMargin + delta > helloMaxTopMargin)
                            helloParams.topMargin = helloMaxTopMargin;
                        else
                            helloParams.topMargin += delta;
                        helloTextView.setLayoutParams(helloParams);
                    }
                    FrameLayout.LayoutParams subtitleParams = (FrameLayout.LayoutParams) subtitleTextView.getLayoutParams();
                    if (subtitleParams.topMargin < subtitleMaxTopMargin) {
                        if (subtitleParams.topMargin + delta > subtitleMaxTopMargin)
                            subtitleParams.topMargin = subtitleMaxTopMargin;
                        else
                            subtitleParams.topMargin += delta;
                    }
                    // Padding falls by delta / 2 and is clamped at 0, e.g. padding 10 and delta 30
                    // gives -5, so it is set to 0.
                    if (subtitleTextView.getPaddingRight() > 0) {
                        if (subtitleTextView.getPaddingRight() - (delta / 2) < 0)
                            subtitleTextView.setPadding(0, 0, 0, 0);
                        else
                            subtitleTextView.setPadding(0, 0, subtitleTextView.getPaddingRight() - (delta / 2), 0);
                    }
                    subtitleTextView.setLayoutParams(subtitleParams);

                    // The greeting's padding is reduced with the same clamp at 0.
                    if (helloTextView.getPaddingRight() > 0) {
                        if (helloTextView.getPaddingRight() - (delta / 2) < 0)
                            helloTextView.setPadding(0, 0, 0, 0);
                        else
                            helloTextView.setPadding(0, 0, helloTextView.getPaddingRight() - (delta / 2), 0);
                    }
                }
            }
        });

        // The greeting text is followed by the user name from the session manager.
        helloTextView.setText("سلام " + AppController.getInstance().getSessionManager().getUserName());
        // Switches on the session manager's mode. A value outside 1 to 4 matches no case, so no
        // avatar is set, no section is hidden and no list request is sent.
        switch (AppController.getInstance().getSessionManager().getMode()) {
            case 1:
                // student
                avatarImage.setImageDrawable(VectorDrawableCompat.create(getResources(),
                        R.drawable.ic_student_avatar, null));

                // Mode 1 puts the user's degree from the session manager into the subtitle, then
                // hides the sections mode 1 does not use and shows the files entry.
                subtitleTextView.setText("دانش آموز " + AppController.getInstance().getSessionManager().getUserDegree());
                findViewById(R.id.classes_layout).setVisibility(View.GONE);
                findViewById(R.id.requests_layout).setVisibility(View.GONE);
                findViewById(R.id.features_layout).setVisibility(View.GONE);
                findViewById(R.id.nav_blog).setVisibility(View.GONE);
                findViewById(R.id.meetings_layout).setVisibility(View.GONE);
                findViewById(R.id.nav_files).setVisibility(View.VISIBLE);
                pointsCard.setVisibility(View.GONE);

                loadTodos();

                // The two arguments are passed as strings. onSuccess ignores its result argument
                // and calls loadTodos again, and an invalid token logs the user out.
                new ApiStudentTodolist(new TodoDelegate() {

                    @Override
                    public void onConnectionError() {
                        // Failures appear as an Alerter banner with its content aligned to the
                        // end.
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(Gravity.END)
                                .show();
                    }

                    @Override
                    public void onSuccess(List<TodoTable> result) {
                        loadTodos();
                    }

                    @Override
                    public void onError(String message) {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا!")
                                .setText(message)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(DashboardActivity.this);
                    }

                }).getAll("1000", "1");

                // For mode 1, event request failures and an invalid token are ignored, so only a
                // success changes the screen.
                new ApiStudentEvents(new BaseApiDelegate() {

                    @Override
                    public void onSuccess() {
                        // Success reloads every stored event and reverses it, matching the order
                        // built in onCreate.
                        events.clear();
                        RequestHelper.loadAll(EventTable.class, events);
                        Collections.reverse(events);
                        eventsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onConnectionError() {
                        // Fail silently!
                    }

                    @Override
                    public void onError(String message) {
                        // Fail silently!
                    }

                    @Override
                    public void onInvalidToken() {
                    }

                }).getAll();

                break;
            case 2:
                // teacher
                avatarImage.setImageDrawable(VectorDrawableCompat.create(getResources(),
                        R.drawable.ic_teacher_avatar, null));

                // The whole sentence, including the active class count, goes through func.FarsiNum
                // before it is shown.
                subtitleTextView.setText(func.FarsiNum("شما " +
                        AppController.getInstance().getSessionManager().getUserActiveClasses() + " کلاس فعال دارید"));
                findViewById(R.id.student_layout).setVisibility(View.GONE);
                findViewById(R.id.request_support).setVisibility(View.GONE);
                findViewById(R.id.student_report).setVisibility(View.GONE);
                findViewById(R.id.schedule_layout).setVisibility(View.GONE);
                findViewById(R.id.requests_layout).setVisibility(View.GONE);
                findViewById(R.id.events_layout).setVisibility(View.GONE);
                findViewById(R.id.nav_shop).setVisibility(View.GONE);
                findViewById(R.id.nav_pamphlets).setVisibility(View.GONE);

                // Stored classes are shown right away, and the request below refreshes them when
                // it succeeds.
                classes.clear();
                RequestHelper.loadAll(ClassTable.class, classes);
                classAdapter.notifyDataSetChanged();

                new ApiTeacherClasslist(new ClassDelegate() {

                    @Override
                    public void onConnectionError() {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onSuccess(List<ClassTable> result) {
                        // The result argument is unused, and the list is rebuilt from the store
                        // through RequestHelper.loadAll.
                        classes.clear();
                        RequestHelper.loadAll(ClassTable.class, classes);
                        classAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا!")
                                .setText(message)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(DashboardActivity.this);
                    }

                }).getAll("1000", "1");

                // Teacher meetings. Errors show a banner and an invalid token logs out.
                new ApiTeacherMeetings(new BaseApiDelegate() {

                    @Override
                    public void onConnectionError() {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onError(String message) {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا!")
                                .setText(message)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(DashboardActivity.this);
                    }

                    @Override
                    public void onSuccess() {
                        // Returns early when the inherited active flag is false, leaving the list
                        // and the section as they were.
                        if (!active)
                            return;
                        meetings.clear();
                        RequestHelper.loadAll(MeetingTable.class, meetings);
                        meetingsAdapter.notifyDataSetChanged();
                        // Section visibility follows the reloaded row count, so a section hidden
                        // in onCreate can appear once meetings arrive.
                        if (meetings.size() > 0)
                            findViewById(R.id.meetings_layout).setVisibility(View.VISIBLE);
                        else
                            findViewById(R.id.meetings_layout).setVisibility(View.GONE);
                    }

                }).getAll();

                break;
            case 3:
                // advisor
                avatarImage.setImageDrawable(VectorDrawableCompat.create(getResources(),
                        R.drawable.ic_consultant_avatar, null));

                subtitleTextView.setText(func.FarsiNum("شما " +
                        AppController.getInstance().getSessionManager().getUserActiveClasses() + " کلاس فعال دارید"));
                findViewById(R.id.student_layout).setVisibility(View.GONE);
                findViewById(R.id.request_support).setVisibility(View.GONE);
                findViewById(R.id.student_report).setVisibility(View.GONE);
                findViewById(R.id.schedule_layout).setVisibility(View.GONE);
                findViewById(R.id.requests_layout).setVisibility(View.GONE);
                findViewById(R.id.events_layout).setVisibility(View.GONE);
                findViewById(R.id.nav_shop).setVisibility(View.GONE);
                findViewById(R.id.nav_pamphlets).setVisibility(View.GONE);

                // Mode 3 follows the same flow as mode 2 but calls the advisor class list and
                // advisor meetings endpoints.
                classes.clear();
                RequestHelper.loadAll(ClassTable.class, classes);
                classAdapter.notifyDataSetChanged();

                new ApiAdvisorClasslist(new ClassDelegate() {

                    @Override
                    public void onConnectionError() {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(Gravity.END)
                                .show();
                    }

                    @Override
                    public void onSuccess(List<ClassTable> result) {
                        // Like the teacher path, this ignores the result and reloads from the
                        // store.
                        classes.clear();
                        RequestHelper.loadAll(ClassTable.class, classes);
                        classAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا!")
                                .setText(message)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(DashboardActivity.this);
                    }

                }).getAll("1000", "1");

                new ApiAdvisorMeetings(new BaseApiDelegate() {

                    @Override
                    public void onConnectionError() {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onError(String message) {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا!")
                                .setText(message)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(DashboardActivity.this);
                    }

                    @Override
                    public void onSuccess() {
                        // Same active guard as the other meeting callbacks.
                        if (!active)
                            return;
                        meetings.clear();
                        RequestHelper.loadAll(MeetingTable.class, meetings);
                        meetingsAdapter.notifyDataSetChanged();
                        if (meetings.size() > 0)
                            findViewById(R.id.meetings_layout).setVisibility(View.VISIBLE);
                        else
                            findViewById(R.id.meetings_layout).setVisibility(View.GONE);
                    }

                }).getAll();

                break;
            case 4:
                // parent
                avatarImage.setImageDrawable(VectorDrawableCompat.create(getResources(),
                        R.drawable.ic_parents_avatar, null));

                // Mode 4 clears the subtitle and shows the meeting request button, while the
                // classes and schedule sections are hidden.
                subtitleTextView.setText("");
                findViewById(R.id.student_layout).setVisibility(View.GONE);
                findViewById(R.id.send_notif_card).setVisibility(View.GONE);
                findViewById(R.id.classes_layout).setVisibility(View.GONE);
                findViewById(R.id.schedule_layout).setVisibility(View.GONE);
                findViewById(R.id.request_metting).setVisibility(View.VISIBLE);
                pointsCard.setVisibility(View.GONE);

                tickets.clear();
                // Stored tickets are shown first, and the ticket request below refreshes them on
                // success.
                RequestHelper.loadAll(TicketTable.class, tickets);
                requestAdapter.notifyDataSetChanged();

                new ApiTicketsList(new TicketsDelegate() {

                    @Override
                    public void onConnectionError() {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .setContentGravity(Gravity.END)
                                .show();
                    }

                    @Override
                    public void onSuccess(List<TicketTable> result) {
                        // The result argument is unused, and tickets are reloaded from the store.
                        tickets.clear();
                        RequestHelper.loadAll(TicketTable.class, tickets);
                        requestAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا!")
                                .setText(message)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(DashboardActivity.this);
                    }

                }).getAll("1000", "1");

                // Parent events ignore failures and an invalid token, unlike the ticket and
                // meeting requests in this mode, which show a banner or log out.
                new ApiParentEvents(new BaseApiDelegate() {

                    @Override
                    public void onSuccess() {
                        // Reloads and reverses events the same way as the student path.
                        events.clear();
                        RequestHelper.loadAll(EventTable.class, events);
                        Collections.reverse(events);
                        eventsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onConnectionError() {
                        // fail silently within this !
                    }

                    @Override
                    public void onError(String message) {
                        // fail silently within this !
                    }

                    @Override
                    public void onInvalidToken() {
                    }

                }).getAll();

                new ApiParentMeetings(new BaseApiDelegate() {

                    @Override
                    public void onConnectionError() {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا در برقراری ارتباط!")
                                .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                .hideIcon()
                                .setContentGravity(Gravity.END)
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onError(String message) {
                        Alerter.create(DashboardActivity.this)
                                .setTitle("خطا!")
                                .setText(message)
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    }

                    @Override
                    public void onInvalidToken() {
                        AppController.getInstance().getSessionManager().logOutUser(DashboardActivity.this);
                    }

                    @Override
                    public void onSuccess() {
                        // Same active guard and visibility update as the teacher and advisor
                        // meeting callbacks.
                        if (!active)
                            return;
                        meetings.clear();
                        RequestHelper.loadAll(MeetingTable.class, meetings);
                        meetingsAdapter.notifyDataSetChanged();
                        if (meetings.size() > 0)
                            findViewById(R.id.meetings_layout).setVisibility(View.VISIBLE);
                        else
                            findViewById(R.id.meetings_layout).setVisibility(View.GONE);
                    }

                }).getAll();

                break;
        }
    }

    @Override
    public void onPause() {
        // Closing the drawer here means it is already shut when the user returns from any screen
        // opened from it.
        super.onPause();

        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // reset scroll
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the view so it runs after the pending layout pass. Scrolling back to 0
                // also triggers the scroll listener's upward branch, which grows the header back
                // toward its maximums.
                scrollView.setSmoothScrollingEnabled(true);
                scrollView.smoothScrollTo(0, 0);
            }
        });

        // Mode 4 is read from the session manager here, while the other branches use
        // RequestHelper.getMode(). The mode 4 branch reloads meetings without changing the
        // section's visibility or the bell badge.
        if (AppController.getInstance().getSessionManager().getMode() == 4) {
            meetings.clear();
            RequestHelper.loadAll(MeetingTable.class, meetings);
            meetingsAdapter.notifyDataSetChanged();
        } else if (RequestHelper.getMode() == 1) {
            // Mode 1 takes the unseen count stored in the session manager.
            int unseen = AppController.getInstance().getSessionManager().getNotSeenAnnouncements();
            // A count of zero hides the badge; otherwise the count is shown as text through
            // func.FarsiNum.
            if (unseen == 0)
                bellBadge.setVisibility(View.GONE);
            else {
                bellBadge.setText(func.FarsiNum("" + unseen));
                bellBadge.setVisibility(View.VISIBLE);
            }
        } else {
            // Other modes count stored NotificationsTable rows whose is_read is false, by fetching
            // them and taking the list size.
            int unseen = RequestHelper.query(NotificationsTable.class).equal(NotificationsTable_.is_read, false)
                    .build().find().size();
            if (unseen == 0)
                bellBadge.setVisibility(View.GONE);
            else {
                bellBadge.setText(func.FarsiNum("" + unseen));
                bellBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void loadTodos() {
        todos.clear();
        List<TodoTable> toBeSorted = AppController.getInstance().getBoxStore().boxFor(TodoTable.class).query().build().find();
        todos.addAll(func.sortTodoItems(toBeSorted));
        todoAdapter.notifyDataSetChanged();
    }

}
