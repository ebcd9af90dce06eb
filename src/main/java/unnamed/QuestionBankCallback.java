/*
 * Delegate for a request that updates the stored question banks. On success it refills the
 * activity's banks list from the ObjectBox store through RequestHelper.loadAll, refreshes the
 * adapter and updates the empty text. Errors and connection failures only show an alert, and an
 * invalid token logs the user out.
 */
package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.QuestionBankActivity;
import studio.zaldafen.madresino.Entities.QuestionBankTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Reloads the bank list from the store once ApiTeacherQuestionBanks has replaced it, and updates
 * the empty text, which onCreate set before any bank was loaded.
 */
public class QuestionBankCallback implements BaseApiDelegate {

    public final QuestionBankActivity activity;

    public QuestionBankCallback(QuestionBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Clearing first is required because loadAll appends, and would otherwise double every
        // bank already in the list.
        activity.banks.clear();
        RequestHelper.loadAll(QuestionBankTable.class, activity.banks);
        activity.bankAdapter.notifyDataSetChanged();
        // Runs after the list is reloaded and the adapter refreshed, so the empty text reflects
        // the new contents.
        activity.updateEmptyState();
    }

    @Override
    public void onError(String message) {
        // Failures leave banks untouched, so rows loaded earlier stay on screen.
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
