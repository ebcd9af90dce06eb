/*
 * Binds directory entries to items with a title, an about text used as subtitle, and a picture
 * loaded by Glide. Both texts pass through func.FarsiNum. The Glide Context is taken from the
 * WeakReference given to the constructor, so that Context must still be alive whenever a row is
 * bound.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.DirectoriesTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.DirectoriesViewHolder;

public class DirectoriesRecyclerAdapter extends RecyclerView.Adapter<DirectoriesViewHolder> {

    public List<DirectoriesTable> directories;

    public WeakReference<Context> context;


    /**
     * Both the Context reference and the list are stored as given, with no copy.
     */
    public DirectoriesRecyclerAdapter(WeakReference<Context> context, List<DirectoriesTable> directoriesArrayList) {

        this.directories = directoriesArrayList;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoriesViewHolder holder, int position) {

        holder.title.setText(func.FarsiNum(directories.get(position).title));

        holder.subtitle.setText(func.FarsiNum(directories.get(position).about));

        // No placeholder is set here, unlike the blog and event adapters, so the cover shows
        // nothing until Glide delivers the picture.
        Glide.with(context.get())
                .load(directories.get(position).picture)
                .into(holder.cover);
    }

    @NonNull
    @Override
    public DirectoriesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        // The int parameter is the view type RecyclerView passes in, not an adapter position; this
        // adapter has one type and ignores it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.directories_list_item, viewGroup, false);

        return new DirectoriesViewHolder(view);
    }
}
