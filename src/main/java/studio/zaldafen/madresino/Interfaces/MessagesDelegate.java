/*
 * Callback returning MessageTable rows, or one of three failures: an error message, an invalid
 * token or a connection error.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.MessageTable;

public interface MessagesDelegate {
    void onSuccess(List<MessageTable> messages);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
