/*
 * Downloads the calendar categories from the server and replaces the locally stored
 * CalendarCategoryTable rows with them. call() sends one authenticated GET. The listener reads the
 * JSON body or the failure and reports to the delegate through exactly one of onError,
 * onConnectionError, onSuccess or onInvalidToken. Every delegate call is guarded, so the delegate
 * may be null, and the download then only updates storage.
 */
package studio.zaldafen.madresino.Api;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.CalendarCategoryTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiCalendarCategories {

    public BaseApiDelegate delegate;

    public ApiCalendarCategories(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void call() {

        // Authorization and Accept headers are added through RequestHelper, and the request is
        // tagged with this class before it is sent.
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://api-host.example/api/teacher/calender/category");
        RequestHelper.tagAndBuild(ApiCalendarCategories.class,
                RequestHelper.addHeaders(RequestHelper.withToken("Bearer "), builder, "Authorization", "Accept", "application/json"))
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing success flag counts as success; only an explicit false reports
                        // the server's message, which is an empty string when absent.
                        boolean complete = response.optBoolean("success", true);
                        if (!complete) {
                            String message = response.optString("message");
                            if (delegate != null)
                                delegate.onError(message);
                        } else {
                            JSONArray categories = response.optJSONArray("data");
                            // A missing or non-array data field is reported as a connection error,
                            // and the stored categories stay untouched.
                            if (categories == null) {
                                if (delegate != null)
                                    delegate.onConnectionError();
                                return;
                            }
                            Box<CalendarCategoryTable> box = RequestHelper.getBox(CalendarCategoryTable.class);
                            // All existing rows are deleted before inserting, so the box ends up
                            // holding only the server's list; an empty array leaves it empty and
                            // still reports success.
                            box.query().build().remove();
                            for (int i = 0; i < categories.length(); i++) {
                                JSONObject cat = categories.optJSONObject(i);
                                CalendarCategoryTable ct = new CalendarCategoryTable();
                                // A missing id defaults to 0 and a missing name to an empty
                                // string.
                                ct.cat_id = cat.optInt("id",0);
                                ct.name = cat.optString("name","");
                                box.put(ct);
                            }
                            if (delegate != null)
                                delegate.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // HTTP 401 or 403 means the token was rejected; any other failure,
                        // including one with no HTTP response, goes to onConnectionError.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            if (delegate != null)
                                delegate.onInvalidToken();
                        } else {
                            if (delegate != null)
                                delegate.onConnectionError();
                        }
                    }
                });

    }

}
