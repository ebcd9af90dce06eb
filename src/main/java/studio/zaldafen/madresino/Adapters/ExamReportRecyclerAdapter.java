/*
 * Binds report rows to exam_report_list_item views. When a row has a linked exam, that exam
 * supplies the title, category, level and the progress bar's maximum. Otherwise the row's own
 * title and category are used, the maximum is a fixed 20 and the level is hidden. The row's
 * average fills both the bar and the score text. Category and level visibility are set in both
 * branches, so a recycled holder does not keep the previous row's state.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.KarnameTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.ExamReportViewHolder;

public class ExamReportRecyclerAdapter extends RecyclerView.Adapter<ExamReportViewHolder> {
    public List<KarnameTable> items;

    public ExamReportRecyclerAdapter(List<KarnameTable> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExamReportViewHolder holder, int position) {
        //Set title
        if(items.get(position).exam != null && items.get(position).exam.getTarget() != null){
            holder.title.setText(func.FarsiNum(items.get(position).exam.getTarget().name));
            // The exam's score becomes the bar's ceiling. For example, an exam scored out of 100
            // with avg 75 fills three quarters of the bar, while an unlinked row with avg 15 shows
            // 15 of 20.
            holder.score_progress.setMaxValue(items.get(position).exam.getTarget().score);
            //Set Category
            if(items.get(position).exam.getTarget().category_name.equals("")){
                holder.category.setVisibility(View.GONE);
            }else{
                holder.category.setVisibility(View.VISIBLE);
                holder.category.setText(items.get(position).exam.getTarget().category_name);
            }
            //Set level
            holder.level.setVisibility(View.VISIBLE);
            // Appending "" turns the level into text, because an int passed straight to setText
            // would be read as a string resource id.
            holder.level.setText(items.get(position).exam.getTarget().level+"");

        }else{
            holder.title.setText(func.FarsiNum(items.get(position).title));
            holder.score_progress.setMaxValue(20);
            // Only a non-null empty name hides the category here; any other value, null included,
            // makes the view visible.
            if(items.get(position).category_name != null && items.get(position).category_name.equals("")){
                holder.category.setVisibility(View.GONE);
            }else{
                holder.category.setVisibility(View.VISIBLE);
                holder.category.setText(items.get(position).category_name);
            }
            // Level is hidden here and made visible again in the linked exam branch.
            holder.level.setVisibility(View.GONE);
        }
        holder.description.setText(func.FarsiNum(items.get(position).info));
        //Set score
        holder.score_progress.setValue(items.get(position).avg);
        holder.score_textview.setText(func.FarsiNum(""+items.get(position).avg));
    }

    @NonNull
    @Override
    public ExamReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_report_list_item, parent, false);
        return new ExamReportViewHolder(view);
    }
}
