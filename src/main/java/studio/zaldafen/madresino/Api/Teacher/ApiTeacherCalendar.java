/*
 * Fetches calendar entries of one category for a teacher and turns each JSON item into a
 * CalendarTable object handed to the delegate; nothing is written to local storage. The request
 * asks for up to 999 items in one page. Errors are split as in the other teacher calls: 401/403 to
 * onInvalidToken, other request failures to onConnectionError, and an explicit success=false to
 * onError.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.CalendarTable;

import unnamed.RequestHelper;

public class ApiTeacherCalendar {

    /**
     * Null-checked before every callback.
     */
    public CalendarDelegate delegate;

    public ApiTeacherCalendar(CalendarDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * category is sent as its decimal string, so 3 becomes category=3.
     */
    public void getAll(int category) {
        ANRequest request = RequestHelper.buildGetWithTag(ApiTeacherCalendar.class,
                RequestHelper.authorizeGet(RequestHelper.newStringBuilder("Bearer "),
                        AndroidNetworking.get("https://backend.example/api/teacher/calender")
                                .addQueryParameter("limit", "999")
                                .addQueryParameter("category", "" + category),
                        "Authorization", "Accept", "application/json"));

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if (delegate != null)
                        delegate.onInvalidToken();
                } else
                    if (delegate != null)
                        delegate.onConnectionError();
            }

            @Override
            public void onResponse(JSONObject response) {
                // Here a missing success flag counts as success, so only an explicit false is
                // treated as a server error.
                if (!response.optBoolean("success", true)) {
                    String message = response.optString("message", "");
                    if (delegate != null)
                        delegate.onError(message);
                } else {
                    JSONArray data = response.optJSONArray("data");
                    ArrayList<CalendarTable> calendarList = new ArrayList<>();
                    // A missing or empty data array still ends in onSuccess with an empty list.
                    if (data != null)
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject c = data.optJSONObject(i);
                                // The nested class object is optional; without it class_id and
                                // class_name are not set on the entry.
                                JSONObject classes = c.optJSONObject("class");
                                CalendarTable calendar = new CalendarTable();
                                // Missing numeric fields become 0 and missing text fields an empty
                                // string, so an entry is built even from a sparse item.
                                calendar.calendar_id = c.optInt("id", 0);
                                if (classes != null) {
                                    calendar.class_id = classes.optInt("id", 0);
                                    calendar.class_name = classes.optString("name", "");
                                }
                                calendar.category = c.optString("category", "");
                                calendar.info = c.optString("info", "");
                                calendar.rotate = c.optInt("rotate", 0);
                                calendar.rotatename = c.optString("rotatename", "");
                                calendar.date = c.optString("date", "");
                                calendar.dayid = c.optInt("dayid", 0);
                                calendar.dayname = c.optString("dayname", "");
                                calendar.daymonthid = c.optInt("daymonthid", 0);
                                calendar.time = c.optString("time", "");
                                calendarList.add(calendar);
                            }
                        }
                    if (delegate != null)
                        delegate.onSuccess(calendarList);
                }
            }
        });

    }

    /**
     * Outcomes of getAll: the parsed list, the server message, a failed request, or a rejected
     * token.
     */
    public interface CalendarDelegate {

        public void onSuccess(List<CalendarTable> list);

        public void onError(String error);

        public void onConnectionError();

        public void onInvalidToken();
    }
}
