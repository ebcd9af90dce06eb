package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Interfaces.TodoDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStudentTodolist {

    public TodoDelegate todolistDelegate;

    public ApiStudentTodolist( TodoDelegate delegate )
    {
        todolistDelegate = delegate;
    }

    /**
     * limit and page are strings passed through unchanged as query values.
     */
    public void getAll( String limit , String page )
    {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get( "https://school.example/api/student/todolist" )
                .addQueryParameter( "limit" , limit )
                .addQueryParameter( "page" , page )
                .addHeaders( "Authorization" , "Bearer " + AppController.getInstance().getSessionManager().getToken() )
                .addHeaders( "Accept" , "application/json" );

        ANRequest request = RequestHelper.buildGetRequest( ApiStudentTodolist.class , builder );

        request.getAsJSONObject( new JSONObjectRequestListener() {
            @Override
            public void onResponse( JSONObject response )
            {
                // Unlike the posting calls, this one reads no "success" flag. Any JSON response
                // with a "data" array is treated as list data.
                JSONArray ta = response.optJSONArray( "data" );

                // Returning here, before the box is cleared, keeps the previously stored to-do
                // items when the reply has no list.
                if( ta == null )
                {
                    if( todolistDelegate != null )
                        todolistDelegate.onConnectionError();
                    return;
                }

                ArrayList<TodoTable> todoList = new ArrayList<>();

                Box todoTable = RequestHelper.boxFor( TodoTable.class );

                // Removing every stored row before writing makes the box hold exactly this
                // response. An empty data array leaves the box empty, and onSuccess gets an empty
                // list.
                todoTable.query().build().remove();

                for( int i = 0; i < ta.length(); i++ )
                {
                    JSONObject obj = ta.optJSONObject( i );

                    TodoTable student = new TodoTable();
                    student.schedule_id = obj.optInt( "id" , 0 );
                    student.title = obj.optString( "title" , "" );
                    student.info = obj.optString( "info" , "" );
                    student.dayofweek = obj.optInt( "dayofweek" , 0 );
                    student.dayname = obj.optString( "dayname" , "" );
                    // specific_time is read twice. optInt parses a number or a numeric string, so
                    // 1400 or "1400" gives 1400 in the int field and "1400" in the string field. A
                    // non-numeric string gives 0 for the int and keeps the text in
                    // specific_time_string.
                    student.specific_time = obj.optInt( "specific_time" , 0 );
                    student.specific_time_string = obj.optString( "specific_time" , "" );
                    student.specific_time_dow = obj.optInt( "specific_time_dow" , 0 );
                    student.specific_time_dn = obj.optInt( "specific_time_dn" , 0 );
                    // The owner comes from the signed-in user in the session, not from a field of
                    // the reply.
                    student.student_id = AppController.getInstance().getSessionManager().getUserId();

                    // "status" may be a boolean or a number. optBoolean returns the default true
                    // for numbers, so only an explicit false (or "false") takes this branch.
                    // Otherwise only true (or "true") or status 1 marks the item as done: for example, 0 or 2 leave it
                    // not done.
                    if( !obj.optBoolean( "status" , true ) )
                    {
                        student.isDone = false;
                    }
                    else
                    {
                        student.isDone = obj.optBoolean( "status" , false ) || obj.optInt( "status" , 0 ) == 1;
                    }

                    // The same object goes both to the box and to the list handed to the delegate.
                    todoTable.put( student );

                    todoList.add( student );
                }

                if( todolistDelegate != null )
                    todolistDelegate.onSuccess( todoList );
            }

            @Override
            public void onError( ANError anError )
            {
                // A 401 or 403 reports an invalid token. Other failures report a connection error,
                // as a missing data array does above.
                if( anError.getErrorCode() == 401 || anError.getErrorCode() == 403 )
                {
                    if( todolistDelegate != null )
                        todolistDelegate.onInvalidToken();
                }
                else
                {
                    if( todolistDelegate != null )
                        todolistDelegate.onConnectionError();
                }
            }
        } );
    }

}
