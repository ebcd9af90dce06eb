/*
 * Callback for a list of DirectoriesTable rows, with separate outcomes for an error message, an
 * invalid token and a connection error.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.DirectoriesTable;

public interface DirectoriesDelegate {
    void onSuccess(List<DirectoriesTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
