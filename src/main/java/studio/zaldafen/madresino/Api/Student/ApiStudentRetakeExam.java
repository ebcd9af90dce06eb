/*
 * Sends an authenticated POST asking the server to let the student retake an exam, then reports
 * the outcome to a BaseApiDelegate. The delegate is given at construction and is the only state.
 * call builds the request, hands it to RequestHelper and reads the JSON reply asynchronously, so
 * results arrive later through the delegate callbacks rather than as a return value.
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

public class ApiStudentRetakeExam {

    /**
     * Receiver of every outcome. It may be null, in which case results are dropped, because each
     * callback site checks it first.
     */
    public BaseApiDelegate examDelegate;

    public ApiStudentRetakeExam( BaseApiDelegate delegate )
    {
        examDelegate = delegate;
    }

    public void call( int id )
    {

        // The session token is read on each call, so the request carries whatever token is current
        // at that moment. id is placed in the path.
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post( "https://school.example/api/student/azmon/" + id + "/renter" )
                .addHeaders( "Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken() )
                .addHeaders( "Accept" , "application/json" );

        ANRequest request = RequestHelper.buildPostRequest( ApiStudentRetakeExam.class , builder );

        request.getAsJSONObject( new JSONObjectRequestListener() {
            @Override
            public void onResponse( JSONObject response )
            {
                // success is true only when the field is JSON true or the string "true". A missing
                // field or any other value takes the error branch.
                boolean b = response.optBoolean("success" , false);

                if( b )
                {
                    if( examDelegate != null )
                        examDelegate.onSuccess();
                }
                else
                {
                    String error = response.optString( "message" , "" );

                    if( examDelegate != null )
                        examDelegate.onError( error );
                }
            }
            @Override
            public void onError( ANError anError )
            {
                // HTTP 401 or 403 means the token was refused. Every other failure code reaches
                // onConnectionError.
                if( anError.getErrorCode() == 401 || anError.getErrorCode() == 403 )
                {
                    if( examDelegate != null )
                        examDelegate.onInvalidToken();
                }
                else
                {
                    if( examDelegate != null )
                        examDelegate.onConnectionError();
                }
            }
        } );
    }
}
