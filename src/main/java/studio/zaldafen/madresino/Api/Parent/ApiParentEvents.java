/*
 * Downloads the parent's event list, rebuilds the local EventTable store from it, and then signals
 * completion. The events are not passed to the delegate, so readers take them from the store
 * afterward. A reply with success false goes to onError with the server message. When the reply
 * holds at least one event, all stored events are deleted and each item is inserted as a new row.
 * A missing or empty list leaves the stored events as they were. ApiParentAttendEvent later edits
 * these rows by event_id.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.EventTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

/**
 * Loads the events for parent from GET /api/parent/events and replaces the stored ones.
 */
public class ApiParentEvents {

    public BaseApiDelegate delegate;

    public ApiParentEvents(BaseApiDelegate baseApiDelegate) {
        this.delegate = baseApiDelegate;
    }

    public void getAll() {
        // adds the bearer token and the JSON accept header, then tags and builds the request
        RequestHelper.buildWithTag(ApiParentEvents.class,
                RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.get("https://schoolapp.example/api/parent/events"),
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An absent success key is treated as success; only an explicit false
                        // reaches onError.
                        boolean success = response.optBoolean("success", true);
                        if (!success) {
                            String message = response.optString("message", "");
                            if (delegate != null) {
                                delegate.onError(message);
                            }
                        } else {
                            JSONArray data = response.optJSONArray("data");
                            // The delete runs only inside this check, so an empty or missing list
                            // keeps the events already on the device.
                            if (data != null && data.length() > 0) {
                                Box eventsBox = RequestHelper.boxFor(EventTable.class);
                                // Deleting before inserting makes events dropped on the server
                                // disappear locally and keeps any event from being stored twice.
                                eventsBox.query().build().remove();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.optJSONObject(i);
                                    // Null entries in the array are skipped without stopping the
                                    // loop.
                                    if (jsonObject != null) {
                                        EventTable eventTable = new EventTable();
                                        eventTable.event_id = jsonObject.optInt("id", 0);
                                        eventTable.name = jsonObject.optString("name", "");
                                        eventTable.info = jsonObject.optString("info", "");
                                        eventTable.picture = jsonObject.optString("picture", "");
                                        eventTable.attend = jsonObject.optInt("attend", 0);
                                        eventTable.attended = jsonObject.optBoolean("attended", false);
                                        // spotleft may come as a number or as text; a number such
                                        // as 7 is stored as "7", while a value optInt cannot read
                                        // as a number gets the -1 fallback and the raw string is
                                        // kept. A real -1 also takes the else branch, where
                                        // optString yields "-1".
                                        if (jsonObject.optInt("spotleft", -1) != -1) {
                                            eventTable.spotleft = jsonObject.optInt("spotleft", 0) + "";
                                        } else {
                                            String spotleft = jsonObject.optString("spotleft", "");
                                            eventTable.spotleft = spotleft;
                                        }
                                        eventTable.active = jsonObject.optBoolean("active", false);
                                        eventTable.dayleft = jsonObject.optBoolean("dayleft", false);
                                        eventTable.finish_date = jsonObject.optString("finish_date", "");
                                        eventTable.created_at = jsonObject.optString("created_at", "");
                                        eventTable.callnumber = jsonObject.optString("callnumber", "");
                                        eventTable.address = jsonObject.optString("address", "");
                                        eventsBox.put(eventTable);
                                    }
                                }
                            }
                            // Sent after all puts, whether or not anything was stored.
                            if (delegate != null) {
                                delegate.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 mean the token was refused; other failures go to
                        // onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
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
}
