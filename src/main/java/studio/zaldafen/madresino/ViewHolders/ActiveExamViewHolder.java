/*
 * Holds the six text views of one exam row, found once in the constructor so binding code can set
 * them without repeated lookups.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class ActiveExamViewHolder extends RecyclerView.ViewHolder {
    public TextView name, description, countdown, level, category, range;

    public ActiveExamViewHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.box_exam_name);
        description = itemView.findViewById(R.id.box_exam_description);
        // The countdown field reads the view with id count_down_and_submit_btn, which must be a
        // TextView or this assignment's cast throws.
        countdown = itemView.findViewById(R.id.count_down_and_submit_btn);
        category = itemView.findViewById(R.id.box_exam_category);
        level = itemView.findViewById(R.id.box_exam_level);
        range = itemView.findViewById(R.id.box_exam_range);
    }
}
