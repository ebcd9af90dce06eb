/*
 * Renders a to-do list that mixes day headers and tasks in one RecyclerView. A row whose
 * schedule_id is -1 is a header showing its dayname. Any other row is a task showing its title and
 * a check icon styled by whether it is done. getItemViewType, onCreateViewHolder and
 * onBindViewHolder each make this split separately, and they must agree or the casts in
 * onBindViewHolder fail.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.ScheduleViewHolder;
import studio.zaldafen.madresino.ViewHolders.SeperatorHeaderViewHolder;

import unnamed.RequestHelper;

public class TodoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TodoTable> todos;
    public WeakReference<Context> contextRef;

    public TodoRecyclerAdapter(WeakReference<Context> contextRef, List<TodoTable> todos) {
        this.todos = todos;
        this.contextRef = contextRef;
    }

    @Override
    public int getItemCount() {
        return todos.size();
    }

    /**
     * Headers map to type 1 and tasks to type 2; for a day header followed by a task with
     * schedule_id 5 the types are 1 then 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (todos.get(position).schedule_id == -1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tests schedule_id again instead of reading the holder's view type, so each cast is right
        // only while this test matches getItemViewType.
        if (todos.get(position).schedule_id == -1) {
            SeperatorHeaderViewHolder holder1 = (SeperatorHeaderViewHolder) holder;
            holder1.title.setText(func.FarsiNum(todos.get(position).dayname));
        } else {
            ScheduleViewHolder holder1 = (ScheduleViewHolder) holder;
            holder1.title.setText(func.FarsiNum(todos.get(position).title));
            // Every branch sets both the tint and the background, since a recycled holder would
            // otherwise keep the styling of the row it showed before.
            if (todos.get(position).isDone) {
                holder1.check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder1.check.setBackgroundResource(R.drawable.correct_answer_bg);
            } else {
                // Undone tasks get a half-opaque dark tint on round_rect_background when
                // RequestHelper.getMode() returns 1, and a white tint on btn_red for any other
                // value.
                if (RequestHelper.getMode() == 1) {
                    holder1.check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark_half_opaque), PorterDuff.Mode.SRC_ATOP);
                    holder1.check.setBackgroundResource(R.drawable.round_rect_background);
                } else {
                    holder1.check.setColorFilter(ContextCompat.getColor(contextRef.get(), R.color.white), PorterDuff.Mode.SRC_ATOP);
                    holder1.check.setBackgroundResource(R.drawable.btn_red);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v;

        // Only type 2 builds a task row; every other value, including 1, builds a header row.
        if (viewType == 2) {
            v = inflater.inflate(R.layout.schedule_list_item, parent, false);
            return new ScheduleViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.seperator_header_item, parent, false);
            return new SeperatorHeaderViewHolder(v);
        }
    }
}
