/*
 * Holds one list row's title and info text views, looked up once by id when the holder is built,
 * so binding can reuse them without searching the row again.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class AbsenceViewHolder extends RecyclerView.ViewHolder {

    public TextView title, info;

    public AbsenceViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        info = itemView.findViewById(R.id.info);
    }
}
