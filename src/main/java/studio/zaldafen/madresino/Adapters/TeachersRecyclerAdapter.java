/*
 * Shows teachers in a RecyclerView, inflating a teacher_list_item row through
 * RequestHelper.inflate and filling its title with the teacher's name after func.FarsiNum.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.TeachersTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.TeacherViewHolder;

import unnamed.RequestHelper;

public class TeachersRecyclerAdapter extends RecyclerView.Adapter<TeacherViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so its size sets the row count and each
     * position maps to one teacher.
     */
    public List<TeachersTable> teachers;

    public TeachersRecyclerAdapter(List<TeachersTable> teachers) {
        this.teachers = teachers;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(teachers.get(position).name));
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = RequestHelper.inflate(parent, R.layout.teacher_list_item, parent, false);
        return new TeacherViewHolder(v);
    }
}
