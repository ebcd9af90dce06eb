package studio.zaldafen.madresino.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.objectbox.Box;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import studio.zaldafen.madresino.Entities.ExamTable;
import studio.zaldafen.madresino.Entities.ExamTable_;
import studio.zaldafen.madresino.Entities.FilesTable;
import studio.zaldafen.madresino.Entities.KarnameTable;
import studio.zaldafen.madresino.Entities.KarnameTable_;
import studio.zaldafen.madresino.Entities.MeetingTable;
import studio.zaldafen.madresino.Entities.ProductTable;
import studio.zaldafen.madresino.Entities.ProductTable_;
import studio.zaldafen.madresino.Entities.QuestionBankTable;
import studio.zaldafen.madresino.Entities.StaffTable;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Entities.TodoTable;

import unnamed.RequestHelper;

/**
 * Holds no fields; every member is a static method, so nothing is shared between calls except the
 * boxes and mode reached through RequestHelper.
 */
public class func {

    /**
     * Replaces each Persian digit with its ASCII counterpart, one digit value at a time, and
     * leaves every other character as it is; for example "۱۲۳" becomes "123". Null or empty input
     * is returned unchanged.
     */
    public static String EnglishNum(String Num) {
        try {
            if (Num != null && !Num.isEmpty()) {
                // The two arrays are index-aligned, so position i holds the same digit in both,
                // and the loop over all 10 pairs covers every digit.
                String[] eng_num = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
                String[] persian_num = {"۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "۰"};
                for (int i = 0; i < 10; i++) {
                    Num = Num.replace(persian_num[i], eng_num[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the reassigned local reference; Strings are immutable, so the caller's original
        // string is not changed.
        return Num;
    }

    /**
     * Inverse of EnglishNum: ASCII digits become Persian digits, so "12" becomes "۱۲". Null or
     * empty input is returned as is.
     */
    public static String FarsiNum(String Num) {
        try {
            if (Num != null && !Num.isEmpty()) {
                String[] eng_num = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
                String[] persian_num = {"۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "۰"};
                for (int i = 0; i < 10; i++) {
                    Num = Num.replace(eng_num[i], persian_num[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Num;
    }

    /**
     * Copies src to dst byte for byte in 1024-byte chunks. FileOutputStream creates or truncates
     * dst. Try-with-resources closes both streams even when a read or write throws, and the
     * IOException reaches the caller.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    // Only the len bytes actually read are written, because the last chunk is
                    // usually shorter than the buffer.
                    out.write(buf, 0, len);
                }
            }
        }
    }

    // Re-decodes text that was wrongly read as ISO-8859-1 as UTF-8
    public static String fixEncoding(String latin1) {
        try {
            // Each char is encoded back to a single ISO-8859-1 byte, which recovers the original
            // byte sequence; that sequence is then decoded as UTF-8.
            byte[] bytes = latin1.toString().getBytes("ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On UnsupportedEncodingException the caller gets null rather than the input string.
            return null;
        }
    }

    /**
     * Builds the 500 integers 1000 to 1499, shuffles them and takes the element at index 200. The
     * result is therefore a random value in [1000, 1499], and each call is independent of the
     * others.
     */
    public static Integer generateRandomNumber() {
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        for (int i = 1000; i < 1500; i++) {
            numbers.add(i);
        }

        Collections.shuffle(numbers);

        return numbers.get(200);
    }

    /**
     * Turns the numeric mode held by RequestHelper into a role name. Any value outside 1 to 4
     * falls to the default and yields an empty string, not null.
     */
    public static String getModeName() {
        switch (RequestHelper.getMode()) {
            case 1:
                return "student";
            case 2:
                return "teacher";
            case 3:
                return "adviser";
            case 4:
                return "parents";
            default:
                return "";
        }
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform's navigation_bar_height dimension by name in the "android"
        // package. getIdentifier returns 0 when no such resource exists, which the check below
        // catches.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        // The fallback is 50 raw pixels with no density scaling, unlike the resource value, which
        // getDimensionPixelSize already converts to pixels.
        return 50;
    }

    public static int getScreenWidth(Activity activity) {
        // Fills a fresh DisplayMetrics from the activity's default display; the width returned is
        // in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        // Same lookup as getScreenWidth, but returns the height in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static void hideKeyboard(Activity activity) {
        // The InputMethodManager needs a window token rather than a view, which is why the code
        // below looks for a view to take the token from.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 asks for no extra hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reports whether a package with the given name is installed. The getPackageInfo result is
     * discarded, and a NameNotFoundException is the only case that returns false.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Upserts an exam keyed by the JSON "id" and returns it. If RequestHelper.findFirst returns a
     * row whose exam_id matches, that row is updated; otherwise a new ExamTable is built. Missing
     * JSON fields fall back to 0, "" or false, and a JSON without "id" is looked up as id 0.
     */
    public static ExamTable parseExam(JSONObject exam, int class_id) {
        Box<ExamTable> ExamTableBox = RequestHelper.boxFor(ExamTable.class);


        ExamTable examTable = RequestHelper.findFirst(RequestHelper.queryFor(ExamTable.class), ExamTable_.exam_id, exam.optInt("id", 0));
        // optJSONObject returns null when "category" is absent or not an object. In that case an
        // updated row keeps its old category fields and a new row keeps the entity defaults.
        JSONObject category = exam.optJSONObject("category");
        if (examTable != null) {
            examTable.name = exam.optString("name", "");
            examTable.info = exam.optString("info", "");
            examTable.score = exam.optInt("score", 0);
            examTable.range = exam.optString("range", "");
            examTable.re_entery = exam.optBoolean("re_entery", false);
            examTable.is_percentage = exam.optBoolean("is_percentage", false);
            examTable.is_onpaper = exam.optBoolean("is_onpaper", false);
            examTable.finish_time = exam.optString("finish_time", "");
            examTable.finish_time_timestamp = exam.optInt("finish_time_timestamp", 0);
            examTable.start_time = exam.optString("start_time", "");
            examTable.start_time_timestamp = exam.optInt("start_time_timestamp", 0);
            examTable.status = exam.optInt("status", 0);
            examTable.level = exam.optInt("level", 0);
            if (category != null) {
                examTable.category_id = category.optInt("id", 0);
                examTable.category_name = category.optString("name", "");
            }
            examTable.azmon_qu_count = exam.optInt("azmon_qu_count", 0);
            examTable.attended = exam.optInt("attended", 0);
            // class_id is overwritten with the argument unless it is 0. parseKarname passes 0, so
            // an exam refreshed through a karname keeps its stored class.
            if (class_id != 0)
                examTable.class_id = class_id;
            examTable.is_attended = exam.optInt("is_attended", 0);
            examTable.type_id = exam.optInt("type", 0);
            // The found entity already carries its ObjectBox id, so put writes back over the same
            // row instead of adding one.
            ExamTableBox.put(examTable);
            return examTable;
        } else {
            ExamTable newExamTable = new ExamTable();
            // exam_id is copied from the JSON only for new rows; an updated row was found by that
            // same id.
            newExamTable.exam_id = exam.optInt("id", 0);
            newExamTable.name = exam.optString("name", "");
            newExamTable.info = exam.optString("info", "");
            newExamTable.score = exam.optInt("score", 0);
            newExamTable.range = exam.optString("range", "");
            newExamTable.re_entery = exam.optBoolean("re_entery", false);
            newExamTable.is_percentage = exam.optBoolean("is_percentage", false);
            newExamTable.is_onpaper = exam.optBoolean("is_onpaper", false);
            newExamTable.level = exam.optInt("level", 0);
            newExamTable.finish_time = exam.optString("finish_time", "");
            newExamTable.finish_time_timestamp = exam.optInt("finish_time_timestamp", 0);
            newExamTable.start_time = exam.optString("start_time", "");
            newExamTable.start_time_timestamp = exam.optInt("start_time_timestamp", 0);
            newExamTable.status = exam.optInt("status", 0);
            if (category != null) {
                newExamTable.category_id = category.optInt("id", 0);
                newExamTable.category_name = category.optString("name", "");
            }
            newExamTable.azmon_qu_count = exam.optInt("azmon_qu_count", 0);
            newExamTable.attended = exam.optInt("attended", 0);
            newExamTable.is_attended = exam.optInt("is_attended", 0);
            // Unlike the update branch, class_id is stored as given here, so an exam first seen
            // through parseKarname gets class_id 0.
            newExamTable.class_id = class_id;
            newExamTable.type_id = exam.optInt("type", 0);
            ExamTableBox.put(newExamTable);
            return newExamTable;
        }


    }

    /**
     * Upserts a report card keyed by the JSON "id" in the same find-or-create way as parseExam.
     * Both branches overwrite student_id with the argument.
     */
    public static KarnameTable parseKarname(JSONObject karname, int student_id) {
        Box<KarnameTable> KarnameTableBox = RequestHelper.boxFor(KarnameTable.class);

        KarnameTable karnameTable = RequestHelper.findFirst(KarnameTableBox.query(), KarnameTable_.karname_id, karname.optInt("id", 0));
        if (karnameTable != null) {


            // avg is read from "avg" when that key is present and from "score" otherwise. For
            // example, {"score":17} stores 17 and {"avg":15,"score":17} stores 15. optInt
            // truncates a decimal, so 15.75 is stored as 15.
            if (karname.has("avg"))
                karnameTable.avg = karname.optInt("avg", 0);
            else
                karnameTable.avg = karname.optInt("score", 0);
            karnameTable.type_id = karname.optInt("type_id", 0);
            // The one-argument optString returns "" for a missing key.
            karnameTable.finish_time = karname.optString("finish_time");
            karnameTable.title = karname.optString("title", "");
            // The nested "azmon" object is upserted through parseExam with class_id 0, which keeps
            // that exam's stored class. The karname's to-one exam relation then targets the
            // returned row.
            if (karname.has("azmon"))
                karnameTable.exam.setTarget(parseExam(karname.optJSONObject("azmon"), 0));
            if (karname.has("category")) {
                // has() is also true for JSON null or a non-object value, and optJSONObject
                // returns null for those. Both checks are needed so that only a real object sets
                // the category fields.
                if (karname.optJSONObject("category") != null) {
                    karnameTable.category_id = karname.optJSONObject("category").optInt("id", 0);
                    karnameTable.category_name = karname.optJSONObject("category").optString("name", "");
                }
            }
            // student_id always comes from the argument, not from the JSON.
            karnameTable.student_id = student_id;
            KarnameTableBox.put(karnameTable);
            return karnameTable;
        } else {
            // New row: karname_id is copied from the JSON so that later calls with the same id
            // find this row.
            KarnameTable newKarnameTable = new KarnameTable();
            newKarnameTable.karname_id = karname.optInt("id", 0);
            if (karname.has("avg"))
                newKarnameTable.avg = karname.optInt("avg", 0);
            else
                newKarnameTable.avg = karname.optInt("score", 0);
            newKarnameTable.type_id = karname.optInt("type_id", 0);
            newKarnameTable.finish_time = karname.optString("finish_time");
            newKarnameTable.title = karname.optString("title", "");
            if (karname.has("category")) {
                if (karname.optJSONObject("category") != null) {
                    newKarnameTable.category_id = karname.optJSONObject("category").optInt("id", 0);
                    newKarnameTable.category_name = karname.optJSONObject("category").optString("name", "");
                }
            }
            // Same exam link as in the update branch, made here after the category fields; the
            // result is the same either way.
            if (karname.has("azmon")) {
                newKarnameTable.exam.setTarget(parseExam(karname.optJSONObject("azmon"), 0));
            }
            newKarnameTable.student_id = student_id;
            KarnameTableBox.put(newKarnameTable);
            return newKarnameTable;
        }


    }

    /**
     * Null input returns without touching the box. Each other call inserts a new MeetingTable with
     * no lookup by meeting_id, so passing the same meeting twice stores two rows.
     */
    public static void parseMeeting(JSONObject meeting) {
        if (meeting == null) return;
        Box<MeetingTable> MeetingTableBox = RequestHelper.boxFor(MeetingTable.class);

        // "meetinguser_role" is expected to be an array. Only its first element is kept as the
        // role text, and an absent or empty array leaves meetinguser_role at its default.
        JSONArray role_title = meeting.optJSONArray("meetinguser_role");
        MeetingTable meetingTable = new MeetingTable();
        meetingTable.meeting_id = meeting.optInt("id", 0);
        meetingTable.date = meeting.optString("date", "");
        meetingTable.meetingdone = meeting.optBoolean("meetingdone", false);
        meetingTable.meetinguser = meeting.optString("meetinguser", "");
        if (role_title != null && role_title.length() > 0)
            meetingTable.meetinguser_role = role_title.optString(0);
        MeetingTableBox.put(meetingTable);
    }

    /**
     * Upserts a product keyed by the JSON "id" in the same way as parseExam. Note that the JSON
     * key "picture" fills image_url.
     */
    public static ProductTable parseProduct(JSONObject product) {
        Box<ProductTable> ProductTableBox = RequestHelper.boxFor(ProductTable.class);


        ProductTable productTable = RequestHelper.findFirst(ProductTableBox.query(), ProductTable_.product_id, product.optInt("id", 0));
        if (productTable != null) {
            productTable.name = product.optString("name", "");
            productTable.info = product.optString("info", "");
            productTable.image_url = product.optString("picture", "");
            productTable.available = product.optInt("available", 0);
            productTable.price = product.optInt("price", 0);
            ProductTableBox.put(productTable);
            return productTable;
        } else {
            ProductTable newProductTable = new ProductTable();
            newProductTable.product_id = product.optInt("id", 0);
            newProductTable.name = product.optString("name", "");
            newProductTable.info = product.optString("info", "");
            newProductTable.image_url = product.optString("picture", "");
            newProductTable.available = product.optInt("available", 0);
            newProductTable.price = product.optInt("price", 0);
            ProductTableBox.put(newProductTable);
            return newProductTable;
        }


    }

    /**
     * Always inserts a new row built from the JSON, with no lookup by file_id. Missing fields
     * become 0 or "".
     */
    public static FilesTable parseFile(JSONObject file) {
        Box<FilesTable> FilesTableBox = RequestHelper.boxFor(FilesTable.class);
        FilesTable filesTable = new FilesTable();
        filesTable.file_id = file.optInt("id", 0);
        filesTable.title = file.optString("title", "");
        filesTable.file_name = file.optString("file_name", "");
        filesTable.file_url = file.optString("file_url", "");
        FilesTableBox.put(filesTable);
        return filesTable;
    }

    /**
     * Always inserts a new question bank row, with no lookup by question_bank_id.
     */
    public static QuestionBankTable parseQuestionBank(JSONObject question_bank) {
        Box<QuestionBankTable> QuestionBankTableBox = RequestHelper.boxFor(QuestionBankTable.class);
        QuestionBankTable questionBankTable = new QuestionBankTable();
        questionBankTable.question_bank_id = question_bank.optInt("id", 0);
        questionBankTable.name = question_bank.optString("name", "");
        questionBankTable.qu_count = question_bank.optInt("qu_count", 0);
        QuestionBankTableBox.put(questionBankTable);
        return questionBankTable;
    }

    /**
     * Always inserts a new staff row. The role id and name come from the nested "userinfo" object,
     * and without that object the role fields keep their entity defaults.
     */
    public static StaffTable parseStaff(JSONObject staff) {
        Box<StaffTable> StaffTableBox = RequestHelper.boxFor(StaffTable.class);
        JSONObject role = staff.optJSONObject("userinfo");
        StaffTable staffTable = new StaffTable();
        staffTable.staff_id = staff.optInt("id", 0);
        if (role != null) {
            staffTable.role_id = role.optInt("id", 0);
            staffTable.role_title = role.optString("name", "");
        }
        staffTable.first_name = staff.optString("firstname", "");
        staffTable.last_name = staff.optString("lastname", "");
        staffTable.mobile = staff.optString("mobile", "");
        staffTable.gender = staff.optString("gender", "");
        staffTable.phone = staff.optString("phone", "");
        staffTable.email = staff.optString("email", "");
        staffTable.province = staff.optString("province", "");
        staffTable.city = staff.optString("city", "");
        staffTable.fieldofstudy = staff.optString("fieldofstudy", "");
        staffTable.lasteducationaldegree = staff.optString("lasteducationaldegree", "");
        staffTable.studybackground = staff.optInt("studybackground", 0);
        StaffTableBox.put(staffTable);
        return staffTable;

    }

    /**
     * Upserts a student keyed by the JSON "id". Unlike parseExam, class_id is overwritten with the
     * argument in both branches, even when it is 0.
     */
    public static StudentsTable parseStudent(JSONObject student, int class_id) {
        Box<StudentsTable> StudentsTableBox = RequestHelper.boxFor(StudentsTable.class);


        StudentsTable studentTable = RequestHelper.findFirst(StudentsTableBox.query(), StudentsTable_.student_id, student.optInt("id", 0));
        if (studentTable != null) {
            studentTable.name = student.optString("name", "");

            // A missing "picture" object is read as an empty one, so the picture fields become "".
            JSONObject picture = student.optJSONObject("picture");
            if (picture == null) picture = new JSONObject();
            studentTable.picture = picture.optString("picture", "");
            studentTable.picture_cropped = picture.optString("cropped", "");
            studentTable.picture_cropped_2 = picture.optString("copped2", "");
            // optInt truncates a decimal average toward zero.
            studentTable.avg = student.optInt("avg", 0);
            studentTable.enzebat = student.optInt("enzebat", 0);
            JSONObject degree = student.optJSONObject("degree");
            if (degree != null)
                studentTable.degree = degree.optString("name", "");

            // class_id is overwritten here with the argument, even when it is 0.
            studentTable.class_id = class_id;
            // absence defaults to -1 rather than 0, so a missing value stays distinct from zero
            // absences.
            studentTable.absence = student.optInt("absence", -1);
            // The teacher's id is stored as a string; for example, {"teacher":{"id":7}} gives "7".
            // If there is no teacher object, an updated row keeps its old teacher_ids.
            if (student.has("teacher")) {
                if (student.optJSONObject("teacher") != null)
                    studentTable.teacher_ids = student.optJSONObject("teacher").optInt("id", 0) + "";
            }
            // advisor_id is set only when "advisor" is a real object; otherwise the stored value
            // stays.
            if (student.has("advisor"))
                if (student.optJSONObject("advisor") != null)
                    studentTable.advisor_id = student.optJSONObject("advisor").optInt("id", 0);
            // The parents' ids are joined with commas, so [{"id":3},{"id":9}] gives "3,9" and an
            // empty array gives "". Without a "parents" array, an updated row keeps its old
            // parent_ids.
            if (student.has("parents")) {
                if (student.optJSONArray("parents") != null) {
                    JSONArray parents = student.optJSONArray("parents");
                    List<Integer> parents_id = new ArrayList<>();
                    for (int i = 0; i < parents.length(); i++) {
                        parents_id.add(parents.optJSONObject(i).optInt("id", 0));
                    }
                    studentTable.parent_ids = TextUtils.join(",", parents_id);
                }
            }
            StudentsTableBox.put(studentTable);
            return studentTable;
        } else {
            // New row: student_id comes from the JSON, and the fields below follow the same rules
            // as the update branch.
            StudentsTable newStudentTable = new StudentsTable();
            newStudentTable.student_id = student.optInt("id", 0);
            newStudentTable.name = student.optString("name", "");
            JSONObject picture = student.optJSONObject("picture");
            if (picture == null) picture = new JSONObject();
            newStudentTable.picture = picture.optString("picture", "");
            newStudentTable.picture_cropped = picture.optString("cropped", "");
            newStudentTable.picture_cropped_2 = picture.optString("copped2", "");
            newStudentTable.avg = student.optInt("avg", 0);
            newStudentTable.enzebat = student.optInt("enzebat", 0);
            JSONObject degree = student.optJSONObject("degree");
            if (degree != null)
                newStudentTable.degree = degree.optString("name", "");

            newStudentTable.class_id = class_id;
            // As in the update branch, -1 marks a missing absence count.
            newStudentTable.absence = student.optInt("absence", -1);
            if (student.has("teacher")) {
                if (student.optJSONObject("teacher") != null)
                    newStudentTable.teacher_ids = student.optJSONObject("teacher").optInt("id", 0) + "";
            }

            if (student.has("advisor"))
                if (student.optJSONObject("advisor") != null)
                    newStudentTable.advisor_id = student.optJSONObject("advisor").optInt("id", 0);

            // Same comma-joined id list as above; a new row without a "parents" array keeps the
            // entity default.
            if (student.has("parents")) {
                if (student.optJSONArray("parents") != null) {
                    JSONArray parents = student.optJSONArray("parents");
                    List<Integer> parents_id = new ArrayList<>();
                    for (int i = 0; i < parents.length(); i++) {
                        parents_id.add(parents.optJSONObject(i).optInt("id", 0));
                    }
                    newStudentTable.parent_ids = TextUtils.join(",", parents_id);
                }
            }
            StudentsTableBox.put(newStudentTable);
            return newStudentTable;
        }


    }

    /**
     * Splits the items into dated ones and weekly ones, where specific_time_string equals "false".
     * Each group is sorted, and the groups are written back into the argument list with dated
     * items first. The argument list is cleared and refilled in place. The returned list is a new
     * list holding the same items with title rows inserted.
     */
    public static List<TodoTable> sortTodoItems(List<TodoTable> todoTables) {
        List<TodoTable> sortedList = new ArrayList<>();
        List<TodoTable> specificDates = new ArrayList<>();
        List<TodoTable> holidays = new ArrayList<>();
        for (TodoTable item : todoTables) {
            // Calls equals on specific_time_string, so that field must be non-null for every item.
            if (item.specific_time_string.equals("false")) {
                holidays.add(item);
            } else {
                specificDates.add(item);
            }
        }

        Collections.sort(specificDates, (o1, o2) -> {
            PersianDate todo1_date = new PersianDate();
            PersianDate todo2_date = new PersianDate();
            PersianDateFormat pdformater1 = new PersianDateFormat("yyyy/MM/dd");
            try {
                todo1_date = pdformater1.parse(o1.specific_time_string);
                todo2_date = pdformater1.parse(o2.specific_time_string);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Logs at error level under the "madresino" tag on every comparison, so an n-item sort
            // writes about n log n lines.
            Log.e("madresino", "comparing " + o1.specific_time_string + " with " + o2.specific_time_string);
            return todo2_date.compareTo(todo1_date);
        });

        // Weekly items are ordered ascending by dayofweek parsed as an integer, so "2" comes
        // before "5". A non-numeric dayofweek throws NumberFormatException out of the sort.
        Collections.sort(holidays, (o1, o2) -> {
            Integer day1 = Integer.valueOf(o1.dayofweek);
            Integer day2 = Integer.valueOf(o2.dayofweek);
            return day1.compareTo(day2);
        });

        // The caller's list is replaced here with the sorted dated items followed by the sorted
        // weekly ones; the loop below reads from this order.
        todoTables.clear();
        todoTables.addAll(specificDates);
        todoTables.addAll(holidays);


        // Insert a title row (schedule_id == -1) before the first item of each day
        for (int i = 0; i < todoTables.size(); i++) {
            // Searches all title rows added so far. A title matches when its dayname or its
            // specific_time_string equals the item's. For example, two weekly items with dayname
            // "Monday" share one title: the first adds it, and the second finds it through
            // dayname.
            boolean found = false;
            for (TodoTable holder : sortedList) {
                if (holder.schedule_id == -1) {
                    if (holder.dayname.equals(todoTables.get(i).dayname) || holder.specific_time_string.equals(todoTables.get(i).specific_time_string)) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                TodoTable titleTodo = new TodoTable();
                titleTodo.schedule_id = -1;
                // A weekly title shows only the day name. A dated title shows the day name, a
                // space and the date, and also copies the date so that later items with that date
                // match it.
                if (todoTables.get(i).specific_time_string.equals("false")) {
                    titleTodo.dayname = todoTables.get(i).dayname;
                } else {
                    titleTodo.dayname = todoTables.get(i).dayname + " " + todoTables.get(i).specific_time_string;
                    titleTodo.specific_time_string = todoTables.get(i).specific_time_string;
                }
                sortedList.add(titleTodo);
            }
            // Every input item is added after any new title, so the result holds the input size
            // plus one row per title.
            sortedList.add(todoTables.get(i));
        }

        return sortedList;
    }

    /**
     * Parses the string into a JSONObject. Any exception, including malformed or null text, is
     * printed and turns into a null return, so callers must check the result for null.
     */
    public static JSONObject stringToJsonObject(String data) {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject;
    }
}
