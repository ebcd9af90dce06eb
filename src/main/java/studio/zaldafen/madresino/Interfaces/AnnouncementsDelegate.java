/*
 * Delivers a list of NotificationsTable rows on success, or reports an error message, an invalid
 * token or a connection failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.NotificationsTable;

public interface AnnouncementsDelegate {
    void onSuccess(List<NotificationsTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
