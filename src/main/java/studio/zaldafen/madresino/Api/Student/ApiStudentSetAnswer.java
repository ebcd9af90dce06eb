/*
 * Posts a student's chosen option for one exam question and reports the server's correct option
 * back. setAnswer sends the exam id in the path and the question id and answer as form fields. The
 * listener turns the JSON reply into one of four callbacks on ApiSetAnswerDelegate, the interface
 * declared at the bottom. A wrong answer is not an error here: it comes back through onSuccess
 * with the correct option, so callers compare that value with what they sent.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStudentSetAnswer {

    public ApiSetAnswerDelegate answerDelegate;

    public ApiStudentSetAnswer( ApiSetAnswerDelegate delegate )
    {
        answerDelegate = delegate;
    }

    public void setAnswer( int id , int qid , int answer )
    {
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post( "https://school.example/api/student/azmon/" + id + "/setanswer" )
                .addBodyParameter( "que_id" , "" + qid )
                .addBodyParameter( "answer" , "" + answer )
                .addHeaders( "Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken() )
                .addHeaders( "Accept" , "application/json" );

        ANRequest request = RequestHelper.buildPostRequest( ApiStudentSetAnswer.class , builder );

        request.getAsJSONObject( new JSONObjectRequestListener() {
            @Override
            public void onResponse( JSONObject response )
            {
                // success is true only for JSON true or the string "true". Anything else, or its
                // absence, takes the else branch.
                boolean b = response.optBoolean( "success" , false );

                if( b )
                {
                    JSONObject obj = response.optJSONObject( "data" );
                    int ra = obj.optInt( "realanswer" , 0 );

                    if( answerDelegate != null )
                        answerDelegate.onSuccess( ra );
                }
                else
                {
                    String err = response.optString( "message" , "" );

                    // The server marks a wrong answer with success false and this exact message.
                    // For example, {"success":false,"message":"answer is
                    // incorrect","data":{"realanswer":3}} leads to onSuccess(3), and a missing
                    // data object gives 0.
                    if( err.equals( "answer is incorrect" ) )
                    {
                        JSONObject obj = response.optJSONObject( "data" );
                        int ra = obj != null ? obj.optInt( "realanswer" , 0 ) : 0;

                        if( answerDelegate != null )
                            answerDelegate.onSuccess( ra );
                    }
                    else
                    {
                        // Any other message, including an empty one when the field is absent, is
                        // passed on as an error.
                        if( answerDelegate != null )
                            answerDelegate.onError( err );
                    }
                }
            }
            @Override
            public void onError( ANError anError )
            {
                if( anError.getErrorCode() == 401 || anError.getErrorCode() == 403 )
                {
                    if( answerDelegate != null )
                        answerDelegate.onInvalidToken();
                }
                else
                {
                    if( answerDelegate != null )
                        answerDelegate.onConnectionError();
                }
            }
        } );
    }


    /**
     * Callbacks for setAnswer. onSuccess covers both right and wrong answers and carries the
     * server's correct option.
     */
    public interface ApiSetAnswerDelegate{
        public void onSuccess( int realanswer );
        public void onError( String err );
        public void onConnectionError();
        public void onInvalidToken();
    }
}
