/*
 * Caches one list row's title text, its container view and an image, looked up once by id so
 * binding can set them without searching the row again. findViewById gives null if the row layout
 * lacks an id.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class AnswerViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public View container;
    public ImageView image;

    public AnswerViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        container = itemView.findViewById(R.id.container);
        image = itemView.findViewById(R.id.image);
    }
}
