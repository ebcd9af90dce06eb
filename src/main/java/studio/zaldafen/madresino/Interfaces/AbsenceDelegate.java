/*
 * Callback for a list of AbsenceTable rows, or an error message, an invalid token or a connection
 * failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.AbsenceTable;

public interface AbsenceDelegate {
    void onSuccess(List<AbsenceTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
