/*
 * Delegate for a retake request. It is built with the exam's details, so the success path can go
 * on without looking them up again. On success a paper exam goes to StartExamActivity.fetchExamPdf
 * with its id and name, and any other exam starts ExamActivity. Errors and connection failures
 * show an alert, and an invalid token logs the user out.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.ExamActivity;
import studio.zaldafen.madresino.Activities.StartExamActivity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Once the server accepts a retake, the exam continues the way a first attempt does: a paper exam
 * fetches its question PDF, any other opens ExamActivity.
 */
public class RetakeExamCallback implements BaseApiDelegate {

    public final StartExamActivity activity;
    /**
     * This flag chooses the success branch; name is used only on the paper branch.
     */
    public final boolean is_onpaper;
    public final int exam_id;
    public final String name;

    public RetakeExamCallback(StartExamActivity activity, boolean is_onpaper, int exam_id, String name) {
        this.activity = activity;
        this.is_onpaper = is_onpaper;
        this.exam_id = exam_id;
        this.name = name;
    }

    @Override
    public void onSuccess() {
        if (is_onpaper) {
            StartExamActivity.fetchExamPdf(activity, exam_id, name);
        } else {
            // Only the id travels to ExamActivity, under the extra key exam_id; name is not passed
            // on this branch.
            activity.startActivity(new Intent(activity, ExamActivity.class).putExtra("exam_id", exam_id));
            activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        }
    }

    @Override
    public void onError(String message) {
        // Failures change no state; the only effect is the alert.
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
