/*
 * Holds one request row's title and status text views and its status_card CardView, each looked up
 * once by id in the constructor so later binds reuse them.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class RequestViewHolder extends RecyclerView.ViewHolder {

    public CardView status_card;
    public TextView title, status_text;

    public RequestViewHolder(@NonNull View itemView) {
        super(itemView);
        status_card = itemView.findViewById(R.id.status_card);
        status_text = itemView.findViewById(R.id.status_text);
        title = itemView.findViewById(R.id.title);
    }
}
