/*
 * Lists past orders in purchase_history_list_item rows, each titled with a fixed purchase prefix
 * followed by the order's created_at value.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.OrderTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.PurchaseHistoryViewHolder;

public class PurchaseHistoryRecyclerAdapter extends RecyclerView.Adapter<PurchaseHistoryViewHolder> {
    public List<OrderTable> items;

    public PurchaseHistoryRecyclerAdapter(List<OrderTable> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseHistoryViewHolder holder, int position) {
        // The prefix and created_at are joined before func.FarsiNum, so the whole title, prefix
        // included, goes through it.
        holder.title.setText(func.FarsiNum("خرید تاریخ "+items.get(position).created_at));
    }

    @NonNull
    @Override
    public PurchaseHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_history_list_item, parent, false);
        return new PurchaseHistoryViewHolder(view);
    }
}
