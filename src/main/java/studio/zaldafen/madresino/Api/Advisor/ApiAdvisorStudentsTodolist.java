package studio.zaldafen.madresino.Api.Advisor;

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

public class ApiAdvisorStudentsTodolist {
    public TodoDelegate delegate;
    public ApiAdvisorStudentsTodolist(TodoDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * limit and page go as query parameters and all=true is added on every call; userId selects
     * the student both in the path and in the local lookup.
     */
    public void getAll(String limit,String page,int userId){
        ANRequest.GetRequestBuilder get = RequestHelper.getWithPath("https://backend.example/api/advisor/student/",userId,"/todolist","limit",limit).addQueryParameter("page",page).addQueryParameter("all","true");
        RequestHelper.buildGet(ApiAdvisorStudentsTodolist.class,
                RequestHelper.withGetHeaders(RequestHelper.bearer("Bearer "),get, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing success flag is read as success.
                        boolean success = response.optBoolean("success",true);
                        if(success) {
                            // Only a top-level data array is read; when it is absent the list
                            // stays empty.
                            JSONArray data = response.optJSONArray("data");
                            ArrayList<TodoTable> todos = new ArrayList<>();
                            if(data != null && data.length()>0) {
                                Box<TodoTable> todosBox = RequestHelper.getBox(TodoTable.class);
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject obj = data.optJSONObject(i);
                                    // The query is filtered on schedule_id equal to the item's id,
                                    // which is 0 when missing, and findFirst also receives the
                                    // student_id property and userId; a null result sends the item
                                    // to the new-row branch.
                                    TodoTable t = (TodoTable) RequestHelper.findFirst(todosBox.query().equal(TodoTable_.schedule_id,obj.optInt("id",0)), TodoTable_.student_id, userId);
                                    if(t!=null){
                                        t.title = obj.optString("title","");
                                        t.info = obj.optString("info","");
                                        t.dayofweek = obj.optInt("dayofweek",0);
                                        t.dayname = obj.optString("dayname","");
                                        t.specific_time = obj.optInt("specific_time",0);
                                        // specific_time is read twice: as an int, which falls back
                                        // to 0 when the value is not numeric, and as text. For
                                        // example, "08:30" gives 0 and "08:30", while 830 gives
                                        // 830 and "830".
                                        t.specific_time_string = obj.optString("specific_time","");
                                        t.specific_time_dow= obj.optInt("specific_time_dow",0);
                                        t.specific_time_dn= obj.optInt("specific_time_dn",0);
                                        t.student_id = userId;
                                        // a boolean false status means not done; a boolean true or 1 marks it done
                                        if(!obj.optBoolean("status",true)){
                                            t.isDone = false;
                                        }else{
                                            // Trace: status true gives true. Status 1 makes the
                                            // first optBoolean return its fallback true, so this
                                            // line runs and optInt yields 1, giving true. Status 0
                                            // takes the same path and gives false. A missing
                                            // status also lands here and gives false.
                                            t.isDone = obj.optBoolean("status",false) || obj.optInt("status",0)==1;
                                        }

                                        // The found row already carries its stored id, so put
                                        // writes it back in place instead of adding a copy.
                                        todosBox.put(t);
                                        todos.add(t);
                                    }else{
                                        // This branch uses the same field mapping and status rule
                                        // as the update branch and also sets schedule_id, so a
                                        // change to the parsing must be made in both branches.
                                        t = new TodoTable();
                                        t.schedule_id = obj.optInt("id",0);
                                        t.title = obj.optString("title","");
                                        t.info = obj.optString("info","");
                                        t.dayofweek = obj.optInt("dayofweek",0);
                                        t.dayname = obj.optString("dayname","");
                                        t.specific_time = obj.optInt("specific_time",0);
                                        t.specific_time_string = obj.optString("specific_time","");
                                        t.specific_time_dow= obj.optInt("specific_time_dow",0);
                                        t.specific_time_dn= obj.optInt("specific_time_dn",0);
                                        t.student_id = userId;
                                        if(!obj.optBoolean("status",true)){
                                            t.isDone = false;

                                        }else{
                                            t.isDone = obj.optBoolean("status",false) || obj.optInt("status",0)==1;
                                        }

                                        todosBox.put(t);
                                        todos.add(t);
                                    }
                                }
                            }
                            // The list holds every parsed item, whether updated or new; it is
                            // empty, not null, when there is no data.
                            if (delegate != null) delegate.onSuccess(todos);
                        }else{
                            String errorMsg = response.optString("message","");
                            if (delegate != null) delegate.onError(errorMsg);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean a rejected token; any other failure is reported as a
                        // connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }
}
