package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.HistoryBasketActivtity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * HistoryBasketActivtity.repurchase adds only the item at currentIndex. Each accepted add records
 * its product in productIds and moves on to the next item, so one tap re-adds the whole order.
 */
public class RepurchaseCartDelegate implements BaseApiDelegate {

    public final HistoryBasketActivtity activity;

    public RepurchaseCartDelegate(HistoryBasketActivtity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.productIds.add(activity.basketItems.get(activity.currentIndex).product.getTarget().product_id);
        activity.currentIndex++;
        HistoryBasketActivtity.repurchase(activity);
    }

    /**
     * A failed add leaves currentIndex on the same item, so the next tap sends it again.
     */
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
