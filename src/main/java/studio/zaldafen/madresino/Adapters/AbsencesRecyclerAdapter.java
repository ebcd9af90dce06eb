/*
 * Binds each absence record to a row, showing a status word followed by the record's creation
 * date, plus an optional info line. The adapter reads the list it was given directly, so changes
 * to that list show up only after the owner notifies the adapter.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.AbsenceTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.AbsenceViewHolder;

import unnamed.RequestHelper;

public class AbsencesRecyclerAdapter extends RecyclerView.Adapter<AbsenceViewHolder> {

    public List<AbsenceTable> absences;

    public AbsencesRecyclerAdapter(List<AbsenceTable> absences) {
        this.absences = absences;
    }

    @Override
    public int getItemCount() {
        return absences.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AbsenceViewHolder holder, int position) {

        // Status 1 picks the present-on wording and status 0 the absent-on wording; any other
        // status gives an empty prefix, so the title is just the date.
        String day_status_word = (absences.get(position).status == 1 ? "حاضر در تاریخ " : (absences.get(position).status == 0 ? "غایب در تاریخ " : ""));

        // Views are recycled, so both branches set visibility explicitly; without the VISIBLE
        // call, a row that once had empty info would stay hidden.
        if (!absences.get(position).info.equals("")) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(absences.get(position).info);
        } else
            holder.info.setVisibility(View.GONE);

        // The status prefix and created_at are joined and then passed through func.FarsiNum as one
        // string, so the digits in the date are converted too.
        String full_out_text = RequestHelper.builderOf(day_status_word).append(absences.get(position).created_at).toString();
        holder.title.setText(func.FarsiNum(full_out_text));
    }

    @NonNull
    @Override
    public AbsenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = RequestHelper.inflate(parent, R.layout.absence_list_item, parent, false);

        return new AbsenceViewHolder(view);
    }
}
