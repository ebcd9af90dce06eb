/*
 * Binds exam history entries to items that show the exam name, its level and an optional category
 * label. Only the name goes through func.FarsiNum. The category view is hidden for an empty
 * category name and shown otherwise, and both cases set visibility because holders are recycled.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.ExamHistoryViewHolder;

public class ExamHistoryRecyclerAdapter extends RecyclerView.Adapter<ExamHistoryViewHolder> {

    public List<ExamTable> exams;

    public ExamHistoryRecyclerAdapter(List<ExamTable> exams) {

        this.exams = exams;
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExamHistoryViewHolder holder, int position) {

        holder.title.setText(func.FarsiNum(exams.get(position).name));

        // level is concatenated into a String first, because TextView.setText with an int argument
        // looks up a string resource instead of showing the number.
        holder.level.setText(exams.get(position).level+"");

        // Only an exact empty string hides the category; a blank name made of spaces still shows
        // the view.
        if(exams.get(position).category_name.equals("")){

            holder.category.setVisibility(View.GONE);

        }else {

            // Visibility is restored before setting the text, since a recycled holder may have
            // been hidden by an earlier row with no category.
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(exams.get(position).category_name);
        }
    }

    @NonNull
    @Override
    public ExamHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exam_history_list_item, viewGroup, false);

        return new ExamHistoryViewHolder(view);
    }
}
