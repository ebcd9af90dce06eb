/*
 * Delivers ExamTable rows, or reports an error message, an invalid token or a connection failure
 * to the implementer.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.ExamTable;

public interface ExamDelegate {
    void onSuccess(List<ExamTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
