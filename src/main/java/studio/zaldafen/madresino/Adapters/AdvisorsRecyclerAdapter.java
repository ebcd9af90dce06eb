/*
 * Lists advisors by name using the teacher row layout and TeacherViewHolder. Each row shows only
 * the advisor's name after it passes through func.FarsiNum.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.AdvisorsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.TeacherViewHolder;

import unnamed.RequestHelper;

public class AdvisorsRecyclerAdapter extends RecyclerView.Adapter<TeacherViewHolder> {

    public List<AdvisorsTable> advisors;

    public AdvisorsRecyclerAdapter(List<AdvisorsTable> advisors) {
        this.advisors = advisors;
    }

    @Override
    public int getItemCount() {
        return advisors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {

        // Only the name is bound; the view holder and layout are shared with the teacher list.
        holder.title.setText(func.FarsiNum(advisors.get(position).name));
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        View view = RequestHelper.inflate(parent, R.layout.teacher_list_item, parent, false);

        return new TeacherViewHolder(view);
    }
}
