/*
 * Caches a student score row's title and score text views, found by id once per inflated row for
 * an adapter to fill on each bind.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class StudentScoreViewHolder extends RecyclerView.ViewHolder {

    public TextView title, score;

    public StudentScoreViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        score = itemView.findViewById(R.id.score);
    }
}
