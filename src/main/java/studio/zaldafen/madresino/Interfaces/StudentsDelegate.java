/*
 * Receives StudentsTable rows on success, or one of three failures: an error message, an invalid
 * token or no connection.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.StudentsTable;

public interface StudentsDelegate {
    void onSuccess(List<StudentsTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
