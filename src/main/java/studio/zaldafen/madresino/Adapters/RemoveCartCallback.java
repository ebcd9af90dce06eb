/*
 * Handles the server result of removing one unit of a basket item. On success it decrements the
 * local count at the listener's position, refreshes the adapter and, when the context is a
 * BasketActivity, recalculates the total.
 */
package studio.zaldafen.madresino.Adapters;

import studio.zaldafen.madresino.Activities.BasketActivity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

public class RemoveCartCallback implements BaseApiDelegate {

    public final MinusClickListener listener;

    public RemoveCartCallback(MinusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The count drops by one only after the server confirms. MinusClickListener sends the
        // request only when the count is above 1, so the result stays at least 1.
        listener.adapter.baskets.get(listener.position).count = listener.adapter.baskets.get(listener.position).count - 1;
        listener.adapter.notifyDataSetChanged();
        // The context is weak; if it has been collected, or is not a BasketActivity, no total is
        // recalculated.
        if (listener.adapter.contextRef.get() instanceof BasketActivity)
            ((BasketActivity) listener.adapter.contextRef.get()).calculateTotal();
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onInvalidToken() {

    }

    @Override
    public void onConnectionError() {

    }
}
