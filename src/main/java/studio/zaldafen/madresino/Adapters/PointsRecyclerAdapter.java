/*
 * Lists point entries in point_list_item rows, each showing its category and its point value
 * through func.FarsiNum.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.PointsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.PointsViewHolder;

public class PointsRecyclerAdapter extends RecyclerView.Adapter<PointsViewHolder> {
    public List<PointsTable> items;

    public PointsRecyclerAdapter(List<PointsTable> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PointsViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(items.get(position).category));
        // Prefixing "" turns the point value into text, so setText always receives a string.
        holder.point.setText(func.FarsiNum(""+items.get(position).point));
    }

    @NonNull
    @Override
    public PointsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_list_item, parent, false);
        return new PointsViewHolder(view);
    }
}
