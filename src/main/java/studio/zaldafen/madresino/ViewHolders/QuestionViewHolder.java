/*
 * Caches the content text view and the delete_btn image view of one question row, both found once
 * in the constructor; no listener is set here.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class QuestionViewHolder extends RecyclerView.ViewHolder {

    public ImageView deleteBtn;
    public TextView content;

    public QuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        content=itemView.findViewById(R.id.content);
        deleteBtn=itemView.findViewById(R.id.delete_btn);

    }
}
