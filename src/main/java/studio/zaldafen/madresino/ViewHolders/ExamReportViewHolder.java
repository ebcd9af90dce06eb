/*
 * Holds the views of one exam result row: title, description, category and level text, plus a
 * score shown both as text and as a CircleProgressView, all looked up once.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import studio.zaldafen.madresino.R;

public class ExamReportViewHolder extends RecyclerView.ViewHolder {
    public TextView title, description, score_textview, category, level;
    /**
     * This ring is kept apart from score_textview, and nothing in this class ties the ring's value
     * to the score text.
     */
    public CircleProgressView score_progress;
    public ExamReportViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.exam_title);
        description = itemView.findViewById(R.id.exam_description);
        score_progress = itemView.findViewById(R.id.score_progress);
        score_textview = itemView.findViewById(R.id.score_text_view);
        category = itemView.findViewById(R.id.box_exam_category);
        level = itemView.findViewById(R.id.box_exam_level);
    }
}
