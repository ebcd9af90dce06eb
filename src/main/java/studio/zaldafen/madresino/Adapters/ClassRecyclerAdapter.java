/*
 * Binds school class rows to items that show only class_name, passed through func.FarsiNum. The
 * adapter holds the caller's list directly, so the count and contents follow that list.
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
import studio.zaldafen.madresino.ViewHolders.ClassViewHolder;

public class ClassRecyclerAdapter extends RecyclerView.Adapter<ClassViewHolder> {

    public List<ClassTable> classes;

    public ClassRecyclerAdapter(List<ClassTable> classArrayList) {

        classes = classArrayList;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {

        // The only per-row work: one text view is set, and no other holder state needs resetting
        // when views are recycled.
        holder.title.setText(func.FarsiNum(classes.get(position).class_name));
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated with attachToRoot false, which leaves attaching the item view to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.class_list_item, viewGroup, false);

        return new ClassViewHolder(view);
    }
}
