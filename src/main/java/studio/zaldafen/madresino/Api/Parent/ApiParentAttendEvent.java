/*
 * Sends the parent's attendance request for one event and, once the server confirms it, updates
 * the stored copy of that event so later local reads show it. The reply is checked in stages. An
 * explicit failure is turned into a message for onError. A success whose data flag is true adjusts
 * the matching ObjectBox EventTable row and reports onSuccess, and a false flag is reported as a
 * connection error. Transport failures use the same 401/403 versus other split as the other parent
 * calls.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.EventTable;
import studio.zaldafen.madresino.Entities.EventTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

/**
 * Marks parent as "will attend" an event by POST /api/parent/events/{eventId}/attend.
 */
public class ApiParentAttendEvent {

    public BaseApiDelegate delegate;

    public ApiParentAttendEvent(BaseApiDelegate baseApiDelegate) {
        this.delegate = baseApiDelegate;
    }

    /**
     * eventId fills the {event_id} path segment and is also the key for the local row lookup after
     * a confirmed reply; no body parameters are added.
     */
    public void attend(final int eventId) {
        // adds the bearer token and the JSON accept header, then tags and builds the request
        RequestHelper.buildWithTag(ApiParentAttendEvent.class,
                RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.post("https://schoolapp.example/api/parent/events/{event_id}/attend")
                                .addPathParameter("event_id", eventId + ""),
                        "Authorization", "Accept", "application/json")
                        .addHeaders("Content-Type", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean success = response.optBoolean("success", true);
                        if (!success) {
                            // Two known server messages are replaced by fixed localized texts; any
                            // other message goes through unchanged, including an empty one when
                            // the key is missing.
                            if (response.optString("message", "").equals("max quota reached")) {
                                reportError("ظرفیت این رویداد تکمیل شده است");
                            } else if (response.optString("message", "").equals("event expired")) {
                                reportError("زمان این رویداد پایان یافته است");
                            } else {
                                String message = response.optString("message", "");
                                reportError(message);
                            }
                        } else {
                            boolean data = response.optBoolean("data", false);
                            if (data) {
                                // The stored event is looked up by its server id; when no row
                                // matches, the row update is skipped but the delegate is still
                                // told onSuccess.
                                EventTable eventTable = (EventTable) RequestHelper.findFirstEqual(
                                        RequestHelper.queryFor(EventTable.class), EventTable_.event_id, eventId);
                                if (eventTable != null) {
                                    try {
                                        // spotleft is stored as text, so it is parsed, decremented
                                        // and written back, turning "5" into "4"; a non-numeric
                                        // value throws here, the count stays as it was, and the
                                        // row is still marked attended below.
                                        eventTable.spotleft = (Integer.parseInt(eventTable.spotleft) - 1) + "";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    eventTable.attended = true;
                                    // Putting the modified entity back persists both the attended
                                    // flag and the new count for later local reads.
                                    AppController.getInstance().getBoxStore().boxFor(
                                            EventTable.class).put(eventTable);
                                }
                                if (delegate != null) {
                                    delegate.onSuccess();
                                }
                            } else {
                                // A successful reply whose data flag is false or missing is
                                // reported through onConnectionError, with no message.
                                if (delegate != null) {
                                    delegate.onConnectionError();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Both 401 and 403 are reported as an invalid token; any other failure is
                        // reported as a connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            //Invalid Token
                            if (delegate != null) {
                                delegate.onInvalidToken();
                            }
                        } else {
                            if (delegate != null) {
                                delegate.onConnectionError();
                            }
                        }
                    }
                });
    }

    /**
     * Shared by all three failure branches of onResponse, so each message reaches onError only
     * when a delegate is set.
     */
    private void reportError(String message) {
        if (delegate != null) {
            delegate.onError(message);
        }
    }
}
