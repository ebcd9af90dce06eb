/*
 * Lists questions in row_question views and reports taps on the delete button to a registered
 * listener, without removing anything itself. The listener can be set at any time through
 * setOnDeletBtnClicked; taps made before that are ignored.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.QuestionViewHolder;

public class QuestionRecyclerAdapter extends RecyclerView.Adapter<QuestionViewHolder> {
    public List<QuestionTable> items;
    public OnDeletBtnClicked listener;

    public QuestionRecyclerAdapter(List<QuestionTable> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnDeletBtnClicked(OnDeletBtnClicked listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, final int position) {
        holder.content.setText(func.FarsiNum(items.get(position).info));
        // The index passed on is the position this holder was bound at. The listener is
        // responsible for removing the item and refreshing the adapter.
        holder.deleteBtn.setOnClickListener(view -> {
            if(listener != null)
                listener.onDeleteClicked(position);
        });
    }

    /**
     * Receives the bound position of the row whose delete button was tapped.
     */
    public interface OnDeletBtnClicked{
        void onDeleteClicked(int index);
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question, parent, false);
        return new QuestionViewHolder(view);
    }
}
