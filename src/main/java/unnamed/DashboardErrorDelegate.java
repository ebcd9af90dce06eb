package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.DashboardActivity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

public class DashboardErrorDelegate
        implements BaseApiDelegate {

    public final DashboardActivity activity;
    public final int index;
    public final int done;

    public DashboardErrorDelegate(DashboardActivity activity, int index, int done) {
        this.activity = activity;
        this.index = index;
        this.done = done;
    }

    @Override
    public void onConnectionError() {

        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!")
                .setText("لطفا اتصال خود به اینترنت را بررسی کنید").hideIcon().setBackgroundColorRes(R.color.colorAccent).
                setContentGravity(Gravity.END).show();
    }

    @Override
    public void onError(String alertMessage) {
        // Messages containing "passed" get a fixed localized text instead of the raw server text.
        // A null message throws NullPointerException here.
        if (alertMessage.contains("passed")) {
            Alerter.create(this.activity).setTitle("خطا!")
                    .setText("امکان تغییر وضعیت تکالیفی که از زمان آنها گذشته وجود ندارد").setContentGravity(Gravity.END).hideIcon()
                    .setBackgroundColorRes(R.color.colorAccent).show();
        } else {
            Alerter.create(activity).setTitle("خطا!")
                    .setText(alertMessage).setContentGravity(Gravity.END).hideIcon()
                    .setBackgroundColorRes(R.color.colorAccent).show();
        }
    }

    @Override
    public void onInvalidToken() {
        // No banner is shown; the session manager handles logout for this activity.
        AppController.getInstance().getSessionManager().logOutUser(activity);
    }

    @Override
    public void onSuccess() {
        activity.todos.get(index).isDone = done == 1;
        activity.todoAdapter.notifyDataSetChanged();
    }
}
