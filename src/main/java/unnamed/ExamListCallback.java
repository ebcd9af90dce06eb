package unnamed;

import android.view.Gravity;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import java.util.List;

import studio.zaldafen.madresino.Activities.StartExamActivity;
import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.Interfaces.ExamDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Splits the student's exams between StartExamActivity's two lists: an exam whose finish time is
 * still ahead is active (the active adapter shows its countdown, start or re-entry state), any
 * other goes to the history. Timestamps are in seconds.
 */
public class ExamListCallback implements ExamDelegate {

    public final StartExamActivity activity;

    public ExamListCallback(StartExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ExamTable> data) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.retryLayout.setVisibility(View.GONE);

        activity.activeExams.clear();
        activity.examHistory.clear();

        long now = System.currentTimeMillis();
        for (ExamTable exam : data) {
            if (exam.finish_time_timestamp * 1000L > now) {
                activity.activeExams.add(exam);
            } else {
                activity.examHistory.add(exam);
            }
        }

        activity.activeExamsAdapter.notifyDataSetChanged();
        activity.examHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * The retry layout's button sends the same request again.
     */
    @Override
    public void onError(String message) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.retryLayout.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا!").setText(message)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onConnectionError() {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.retryLayout.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
