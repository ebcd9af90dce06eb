/*
 * Caches a schedule row's title text and check image, looked up by id once when the row is
 * inflated, so a recycled row binds without a new lookup.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class ScheduleViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView check;

    public ScheduleViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        check = itemView.findViewById(R.id.check);
    }
}
