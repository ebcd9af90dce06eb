/*
 * Registers the student for an event with an authorized POST and, once the server confirms,
 * updates the cached EventTable row. Server rejections arrive as a false success flag and are
 * turned into messages for onError. A true data flag marks the event attended locally before
 * onSuccess is called. HTTP 401 and 403 give onInvalidToken; other failures and a false data flag
 * give onConnectionError.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.EventTable;
import studio.zaldafen.madresino.Entities.EventTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiStudentAttendEvent {

    public BaseApiDelegate delegate;

    public ApiStudentAttendEvent(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * event_id fills the {event_id} path placeholder and later finds the cached event. It is final
     * because the anonymous listener reads it.
     */
    public void attend(final int event_id){
        RequestHelper.buildTagged(ApiStudentAttendEvent.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                AndroidNetworking.post("https://app-backend.example/api/student/events/{event_id}/attend")
        .addPathParameter("event_id", event_id+""), "Authorization", "Accept", "application/json"))
        .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (!response.optBoolean("success", true)){
                    String err_msg = response.optString("message", "");
                    // The two known server messages are replaced with fixed user-facing texts. Any
                    // other message, including an empty one, is passed on unchanged.
                    if (err_msg.equals("max quota reached")){
                        reportError("ظرفیت این رویداد تکمیل شده است");
                    } else if (err_msg.equals("event expired")){
                        reportError("زمان این رویداد پایان یافته است");
                    } else {
                        reportError(response.optString("message", ""));
                    }

                } else {
                    // data must be JSON true; a missing or false value is reported as a connection
                    // error.
                    boolean attend = response.optBoolean("data", false);
                    if (attend){
                        //update tables
                        EventTable e = RequestHelper.findFirstEqual(RequestHelper.queryFor(EventTable.class), EventTable_.event_id, event_id);
                        if (e != null){
                            try {
                                // spotleft is stored as text, so it is parsed, decremented and
                                // written back: "12" becomes "11". A non-numeric value is left as
                                // it is, but the event is still marked attended and saved.
                                e.spotleft = "" + (Integer.parseInt(e.spotleft) -1);
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }
                            e.attended = true;
                            AppController.getInstance().getBoxStore().boxFor(EventTable.class).put(e);
                        }

                        if (delegate != null){
                            delegate.onSuccess();
                        }
                    } else {
                        if (delegate != null){
                            delegate.onConnectionError();
                        }
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403){
                    if (delegate != null){
                        delegate.onInvalidToken();
                    }
                } else {
                    if (delegate != null){
                        delegate.onConnectionError();
                    }
                }
            }
        });
    }

    /**
     * Forwards the message to onError when a delegate is set.
     */
    private void reportError(String s) {
        if (delegate != null){
            delegate.onError(s);
        }
    }
}
