/*
 * Builds the support screen. It reads every TicketTable row from the local ObjectBox store,
 * reverses that list and shows it in a vertical RecyclerView; tapping a row opens ChatActivity
 * with that row's ticket_id. Four cards open TeacherChooserActivity, TicketActivity (flagged with
 * to_school or to_support) or AdvisorChooserActivity, and session mode 2 or 3 hides every card
 * except the developer one. An ApiTicketsList request, with a TicketsListDelegate holding this
 * activity, is sent from onCreate and again from every onResume.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import studio.zaldafen.madresino.Adapters.RequestRecyclerAdapter;
import studio.zaldafen.madresino.Api.Tickets.ApiTicketsList;
import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

import unnamed.TicketsListDelegate;

public class SupportActivity extends BaseActivity {
    public RecyclerView requestsRecycler;
    public CardView teacherSupportCard,schoolSupportCard,developerSupportCard,advisorSupportCard;
    /**
     * This is the same list instance handed to requestAdapter, and the click handler indexes it by
     * adapter position. Any change to it must be made on this instance, followed by a notify on
     * requestAdapter, so that positions keep matching rows.
     */
    public List<TicketTable> tickets;
    public RequestRecyclerAdapter requestAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0,0 right after the back navigation turns off the exit animation for this
        // screen.
        overridePendingTransition(0,0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        requestsRecycler = findViewById(R.id.requests_recycler);
        teacherSupportCard = findViewById(R.id.teacher_support);
        schoolSupportCard = findViewById(R.id.school_support);
        developerSupportCard = findViewById(R.id.developer_support);
        advisorSupportCard = findViewById(R.id.advisor_support);
        tickets = new ArrayList<>();
        // A query with no conditions, so find() returns every stored row, or an empty list when
        // there are none.
        List<TicketTable> newTickets = AppController.getInstance().getBoxStore().boxFor(TicketTable.class).query().build().find();
        // The list is reversed before it is copied, so position 0 holds the last row the query
        // returned.
        Collections.reverse(newTickets);
        tickets.addAll(newTickets);
        // The adapter gets the activity only through a WeakReference, together with the shared
        // tickets list.
        requestAdapter = new RequestRecyclerAdapter(new WeakReference<>(SupportActivity.this), tickets);
        requestsRecycler.setAdapter(requestAdapter);
        requestsRecycler.setLayoutManager(new LinearLayoutManager(SupportActivity.this, LinearLayoutManager.VERTICAL, false));
        ItemClickSupport.addTo(requestsRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                // The position comes from the RecyclerView, so this lookup is correct only while
                // tickets and the adapter hold the same rows in the same order.
                startActivity(new Intent(SupportActivity.this,ChatActivity.class).putExtra("ticket_id",tickets.get(position).ticket_id));
                // This sets the enter and exit animations for the switch, and the three cards
                // below repeat the same pair.
                overridePendingTransition(android.R.anim.fade_in,R.anim.fade_still);
            }
        });
        teacherSupportCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SupportActivity.this,TeacherChooserActivity.class));
                overridePendingTransition(android.R.anim.fade_in,R.anim.fade_still);
            }
        });
        schoolSupportCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The school and developer cards open the same TicketActivity and differ only in
                // which boolean extra they set.
                startActivity(new Intent(SupportActivity.this,TicketActivity.class).putExtra("to_school",true));
                overridePendingTransition(android.R.anim.fade_in,R.anim.fade_still);
            }
        });
        developerSupportCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SupportActivity.this,TicketActivity.class).putExtra("to_support",true));
                overridePendingTransition(android.R.anim.fade_in,R.anim.fade_still);
            }
        });
        advisorSupportCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SupportActivity.this,AdvisorChooserActivity.class));
                overridePendingTransition(android.R.anim.fade_in,R.anim.fade_still);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In modes 2 and 3 only the developer card stays visible; other modes show all four cards.
        int mode = AppController.getInstance().getSessionManager().getMode();
        if (mode == 3 || mode == 2){
            advisorSupportCard.setVisibility(View.GONE);
            teacherSupportCard.setVisibility(View.GONE);
            schoolSupportCard.setVisibility(View.GONE);
        }
        // getAll is called with the string arguments "1000" and "1", and the outcome goes to the
        // delegate bound to this activity.
        ApiTicketsList api = new ApiTicketsList(new TicketsListDelegate(SupportActivity.this));
        api.getAll("1000","1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs each time the activity returns to the foreground, for example after
        // coming back from ChatActivity or TicketActivity, so the request is sent again each time.
        ApiTicketsList api = new ApiTicketsList(new TicketsListDelegate(SupportActivity.this));
        api.getAll("1000","1");
    }
}
