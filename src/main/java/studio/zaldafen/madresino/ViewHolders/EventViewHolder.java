/*
 * Holds one event row's title, subtitle and image views, looked up once by id when the holder is
 * built, so each later bind reuses them.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class EventViewHolder extends RecyclerView.ViewHolder {

    public TextView title, subtitle;
    public ImageView image;

    /**
     * findViewById returns null for any id that the inflated row does not contain.
     */
    public EventViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        image = itemView.findViewById(R.id.image);
    }
}
