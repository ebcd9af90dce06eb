/*
 * Handles a basket row's minus button by asking the server to remove one unit of the row's
 * product. The count decrement happens later in RemoveCartCallback, which reads this listener's
 * adapter and position.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;

import studio.zaldafen.madresino.Api.Shop.ApiCartRemove;

public class MinusClickListener implements View.OnClickListener {

    public final BasketRecyclerAdapter adapter;
    public final int position;

    public MinusClickListener(BasketRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent when the count is 1 or less, so minus never drops an item below one
        // unit; removal goes through the delete button.
        if (adapter.baskets.get(position).count > 1) {
            ApiCartRemove api = new ApiCartRemove(new RemoveCartCallback(this));
            api.remove(adapter.baskets.get(position).product.getTarget().product_id, 1);
        }
    }
}
