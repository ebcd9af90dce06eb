package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.CalendarActivity;
import studio.zaldafen.madresino.Entities.CalendarCategoryTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Refills CalendarActivity's category spinner from the store once ApiCalendarCategories has saved
 * the server's categories. Every callback does nothing once active is false.
 */
public class CategoriesCallback implements BaseApiDelegate {

    public final CalendarActivity activity;

    public CategoriesCallback(CalendarActivity activity) {
        this.activity = activity;
    }

    /**
     * When no category was selected yet (the store was empty at start), the first one is selected
     * and its calendar loaded, as onCreate does for stored categories.
     */
    @Override
    public void onSuccess() {
        if (!activity.active) return;

        activity.categories.clear();
        RequestHelper.loadAll(CalendarCategoryTable.class, activity.categories);
        activity.categoryAdapter.notifyDataSetChanged();

        if (activity.categories.size() > 0 && activity.selectedCategoryId == 0) {
            activity.categoriesSpinner.setSelection(0);
            activity.selectedCategoryId = activity.categories.get(0).cat_id;
            activity.loadCalendars();
        }
    }

    @Override
    public void onError(String message) {
        if (!activity.active) return;

        Alerter.create(activity).setTitle("خطا!").setText(message)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onConnectionError() {
        if (!activity.active) return;

        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        if (!activity.active) return;

        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
