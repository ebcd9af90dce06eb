/*
 * Callback for a list of ExamTakerStudentTable rows; failures arrive as an error message, an
 * invalid token or a connection error.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.ExamTakerStudentTable;

public interface ExamTakerDelegate {
    void onSuccess(List<ExamTakerStudentTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
