/*
 * Lists tickets in request_list_item rows with a title, a status name, and a status card tinted by
 * the numeric status. Colours are read from the context passed in at construction, which must
 * still be reachable whenever rows are bound.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.TicketTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.RequestViewHolder;

public class RequestRecyclerAdapter extends RecyclerView.Adapter<RequestViewHolder> {
    public List<TicketTable> items;
    public WeakReference<Context> contextRef;

    public RequestRecyclerAdapter(WeakReference<Context> contextRef, List<TicketTable> items){
        this.items = items;
        this.contextRef = contextRef;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(items.get(position).title));
        holder.status_text.setText(func.FarsiNum(items.get(position).status_name));

        // Status 2 gets colorAnswered and status 1 gets colorClosed; every other value falls
        // through to colorAccent. Every branch sets a colour, so a recycled card is always
        // retinted.
        if(items.get(position).status == 2)
            holder.status_card.setCardBackgroundColor(ContextCompat.getColor(contextRef.get(), R.color.colorAnswered));
        else if(items.get(position).status == 1)
            holder.status_card.setCardBackgroundColor(ContextCompat.getColor(contextRef.get(), R.color.colorClosed));
        else
            holder.status_card.setCardBackgroundColor(ContextCompat.getColor(contextRef.get(), R.color.colorAccent));
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_list_item, parent, false);
        return new RequestViewHolder(view);
    }
}
