/*
 * Shows one row per exam taker in student_score_list_item, pairing the related student's name with
 * that taker's average, both passed through func.FarsiNum.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.ExamTakerStudentTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.StudentScoreViewHolder;

public class ExamTakersRecyclerAdapter extends RecyclerView.Adapter<StudentScoreViewHolder> {
    public List<ExamTakerStudentTable> items;

    public ExamTakersRecyclerAdapter(List<ExamTakerStudentTable> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StudentScoreViewHolder holder, int position) {
        // The name is read through the student relation's target, so each row needs that relation
        // set before it is bound.
        holder.title.setText(func.FarsiNum(items.get(position).student.getTarget().name));
        // Prefixing "" turns avg into text before func.FarsiNum, so setText always receives a
        // string.
        holder.score.setText(func.FarsiNum(""+items.get(position).avg));
    }

    @NonNull
    @Override
    public StudentScoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudentScoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.student_score_list_item, parent, false));
    }
}
