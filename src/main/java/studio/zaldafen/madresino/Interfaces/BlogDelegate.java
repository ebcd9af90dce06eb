/*
 * Receives BlogTable rows on success, or an error message, an invalid-token notice or a connection
 * failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.BlogTable;

public interface BlogDelegate {
    void onSuccess(List<BlogTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();

}
