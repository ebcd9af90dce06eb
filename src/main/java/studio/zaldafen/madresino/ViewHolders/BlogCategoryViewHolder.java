/*
 * Caches a row's title text and image view, found once by id when the holder is built, so binding
 * can reuse them.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class BlogCategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView image;

    public BlogCategoryViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        image = itemView.findViewById(R.id.image);
    }
}
