/*
 * Gives a RecyclerView item-level click and long-click callbacks that carry the adapter position.
 * Each RecyclerView gets one instance through a view tag, so repeated addTo calls return the same
 * instance, and removeFrom detaches it. The shared View listeners are set on each child as it
 * attaches to the window, and only when the matching item listener is already set.
 */
package studio.zaldafen.madresino.Utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import studio.zaldafen.madresino.R;

public class ItemClickSupport {

    public final RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item's
                // position is not yet known, and that value is passed on unchanged.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                itemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // The listener's return value decides whether the long press is consumed; true
                // stops a normal click from following.
                return itemLongClickListener.onItemLongClicked(recyclerView, holder.getAdapterPosition(), view);
            }
            return false;
        }
    };
    public RecyclerView.OnChildAttachStateChangeListener attachStateListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Children that are already attached when a listener is set get it only after they
            // detach and attach again.
            if (itemClickListener != null)
                view.setOnClickListener(clickListener);
            if (itemLongClickListener != null)
                view.setOnLongClickListener(longClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    public ItemClickSupport(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // addTo and removeFrom look up the instance stored under this tag key.
        recyclerView.setTag(R.id.item_click_support,this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public static ItemClickSupport addTo(@NonNull RecyclerView recyclerView){
        ItemClickSupport clickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if(clickSupport == null)
            clickSupport = new ItemClickSupport(recyclerView);
        return clickSupport;
    }

    public static ItemClickSupport removeFrom(@NonNull RecyclerView recyclerView){
        ItemClickSupport clickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if(clickSupport != null){
            recyclerView.removeOnChildAttachStateChangeListener(clickSupport.attachStateListener);
            // Clearing the tag lets a later addTo create a new instance; the removed instance, or
            // null, is returned.
            recyclerView.setTag(R.id.item_click_support, null);
        }
        return clickSupport;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener){
        this.itemLongClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
