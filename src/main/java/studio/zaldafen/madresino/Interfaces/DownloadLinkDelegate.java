/*
 * Callback delivering one string on success, or an error message, an invalid token or a connection
 * failure.
 */
package studio.zaldafen.madresino.Interfaces;

public interface DownloadLinkDelegate {
    void onSuccess(String data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
