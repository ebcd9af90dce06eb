/*
 * Shows staff members in a RecyclerView, one staff_list_item row each, filled with the full name
 * and role title of the entry at the bound position.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.StaffTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.StaffViewHolder;

import unnamed.RequestHelper;

public class StaffRecyclerAdapter extends RecyclerView.Adapter<StaffViewHolder> {
    public List<StaffTable> staff;

    public StaffRecyclerAdapter(List<StaffTable> staff) {
        this.staff = staff;
    }

    @Override
    public int getItemCount() {
        return staff.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StaffViewHolder holder, int position) {
        // First and last name are joined with one space before func.FarsiNum; the role title on
        // the next line is set as stored, without that call.
        holder.title.setText(func.FarsiNum(staff.get(position).first_name + " " + staff.get(position).last_name));
        holder.role_name.setText(staff.get(position).role_title);
    }

    @NonNull
    @Override
    public StaffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = RequestHelper.inflate(parent, R.layout.staff_list_item, parent, false);
        return new StaffViewHolder(v);
    }
}
