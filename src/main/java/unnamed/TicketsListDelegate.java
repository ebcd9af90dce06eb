/*
 * Handles the outcome of a ticket list request for SupportActivity. On success it rebuilds the
 * activity's tickets from the local store, not from the response, and refreshes requestAdapter.
 * Errors show an alert, and a refused token logs out.
 */
package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import java.util.Collections;
import java.util.List;

import studio.zaldafen.madresino.Activities.SupportActivity;
import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.Interfaces.TicketsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Reloads SupportActivity's tickets from the store once ApiTicketsList has saved them, reversed as
 * in onCreate so the newest stored ticket is on top.
 */
public class TicketsListDelegate implements TicketsDelegate {

    public final SupportActivity activity;

    public TicketsListDelegate(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<TicketTable> data) {
        // Cleared first so the list is refilled from the store alone, with no rows left from the
        // earlier load.
        activity.tickets.clear();
        RequestHelper.loadAll(TicketTable.class, activity.tickets);
        // Reversing after the load flips whatever order the store returns. Stored tickets A, B, C
        // are shown as C, B, A.
        Collections.reverse(activity.tickets);
        activity.requestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        Alerter.create(activity).setTitle("خطا!").setText(message)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onConnectionError() {
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
