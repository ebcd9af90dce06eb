/*
 * Binds product category rows to items that show only the category name, passed through
 * func.FarsiNum. It uses the shared category_list_item layout and CatViewHolder. The constructor
 * accepts a Context reference, but binding uses only the list, which is held directly rather than
 * copied.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.ProductCategoriesTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.CatViewHolder;

public class CategoriesRecyclerAdapter extends RecyclerView.Adapter<CatViewHolder> {

    public List<ProductCategoriesTable> categories;

    /**
     * Keeps only the list. Items need no images, so the Context argument is not stored.
     */
    public CategoriesRecyclerAdapter(WeakReference<Context> context, List<ProductCategoriesTable> categoryArrayList) {

        categories = categoryArrayList;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CatViewHolder holder, int position) {

        // The name is run through func.FarsiNum before display; the list row itself is left
        // unchanged.
        String name = func.FarsiNum(categories.get(position).name);

        holder.title.setText(name);
    }

    @NonNull
    @Override
    public CatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated against the parent with attachToRoot false, so RecyclerView attaches the view
        // itself and the parent's layout params still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_list_item, viewGroup, false);

        return new CatViewHolder(view);
    }
}
