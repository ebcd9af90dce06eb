/*
 * Holds one basket row: an autofit title, a subtitle, minus, plus and delete image views and a
 * dotted_line image, each resolved once by id when the holder is created.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.grantland.widget.AutofitTextView;

import studio.zaldafen.madresino.R;

public class BasketViewHolder extends RecyclerView.ViewHolder {

    /**
     * This is an AutofitTextView, so the view with id title must be that type or the assignment
     * cast fails.
     */
    public AutofitTextView title;
    public TextView subtitle;
    public ImageView picker_minus, picker_plus, delete_btn,dotted_line;

    public BasketViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
        picker_minus = itemView.findViewById(R.id.picker_minus);
        dotted_line=itemView.findViewById(R.id.dotted_line);
        picker_plus = itemView.findViewById(R.id.picker_plus);
        delete_btn = itemView.findViewById(R.id.delete_btn);
    }
}
