/*
 * Fills notification_list_item rows with a notification's name and short content, and gives unread
 * notifications a distinct background.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.NotificationsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.NotificationsViewHolder;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationsViewHolder> {
    public List<NotificationsTable> items;

    public NotificationRecyclerAdapter(List<NotificationsTable> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(items.get(position).name));
        holder.body.setText(func.FarsiNum(items.get(position).small_content));
        // Both branches set a background, so a holder recycled from a read row never keeps that
        // look on an unread one, and the other way round.
        if(items.get(position).is_read)
            holder.container.setBackgroundResource(R.drawable.round_rect_white);
        else
            holder.container.setBackgroundResource(R.drawable.notification_item_bg_not_read);
    }

    @NonNull
    @Override
    public NotificationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);

        return new NotificationsViewHolder(view);
    }
}
