/*
 * Counterpart of ParentAttendCallback for the student attend request sent by AttendClickListener,
 * and it handles each case the same way. Failures bring the label back and show an alert, an
 * invalid token logs the user out, and success redraws from the local store. It reaches the
 * activity's views only through the listener's owner and spotsText fields.
 */
package studio.zaldafen.madresino.Activities;

import android.view.Gravity;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Entities.EventTable;
import studio.zaldafen.madresino.Entities.EventTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class StudentAttendCallback implements BaseApiDelegate {

    public final AttendClickListener listener;

    public StudentAttendCallback(AttendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionError() {
        listener.owner.submitText.setVisibility(View.VISIBLE);
        listener.owner.submitLoading.setVisibility(View.GONE);
        Alerter.create(listener.owner).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onError(String s) {
        listener.owner.submitText.setVisibility(View.VISIBLE);
        listener.owner.submitLoading.setVisibility(View.GONE);
        Alerter.create(listener.owner).setTitle("خطا!").setText(s)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        // Only logs out, so the spinner stays shown and the label stays hidden.
        AppController.getInstance().getSessionManager().logOutUser(listener.owner);
    }

    @Override
    public void onSuccess() {
        listener.owner.submitLoading.setVisibility(View.GONE);
        listener.owner.submitText.setVisibility(View.VISIBLE);
        // owner.event is replaced by a fresh lookup on eventId, and the attend guard in
        // AttendClickListener then reads this new row.
        listener.owner.event = (EventTable) RequestHelper.findFirst(RequestHelper.boxFor(EventTable.class), EventTable_.event_id, listener.eventId);
        if (listener.owner.event != null && listener.owner.event.attended) {
            listener.owner.submitText.setText("شما در این رویداد شرکت کرده اید");
        } else {
            listener.owner.submitText.setText("شرکت در رویداد");
        }

        // A null lookup skips the spots update and leaves the label at its default; otherwise
        // "unlimited" or the stored count is written.
        if (listener.owner.event != null && listener.owner.event.spotleft.equals("unlimited")) {
            listener.spotsText.setText("ظرفیت نامحدود");
        } else {
            if (listener.owner.event != null) {
                listener.spotsText.setText(RequestHelper.newText("ظرفیت باقی مانده: ").append(listener.owner.event.spotleft).append(" نفر").toString());
            }
        }
    }
}
