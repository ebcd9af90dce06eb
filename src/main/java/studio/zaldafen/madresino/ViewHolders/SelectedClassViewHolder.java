/*
 * Caches the title text view and delete_btn image view of one selected-class row, found once when
 * the holder is built; no click handling is set here.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class SelectedClassViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView delete_btn;

    public SelectedClassViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        delete_btn = itemView.findViewById(R.id.delete_btn);

    }
}
