/*
 * Caches the title text view of one file row; the id lookup runs once in the constructor, so
 * binding code only has to set text.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class FileViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public FileViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);

    }
}
