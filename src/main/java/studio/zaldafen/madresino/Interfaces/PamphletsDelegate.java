/*
 * Callback for PamphletsTable rows, with distinct outcomes for an error message, an invalid token
 * and a connection failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.PamphletsTable;

public interface PamphletsDelegate {
    void onSuccess(List<PamphletsTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
