/*
 * Caches the title and question-count text views of one row, found once by id in the constructor
 * so binding code can reuse them.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class BankViewHolder extends RecyclerView.ViewHolder {
    public TextView title, question_count_text;

    public BankViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        question_count_text = itemView.findViewById(R.id.question_count_text);
    }
}
