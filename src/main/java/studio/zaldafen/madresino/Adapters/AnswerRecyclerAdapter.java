/*
 * Shows answer choices, styling each row by a numeric state and loading an optional image with
 * Glide. The context is held through a WeakReference passed in by the owner and is read on every
 * bind for colors and for Glide. That means binding expects the context to still be alive.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.AnswerTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.AnswerViewHolder;

import unnamed.RequestHelper;

public class AnswerRecyclerAdapter extends RecyclerView.Adapter<AnswerViewHolder> {

    public List<AnswerTable> answers;

    /**
     * Weak, so the adapter does not keep the screen alive; contextRef.get() returns null once it
     * is collected, and the color and Glide calls here depend on it.
     */
    public WeakReference<Context> contextRef;

    public AnswerRecyclerAdapter(WeakReference<Context> context, List<AnswerTable> answers) {
        this.answers = answers;

        this.contextRef = context;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {

        holder.title.setText(func.FarsiNum(answers.get(position).title));

        // States 1 to 4 each set a text color and background: 1 uses the dark-stroke outline, 2
        // the correct-answer background, 3 red and 4 the accent color. Any other state sets
        // neither, so a recycled holder keeps its previous styling.
        switch (answers.get(position).state) {

            case 1: {
                holder.title.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark));
                holder.container.setBackgroundResource(R.drawable.round_rect_primary_dark_stroke);
            }
            break;

            case 2: {
                holder.title.setTextColor(Color.WHITE);
                holder.container.setBackgroundResource(R.drawable.correct_answer_bg);
            }
            break;

            case 3: {
                holder.title.setTextColor(Color.WHITE);
                holder.container.setBackgroundResource(R.drawable.btn_red);
            }
            break;

            case 4: {
                holder.title.setTextColor(Color.WHITE);
                holder.container.setBackgroundResource(R.drawable.btn_accent);
            }
            break;
        }

        // An empty image_url hides the image view. Otherwise the view is made visible before Glide
        // loads into it, so a recycled row that was hidden shows again.
        if (!answers.get(position).image_url.equals("")) {
            holder.image.setVisibility(View.VISIBLE);


            Glide.with(contextRef.get())
                    .load(answers.get(position).image_url)
                    .into(holder.image);
        } else
            holder.image.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = RequestHelper.inflate(parent, R.layout.answer_list_item, parent, false);

        return new AnswerViewHolder(view);
    }
}
