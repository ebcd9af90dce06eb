package unnamed;

import android.content.Intent;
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
     * In exam mode the question's score is taken off the exam's remaining score, and while some is
     * left the form opens afresh for the next question with what remains. Otherwise the finished
     * layout covers the form; its close button leaves the screen.
     */
    @Override
    public void onSuccess() {
        activity.submitLoadingView.setVisibility(View.GONE);
        activity.submitTextView.setVisibility(View.VISIBLE);
        int left = activity.totalScore - (int) Double.parseDouble(RequestHelper.getText(activity.scoreEditText));
        if (activity.examId != 0 && left > 0) {
            activity.startActivity(new Intent(activity, QuestionCreateActivity.class)
                    .putExtras(activity.getIntent())
                    .putExtra("total_score", left));
            activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            activity.finish();
            return;
        }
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
