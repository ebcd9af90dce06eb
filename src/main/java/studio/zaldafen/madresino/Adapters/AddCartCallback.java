/*
 * Handles the server result of adding one unit of a basket item. On success it bumps the local
 * count at the listener's position, refreshes the adapter and, when the adapter's context is a
 * BasketActivity, asks it to recalculate the total.
 */
package studio.zaldafen.madresino.Adapters;

import studio.zaldafen.madresino.Activities.BasketActivity;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

public class AddCartCallback implements BaseApiDelegate {
    public final PlusClickListener listener;

    public AddCartCallback(PlusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The local count changes only after the server confirms, so the displayed count follows
        // the server. Error, invalid-token and connection outcomes leave it unchanged.
        listener.adapter.baskets.get(listener.position).count = listener.adapter.baskets.get(listener.position).count + 1;
        listener.adapter.notifyDataSetChanged();

        // contextRef is weak and may be cleared; if it is, instanceof fails and the total is
        // simply not recalculated.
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
