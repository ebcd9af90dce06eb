/*
 * Shows basket items with quantity, price and plus, minus and delete controls. Plus and minus
 * clicks go to PlusClickListener and MinusClickListener, which call the cart API. Their callbacks
 * then change the count in this adapter's list and call notifyDataSetChanged. Delete clicks go to
 * the owner's OnBasketDeleteBtnClickListener with the row position. In read-only mode the controls
 * are hidden.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.BasketTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.BasketViewHolder;

import unnamed.RequestHelper;

public class BasketRecyclerAdapter extends RecyclerView.Adapter<BasketViewHolder> {

    public List<BasketTable> baskets;

    /**
     * The cart callbacks read this to call calculateTotal when the context is a BasketActivity. It
     * is weak, so the recalculation is skipped once the context is gone.
     */
    public WeakReference<Context> contextRef;

    /**
     * When true, bind hides the delete, plus and minus controls. The false case does not set them
     * back to visible.
     */
    public boolean readOnly;

    public OnBasketDeleteBtnClickListener deleteListener;

    public BasketRecyclerAdapter(boolean readOnly, WeakReference<Context> context, List<BasketTable> baskets, OnBasketDeleteBtnClickListener listener) {
        this.baskets = baskets;

        this.readOnly = readOnly;

        contextRef = context;

        deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return baskets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BasketViewHolder holder, final int position) {

        holder.title.setText(func.FarsiNum(baskets.get(position).product.getTarget().name));
        // The subtitle shows the count, then price / 1000 * count as the thousands figure. For
        // example, price 25000 and count 3 give 75.
        holder.subtitle.setText(func.FarsiNum(baskets.get(position).count + " عدد " + (baskets.get(position).product.getTarget().price / 1000 * baskets.get(position).count) + " هزار تومان"));

        // New listener objects are built on every bind and carry this adapter and the bound
        // position, which their API callbacks later use to find the item.
        holder.picker_plus.setOnClickListener(new PlusClickListener(BasketRecyclerAdapter.this, position));

        holder.picker_minus.setOnClickListener(new MinusClickListener(BasketRecyclerAdapter.this, position));

        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (deleteListener != null)
                    deleteListener.onDeleteBtnClicked(position);
            }
        });

        if (readOnly) {

            holder.delete_btn.setVisibility(View.GONE);
            holder.picker_plus.setVisibility(View.GONE);
            holder.picker_minus.setVisibility(View.GONE);
        }

        // Only the last row hides the dotted separator. The else branch restores it on recycled
        // holders.
        if (position == baskets.size() - 1)
            holder.dotted_line.setVisibility(View.GONE);
        else
            holder.dotted_line.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public BasketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = RequestHelper.inflate(parent, R.layout.basket_list_item, parent, false);

        return new BasketViewHolder(view);
    }

    public interface OnBasketDeleteBtnClickListener {

        void onDeleteBtnClicked(int position);
    }
}
