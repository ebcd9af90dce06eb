/*
 * Receives KarnameTable rows on success, or an error message, an invalid-token signal or a
 * connection failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.KarnameTable;

public interface KarnameDelegate {
    void onSuccess(List<KarnameTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
