/*
 * Shows pamphlets with a title and a single action button. The button's label, text colour and
 * background follow the pamphlet's status: download, view or buy. The context needed for colours
 * is stored in onCreateViewHolder and used during binding, which relies on RecyclerView creating a
 * holder before it binds one.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.PamphletsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.PamphletViewHolder;

public class PamphletRecyclerAdapter extends RecyclerView.Adapter<PamphletViewHolder> {
    public List<PamphletsTable> items;
    /**
     * A plain strong reference, replaced on each holder creation and null until the first one.
     */
    public Context context;

    public PamphletRecyclerAdapter(List<PamphletsTable> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PamphletViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(items.get(position).name));
        // Statuses other than 1, 2 and 3 set nothing, so the button keeps whatever the holder
        // showed last.
        switch (items.get(position).status){
            case 1: // Can be downloaded
                holder.pamphlet_item_btn.setText("دانلود فایل");
                // Only status 1 uses colorPrimaryDark text on a plain rounded background. Statuses
                // 2 and 3 use white text on the accent and primary backgrounds respectively.
                holder.pamphlet_item_btn.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                holder.pamphlet_item_btn.setBackgroundResource(R.drawable.full_round_rect_background);
                break;
            case 2: // Can be seen
                holder.pamphlet_item_btn.setText("مشاهده فایل");
                holder.pamphlet_item_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.pamphlet_item_btn.setBackgroundResource(R.drawable.full_round_rect_accent);
                break;
            case 3: // Can be bought
                holder.pamphlet_item_btn.setText("خرید فایل");
                holder.pamphlet_item_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.pamphlet_item_btn.setBackgroundResource(R.drawable.full_round_rect_primary);
                break;
        }
    }

    @NonNull
    @Override
    public PamphletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view  = LayoutInflater.from(context).inflate(R.layout.pamphlet_list_item, parent, false);
        return new PamphletViewHolder(view);
    }
}
