/*
 * Receives OrderTable rows on success; otherwise it gets an error message, an invalid-token notice
 * or a connection failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.OrderTable;

public interface OrdersDelegate {
    void onSuccess(List<OrderTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
