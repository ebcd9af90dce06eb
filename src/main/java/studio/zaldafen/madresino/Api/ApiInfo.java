/*
 * Fetches the signed-in user's profile with an authenticated GET and copies the response into
 * local storage. School details go into the SchoolTable box, user fields go into SessionManager,
 * and people lists go into ObjectBox boxes, with the branch chosen by the value
 * RequestHelper.getUserRole returns. call builds the request through RequestHelper and registers a
 * listener. The listener turns HTTP failures into onInvalidToken or onConnectionError. On a
 * response it either reports the server message, or stores the data and then reports success
 * through notifySuccess, or reports an error for a role value it does not handle.
 */
package studio.zaldafen.madresino.Api;

import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import io.objectbox.Box;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import studio.zaldafen.madresino.Entities.AdvisorsTable;
import studio.zaldafen.madresino.Entities.AdvisorsTable_;
import studio.zaldafen.madresino.Entities.ParentsTable;
import studio.zaldafen.madresino.Entities.SchoolTable;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.TeachersTable;
import studio.zaldafen.madresino.Entities.TeachersTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.SessionManager;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class ApiInfo{

    /**
     * Receives the outcome of call; it may be null, and every callback site in this class checks
     * for null before calling it.
     */
    public BaseApiDelegate delegate;
    public ApiInfo(BaseApiDelegate delegate){
        this.delegate = delegate;
    }

    /**
     * Returns at once; the result arrives later on the listener, and each path through it ends in
     * at most one delegate callback.
     */
    public void call(){

        // The GET builder, a "Bearer " prefix, the header names and the Accept value are all
        // passed to RequestHelper, which produces the request actually sent.
        ANRequest req = RequestHelper.buildGetRequest(ApiInfo.class ,
                        RequestHelper.addGetAuthHeaders(new StringBuilder("Bearer ") ,
                                AndroidNetworking.get("https://school-portal.example/api/info") ,
                                "Authorization" , "Accept" , "application/json")
        );

        req.getAsJSONObject(new JSONObjectRequestListener() {
            @Override public void onError(ANError anError) {
                // A 401 or 403 status is reported as an invalid token; any other error code is
                // reported as a connection error.
                if(anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                    if(null != delegate)
                        delegate.onInvalidToken();
                } else {
                    if(null != delegate)
                        delegate.onConnectionError();
                }
            };
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("madresino" , jsonObject.toString());
                // Fetched once so that all role branches below write into the same SessionManager.
                SessionManager s = AppController.getInstance().getSessionManager();

                // The default is true, so a body with no "success" key counts as success; only an
                // explicit false reports the message, e.g. {"success":false,"message":"x"} gives
                // onError("x").
                if(!jsonObject.optBoolean("success" , true)){
                    if(null != delegate)
                        delegate.onError(jsonObject.optString("message"));
                }else{
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A missing or non-object "data" is reported as a connection error, and
                    // nothing is stored.
                    if (null == data){
                        if(null != delegate)
                            delegate.onConnectionError();
                        return;
                    }

                    JSONObject schoolJson = data.optJSONObject("schooldata");
                    // When "schooldata" is absent this block is skipped and any school row already
                    // saved stays as it was.
                    if(null != schoolJson){
                        Box<SchoolTable> schoolBox = RequestHelper.boxFor(SchoolTable.class);
                        // Clearing every row before the put leaves the box holding only the row
                        // built here.
                        schoolBox.query().build().remove();
                        SchoolTable table = new SchoolTable();
                        table.name = schoolJson.optString("name" , "");
                        table.adress = schoolJson.optString("adress" , "");
                        table.phone = schoolJson.optString("phone", "");
                        table.level = schoolJson.optString("level", "");
                        table.other_info = schoolJson.optString("other_info", "");
                        table.history = schoolJson.optString("history", "");
                        JSONArray videos = schoolJson.optJSONArray("videointro");
                        // Only the first entry's download_link is used; an empty or missing array
                        // leaves video_url at its default, and a JSONException is printed while
                        // parsing goes on.
                        if(null != videos && videos.length() > 0){
                            try {
                                table.video_url = videos.getJSONObject(0).optString("download_link" , "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        JSONArray map = schoolJson.optJSONArray("map");
                        // Coordinates come from the first map entry only and are kept as strings,
                        // defaulting to "" when a key is missing.
                        if(null != map && map.length() > 0){
                            try {
                                JSONObject first = map.getJSONObject(0);
                                table.lat = first.optString("lat" , "");
                                table.lng = first.optString("lng" , "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        JSONArray pictures = schoolJson.optJSONArray("picture");
                        // The URLs are stored as one string joined by "#,#", e.g.
                        // ["a.jpg","b.jpg"] becomes "a.jpg#,#b.jpg"; an empty array leaves
                        // pictures unset.
                        if(null != pictures && pictures.length() > 0){
                            ArrayList<String> picUrls = new ArrayList<>();
                            for(int i=0; i<pictures.length(); i++){
                                picUrls.add(pictures.optString(i));
                            }
                            String temp = TextUtils.join("#,#" , picUrls);
                            table.pictures = temp;
                        }

                        schoolBox.put(table);
                    }

                    // store the user's data according to the role of the logged-in user
                    switch (RequestHelper.getUserRole()){
                        // This branch stores the profile, the nested picture and degree objects,
                        // the averages and counts, and replaces the teacher, advisor and parent
                        // boxes. Without an "id" key the session is left untouched, yet success is
                        // still reported below.
                        case 1:
                            if(data.has("id")){
                                s.setUserId(data.optInt("id" , 0));
                                s.setUserName(data.optString("name", ""));
                                // The picture object carries three variants, stored under separate
                                // session fields; if the object is missing, the old values remain.
                                JSONObject pictures = data.optJSONObject("picture");
                                if(null != pictures){
                                    s.setPicture(pictures.optString("picture" , ""));
                                    s.setPictureCropped(pictures.optString("cropped", ""));
                                    s.setPictureCropped2(pictures.optString("cropped2", ""));
                                }

                                // Here degree is a nested object whose "name" is stored, unlike
                                // the roles handled in cases 2 and 3, which read it as a plain
                                // string.
                                JSONObject degree = data.optJSONObject("degree");
                                if(null != degree){
                                    s.setUserDegree(degree.optString("name" , ""));
                                }

                                s.setAVG(data.optInt("avg" , 0));
                                s.setEnzebat(data.optInt("enzebat" , 0));

                                s.setNotSeenAnnouncements(data.optInt("not_seenannouncement" , 0));

                                // Each of the three lists replaces its box only when it is
                                // non-empty; an empty or missing array leaves the rows saved
                                // earlier.
                                JSONArray teachers = data.optJSONArray("teacher");
                                if(null != teachers && teachers.length() > 0){
                                    Box<TeachersTable> teachersBox = AppController.getInstance().getBoxStore().boxFor(TeachersTable.class);
                                    teachersBox.query().build().remove();
                                    for(int i=0; i<teachers.length(); i++){
                                        JSONObject teacherJson = teachers.optJSONObject(i);
                                        TeachersTable teacher = new TeachersTable();
                                        // A missing id becomes 0 and a missing name becomes "".
                                        teacher.teacher_id = teacherJson.optInt("id" , 0);
                                        teacher.name = teacherJson.optString("name" , "");
                                        teachersBox.put(teacher);
                                    }
                                }

                                JSONArray advisors = data.optJSONArray("advisor");
                                if(null != advisors && advisors.length() > 0){
                                    Box<AdvisorsTable> advisorBox = AppController.getInstance().getBoxStore().boxFor(AdvisorsTable.class);
                                    advisorBox.query().build().remove();
                                    for(int i=0; i<advisors.length(); i++){
                                        JSONObject advisor = advisors.optJSONObject(i);
                                        AdvisorsTable table = new AdvisorsTable();
                                        table.advisor_id = advisor.optInt("id" , 0);
                                        table.name = advisor.optString("name" , "");
                                        advisorBox.put(table);
                                    }
                                }

                                JSONArray parents = data.optJSONArray("parents");
                                if(null != parents && parents.length() > 0){
                                    Box<ParentsTable> parentsBox = AppController.getInstance().getBoxStore().boxFor(ParentsTable.class);
                                    parentsBox.query().build().remove();
                                    for(int i=0; i<parents.length(); i++){
                                        JSONObject parent = parents.optJSONObject(i);
                                        ParentsTable table = new ParentsTable();
                                        table.parent_id = parent.optInt("id" , 0);
                                        table.name = parent.optString("name" , "");
                                        parentsBox.put(table);
                                    }
                                }
                            }

                            // Success is reported whether or not the "id" branch ran.
                            notifySuccess(ApiInfo.this);
                            break;

                        // This branch stores only scalar profile fields in the session and touches
                        // no box; active classes come from the "active_classes" key.
                        case 2:
                            if(data.has("id")){
                                s.setUserId(data.optInt("id" , 0));
                                s.setUserName(data.optString("name", ""));
                                s.setUserDegree(data.optString("degree" , ""));
                                s.setUserAge(data.optString("age" , ""));
                                s.setUserSchool(data.optString("school", ""));
                                s.setUserActiveClasses(data.optInt("active_classes" , 0));
                            }

                            notifySuccess(ApiInfo.this);
                            break;

                        // This branch stores profile and contact fields and replaces the students
                        // box; the class count is read from the "classes" key here.
                        case 3:
                            if(data.has("id")){
                                s.setUserId(data.optInt("id" , 0));
                                s.setUserName(data.optString("name" , ""));
                                s.setUserDegree(data.optString("degree" , ""));
                                s.setUserAge(data.optString("age" , ""));
                                s.setHomePhone(data.optString("home_phone" , ""));
                                s.setMobile(data.optString("mobile" , ""));
                                s.setAddress(data.optString("address" , ""));
                                s.setUserSchool(data.optString("school", ""));
                                s.setUserActiveClasses(data.optInt("classes", 0));

                                // The students box is cleared and refilled only when the array has
                                // entries.
                                JSONArray students = data.optJSONArray("students");
                                if(null != students && students.length() > 0){
                                    Box<StudentsTable> studentsBox = AppController.getInstance().getBoxStore().boxFor(StudentsTable.class);
                                    studentsBox.query().build().remove();
                                    for(int i=0; i<students.length(); i++){
                                        JSONObject student = students.optJSONObject(i);
                                        StudentsTable table = new StudentsTable();
                                        table.student_id = student.optInt("id" , 0);
                                        table.name = student.optString("name" , "");

                                        JSONObject picture = student.optJSONObject("picture");
                                        if(null != picture){
                                            table.picture = picture.optString("picture" , "");
                                            table.picture_cropped = picture.optString("cropped", "");
                                            table.picture_cropped_2 = picture.optString("copped2", "");
                                        }

                                        table.avg = student.optInt("avg" , 0);
                                        table.enzebat = student.optInt("enzebat" , 0);
                                        JSONObject degree = student.optJSONObject("degree");
                                        if(null != degree){
                                            table.degree = degree.optString("name" , "");
                                        }
                                        // Every student row saved in this branch and in case 4
                                        // gets class_id 0.
                                        table.class_id = 0;
                                        studentsBox.put(table);
                                    }
                                }


                            }

                            notifySuccess(ApiInfo.this);
                            break;

                        // This branch stores name and school, then rebuilds the students box from
                        // "students". The teacher and advisor boxes are rebuilt from the per-child
                        // lists. Nothing is cleared when "students" is empty or missing.
                        case 4:
                            if(data.has("id")){
                                s.setUserId(data.optInt("id" , 0));
                                s.setUserName(data.optString("name" , ""));
                                s.setUserSchool(data.optString("school", ""));

                                JSONArray students = data.optJSONArray("students");
                                if(null != students && students.length() > 0){
                                    Box<StudentsTable> studentsBox = AppController.getInstance().getBoxStore().boxFor(StudentsTable.class);
                                    studentsBox.query().build().remove();
                                    // Each child adds the teachers and advisors not stored yet, so both boxes are emptied once here.
                                    Box<TeachersTable> teachersBox = AppController.getInstance().getBoxStore().boxFor(TeachersTable.class);
                                    teachersBox.query().build().remove();
                                    Box<AdvisorsTable> advisorBox = AppController.getInstance().getBoxStore().boxFor(AdvisorsTable.class);
                                    advisorBox.query().build().remove();
                                    for(int i=0; i<students.length(); i++){
                                        JSONObject student = students.optJSONObject(i);
                                        StudentsTable table = new StudentsTable();
                                        table.student_id = student.optInt("id" , 0);
                                        table.name = student.optString("name" , "");

                                        JSONObject picture = student.optJSONObject("picture");
                                        if(null != picture){
                                            table.picture = picture.optString("picture" , "");
                                            table.picture_cropped = picture.optString("cropped", "");
                                            table.picture_cropped_2 = picture.optString("copped2", "");
                                        }
                                        table.avg = student.optInt("avg" , 0);
                                        table.enzebat = student.optInt("enzebat" , 0);
                                        JSONObject degree = student.optJSONObject("degree");
                                        if(null != degree){
                                            table.degree = degree.optString("name" , "");
                                        }
                                        table.class_id = 0;
                                        studentsBox.put(table);

                                        JSONArray teachers = student.optJSONArray("teacher");
                                        if(null != teachers && teachers.length() > 0){
                                            for(int j=0; j<teachers.length(); j++){
                                                JSONObject teacherJson = teachers.optJSONObject(j);
                                                TeachersTable teacher = new TeachersTable();
                                                teacher.teacher_id = teacherJson.optInt("id" , 0);
                                                teacher.name = teacherJson.optString("name" , "");
                                                // A row is added only if no row with the same
                                                // teacher_id exists yet; for example, two children
                                                // both listing teacher 7 leave one row for teacher
                                                // 7.
                                                if(teachersBox.query().equal(TeachersTable_.teacher_id, teacher.teacher_id).build().count() == 0)
                                                    teachersBox.put(teacher);
                                            }
                                        }

                                        JSONArray advisors = student.optJSONArray("advisor");
                                        if(null != advisors && advisors.length() > 0){
                                            for(int j=0; j<advisors.length(); j++){
                                                JSONObject advisor = advisors.optJSONObject(j);
                                                AdvisorsTable advisorTable = new AdvisorsTable();
                                                advisorTable.advisor_id = advisor.optInt("id" , 0);
                                                advisorTable.name = advisor.optString("name" , "");
                                                // Same id check as for teachers, keyed on
                                                // advisor_id.
                                                if(advisorBox.query().equal(AdvisorsTable_.advisor_id, advisorTable.advisor_id).build().count() == 0)
                                                    advisorBox.put(advisorTable);
                                            }
                                        }

                                        // Parents are read from the top-level data, not from the
                                        // child. Each child's pass clears the box and refills it,
                                        // so the box ends with that single list. With no students
                                        // this never runs.
                                        JSONArray parents = data.optJSONArray("parents");
                                        if(null != parents && parents.length() > 0){
                                            Box<ParentsTable> parentsBox = AppController.getInstance().getBoxStore().boxFor(ParentsTable.class);
                                            parentsBox.query().build().remove();
                                            for(int j=0; j<parents.length(); j++){
                                                JSONObject parent = parents.optJSONObject(j);
                                                ParentsTable parentTable = new ParentsTable();
                                                parentTable.parent_id = parent.optInt("id" , 0);
                                                parentTable.name = parent.optString("name" , "");
                                                parentsBox.put(parentTable);
                                            }
                                        }
                                    }
                                }
                            }

                            notifySuccess(ApiInfo.this);
                            break;
                        // A role value outside 1 to 4 reports an error with an empty message; any
                        // school data above has already been saved by then.
                        default:
                            if(null != delegate)
                                delegate.onError("");
                    }
                }
            }
        });
    }
    

    /**
     * Static so the anonymous listener can pass ApiInfo.this; it calls onSuccess only when a
     * delegate is set.
     */
    public static void notifySuccess(ApiInfo info){
        if(info.delegate != null)
            info.delegate.onSuccess();
    }
}
