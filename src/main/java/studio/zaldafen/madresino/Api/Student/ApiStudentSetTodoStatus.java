/*
 * Changes the status of one to-do item on the server for the signed-in student. setStatus puts the
 * item id in the path and the status string in a form field, then maps the JSON reply onto
 * BaseApiDelegate. A success of true gives onSuccess, and false gives onError with the server
 * message. HTTP 401/403 gives onInvalidToken and other failures give onConnectionError.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStudentSetTodoStatus {

    public BaseApiDelegate todoStatusDelegate;

    public ApiStudentSetTodoStatus( BaseApiDelegate delegate )
    {
        todoStatusDelegate = delegate;
    }

    /**
     * status is sent exactly as given, with no check of its value, and tid picks the item. The
     * result is delivered later on the delegate, not returned.
     */
    public void setStatus( String status , int tid )
    {
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post( "https://school.example/api/student/todo/" + tid + "/status" )
                .addBodyParameter( "status" , status )
                .addHeaders( "Authorization" , "Bearer " + AppController.getInstance().getSessionManager().getToken() )
                .addHeaders( "Accept" , "application/json" );

        ANRequest request = RequestHelper.buildPostRequest( ApiStudentSetTodoStatus.class , builder );

        request.getAsJSONObject( new JSONObjectRequestListener() {
            @Override
            public void onResponse( JSONObject response )
            {
                // Only JSON true or the string "true" counts as success. A missing field is
                // treated as false.
                boolean b = response.optBoolean( "success" , false );

                if( b )
                {
                    if( todoStatusDelegate != null )
                        todoStatusDelegate.onSuccess();
                }
                else
                {
                    // A reply without "message" gives onError with an empty string.
                    String err = response.optString( "message" , "" );

                    if( todoStatusDelegate != null )
                        todoStatusDelegate.onError( err );

                }
            }
            @Override
            public void onError( ANError anError )
            {
                // The token is reported as invalid only for 401 or 403.
                if( anError.getErrorCode() == 401 || anError.getErrorCode() == 403 )
                {
                    if( todoStatusDelegate != null )
                        todoStatusDelegate.onInvalidToken();
                }
                else
                {
                    if( todoStatusDelegate != null )
                        todoStatusDelegate.onConnectionError();
                }
            }
        } );
    }
}
