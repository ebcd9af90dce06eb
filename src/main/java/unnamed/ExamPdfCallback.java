/*
 * Acts on the request for an exam's PDF link from QuestionCreateActivity. Success passes the link
 * and a file name to the activity's downloadPdf. An error shows the server's message, a connection
 * failure shows a fixed alert, and an invalid token logs the user out.
 */
package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.QuestionCreateActivity;
import studio.zaldafen.madresino.Interfaces.DownloadLinkDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Hands the exam PDF link to QuestionCreateActivity's downloader. The file is named after the exam
 * id, since this screen knows no exam name.
 */
public class ExamPdfCallback implements DownloadLinkDelegate {

    public final QuestionCreateActivity activity;

    public ExamPdfCallback(QuestionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        // With examId 12 the name is exam_12; an examId of 0 gives exam_0.
        activity.downloadPdf(data, "exam_" + activity.examId);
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
