/*
 * Callback yielding QuestionTable rows, otherwise an error message, an invalid-token signal or a
 * connection error.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.QuestionTable;

public interface QuestionsDelegate {
    void onSuccess(List<QuestionTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
