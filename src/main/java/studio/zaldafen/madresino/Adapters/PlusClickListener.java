/*
 * Handles a basket row's plus button by asking the server to add one unit of the row's product.
 * AddCartCallback applies the count change on success, using this listener's adapter and position.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;

import studio.zaldafen.madresino.Api.Shop.ApiCartAdd;

public class PlusClickListener implements View.OnClickListener {

    public final BasketRecyclerAdapter adapter;
    public final int position;

    public PlusClickListener(BasketRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // There is no upper bound check here, so each click sends one add request.
        ApiCartAdd api = new ApiCartAdd(new AddCartCallback(this));
        api.add(adapter.baskets.get(position).product.getTarget().product_id, 1);
    }
}
