/*
 * Caches a row's title and subtitle text views and cover image, found once by id at construction,
 * so binding can reuse them.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class DirectoriesViewHolder extends RecyclerView.ViewHolder {

    public TextView title, subtitle;
    public ImageView cover;

    public DirectoriesViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        cover = itemView.findViewById(R.id.cover);
    }
}
