/*
 * Fetches the advisor's calendar entries for one category and turns each entry into a
 * CalendarTable object. The objects go straight to the delegate and are not stored. The delegate
 * type is the one declared in ApiTeacherCalendar, so this call reports through the same callbacks
 * as that type. Errors follow the same mapping as the other calls: 401 and 403 become
 * onInvalidToken, and anything else becomes onConnectionError.
 */
package studio.zaldafen.madresino.Api.Advisor;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Api.Teacher.ApiTeacherCalendar;
import studio.zaldafen.madresino.Entities.CalendarTable;

import unnamed.RequestHelper;

public class ApiAdvisorCalendar {
    /**
     * May be null; each handler checks it before calling.
     */
    public ApiTeacherCalendar.CalendarDelegate delegate;


    public ApiAdvisorCalendar(ApiTeacherCalendar.CalendarDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll(int category) {
        // limit is always sent as 999 and no page parameter is sent. The category integer goes as
        // its decimal text, so 3 becomes "3".
        RequestHelper.tagRequest(ApiAdvisorCalendar.class, RequestHelper.addAuthHeaders(RequestHelper.newStringBuilder("Bearer "), AndroidNetworking.get("https://school-portal.example/api/advisor/calender")
                .addQueryParameter("limit", "999")
                .addQueryParameter("category",category+""), "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply with no success field is treated as success.
                        if (response.optBoolean("success", true)) {
                            JSONArray array = response.optJSONArray("data");
                            ArrayList<CalendarTable> calendarTables = new ArrayList<>();
                            // Missing or empty data yields onSuccess with an empty list, not an
                            // error.
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.optJSONObject(i);
                                    JSONObject classJsonObject = jsonObject.optJSONObject("class");

                                    CalendarTable calendarTable = new CalendarTable();
                                    calendarTable.calendar_id = jsonObject.optInt("id",0);
                                    // class is optional; without it, class_id and class_name keep
                                    // whatever defaults CalendarTable gives them.
                                    if(classJsonObject!=null) {
                                        calendarTable.class_id = classJsonObject.optInt("id", 0);
                                        calendarTable.class_name = classJsonObject.optString("name", "");
                                    }
                                    calendarTable.category = jsonObject.optString("category", "");
                                    calendarTable.info = jsonObject.optString("info","");
                                    // Absent numeric fields fall back to 0 and absent text fields
                                    // to an empty string, so a partial entry still produces an
                                    // object.
                                    calendarTable.rotate = jsonObject.optInt("rotate", 0);
                                    calendarTable.rotatename = jsonObject.optString("rotatename","");
                                    calendarTable.date = jsonObject.optString("date", "");
                                    calendarTable.dayid = jsonObject.optInt("dayid", 0);
                                    calendarTable.dayname = jsonObject.optString("dayname", "");
                                    calendarTable.daymonthid = jsonObject.optInt("daymonthid", 0);
                                    calendarTable.time = jsonObject.optString("time", "");

                                    // Entries keep the order of the data array, one object per
                                    // element.
                                    calendarTables.add(calendarTable);
                                }
                            }
                            if (delegate != null) delegate.onSuccess(calendarTables);
                        } else {
                            if (delegate != null) delegate.onError(response.optString("message", ""));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null) delegate.onInvalidToken();
                        } else {
                            if (delegate != null) delegate.onConnectionError();
                        }
                    }
                });
    }
}
