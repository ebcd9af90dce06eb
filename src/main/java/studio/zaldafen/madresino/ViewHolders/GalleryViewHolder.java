/*
 * Holds the single RoundedImageView of one gallery cell, found by the image id once so that each
 * bind can reuse the same view.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;

import studio.zaldafen.madresino.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    public RoundedImageView image;

    public GalleryViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
    }
}
