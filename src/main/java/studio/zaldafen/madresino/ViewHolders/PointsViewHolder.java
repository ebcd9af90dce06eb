/*
 * Holds a title and a point text view for one row, looked up once by id so binding code can set
 * both without searching the layout.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class PointsViewHolder extends RecyclerView.ViewHolder {
    public TextView title, point;

    public PointsViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        point = itemView.findViewById(R.id.point);
    }
}
