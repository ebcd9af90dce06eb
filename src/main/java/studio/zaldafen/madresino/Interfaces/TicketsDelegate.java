/*
 * Callback delivering TicketTable rows, or an error message, an invalid token or a connection
 * failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.TicketTable;

public interface TicketsDelegate {
    void onSuccess(List<TicketTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
