package unnamed;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.CreateMeetingActivity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Result of a meeting request. Every outcome except an invalid token brings the submit label
 * back; the API has already stored a created meeting.
 */
public class MeetingCreateCallback implements BaseApiDelegate {

    public final CreateMeetingActivity activity;

    public MeetingCreateCallback(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    /**
     * As after sending a ticket, the success alert stays one second, then the screen closes if it
     * is still in front.
     */
    @Override
    public void onSuccess() {
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.submitText.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("درخواست ملاقات با موفقیت ثبت شد")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAnswered).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.active) {
                    activity.onBackPressed();
                }
            }
        }, 1000);
    }

    @Override
    public void onError(String message) {
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.submitText.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا!").setText(message)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onConnectionError() {
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.submitText.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
