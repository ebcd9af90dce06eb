/*
 * Binds discipline records to items that show each record's info text, passed through
 * func.FarsiNum. On each bind the text view is also set to right gravity inside its LinearLayout
 * parent. The constructor accepts a Context reference, but only the list is stored and used.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.DisciplineTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.DisciplineViewHolder;

public class DisciplineRecyclerAdapter extends RecyclerView.Adapter<DisciplineViewHolder> {

    public List<DisciplineTable> disciplines;

    public DisciplineRecyclerAdapter(WeakReference<Context> context, List<DisciplineTable> disciplineArrayList) {

        this.disciplines = disciplineArrayList;
    }

    @Override
    public int getItemCount() {
        return disciplines.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DisciplineViewHolder holder, int position) {

        // info is the only field read from a record; the text is converted before it is set.
        holder.title.setText(func.FarsiNum(disciplines.get(position).info));

        // The params must be LinearLayout.LayoutParams, which holds only while the title's parent
        // in discipline_list_item is a LinearLayout; other parent types make this cast throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.title.getLayoutParams();

        // Right gravity is applied on every bind, not once in onCreateViewHolder, so each row
        // places its text the same way whatever the holder showed before.
        layoutParams.gravity = Gravity.RIGHT;

        holder.title.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public DisciplineViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discipline_list_item, viewGroup, false);

        return new DisciplineViewHolder(view);
    }
}
