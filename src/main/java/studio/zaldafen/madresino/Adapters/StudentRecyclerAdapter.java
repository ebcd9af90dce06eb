/*
 * Shows students in a RecyclerView: each student_list_item row, inflated through
 * RequestHelper.inflate, displays the student's name after func.FarsiNum.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.StudentViewHolder;

import unnamed.RequestHelper;

public class StudentRecyclerAdapter extends RecyclerView.Adapter<StudentViewHolder> {
    /**
     * Held by reference, not copied; after changing it the caller must notify the adapter so the
     * row count and binds follow the new contents.
     */
    public List<StudentsTable> students;

    public StudentRecyclerAdapter(List<StudentsTable> students) {
        this.students = students;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(students.get(position).name));
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = RequestHelper.inflate(parent,R.layout.student_list_item, parent, false);
        return new StudentViewHolder(v);
    }
}
