/*
 * Delivers ClasspointTable rows on success; otherwise it reports an error message, an invalid
 * token or a connection failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.ClasspointTable;

public interface ClasspointDelegate {
    void onSuccess(List<ClasspointTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
