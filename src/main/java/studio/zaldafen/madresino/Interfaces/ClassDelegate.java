/*
 * Callback returning ClassTable rows, or one of three failures: an error message, an invalid token
 * or a connection error.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.ClassTable;

public interface ClassDelegate {
    void onSuccess(List<ClassTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
