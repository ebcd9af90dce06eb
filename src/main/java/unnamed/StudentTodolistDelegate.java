package unnamed;

import android.view.Gravity;

import com.tapadoo.alerter.Alerter;

import java.util.List;

import studio.zaldafen.madresino.Activities.StudentProfileActivity;
import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Interfaces.TodoDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

/**
 * The student's todos from the server replace the shown schedule, sorted and split under day
 * headers by func.sortTodoItems as in onCreate.
 */
public class StudentTodolistDelegate implements TodoDelegate {

    public final StudentProfileActivity activity;

    public StudentTodolistDelegate(StudentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<TodoTable> data) {
        // The list is changed in place because the adapter reads this same object. Clearing it
        // first leaves only this answer, with no rows from an earlier load.
        activity.todoItems.clear();
        activity.todoItems.addAll(func.sortTodoItems(data));
        // The adapter redraws only after this call, so the new rows appear once both list steps
        // are done.
        activity.todoAdapter.notifyDataSetChanged();
    }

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
