/*
 * Shows a dashboard for one class, identified by the "class_id" intent extra, whose cards open
 * other screens with that id or reveal a ticket list. Tickets are first loaded from the local
 * TicketTable box and reversed into a list that is shared with RequestRecyclerAdapter.
 * ApiTicketsList then refreshes that same list in place and notifies the adapter. The support card
 * hides nonRequestsLayout to uncover the ticket list, and back restores the layout before leaving
 * the screen. A session mode of 3 shows the consultant card and hides the student layout.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import studio.zaldafen.madresino.Adapters.RequestRecyclerAdapter;
import studio.zaldafen.madresino.Api.Tickets.ApiTicketsList;
import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.Interfaces.TicketsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

public class ClassActivity extends BaseActivity {
    public RequestRecyclerAdapter requestAdapter;
    public RecyclerView requestsRecycler;
    /**
     * The adapter receives this exact list object once, so updates must clear and refill it in
     * place; reassigning the field would leave the adapter showing the old list.
     */
    public List<TicketTable> tickets;
    public LinearLayout nonRequestsLayout;
    public NestedScrollView scroller;
    /**
     * Stays 0 when the intent carries no "class_id", and that 0 is then forwarded unchanged to
     * every screen the cards open.
     */
    public int classId = 0;
    public CardView consultantStudentsCard;

    /**
     * Back works in two stages. If the support card has hidden the dashboard, the first press only
     * shows it again, and the next press closes the activity.
     */
    @Override
    public void onBackPressed() {
        // a hidden dashboard layout is shown again before leaving the screen
        if (nonRequestsLayout.getVisibility() == View.GONE) {
            nonRequestsLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            // Passing 0 for both animations disables the transition when the activity closes.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        scroller = findViewById(R.id.scroller);
        consultantStudentsCard = findViewById(R.id.consultant_students_card);
        classId = getIntent().getIntExtra("class_id", 0);
        requestsRecycler = findViewById(R.id.requests_recycler);
        nonRequestsLayout = findViewById(R.id.non_requests_layout);
        tickets = new ArrayList<>();
        // The box contents are copied into the list rather than used directly, so reversing and
        // later clearing never touch the stored query result.
        tickets.addAll(AppController.getInstance().getBoxStore().boxFor(TicketTable.class).query().build().find());
        // Reversal flips the stored order, so rows stored as A, B, C are displayed as C, B, A; the
        // refresh callback reverses in the same way to keep the order consistent.
        Collections.reverse(tickets);
        // The adapter holds the activity only through a WeakReference.
        requestAdapter = new RequestRecyclerAdapter(new WeakReference<>(ClassActivity.this), tickets);
        requestsRecycler.setAdapter(requestAdapter);
        requestsRecycler.setLayoutManager(new LinearLayoutManager(ClassActivity.this, RecyclerView.VERTICAL, false));
        ItemClickSupport.addTo(requestsRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position indexes the same list the adapter displays, so the clicked row and
                // the ticket_id sent to ChatActivity always match.
                startActivity(new Intent(ClassActivity.this, ChatActivity.class).putExtra("ticket_id", tickets.get(position).ticket_id));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.send_notif_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the exam, attendance and student cards, this forwards classId under the
                // same "class_id" key the activity itself was started with.
                startActivity(new Intent(ClassActivity.this, SendNotifActivity.class)
                .putExtra("class_id", classId));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });
        findViewById(R.id.students_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassActivity.this, StudentsActivity.class)
                        .putExtra("class_id", classId));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });
        findViewById(R.id.support_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only card that opens no screen; it just hides the dashboard so that
                // the ticket list beneath it becomes visible.
                nonRequestsLayout.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.create_exam_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassActivity.this, ExamDashboardActivity.class)
                .putExtra("class_id", classId));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        findViewById(R.id.attendance_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassActivity.this, AttendanceActivity.class)
                .putExtra("class_id", classId));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        // The consultant card opens the same StudentsActivity with the same extra as
        // students_card, and only its visibility differs by mode.
        consultantStudentsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassActivity.this, StudentsActivity.class)
                .putExtra("class_id", classId));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        // The delegate's failure callbacks only show banners and leave the locally loaded tickets
        // on screen; getAll is given its two arguments as strings.
        new ApiTicketsList(new TicketsDelegate() {
            @Override
            public void onConnectionError() {
                Alerter.create(ClassActivity.this)
                        .setTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637!")
                        .setText("\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f")
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .setContentGravity(Gravity.END)
                        .show();
            }

            @Override
            public void onError(String errorMessage) {
                Alerter.create(ClassActivity.this)
                        .setTitle("\u062e\u0637\u0627!")
                        .setText(errorMessage)
                        .setContentGravity(Gravity.END)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
            }

            @Override
            public void onInvalidToken() {
                AppController.getInstance().getSessionManager().logOutUser(ClassActivity.this);
            }

            @Override
            public void onSuccess(List<TicketTable> ticketTables) {
                // Clearing and refilling the shared list, rather than swapping it, is what lets
                // notifyDataSetChanged show the server data.
                tickets.clear();
                tickets.addAll(ticketTables);
                Collections.reverse(tickets);
                requestAdapter.notifyDataSetChanged();
            }
        }).getAll("1000", "1");

        // Mode 3 shows the consultant card and removes the student layout entirely; any other mode
        // keeps the student layout and hides the card.
        if(AppController.getInstance().getSessionManager().getMode() == 3){
            consultantStudentsCard.setVisibility(View.VISIBLE);
            findViewById(R.id.student_layout).setVisibility(View.GONE);
        } else {
            consultantStudentsCard.setVisibility(View.GONE);
        }

        // Posting defers the scroll until the view has been laid out, so the scroller is placed at
        // the top after its content, including the recycler, has been measured.
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.scrollTo(0,0);
            }
        });

    }
}
