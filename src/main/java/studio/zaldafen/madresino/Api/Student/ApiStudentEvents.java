/*
 * Replaces the locally stored list of student events with the server's current list, then signals
 * completion without passing data. A reply whose success field is false goes to onError with its
 * message. Otherwise the whole EventTable box is cleared and rebuilt from the data array. Request
 * failures are split into token problems, for 401 and 403, and connection problems.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.EventTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiStudentEvents {

    /**
     * Null is allowed; every callback checks it before use, so storing events still happens with
     * no listener.
     */
    public BaseApiDelegate eventsDelegate;

    public ApiStudentEvents(BaseApiDelegate eventsDelegate){
        this.eventsDelegate = eventsDelegate;
    }

    public void getAll(){
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapi.example/api/student/events");
        // adds the Authorization and Accept headers, then builds the request
        RequestHelper.buildRequest(ApiStudentEvents.class,
                RequestHelper.withAuthHeaders(RequestHelper.tokenPrefix("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // success defaults to true, so only an explicit false is treated as a
                        // refusal, and a refusal keeps the stored events.
                        if (!response.optBoolean("success", true)) {
                            //Something wrong
                            if (eventsDelegate != null) {
                                eventsDelegate.onError(response.optString("message", ""));
                            }
                        } else {
                            // A reply with no data array skips the wipe, keeping the previous
                            // events, yet still calls onSuccess.
                            JSONArray array = response.optJSONArray("data");
                            // The wipe and insert run whenever a list is present. An empty
                            // list clears the previously stored events and still reports success.
                            if (array != null) {
                                Box<EventTable> eventTableBox = RequestHelper.boxFor(EventTable.class);
                                // Removing every row before inserting means events dropped on the
                                // server disappear locally, and event_id values need no duplicate
                                // check.
                                eventTableBox.query().build().remove();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject dataObj = array.optJSONObject(i);
                                    EventTable eventTable = new EventTable();
                                    eventTable.event_id = dataObj.optInt("id", 0);
                                    eventTable.name = dataObj.optString("name", "");
                                    eventTable.info = dataObj.optString("info", "");
                                    eventTable.picture = dataObj.optString("picture", "");
                                    eventTable.attend = dataObj.optInt("attend", 0);
                                    eventTable.attended = dataObj.optBoolean("attended", false);
                                    // spotleft may be a number or text. A numeric value such as 12
                                    // is stored as "12", while text that cannot be read as a
                                    // number is kept as it is. A value of -1 falls to the text
                                    // branch, which still yields "-1".
                                    if(dataObj.optInt("spotleft", -1) != -1){
                                        eventTable.spotleft = "" + dataObj.optInt("spotleft", 0);
                                    }else{
                                        eventTable.spotleft = dataObj.optString("spotleft", "");
                                    }
                                    eventTable.active = dataObj.optBoolean("active", false);
                                    eventTable.dayleft = dataObj.optBoolean("dayleft", false);
                                    eventTable.finish_date = dataObj.optString("finish_date", "");
                                    eventTable.created_at = dataObj.optString("created_at", "");
                                    eventTable.callnumber = dataObj.optString("callnumber", "");
                                    eventTable.address = dataObj.optString("address", "");
                                    eventTableBox.put(eventTable);
                                }
                            }
                            if (eventsDelegate != null) {
                                eventsDelegate.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Status codes 401 and 403 route to onInvalidToken and leave the stored
                        // events as they were.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (eventsDelegate != null) {
                                eventsDelegate.onInvalidToken();
                            }
                        } else {
                            if (eventsDelegate != null) {
                                eventsDelegate.onConnectionError();
                            }
                        }
                    }
                });
    }
}
