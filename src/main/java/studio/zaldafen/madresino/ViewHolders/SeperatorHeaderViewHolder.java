/*
 * Holds the title text view of one separator header row, looked up once by id so each bind only
 * has to set its text.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class SeperatorHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public SeperatorHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }
}
