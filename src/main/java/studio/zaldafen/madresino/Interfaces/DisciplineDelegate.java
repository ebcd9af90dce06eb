/*
 * Receives DisciplineTable rows on success, or one of three failure signals: a message, an invalid
 * token or no connection.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.DisciplineTable;

public interface DisciplineDelegate {
    void onSuccess(List<DisciplineTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
