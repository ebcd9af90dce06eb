package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Entities.TodoTable_;
import studio.zaldafen.madresino.Interfaces.TodoDelegate;

import unnamed.RequestHelper;

public class ApiTeacherStudentTodolist {
    /**
     * Receives every outcome of getAll; each callback checks it for null first, so a null delegate
     * makes the request run silently while the store is still updated.
     */
    public TodoDelegate todoDelegate;
    public ApiTeacherStudentTodolist(TodoDelegate todoDelegate) {
        this.todoDelegate = todoDelegate;
    }

    public void getAll(int student_id, String limit, String page) {
        // Besides limit and page, the request always sends all=true.
        ANRequest.GetRequestBuilder builder = RequestHelper.getBuilder("https://edu-portal.example/api/teacher/student/",student_id,"/todolist", "limit", limit)
                .addQueryParameter("page", page)
                .addQueryParameter("all", "true");
        // The "Bearer " prefix, the Authorization header name and an Accept value of
        // application/json are handed to RequestHelper together with the builder before the JSON
        // request is sent.
        RequestHelper.request(ApiTeacherStudentTodolist.class,
                RequestHelper.authorize(RequestHelper.newBuilder("Bearer "),builder,"Authorization","Accept","application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply with no "success" key counts as success here, because the
                        // fallback is true.
                        if (response.optBoolean("success", true)) {
                            JSONArray data = response.optJSONArray("data");
                            ArrayList<TodoTable> result = new ArrayList<>();
                            // A missing or empty "data" array still ends in onSuccess, with an
                            // empty list.
                            if (data != null && data.length() > 0) {
                                Box<TodoTable> todoTableBox = RequestHelper.boxFor(TodoTable.class);
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject todo = data.optJSONObject(i);
                                    // Rows are matched by schedule_id against the item's "id" (0
                                    // when absent), with one query per item.
                                    TodoTable entity = RequestHelper.findFirst(todoTableBox.query(),
                                            TodoTable_.schedule_id, todo.optInt("id", 0));
                                    if (entity != null) {
                                        entity.title = todo.optString("title", "");
                                        entity.info = todo.optString("info", "");
                                        entity.dayofweek = todo.optInt("dayofweek", 0);
                                        entity.dayname = todo.optString("dayname", "");
                                        entity.specific_time = todo.optInt("specific_time", 0);
                                        // The same "specific_time" key is read twice, as a number
                                        // into specific_time and as text into
                                        // specific_time_string.
                                        entity.specific_time_string = todo.optString("specific_time", "");
                                        entity.specific_time_dow = todo.optInt("specific_time_dow", 0);
                                        entity.specific_time_dn = todo.optInt("specific_time_dn", 0);
                                        entity.student_id = student_id;
                                        // "status" may come as a boolean or as 0/1
                                        if (!todo.optBoolean("status", true)) {
                                            entity.isDone = false;
                                        }else {
                                            entity.isDone = todo.optBoolean("status", false) || todo.optInt("status", 0) == 1;
                                        }
                                        // The row is saved before it is added to the result, so
                                        // the list handed to the delegate matches what is stored.
                                        todoTableBox.put(entity);
                                        result.add(entity);
                                    } else {
                                        // A new row takes its schedule_id from the server "id", so
                                        // the next sync finds and updates it instead of adding a
                                        // duplicate.
                                        TodoTable todoTable = new TodoTable();
                                        todoTable.schedule_id = todo.optInt("id", 0);
                                        todoTable.title = todo.optString("title", "");
                                        todoTable.info = todo.optString("info", "");
                                        todoTable.dayofweek = todo.optInt("dayofweek", 0);
                                        todoTable.dayname = todo.optString("dayname", "");
                                        todoTable.specific_time = todo.optInt("specific_time", 0);
                                        todoTable.specific_time_string = todo.optString("specific_time", "");
                                        todoTable.specific_time_dow = todo.optInt("specific_time_dow", 0);
                                        todoTable.specific_time_dn = todo.optInt("specific_time_dn", 0);
                                        todoTable.student_id = student_id;
                                        if (!todo.optBoolean("status", true)) {
                                            todoTable.isDone = false;
                                        }else {
                                            todoTable.isDone = todo.optBoolean("status", false) || todo.optInt("status", 0) == 1;
                                        }
                                        todoTableBox.put(todoTable);
                                        result.add(todoTable);
                                    }
                                }
                            }
                            // The list follows the server's order.
                            if (todoDelegate != null) todoDelegate.onSuccess(result);
                        } else {
                            String message = response.optString("message", "");
                            if (todoDelegate != null) todoDelegate.onError(message);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 are reported as an invalid token; every other error goes to
                        // onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (todoDelegate != null) todoDelegate.onInvalidToken();
                        } else {
                            if (todoDelegate != null) todoDelegate.onConnectionError();
                        }
                    }
                });
    }
}
