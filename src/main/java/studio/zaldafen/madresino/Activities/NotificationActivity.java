/*
 * Shows announcements for the signed-in user, starting from the copy stored in the local box and
 * then replacing it with the list fetched for the user's type. loadNotifications picks the
 * endpoint from RequestHelper.getUserType(): types 1, 2 and 3 go to the student, teacher and
 * advisor announcement APIs, and type 4 makes no request. The delegate callbacks handle the
 * results. They switch between the loading, retry and no-result layouts, and these layouts appear
 * only while both lists are empty, so cached items stay on screen while a refresh runs or fails.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.NotificationRecyclerAdapter;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorAnnouncements;
import studio.zaldafen.madresino.Api.Student.ApiStudentAnnouncements;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherAnnouncements;
import studio.zaldafen.madresino.Entities.NotificationsTable;
import studio.zaldafen.madresino.Interfaces.AnnouncementsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class NotificationActivity extends BaseActivity implements AnnouncementsDelegate {
    public TextView newLabel;
    public TextView oldLabel;
    public List<NotificationsTable> oldNotifications;
    public List<NotificationsTable> newNotifications;
    public NotificationRecyclerAdapter oldAdapter;
    public NotificationRecyclerAdapter newAdapter;
    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public LinearLayout noResultsLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);

        oldLabel = findViewById(R.id.old_notifications_label);
        RecyclerView oldNotificationsRecycler = findViewById(R.id.old_notifications_recyclerview);

        newLabel = findViewById(R.id.new_notifications_label);
        RecyclerView newNotificationsRecycler = findViewById(R.id.new_notifications_recyclerview);

        // Seeded from the local box so that something is shown before the network answers. Because
        // of this, loadNotifications shows the loading layout only when the cache is empty.
        oldNotifications = new ArrayList<>();
        oldNotifications.addAll(AppController.getInstance().getBoxStore().boxFor(NotificationsTable.class).query().build().find());
        oldAdapter = new NotificationRecyclerAdapter(oldNotifications);
        oldNotificationsRecycler.setAdapter(oldAdapter);
        oldNotificationsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        newNotifications = new ArrayList<>();
        newAdapter = new NotificationRecyclerAdapter(newNotifications);
        newNotificationsRecycler.setAdapter(newAdapter);
        newNotificationsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        oldLabel.setVisibility(View.GONE);
        newLabel.setVisibility(View.GONE);
        newNotificationsRecycler.setVisibility(View.GONE);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first load runs before the retry listener is attached; the retry button later reruns
        // this same method through retryLoad.
        loadNotifications();

        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(NotificationActivity.this);
            }
        });
    }

    /**
     * Static entry point used by the retry button. It hides the retry view and runs loadNotifications again.
     */
    public static void retryLoad(NotificationActivity activity) {
        activity.retryLayout.setVisibility(View.GONE);
        activity.loadNotifications();
    }

    /**
     * For type 4 no request is made, and the no-result layout appears only if there is nothing to
     * show. For the other types, the spinner is shown only when both lists are empty, so cached
     * rows remain visible during the refresh.
     */
    public final void loadNotifications() {
        if (RequestHelper.getUserType() == 4) {
            if (oldNotifications.size() == 0 && newNotifications.size() == 0) {
                noResultsLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (oldNotifications.size() == 0 && newNotifications.size() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        // Every endpoint gets the same two arguments, "1000" and "1". A type value outside 1 to 3
        // matches no case and sends no request.
        switch (RequestHelper.getUserType()) {
            case 1:
                new ApiStudentAnnouncements(this).getAll("1000", "1");
                break;
            case 2:
                new ApiTeacherAnnouncements(this).getAll("1000", "1");
                break;
            case 3:
                new ApiAdvisorAnnouncements(this).getAll("1000", "1");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the cached rows wholesale with the server result. For example, an empty result
     * leaves both lists empty, which shows the no-result layout and hides the old label. The
     * result is not written back to the box here.
     */
    @Override
    public void onSuccess(List<NotificationsTable> announcements) {
        newNotifications.clear();
        oldNotifications.clear();

        oldNotifications.addAll(announcements);

        loadingLayout.setVisibility(View.GONE);
        oldAdapter.notifyDataSetChanged();

        if (oldNotifications.size() == 0 && newNotifications.size() == 0) {
            noResultsLayout.setVisibility(View.VISIBLE);
        }

        if (oldNotifications.size() == 0) {
            oldLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The retry layout is shown only when the screen has nothing else to display. When cached rows
     * exist, the banner alone reports the failure and the cached rows stay on screen.
     */
    @Override
    public void onError(String error) {
        loadingLayout.setVisibility(View.GONE);
        Alerter.create(NotificationActivity.this)
                .setTitle("\u062e\u0637\u0627!")
                .setText(error)
                .hideIcon()
                .setBackgroundColorRes(R.color.colorAccent)
                .setContentGravity(Gravity.END)
                .show();
        if (oldNotifications.size() == 0 && newNotifications.size() == 0) {
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConnectionError() {
        // Follows the same pattern as onError, but shows a fixed connectivity message instead of
        // the server text.
        loadingLayout.setVisibility(View.GONE);
        Alerter.create(NotificationActivity.this)
                .setTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637!")
                .setText("\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f")
                .hideIcon()
                .setBackgroundColorRes(R.color.colorAccent)
                .setContentGravity(Gravity.END)
                .show();
        if (oldNotifications.size() == 0 && newNotifications.size() == 0) {
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInvalidToken() {
        // A token the API rejects ends the session through the session manager, which receives
        // this activity as context.
        AppController.getInstance().getSessionManager().logOutUser(NotificationActivity.this);
    }
}
