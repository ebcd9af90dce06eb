/*
 * Refreshes SingleBankActivity's question list after a question is deleted. Success queries the
 * store for every QuestionTable row whose bank_id matches the shown bank. Errors show an alert,
 * and an invalid token logs the user out.
 */
package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.SingleBankActivity;
import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.Entities.QuestionTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Result of deleting one question from the shown bank. The API has already removed the stored
 * row, so success reloads the bank's questions from the store as onResume does.
 */
public class DeleteQuestionCallback implements BaseApiDelegate {

    public final SingleBankActivity activity;

    public DeleteQuestionCallback(SingleBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.questions.clear();
        // The query runs on bankId as it stands now, so the list holds only this bank's rows; if
        // the store has none left, the list ends up empty.
        activity.questions.addAll(RequestHelper.queryFor(QuestionTable.class).equal(QuestionTable_.bank_id, activity.bankId).build().find());
        activity.questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        // On failure the list is left untouched, so the question still shows.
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
