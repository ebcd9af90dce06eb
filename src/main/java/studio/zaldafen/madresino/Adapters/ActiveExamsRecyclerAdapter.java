/*
 * Shows the exams list, where each row has a name, description, level, optional category and
 * range, and a status badge that depends on the current time. onCreateViewHolder stores the
 * parent's context in a shared field, and onBindViewHolder later reads it for colors. Because of
 * that, binding relies on at least one holder having been created first, which RecyclerView always
 * does before any bind.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.ActiveExamViewHolder;

public class ActiveExamsRecyclerAdapter extends RecyclerView.Adapter<ActiveExamViewHolder> {

    public List<ExamTable> exams;

    /**
     * Set in onCreateViewHolder and read by onBindViewHolder for ContextCompat.getColor; it stays
     * null until the first holder is created.
     */
    public Context context;

    public ActiveExamsRecyclerAdapter(List<ExamTable> exams) {
        this.exams = exams;
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    @NonNull
    @Override
    public ActiveExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_exam_list_item, parent, false);

        return new ActiveExamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveExamViewHolder holder, int position) {

        holder.name.setText(func.FarsiNum(exams.get(position).name));
        holder.description.setText(func.FarsiNum(exams.get(position).info));
        holder.level.setText(exams.get(position).level + "");

        // category_name is compared without a null check, unlike range below, so this code expects
        // it to be non-null.
        if (exams.get(position).category_name.equals(""))
            holder.category.setVisibility(View.GONE);
        else {
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(exams.get(position).category_name);
        }

        if (exams.get(position).range != null && !exams.get(position).range.equals("")) {
            holder.range.setVisibility(View.VISIBLE);
            holder.range.setText(func.FarsiNum(exams.get(position).range));
        } else
            holder.range.setVisibility(View.GONE);


        // The timestamps are in seconds and are multiplied by 1000L to get the milliseconds Date
        // expects; the long literal keeps the product in long arithmetic.
        long start_timestamp = exams.get(position).start_time_timestamp * 1000L;
        long finish_timestamp = exams.get(position).finish_time_timestamp * 1000L;

        Date start_date = new Date();
        start_date.setTime(start_timestamp);

        Date finish_date = new Date();
        finish_date.setTime(finish_timestamp);

        Date now = new Date();

        // The branches are checked in order: not started yet shows a countdown, otherwise never
        // attended shows the start label, otherwise re_entery shows the re-attend label, otherwise
        // the badge is hidden.
        if (now.before(start_date)) {
            long diff = start_date.getTime() - now.getTime();

            // Each unit is truncated from the total, and the display takes hours % 24 and minutes
            // % 60. For example, a diff of 90,061,000 ms gives 1501 minutes, 25 hours and 1 day,
            // shown as 1 day, 1 hour, 1 minute.
            long diffMinutes = diff / 1000 / 60;
            long diffHours = diff / 1000 / 60 / 60;
            long diffDays = diff / 1000 / 60 / 60 / 24;

            String out = diffDays + " روز و " + (diffHours % 24) + " ساعت و " + diffMinutes % 60 + " دقیقه تا شروع آزمون";
            holder.countdown.setText(func.FarsiNum(out));
            holder.countdown.setVisibility(View.VISIBLE);
            holder.countdown.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            holder.countdown.setBackgroundResource(R.drawable.round_rect_primary_dark_stroke);
        } else if (exams.get(position).is_attended == 0) {
            holder.countdown.setVisibility(View.VISIBLE);
            holder.countdown.setTextColor(Color.WHITE);
            holder.countdown.setBackgroundResource(R.drawable.btn_accent);
            holder.countdown.setText("شروع آزمون");
        } else if (exams.get(position).re_entery) {
            holder.countdown.setVisibility(View.VISIBLE);
            holder.countdown.setTextColor(Color.WHITE);
            holder.countdown.setBackgroundResource(R.drawable.correct_answer_bg);
            holder.countdown.setText("شرکت مجدد در آزمون");
        } else
            holder.countdown.setVisibility(View.GONE);
    }
}
