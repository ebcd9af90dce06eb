/*
 * Caches a row's title, date and rotate text views plus the rotate_layout container, each looked
 * up once by id when the holder is built.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class CalendarViewHolder extends RecyclerView.ViewHolder {

    public TextView title, date, rotate;
    public View rotateLayout;

    public CalendarViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        date = itemView.findViewById(R.id.date);
        rotate = itemView.findViewById(R.id.rotate);
        rotateLayout = itemView.findViewById(R.id.rotate_layout);
    }
}
