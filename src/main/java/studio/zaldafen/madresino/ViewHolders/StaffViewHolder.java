/*
 * Holds the title and role_name text views of one staff row; role_name reads the view with id
 * role, and both are found once in the constructor.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class StaffViewHolder extends RecyclerView.ViewHolder {

    public TextView title, role_name;

    public StaffViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        role_name = itemView.findViewById(R.id.role);
    }
}
