/*
 * Responds to the directory categories request for DirectoriesActivity. Success rereads the
 * DirectoryCategoriesTable rows through RequestHelper.loadAll into the activity's category list
 * and refreshes its adapter. Failures raise an alert, and an invalid token logs the user out.
 */
package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.DirectoriesActivity;
import studio.zaldafen.madresino.Entities.DirectoryCategoriesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Reloads the category list in place from the store once ApiDirectoryCategories has saved the
 * server's categories.
 */
public class DirectoryCategoriesCallback implements BaseApiDelegate {

    public final DirectoriesActivity activity;

    public DirectoryCategoriesCallback(DirectoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The list is emptied and refilled in place, so it ends up matching the stored categories
        // while the same list object stays in use.
        activity.directoryCategories.clear();
        RequestHelper.loadAll(DirectoryCategoriesTable.class, activity.directoryCategories);
        activity.categoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        // On failure the categories loaded earlier stay on screen.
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
