package unnamed;

import android.view.Gravity;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.SingleBankActivity;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherCreateBank;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Result of creating a bank in SingleBankActivity. The API has already stored the new bank.
 */
public class CreateBankCallback implements ApiTeacherCreateBank.CreateBankDelegate {

    public final SingleBankActivity activity;

    public CreateBankCallback(SingleBankActivity activity) {
        this.activity = activity;
    }

    /**
     * The screen switches to the existing-bank state of onCreate for the new id, so questions can
     * be added to it and submit now deletes it.
     */
    @Override
    public void onSuccess(int id) {
        activity.submitLoading.setVisibility(View.GONE);
        activity.bankId = id;
        activity.titleEditText.setEnabled(false);
        activity.submitText.setText("حذف بانک سوال");
        activity.questionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String error) {
        activity.submitLoading.setVisibility(View.GONE);
        Alerter.create(activity).setTitle("خطا!").setText(error)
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
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
