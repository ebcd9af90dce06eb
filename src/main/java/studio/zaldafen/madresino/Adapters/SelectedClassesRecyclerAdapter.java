/*
 * Lists the chosen classes, each with a delete button. Tapping it removes that class from the
 * items list in place, rebinds all rows, and then notifies the owner through
 * OnItemRemovedListener. Because the list passed in is changed directly, the caller sees each
 * removal through its own reference.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.ClassTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.SelectedClassViewHolder;

public class SelectedClassesRecyclerAdapter extends RecyclerView.Adapter<SelectedClassViewHolder> {
    public List<ClassTable> items;
    public OnItemRemovedListener removedListener;

    public SelectedClassesRecyclerAdapter(List<ClassTable> items, OnItemRemovedListener removedListener){
        this.items = items;
        this.removedListener = removedListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedClassViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(items.get(position).class_name));
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is removed before notifyDataSetChanged, so every row rebinds with fresh
                // positions and the next tap on any row removes the correct entry.
                items.remove(position);
                notifyDataSetChanged();
                // Called after the list shrinks, so the listener already sees the new size. A null
                // listener simply skips this step.
                if(removedListener != null)
                    removedListener.onItemRemoved();
            }
        });
    }

    @NonNull
    @Override
    public SelectedClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_class_list_item, parent, false);

        return new SelectedClassViewHolder(view);
    }


    /**
     * Takes no arguments, so the owner reads the shared list to learn what remains.
     */
    public interface OnItemRemovedListener{
        void onItemRemoved();
    }
}
