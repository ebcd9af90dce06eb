/*
 * Binds directory category rows to the shared category_list_item layout, showing each name passed
 * through func.FarsiNum. It reuses CatViewHolder with the product category adapter and differs
 * only in the row type. The list is held directly as the caller passed it.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.DirectoryCategoriesTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.CatViewHolder;

public class DirectoryCategoriesRecyclerAdapter extends RecyclerView.Adapter<CatViewHolder> {

    public List<DirectoryCategoriesTable> categories;


    /**
     * Takes only the list. Category items need no Context because nothing is loaded into an image.
     */
    public DirectoryCategoriesRecyclerAdapter(List<DirectoryCategoriesTable> categoryArrayList) {

        categories = categoryArrayList;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CatViewHolder holder, int position) {

        // A name is required for each row; only the name is read from the row.
        String name = func.FarsiNum(categories.get(position).name);

        holder.title.setText(name);
    }

    @NonNull
    @Override
    public CatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false so RecyclerView controls when the item is added to its parent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_list_item, viewGroup, false);

        return new CatViewHolder(view);
    }
}
