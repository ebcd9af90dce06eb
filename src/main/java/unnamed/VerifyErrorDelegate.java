/*
 * Reacts to the result of a verification API call on VerifyActivity. Every path except the
 * invalid-token one first calls toggleLoading to reverse the loading state. Failures then show an
 * Alerter banner, and success opens DashboardActivity and closes the verify screen.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Activities.VerifyActivity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;

public class VerifyErrorDelegate implements BaseApiDelegate {

    public final VerifyActivity activity;

    public VerifyErrorDelegate(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionError() {
        VerifyActivity.toggleLoading(activity);
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!")
                .setText("لطفا اتصال خود به اینترنت را بررسی کنید").
                setContentGravity(Gravity.END).hideIcon().setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onError(String error) {
        VerifyActivity.toggleLoading(activity);
        // Errors containing "no role" get a fixed localized message; other text is shown as
        // received. A null error throws NullPointerException.
        if (error.contains("no role")) {
            Alerter.create(activity).setTitle("خطا!").setText("برای این کاربر نقش درستی مشخص نشده است").
                    setContentGravity(Gravity.END).hideIcon().setBackgroundColorRes(R.color.colorAccent).show();
        } else {
            Alerter.create(activity).setTitle("خطا!").
                    setText(error).setContentGravity(Gravity.END).hideIcon().
                    setBackgroundColorRes(R.color.colorAccent).show();
        }
    }

    @Override
    public void onInvalidToken() {
        // Unlike the other callbacks, this does not call toggleLoading; it only navigates back.
        activity.onBackPressed();
    }

    @Override
    public void onSuccess() {
        VerifyActivity.toggleLoading(activity);
        activity.startActivity(new Intent(activity, DashboardActivity.class));
        // Finishing removes the verify screen from the back stack, so pressing back on the
        // dashboard does not return here.
        activity.finish();
        // Zero for both animation resources turns off the transition animation between the two
        // screens.
        activity.overridePendingTransition(0,0);
    }
}
