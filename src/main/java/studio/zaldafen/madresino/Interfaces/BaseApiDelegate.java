/*
 * Callback with four outcomes: a success that carries no data, an error message, an invalid token
 * or a connection failure.
 */
package studio.zaldafen.madresino.Interfaces;

public interface BaseApiDelegate {
    void onSuccess();

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
