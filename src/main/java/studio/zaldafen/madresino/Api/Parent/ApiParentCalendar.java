/*
 * Loads the calendar entries of one class, filtered by category, and returns them as CalendarTable
 * objects through the delegate type declared in ApiTeacherCalendar. The entries are built in
 * memory only, and nothing is written to the local store here. The request is asynchronous. Its
 * listener either forwards the server's failure message, delivers the parsed list, or reports a
 * token or connection problem.
 */
package studio.zaldafen.madresino.Api.Parent;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Api.Teacher.ApiTeacherCalendar;
import studio.zaldafen.madresino.Entities.CalendarTable;

import unnamed.RequestHelper;

public class ApiParentCalendar {

    /**
     * Typed with the delegate interface nested in ApiTeacherCalendar; this class uses its onError,
     * onSuccess with a list, onInvalidToken and onConnectionError callbacks.
     */
    public ApiTeacherCalendar.CalendarDelegate calendarDelegate;

    public ApiParentCalendar(ApiTeacherCalendar.CalendarDelegate assignmentDelegate) {
        this.calendarDelegate = assignmentDelegate;
    }

    /**
     * class_id becomes the path segment before /calender, limit is fixed at 999 so up to 999
     * entries come back in one request, and category is sent as text; class 12 with category 3
     * gives .../parent/12/calender?limit=999&category=3.
     */
    public void getAll(int class_id, int category) {

        // GET {prefix}{class_id}{suffix}?limit=999 with the bearer token and the JSON accept header
        RequestHelper.buildWithTag(ApiParentCalendar.class,
                RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "),
                        RequestHelper.getWithQuery("https://schoolapp.example/api/parent/", class_id, "/calender",
                                "limit", "999")
                                .addQueryParameter("category", category + ""),
                        "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing success key counts as success; only an explicit false goes to onError.
                boolean success = response.optBoolean("success", true);
                if (!success) {
                    String message = response.optString("message", "");
                    if (calendarDelegate != null) {
                        calendarDelegate.onError(message);
                    }
                } else {

                    JSONArray data = response.optJSONArray("data");
                    ArrayList<CalendarTable> dataList = new ArrayList<>();


                    if (data != null && data.length() > 0) {

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.optJSONObject(i);
                            // The nested class object is optional; without it class_id and
                            // class_name keep their defaults while the other fields are still
                            // filled.
                            JSONObject jsonObjectClass = jsonObject.optJSONObject("class");

                            CalendarTable calendarTable = new CalendarTable();
                            // Every field falls back to 0 or an empty string when it is absent, so
                            // a partial entry still yields an object instead of failing the whole
                            // list.
                            calendarTable.calendar_id = jsonObject.optInt("id", 0);
                            if (jsonObjectClass != null) {
                                calendarTable.class_id = jsonObjectClass.optInt("id", 0);
                                calendarTable.class_name = jsonObjectClass.optString("name", "");
                            }
                            calendarTable.category = jsonObject.optString("category", "");
                            calendarTable.info = jsonObject.optString("info", "");
                            calendarTable.rotate = jsonObject.optInt("rotate", 0);
                            calendarTable.rotatename = jsonObject.optString("rotatename", "");
                            calendarTable.date = jsonObject.optString("date", "");
                            calendarTable.dayid = jsonObject.optInt("dayid", 0);
                            calendarTable.dayname = jsonObject.optString("dayname", "");
                            calendarTable.daymonthid = jsonObject.optInt("daymonthid", 0);
                            calendarTable.time = jsonObject.optString("time", "");

                            dataList.add(calendarTable);
                        }

                    }


                    // Reached even when data is missing or empty, in which case the delegate gets
                    // an empty list.
                    if (calendarDelegate != null) {
                        calendarDelegate.onSuccess(dataList);
                    }

                }
            }

            @Override
            public void onError(ANError anError) {
                // 401 and 403 mean the token was refused; every other failure is treated as a
                // connection problem.
                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    //Invalid Token
                    if (calendarDelegate != null) {
                        calendarDelegate.onInvalidToken();
                    }
                } else {
                    if (calendarDelegate != null) {
                        calendarDelegate.onConnectionError();
                    }
                }
            }
        });

    }
}
