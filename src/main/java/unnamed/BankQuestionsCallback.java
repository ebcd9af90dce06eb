/*
 * Receives the outcome of fetching a bank's questions for SingleBankActivity. Success swaps the
 * server's list into the activity's question list and refreshes the adapter. An error or a
 * connection failure shows an alert aligned to the end side, and an invalid token logs the user
 * out.
 */
package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import java.util.List;

import studio.zaldafen.madresino.Activities.SingleBankActivity;
import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.Interfaces.QuestionsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * The server's questions of the shown bank replace the list in place; the API has already
 * replaced the bank's stored rows with the same ones.
 */
public class BankQuestionsCallback implements QuestionsDelegate {

    public final SingleBankActivity activity;

    public BankQuestionsCallback(SingleBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<QuestionTable> data) {
        // Clearing and refilling the same list keeps the adapter bound to it; an empty result
        // leaves the bank showing no questions.
        activity.questions.clear();
        activity.questions.addAll(data);
        activity.questionAdapter.notifyDataSetChanged();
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
