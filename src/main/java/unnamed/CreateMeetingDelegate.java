/*
 * Routes the four outcomes of a meeting request back to CreateMeetingActivity. A list of meetings
 * goes to the activity's static loadAvailableDays. Server errors and connection errors each become
 * an Alerter banner in the accent colour, with end-aligned text and no icon. An invalid token logs
 * the user out through the app's session manager.
 */
package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import java.util.List;

import studio.zaldafen.madresino.Activities.CreateMeetingActivity;
import studio.zaldafen.madresino.Entities.MeetingTO;
import studio.zaldafen.madresino.Interfaces.MeetingDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

public class CreateMeetingDelegate implements MeetingDelegate {

    public final CreateMeetingActivity activity;

    public CreateMeetingDelegate(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MeetingTO> meetings) {
        CreateMeetingActivity.loadAvailableDays(activity, meetings);
    }

    @Override
    public void onError(String error) {
        // Shows the server-supplied error text under a fixed title.
        Alerter.create(activity)
                .setTitle("\u062e\u0637\u0627!")
                .setText(error)
                .setContentGravity(Gravity.END)
                .hideIcon()
                .setBackgroundColorRes(R.color.colorAccent)
                .show();
    }

    @Override
    public void onConnectionError() {
        // Uses a fixed title and a fixed message, since no error detail is passed to this
        // callback.
        Alerter.create(activity)
                .setTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637!")
                .setText("\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f")
                .hideIcon()
                .setBackgroundColorRes(R.color.colorAccent)
                .setContentGravity(Gravity.END)
                .show();
    }

    @Override
    public void onInvalidToken() {
        // Logs out through the shared AppController instance, passing the activity in.
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
