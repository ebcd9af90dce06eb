/*
 * Caches a notification row's title and body text views and a container view, found by id once per
 * inflated row; container is a plain View, so any view type fits that id.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class NotificationsViewHolder extends RecyclerView.ViewHolder {

    public TextView title, body;
    public View container;

    public NotificationsViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        body = itemView.findViewById(R.id.body);
        container = itemView.findViewById(R.id.container);
    }
}
