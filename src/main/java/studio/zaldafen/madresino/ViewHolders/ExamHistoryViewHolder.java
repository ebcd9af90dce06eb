/*
 * Keeps a past exam row's name, level and category text views, found once by id so an adapter can
 * bind each recycled row without searching again.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class ExamHistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView title, level, category;

    public ExamHistoryViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.box_exam_name);
        level = itemView.findViewById(R.id.box_exam_level);
        category = itemView.findViewById(R.id.box_exam_category);
    }
}
