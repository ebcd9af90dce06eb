package unnamed;

import android.view.Gravity;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import java.util.List;

import studio.zaldafen.madresino.Activities.ChatActivity;
import studio.zaldafen.madresino.Entities.MessageTable;
import studio.zaldafen.madresino.Interfaces.MessagesDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

/**
 * Shows the ticket's messages after ApiMessageList has upserted them. The list is reloaded through
 * messagesQuery, so it keeps the store order the screen uses everywhere else (the API hands its
 * rows over reversed). Every callback does nothing once active is false.
 */
public class MessagesCallback implements MessagesDelegate {

    public final ChatActivity activity;

    public MessagesCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MessageTable> messages) {
        if (!activity.active) return;

        activity.loadingLayout.setVisibility(View.GONE);
        activity.retryLayout.setVisibility(View.GONE);

        activity.messages.clear();
        activity.messages.addAll(activity.messagesQuery.find());
        activity.adapter.notifyDataSetChanged();

        if (activity.messages.size() > 0) {
            activity.noResultsLayout.setVisibility(View.GONE);
            activity.recyclerView.scrollToPosition(activity.messages.size() - 1);
        } else {
            activity.noResultsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As on the purchase history screen, the retry layout shows only when no cached message is on
     * screen; otherwise the alert alone reports the failure.
     */
    @Override
    public void onError(String message) {
        if (!activity.active) return;

        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.messages.size() == 0)
            activity.retryLayout.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا!").setText(message)
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onConnectionError() {
        if (!activity.active) return;

        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.messages.size() == 0)
            activity.retryLayout.setVisibility(View.VISIBLE);
        Alerter.create(activity).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
    }

    @Override
    public void onInvalidToken() {
        if (!activity.active) return;

        AppController.getInstance().getSessionManager().logOutUser(activity);
    }
}
