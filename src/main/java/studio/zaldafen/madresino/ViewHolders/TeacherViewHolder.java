/*
 * Keeps one teacher row's title text view, resolved once by id; findViewById returns null if the
 * inflated layout has no title id.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class TeacherViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TeacherViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }
}
