/*
 * Binds blog category rows to RecyclerView items. Each item shows the category name run through
 * func.FarsiNum and a picture that Glide loads, with pattern_blue shown until the image arrives.
 * The Glide Context is captured in onCreateViewHolder, which RecyclerView calls for a holder
 * before it binds that holder.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.BlogCategoriesTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.BlogCategoryViewHolder;

public class BlogCategoriesRecyclerAdapter extends RecyclerView.Adapter<BlogCategoryViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so the count and the bound rows follow
     * changes to that list once the adapter is notified.
     */
    public List<BlogCategoriesTable> categories;

    public WeakReference<Context> context;

    public BlogCategoriesRecyclerAdapter(List<BlogCategoriesTable> categoryArrayList) {

        categories = categoryArrayList;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BlogCategoryViewHolder holder, int position) {

        String name = func.FarsiNum(categories.get(position).name);

        holder.title.setText(name);

        // Glide takes the Context stored during onCreateViewHolder; a fresh default placeholder is
        // set on each bind before the picture URL is loaded.
        Glide.with(context.get())
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.pattern_blue))
                .load(categories.get(position).picture)
                .into(holder.image);
    }

    @NonNull
    @Override
    public BlogCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Kept as a WeakReference so the adapter does not hold the parent's Context strongly;
        // every new holder overwrites it with the same parent's Context.
        context = new WeakReference<>(viewGroup.getContext());

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blog_category_list_item, viewGroup, false);

        return new BlogCategoryViewHolder(view);
    }
}
