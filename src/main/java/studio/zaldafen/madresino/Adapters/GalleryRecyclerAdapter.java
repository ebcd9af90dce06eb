/*
 * Loads each image URL into a gallery_list_item view with Glide, showing pattern_blue until the
 * image arrives. The context Glide needs is captured in onCreateViewHolder and read in
 * onBindViewHolder, so binding relies on a holder having been created first.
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

import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.ViewHolders.GalleryViewHolder;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter<GalleryViewHolder> {
    public String[] imageUrls;
    /**
     * Held weakly so the adapter does not keep the parent's context alive, and replaced on every
     * holder creation.
     */
    public WeakReference<Context> contextRef;

    public GalleryRecyclerAdapter(String[] imageUrls){
        this.imageUrls = imageUrls;
    }
    @Override
    public int getItemCount() {
        return imageUrls.length;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        Glide.with(contextRef.get()).load(imageUrls[position]).placeholder(R.drawable.pattern_blue)
                .into(holder.image);
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView creates a holder before it binds one, so this assignment comes before the
        // first read in onBindViewHolder.
        contextRef = new WeakReference<>(parent.getContext());

        View view = LayoutInflater.from(contextRef.get())
                .inflate(R.layout.gallery_list_item, parent, false);
        return new GalleryViewHolder(view);
    }
}
