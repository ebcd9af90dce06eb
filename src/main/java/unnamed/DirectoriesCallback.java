/*
 * Applies the result of a directories request to DirectoriesActivity; DirectoriesSearchCallback
 * reuses it unchanged for search results. Success replaces the list's contents and refreshes its
 * adapter. Errors show an alert with the message or a connection notice, and an invalid token logs
 * the user out.
 */
package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import java.util.List;

import studio.zaldafen.madresino.Activities.DirectoriesActivity;
import studio.zaldafen.madresino.Entities.DirectoriesTable;
import studio.zaldafen.madresino.Interfaces.DirectoriesDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * The server's directories replace the shown ones in place (the adapter keeps this list
 * instance); the API has already stored them.
 */
public class DirectoriesCallback implements DirectoriesDelegate {

    public final DirectoriesActivity activity;

    public DirectoriesCallback(DirectoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<DirectoriesTable> data) {
        // Clearing before adding keeps duplicates out when the same entries arrive again; an empty
        // result clears the screen.
        activity.directories.clear();
        activity.directories.addAll(data);
        activity.directoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        // Failures keep the entries already shown.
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
