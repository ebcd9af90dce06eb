/*
 * Delivers the delete-bank result to SingleBankActivity. Each outcome except an invalid token
 * first hides the submit spinner. Then success goes back, an error shows the server's message, and
 * a connection failure shows a fixed alert.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.SingleBankActivity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Result of deleting the shown bank. The API has already removed the stored row, so success just
 * leaves the screen.
 */
public class DeleteBankCallback implements BaseApiDelegate {

    public final SingleBankActivity activity;

    public DeleteBankCallback(SingleBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.submitLoading.setVisibility(View.GONE);
        // onBackPressed then leaves the screen, since the bank it showed no longer exists.
        activity.onBackPressed();
    }

    @Override
    public void onError(String message) {
        activity.submitLoading.setVisibility(View.GONE);
        Alerter.create(activity).setTitle("خطا!").setText(message)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onConnectionError() {
        activity.submitLoading.setVisibility(View.GONE);
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        // logOutUser is handed this activity; on this path the spinner is left as it is.
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
