package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.TodoTable;

public interface TodoDelegate {
    void onSuccess(List<TodoTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
