/*
 * Caches a meeting row's title and date text views and its avatar image, found by id once per
 * inflated row so rebinding a recycled row skips the lookup.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class MeetingViewHolder extends RecyclerView.ViewHolder {

    public TextView title, date;
    public ImageView avatar;

    public MeetingViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        date = itemView.findViewById(R.id.date);
        avatar = itemView.findViewById(R.id.avatar);
    }
}
