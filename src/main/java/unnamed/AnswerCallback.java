package unnamed;

import android.view.Gravity;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.ExamActivity;
import studio.zaldafen.madresino.Api.Student.ApiStudentSetAnswer;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Result of one answer tap in ExamActivity. position is the tapped row; realanswer from the server
 * is 1-based, so row realanswer - 1 holds the correct answer.
 */
public class AnswerCallback implements ApiStudentSetAnswer.ApiSetAnswerDelegate {

    public final ExamActivity activity;
    public final int position;

    public AnswerCallback(ExamActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * A wrong tap turns red (state 3) and the correct row green (state 2); then the next-question
     * button shows. answered stays set, so the question takes no further taps.
     */
    @Override
    public void onSuccess(int realanswer) {
        if (position != realanswer - 1) {
            activity.answers.get(position).state = 3;
        }
        // realanswer is 0 when the server left it out; then no row is marked correct.
        if (realanswer > 0) {
            activity.answers.get(realanswer - 1).state = 2;
        }
        activity.answersAdapter.notifyDataSetChanged();
        activity.nextQuestionBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The answer was not recorded, so the question is fetched again from the server.
     */
    @Override
    public void onError(String err) {
        Alerter.create(activity).setTitle("خطا!").setText(err)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
        ExamActivity.reloadQuestion(activity);
    }

    @Override
    public void onConnectionError() {
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
        ExamActivity.reloadQuestion(activity);
    }

    @Override
    public void onInvalidToken() {
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
