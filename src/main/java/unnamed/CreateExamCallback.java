package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.CreateExamActivity;
import studio.zaldafen.madresino.Activities.QuestionCreateActivity;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherCreateExam;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Result of creating an exam. Every outcome except an invalid token brings the submit label back.
 */
public class CreateExamCallback implements ApiTeacherCreateExam.CreateExamDelegate {

    public final CreateExamActivity activity;

    public CreateExamCallback(CreateExamActivity activity) {
        this.activity = activity;
    }

    /**
     * An exam built from a question bank already has its questions, so the form just closes.
     * Otherwise the question form opens in exam mode, with the exam's score as the score left to
     * spread over its questions; the form closes behind it so back does not resubmit it.
     */
    @Override
    public void onSuccess(int id) {
        activity.submitLoading.setVisibility(View.GONE);
        activity.submitText.setVisibility(View.VISIBLE);

        if (activity.bankId != 0) {
            Toast.makeText(activity, "آزمون با موفقیت ایجاد شد", Toast.LENGTH_LONG).show();
            activity.onBackPressed();
            return;
        }

        int totalScore = (int) Double.parseDouble(activity.scoreEt.getText().toString().trim());
        activity.startActivity(new Intent(activity, QuestionCreateActivity.class)
                .putExtra("exam_id", id)
                .putExtra("total_score", totalScore));
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        activity.finish();
    }

    @Override
    public void onError(String error) {
        activity.submitLoading.setVisibility(View.GONE);
        activity.submitText.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا!").setText(error)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onConnectionError() {
        activity.submitLoading.setVisibility(View.GONE);
        activity.submitText.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
