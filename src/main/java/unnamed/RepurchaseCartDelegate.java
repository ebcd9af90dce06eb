package unnamed;

import android.content.Intent;
import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.BasketActivity;
import studio.zaldafen.madresino.Activities.HistoryBasketActivtity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * HistoryBasketActivtity.repurchase adds only the item at currentIndex. Each accepted add records
 * its product in productIds, moves to the next item and sends it, so one tap re-adds the whole
 * order; after the last item the cart opens.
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

        if (activity.currentIndex < activity.basketItems.size()) {
            HistoryBasketActivtity.repurchase(activity);
        } else {
            activity.startActivity(new Intent(activity, BasketActivity.class));
            activity.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        }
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
