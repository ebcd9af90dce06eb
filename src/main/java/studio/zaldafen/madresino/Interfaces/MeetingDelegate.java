/*
 * Delivers a list of MeetingTO objects on success, or reports an error message, an invalid token
 * or a connection failure.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.MeetingTO;

public interface MeetingDelegate {
    public void onSuccess(List<MeetingTO> data);

    public void onError(String message);

    public void onInvalidToken();

    public void onConnectionError();
}
