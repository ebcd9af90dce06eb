/*
 * Fetches calendar entries for a student from the school API and hands them to a caller-supplied
 * delegate without storing them. getAll builds an authenticated GET request, and the asynchronous
 * listener then takes one of three paths. It reports a server-side refusal through onError,
 * converts each element of the data array into a CalendarTable, or maps HTTP failures to
 * onInvalidToken or onConnectionError. The delegate type is shared with the teacher calendar
 * client, so both feed the same callbacks.
 */
package studio.zaldafen.madresino.Api.Student;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Api.Teacher.ApiTeacherCalendar;
import studio.zaldafen.madresino.Entities.CalendarTable;

import unnamed.RequestHelper;

public class ApiStudentCalendar {

    /**
     * Read each time a callback fires rather than captured when the request starts, so replacing
     * it or setting it to null before the reply arrives changes or silences who gets the result.
     */
    public ApiTeacherCalendar.CalendarDelegate calendarDelegate;

    public ApiStudentCalendar(ApiTeacherCalendar.CalendarDelegate calendarDelegate){
        this.calendarDelegate = calendarDelegate;
    }

    /**
     * Asks for up to 999 entries in one page, filtered by category, which is sent as its decimal
     * text (3 becomes "3"). The call returns at once and results arrive later through the
     * listener.
     */
    public void getAll(int category) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapi.example/api/student/calender")
                .addQueryParameter("limit", "999")
                .addQueryParameter("category", "" + category);
        // adds the Authorization and Accept headers, then builds the request
        RequestHelper.buildRequest(ApiStudentCalendar.class,
                RequestHelper.withAuthHeaders(RequestHelper.tokenPrefix("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optBoolean falls back to true, so a reply without a success field is
                        // parsed as data. Only an explicit false takes the error path, with an
                        // empty message when none is given.
                        if (!response.optBoolean("success", true)) {
                            //Something wrong
                            if (calendarDelegate != null) {
                                calendarDelegate.onError(response.optString("message", ""));
                            }
                        } else {
                            JSONArray array = response.optJSONArray("data");
                            ArrayList<CalendarTable> calendarTableList = new ArrayList<CalendarTable>();
                            // A missing or empty data array still yields onSuccess, with an empty
                            // list.
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject dataObj = array.optJSONObject(i);
                                    JSONObject classObj = dataObj.optJSONObject("class");
                                    CalendarTable calendarTable = new CalendarTable();
                                    calendarTable.calendar_id = dataObj.optInt("id", 0);
                                    // Without a class object, class_id and class_name keep
                                    // whatever defaults CalendarTable gives them.
                                    if(classObj != null) {
                                        calendarTable.class_id = classObj.optInt("id", 0);
                                        calendarTable.class_name = classObj.optString("name", "");
                                    }
                                    calendarTable.category = dataObj.optString("category", "");
                                    calendarTable.info = dataObj.optString("info", "");
                                    calendarTable.rotate = dataObj.optInt("rotate", 0);
                                    calendarTable.rotatename = dataObj.optString("rotatename", "");
                                    calendarTable.date = dataObj.optString("date", "");
                                    calendarTable.dayid = dataObj.optInt("dayid", 0);
                                    calendarTable.dayname = dataObj.optString("dayname", "");
                                    calendarTable.daymonthid = dataObj.optInt("daymonthid", 0);
                                    calendarTable.time = dataObj.optString("time", "");
                                    calendarTableList.add(calendarTable);

                                }
                            }

                            if (calendarDelegate != null) {
                                calendarDelegate.onSuccess(calendarTableList);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // 401 and 403 both mean the token was rejected; every other status, such
                        // as 500, is reported as a connection error.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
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
