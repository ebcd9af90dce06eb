package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import studio.zaldafen.madresino.Activities.StudentProfileActivity;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorDeleteTodo;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorSetTodoStatus;
import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Entities.TodoTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

/**
 * An advisor's long press on a todo of the shown student deletes it, with no confirmation step,
 * like a long press on a class point. A tap marks it done or not done, as a student's tap does on
 * the dashboard. Day header rows (schedule_id -1) are not todos and are ignored.
 */
public class TodoLongClickListener implements ItemClickSupport.OnItemLongClickListener, ItemClickSupport.OnItemClickListener {

    public final StudentProfileActivity activity;

    public TodoLongClickListener(StudentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
        // The id is read at the long press, before the response arrives.
        final int scheduleId = activity.todoItems.get(position).schedule_id;
        if (scheduleId == -1) return false;

        new ApiAdvisorDeleteTodo(new AlertDelegate() {
            /**
             * The stored row goes only after the server confirms; the schedule is then rebuilt
             * from the store as in onCreate.
             */
            @Override
            public void onSuccess() {
                RequestHelper.queryFor(TodoTable.class).equal(TodoTable_.schedule_id, scheduleId)
                        .equal(TodoTable_.student_id, activity.studentId).build().remove();
                activity.todoItems.clear();
                activity.todoItems.addAll(func.sortTodoItems(RequestHelper.queryFor(TodoTable.class)
                        .equal(TodoTable_.student_id, activity.studentId).build().find()));
                activity.todoAdapter.notifyDataSetChanged();
            }
        }).delete(scheduleId);
        return true;
    }

    /**
     * Sends the opposite of the todo's state; the row changes only after the server confirms.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        final TodoTable todo = activity.todoItems.get(position);
        if (todo.schedule_id == -1) return;
        final int status = todo.isDone ? 0 : 1;

        new ApiAdvisorSetTodoStatus(new AlertDelegate() {
            @Override
            public void onSuccess() {
                todo.isDone = status == 1;
                activity.todoAdapter.notifyDataSetChanged();
            }
        }).getAll("" + status, todo.schedule_id);
    }

    /**
     * The failures of both requests: an alert, or logout on an invalid token.
     */
    public abstract class AlertDelegate implements BaseApiDelegate {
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
}
