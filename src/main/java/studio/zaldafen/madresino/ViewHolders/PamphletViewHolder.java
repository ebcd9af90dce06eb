/*
 * Keeps two text views of one pamphlet row, the title and the one with id pamphlet_item_btn, both
 * resolved once in the constructor for reuse on each bind.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class PamphletViewHolder extends RecyclerView.ViewHolder {
    public TextView title, pamphlet_item_btn;
    public PamphletViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        pamphlet_item_btn = itemView.findViewById(R.id.pamphlet_item_btn);
    }
}
