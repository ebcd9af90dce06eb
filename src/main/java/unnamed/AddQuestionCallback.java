package unnamed;

import android.view.Gravity;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.QuestionCreateActivity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Handles the add-question request of QuestionCreateActivity, for an exam or a bank alike. Every
 * outcome except an invalid token brings the submit label back, so another tap can send again.
 */
public class AddQuestionCallback implements BaseApiDelegate {

    public final QuestionCreateActivity activity;

    public AddQuestionCallback(QuestionCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * The finished layout covers the form; its close button leaves the screen.
     */
    @Override
    public void onSuccess() {
        activity.submitLoadingView.setVisibility(View.GONE);
        activity.submitTextView.setVisibility(View.VISIBLE);
        activity.scrollerView.scrollTo(0, 0);
        activity.finishedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String message) {
        activity.submitLoadingView.setVisibility(View.GONE);
        activity.submitTextView.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا!").setText(message)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onConnectionError() {
        activity.submitLoadingView.setVisibility(View.GONE);
        activity.submitTextView.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
