/*
 * Holds the views of one attendance row: three check images, a title, and a reason area made of a
 * layout, an edit text and a submit text view, all looked up once in the constructor.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class AttendanceViewHolder extends RecyclerView.ViewHolder {
    /**
     * There are three separate images, one per status, and this class keeps no record of which one
     * is selected.
     */
    public ImageView absence_check, presence_check, late_check;
    public TextView title, reason_submit_btn;
    public RelativeLayout reason_layout;
    public EditText reason_edittext;
    public AttendanceViewHolder(@NonNull View itemView) {
        super(itemView);
        absence_check = itemView.findViewById(R.id.absence_check);
        presence_check = itemView.findViewById(R.id.presence_check);
        late_check = itemView.findViewById(R.id.late_check);
        reason_submit_btn = itemView.findViewById(R.id.reason_submit_btn);
        reason_layout = itemView.findViewById(R.id.reason_layout);
        reason_edittext = itemView.findViewById(R.id.reason_edittext);
        title = itemView.findViewById(R.id.title);
    }
}
