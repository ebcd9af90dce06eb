/*
 * Lists class scores in a RecyclerView, one student_score_list_item row per ClasspointTable entry,
 * showing its title and score with both passed through func.FarsiNum.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.ClasspointTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.StudentScoreViewHolder;

import unnamed.RequestHelper;

public class StudentScoreRecyclerAdapter extends RecyclerView.Adapter<StudentScoreViewHolder> {
    public List<ClasspointTable> scores;

    public StudentScoreRecyclerAdapter(List<ClasspointTable> scores) {
        this.scores = scores;
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StudentScoreViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(scores.get(position).title));
        // Concatenating with an empty string turns the score into a String so it can go through
        // func.FarsiNum like the title; a score of 18 becomes "18" first.
        holder.score.setText(func.FarsiNum(scores.get(position).score + ""));
    }

    @NonNull
    @Override
    public StudentScoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = RequestHelper.inflate(parent,R.layout.student_score_list_item,  parent, false);
        return new StudentScoreViewHolder(v);
    }
}
