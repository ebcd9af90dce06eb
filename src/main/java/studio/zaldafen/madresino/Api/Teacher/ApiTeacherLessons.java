/*
 * Downloads the teacher's lessons and replaces the locally stored LessonTable rows with them.
 * getAll sends one GET request only when RequestHelper.checkConnection() returns 2. The request
 * passes through RequestHelper to get its Authorization and Accept headers. The listener then
 * reports back through the BaseApiDelegate given to the constructor: onSuccess after storing,
 * onError for a refused response, and onInvalidToken or onConnectionError for HTTP failures. Every
 * delegate call is skipped when the delegate is null.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.LessonTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

import unnamed.RequestHelper;

public class ApiTeacherLessons {
    /**
     * Public and nullable, so a caller can detach it before the asynchronous response arrives and
     * the result is then dropped without a callback.
     */
    public BaseApiDelegate delegate;

    public ApiTeacherLessons(BaseApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void getAll() {
        // If the check returns anything other than 2, no request is sent and no delegate method is
        // called, so the caller gets no signal at all.
        if (RequestHelper.checkConnection() == 2) {
            // The limit of 999 with page 1 fetches everything in one page; lessons past the 999th
            // would not be stored, because the table is cleared on every call.
            ANRequest.GetRequestBuilder builder = AndroidNetworking.get("https://schoolapp.example/api/teacher/lessons")
                    .addQueryParameter("limit", "999")
                    .addQueryParameter("page", "1");
            RequestHelper.buildGet(ApiTeacherLessons.class,
                    RequestHelper.addGetHeaders(RequestHelper.newStringBuilder("Bearer "), builder,
                            "Authorization", "Accept", "application/json"))
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A refusal reaches onError with its message, and the stored lessons
                            // stay.
                            if (!response.optBoolean("success", true)) {
                                if (delegate != null) {
                                    delegate.onError(response.optString("message", ""));
                                }
                                return;
                            }

                            Box<LessonTable> lessonBox = RequestHelper.boxFor(LessonTable.class);

                            // All stored lessons are deleted before the "data" array is read. An
                            // empty or missing array therefore leaves the table empty and still
                            // reports success.
                            lessonBox.query().build().remove();

                            JSONArray lessons = response.optJSONArray("data");

                            if (lessons != null && lessons.length() > 0) {
                                for (int i = 0; i < lessons.length(); i++) {
                                    JSONObject lesson = lessons.optJSONObject(i);

                                    LessonTable lessonTable = new LessonTable();
                                    // Missing keys fall back to id 0 and an empty name rather than
                                    // failing, so an entry without an id is still stored, with
                                    // lesson_id 0.
                                    lessonTable.lesson_id = lesson.optInt("id", 0);
                                    lessonTable.name = lesson.optString("name", "");
                                    lessonBox.put(lessonTable);

                                }
                            }
                            if (delegate != null) {
                                delegate.onSuccess();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            // Only 401 and 403 count as an expired or rejected token; every other
                            // error code, such as 500 or 404, goes to onConnectionError.
                            if (anError.getErrorCode() == 403 || anError.getErrorCode() == 401) {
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

}
