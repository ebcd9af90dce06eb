// Stand-in for the school's backend: the endpoints the app calls, answered from the in-memory state.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import schoolserver.SchoolServer.Part;
import schoolserver.SchoolServer.Req;

import static schoolserver.Data.*;

/**
 * One small method per endpoint. Mutations answer success:true or success:false with a message; lists
 * come whole on page 1 (a later page is empty). Roles are "student", "teacher", "adviser", "parents".
 */
final class Api {

    private static final Random RND = new Random();
    private static final String[] TICKET_STATUS = {"در انتظار پاسخ", "بسته شده", "پاسخ داده شده"};

    private final Data d;

    Api(SchoolServer s, Data d) {
        this.d = d;
        // account
        s.on("POST", "/api/signin", true, this::signin);
        s.on("POST", "/api/verify", true, this::verify);
        s.on("GET", "/api/info", false, this::info);
        s.on("POST", "/api/fcm/update", false, this::fcmUpdate);
        s.on("GET", "/api/school/personnel", false, r -> list(r, copies("staff")));
        s.on("GET", "/api/teacher/calender/category", false, r -> list(r, d.all("calendar_categories")));
        s.on("GET", "/api/teacher/azmon/category", false, r -> list(r, d.all("exam_categories")));
        s.on("GET", "/api/teacher/azmon/types", false, r -> list(r, d.all("exam_types")));
        // student
        s.on("GET", "/api/student/absence", false, r -> absences(r, id(r.user)));
        s.on("GET", "/api/student/announcements", false, this::announcements);
        s.on("POST", "/api/student/events/{id}/attend", false, this::attend);
        s.on("GET", "/api/student/school/blog", false, this::blog);
        s.on("GET", "/api/student/school/categories", false, r -> list(r, map(d.all("blog_categories"),
                c -> obj("id", id(c), "name", s(c, "name"), "picture", d.url(s(c, "picture"))))));
        s.on("GET", "/api/student/calender", false, r -> calendar(r, classesOf(r.user)));
        s.on("GET", "/api/student/enzebat", false, r -> enzebatList(r, id(r.user)));
        s.on("GET", "/api/student/events", false, this::events);
        s.on("GET", "/api/student/azmonlist", false, this::studentExams);
        s.on("GET", "/api/student/azmon/{id}/getqu", false, this::getQuestion);
        s.on("GET", "/api/student/sent_files", false, this::sentFiles);
        s.on("GET", "/api/student/karname", false, r -> karnames(r, r.user, r.pi("month")));
        s.on("POST", "/api/student/azmon/{id}/renter", false, this::reenter);
        s.on("POST", "/api/student/azmon/{id}/setanswer", false, this::setAnswer);
        s.on("POST", "/api/student/todo/{id}/status", false, this::studentTodoStatus);
        s.on("GET", "/api/student/todolist", false, r -> todos(r, id(r.user)));
        // teacher
        s.on("GET", "/api/teacher/absences/{cid}", false, this::classAttendance);
        s.on("POST", "/api/teacher/absences/{sid}/status", false, this::setAbsence);
        s.on("GET", "/api/teacher/absences/{sid}/status/history", false, r -> withStudent(r, st -> absences(r, id(st))));
        s.on("POST", "/api/teacher/azmon/{id}/createqu", false, r -> createQuestion(r, "exam_id", "exams"));
        s.on("POST", "/api/teacher/questionbank/{id}/createqu", false, r -> createQuestion(r, "bank_id", "banks"));
        s.on("POST", "/api/teacher/setannouncement", false, this::createAnnouncement);
        s.on("GET", "/api/teacher/announcements", false, this::announcements);
        s.on("GET", "/api/teacher/calender", false, r -> calendar(r, classesOf(r.user)));
        s.on("GET", "/api/teacher/classlist", false, r -> list(r, map(classesOf(r.user), this::klass)));
        s.on("POST", "/api/teacher/questionbank/create", false, this::createBank);
        s.on("POST", "/api/teacher/azmon/create", false, this::createExam);
        s.on("GET", "/api/teacher/questionbank/{id}/delete", false, this::deleteBank);
        s.on("POST", "/api/teacher/student/{sid}/classpoint/delete", false, this::deleteClasspoint);
        s.on("GET", "/api/teacher/questionbank/{bid}/deletequ/{qid}", false, this::deleteBankQuestion);
        s.on("GET", "/api/teacher/student/{sid}/enzebat", false, r -> withStudent(r, st -> enzebatList(r, id(st))));
        s.on("POST", "/api/teacher/student/{sid}/enzebat/set", false, this::setEnzebat);
        s.on("GET", "/api/teacher/azmon/{cid}/list", false, this::classExams);
        s.on("GET", "/api/teacher/azmon/{id}/pdf", false, this::examPdf);
        s.on("GET", "/api/teacher/azmon/{id}/studentlist", false, this::examTakers);
        s.on("GET", "/api/teacher/lessons", false, this::lessons);
        s.on("GET", "/api/teacher/meetings", false, r -> meetings(r, r.user, "/"));
        s.on("GET", "/api/teacher/points", false, this::points);
        s.on("GET", "/api/teacher/questionbanks", false, r -> list(r, map(d.where("banks", b -> i(b, "teacher_id") == id(r.user)), this::bank)));
        s.on("POST", "/api/teacher/student/{sid}/classpoint", false, this::setClasspoint);
        s.on("GET", "/api/teacher/student/{sid}/classpointlist", false, this::classpoints);
        s.on("GET", "/api/teacher/student/{sid}/karname", false, r -> withStudent(r, st -> karnames(r, st, 0)));
        s.on("GET", "/api/teacher/student/{sid}/todolist", false, r -> withStudent(r, st -> todos(r, id(st))));
        s.on("GET", "/api/teacher/{cid}/students", false, this::classStudentsList);
        s.on("GET", "/api/teacher/questionbank/{id}/qulist", false, this::bankQuestions);
        // adviser
        s.on("POST", "/api/advisor/student/{sid}/addtodo", false, this::addTodo);
        s.on("POST", "/api/advisor/setannouncement", false, this::createAnnouncement);
        s.on("GET", "/api/advisor/announcements", false, this::announcements);
        s.on("GET", "/api/advisor/calender", false, r -> calendar(r, classesOf(r.user)));
        s.on("GET", "/api/advisor/classlist", false, r -> list(r, map(classesOf(r.user), this::klass)));
        s.on("GET", "/api/advisor/todo/{id}/delete", false, this::deleteTodo);
        s.on("GET", "/api/advisor/meetings", false, r -> meetings(r, r.user, "/"));
        s.on("GET", "/api/advisor/points", false, this::points);
        s.on("POST", "/api/advisor/todo/{id}/status", false, this::advisorTodoStatus);
        s.on("GET", "/api/advisor/{cid}/students", false, this::classStudentsList);
        s.on("GET", "/api/advisor/student/{sid}/todolist", false, r -> withStudent(r, st -> todos(r, id(st))));
        // parents
        s.on("GET", "/api/parent/advisor/meetings", false, r -> bookedMeetings(r, r.pi("advisor_id"), "adviser"));
        s.on("GET", "/api/parent/teacher/meetings", false, r -> bookedMeetings(r, r.pi("teacher_id"), "teacher"));
        s.on("POST", "/api/parent/events/{id}/attend", false, this::attend);
        s.on("GET", "/api/parent/{sid}/calender", false, r -> withStudent(r, st -> calendar(r, listOf(klassOf(st)))));
        s.on("GET", "/api/parent/student/{sid}/enzebat", false, r -> withStudent(r, st -> enzebatList(r, id(st))));
        s.on("GET", "/api/parent/events", false, this::events);
        s.on("POST", "/api/parent/meeting/create", false, this::createMeeting);
        s.on("GET", "/api/parent/meetings", false, r -> meetings(r, r.user, "/"));
        s.on("GET", "/api/parent/student/{sid}/absence", false, r -> withStudent(r, st -> absences(r, id(st))));
        s.on("GET", "/api/parent/student/{sid}/karname", false, r -> withStudent(r, st -> karnames(r, st, 0)));
        // shop
        s.on("GET", "/api/cart", false, this::cart);
        s.on("POST", "/api/products/{pid}/addtocart", false, this::addToCart);
        s.on("POST", "/api/products/{pid}/removefromcart", false, this::removeFromCart);
        s.on("POST", "/api/products/checkout", false, this::checkout);
        s.on("GET", "/api/orders", false, this::orders);
        s.on("POST", "/api/booklets", false, this::booklets);
        s.on("GET", "/api/products", false, this::products);
        s.on("GET", "/api/vitrin", true, this::vitrin);
        // tickets
        s.on("GET", "/api/tickets", false, r -> list(r, map(sortDesc(d.where("tickets", t -> isParty(t, r.user))), this::ticket)));
        s.on("GET", "/api/ticket/{id}/messages", false, this::messages);
        s.on("POST", "/api/ticket/{id}/sendmessage", false, this::sendMessage);
        s.on("POST", "/api/ticket/{id}/close", false, this::closeTicket);
        s.on("POST", "/api/ticket/send", false, this::sendTicket);
        // directories
        s.on("GET", "/api/marakez", false, r -> list(r, map(d.all("directories"), this::directory)));
        s.on("POST", "/api/marakez/search", false, this::searchDirectories);
        s.on("GET", "/api/marakez_category", false, r -> list(r, d.all("directory_categories")));
    }

    // ---- responses ----

    static JsonObject resp(boolean success, String message, JsonElement data) {
        JsonObject o = obj("success", success, "message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return resp(true, "", data);
    }

    static JsonObject done(String message) {
        return resp(true, message, null);
    }

    static JsonObject fail(String message) {
        return resp(false, message, null);
    }

    /** The whole list on page 1; later pages are empty. */
    static JsonArray page(Req r, List<JsonObject> items) {
        return r.pi("page") > 1 ? new JsonArray() : arr(items);
    }

    static JsonObject list(Req r, List<JsonObject> items) {
        return ok(page(r, items));
    }

    static List<JsonObject> map(List<JsonObject> rows, Function<JsonObject, JsonObject> f) {
        return rows.stream().map(f).collect(Collectors.toList());
    }

    static List<JsonObject> sortDesc(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed());
        return rows;
    }

    static List<JsonObject> listOf(JsonObject o) {
        return o == null ? new ArrayList<>() : new ArrayList<>(List.of(o));
    }

    List<JsonObject> copies(String table) {
        return map(d.all(table), JsonObject::deepCopy);
    }

    static LocalDateTime now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    }

    /** Parses the app's date text with a pattern; null when it does not fit. */
    static LocalDateTime parse(String text, String pattern) {
        try {
            String t = digits(text).trim();
            return pattern.contains("H") ? LocalDateTime.parse(t, DateTimeFormatter.ofPattern(pattern))
                    : LocalDate.parse(t, DateTimeFormatter.ofPattern(pattern)).atStartOfDay();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String jdt(String iso) {
        return Data.jdt(dt(iso), "/");
    }

    // ---- people ----

    static int id(JsonObject o) {
        return i(o, "id");
    }

    static String role(JsonObject u) {
        return s(u, "role");
    }

    /** The role as the URLs and meeting roles spell it. */
    static String roleName(JsonObject u) {
        String role = role(u);
        return role.equals("adviser") ? "advisor" : role.equals("parents") ? "parent" : role;
    }

    static JsonObject ref(JsonObject o) {
        return obj("id", id(o), "name", s(o, "name"));
    }

    static JsonArray refs(List<JsonObject> rows) {
        return arr(map(rows, Api::ref));
    }

    JsonObject user(int id) {
        return d.get("users", id);
    }

    JsonObject userWithRole(int id, String role) {
        JsonObject u = user(id);
        return u != null && role(u).equals(role) ? u : null;
    }

    List<JsonObject> classStudents(int classId) {
        return d.where("users", u -> role(u).equals("student") && i(u, "class_id") == classId);
    }

    List<JsonObject> children(JsonObject parent) {
        return d.where("users", u -> role(u).equals("student") && ints(u, "parent_ids").contains(id(parent)));
    }

    JsonObject klassOf(JsonObject student) {
        return d.get("classes", i(student, "class_id"));
    }

    List<JsonObject> classesOf(JsonObject u) {
        switch (role(u)) {
            case "teacher": return d.where("classes", c -> ints(c, "teacher_ids").contains(id(u)));
            case "adviser": return d.where("classes", c -> i(c, "advisor_id") == id(u));
            case "student": return listOf(klassOf(u));
            default:
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject child : children(u)) if (klassOf(child) != null && !out.contains(klassOf(child))) out.add(klassOf(child));
                return out;
        }
    }

    List<JsonObject> teachersOf(JsonObject student) {
        List<JsonObject> out = new ArrayList<>();
        for (int t : ints(klassOf(student), "teacher_ids")) if (user(t) != null) out.add(user(t));
        return out;
    }

    JsonObject advisorOf(JsonObject student) {
        return user(i(klassOf(student), "advisor_id"));
    }

    List<JsonObject> parentsOf(JsonObject student) {
        List<JsonObject> out = new ArrayList<>();
        for (int p : ints(student, "parent_ids")) if (user(p) != null) out.add(user(p));
        return out;
    }

    String degree(JsonObject klass) {
        return s(d.get("degrees", i(klass, "degree_id")), "name");
    }

    /** The student with this id if the caller may see them (self, own class, own child), else null. */
    JsonObject visibleStudent(JsonObject u, int sid) {
        JsonObject st = userWithRole(sid, "student");
        if (st == null) return null;
        if (role(u).equals("parents")) return ints(st, "parent_ids").contains(id(u)) ? st : null;
        if (role(u).equals("student")) return sid == id(u) ? st : null;
        return classesOf(u).contains(klassOf(st)) ? st : null;
    }

    JsonElement withStudent(Req r, Function<JsonObject, JsonElement> then) {
        JsonObject st = visibleStudent(r.user, r.v(0));
        return st == null ? fail("student not found") : then.apply(st);
    }

    JsonObject student(JsonObject st) {
        String pic = d.url(s(st, "picture"));
        JsonObject o = obj("id", id(st), "name", s(st, "name"), "picture", obj("picture", pic, "cropped", pic, "copped2", pic),
                "avg", i(st, "avg"), "enzebat", i(st, "enzebat"), "degree", obj("name", degree(klassOf(st))));
        List<JsonObject> teachers = teachersOf(st);
        if (!teachers.isEmpty()) o.add("teacher", ref(teachers.get(0)));
        if (advisorOf(st) != null) o.add("advisor", ref(advisorOf(st)));
        o.add("parents", refs(parentsOf(st)));
        return o;
    }

    JsonObject klass(JsonObject c) {
        List<JsonObject> students = classStudents(id(c));
        int sum = 0;
        for (JsonObject st : students) sum += i(st, "avg");
        JsonObject teacher = ints(c, "teacher_ids").isEmpty() ? null : user(ints(c, "teacher_ids").get(0));
        return obj("id", id(c), "name", s(c, "name"), "avg", students.isEmpty() ? 0 : Math.round((float) sum / students.size()),
                "count", students.size(), "teacher", teacher == null ? obj("id", 0, "name", "") : ref(teacher), "degrees", obj("name", degree(c)));
    }

    // ---- account ----

    JsonObject userByPhone(String phone) {
        List<JsonObject> found = d.where("users", u -> s(u, "phone").equals(phone));
        return found.isEmpty() ? null : found.get(0);
    }

    JsonElement signin(Req r) {
        String phone = digits(r.p("phone")).trim();
        if (userByPhone(phone) == null) return fail("User not Exist");
        String code = String.valueOf(10000 + RND.nextInt(90000));
        d.codes.put(phone, code);
        System.out.println("Verify code for " + phone + ": " + code);
        return done("verify code sent");
    }

    JsonElement verify(Req r) {
        String phone = digits(r.p("phone")).trim();
        JsonObject u = userByPhone(phone);
        if (u == null || !digits(r.p("verify_code")).trim().equals(d.codes.get(phone))) return fail("wrong verify code");
        String token = UUID.randomUUID().toString().replace("-", "");
        d.tokens.put(token, id(u));
        return ok(obj("role", role(u), "token", token));
    }

    JsonElement fcmUpdate(Req r) {
        r.user.addProperty("fcm_id", r.p("fcmId"));
        return done("saved");
    }

    JsonElement info(Req r) {
        JsonObject u = r.user;
        JsonObject o = obj("id", id(u), "name", s(u, "name"), "schooldata", schoolData());
        String school = s(d.school, "name");
        switch (role(u)) {
            case "student":
                String pic = d.url(s(u, "picture"));
                o.add("picture", obj("picture", pic, "cropped", pic, "cropped2", pic));
                o.add("degree", obj("name", degree(klassOf(u))));
                o.addProperty("avg", i(u, "avg"));
                o.addProperty("enzebat", i(u, "enzebat"));
                o.addProperty("not_seenannouncement", visibleAnnouncements(u).stream().filter(a -> !ints(a, "seen").contains(id(u))).count());
                o.add("teacher", refs(teachersOf(u)));
                o.add("advisor", refs(listOf(advisorOf(u))));
                o.add("parents", refs(parentsOf(u)));
                break;
            case "teacher":
                o.addProperty("degree", s(u, "degree"));
                o.addProperty("age", s(u, "age"));
                o.addProperty("school", school);
                o.addProperty("active_classes", classesOf(u).size());
                break;
            case "adviser":
                o.addProperty("degree", s(u, "degree"));
                o.addProperty("age", s(u, "age"));
                o.addProperty("home_phone", s(u, "home_phone"));
                o.addProperty("mobile", s(u, "phone"));
                o.addProperty("address", s(u, "address"));
                o.addProperty("school", school);
                o.addProperty("classes", classesOf(u).size());
                List<JsonObject> students = new ArrayList<>();
                for (JsonObject c : classesOf(u)) students.addAll(map(classStudents(id(c)), this::student));
                o.add("students", arr(students));
                break;
            default:
                o.addProperty("school", school);
                JsonArray kids = new JsonArray();
                Map<Integer, JsonObject> parents = new LinkedHashMap<>();
                for (JsonObject child : children(u)) {
                    JsonObject k = student(child);
                    k.add("teacher", refs(teachersOf(child)));
                    k.add("advisor", refs(listOf(advisorOf(child))));
                    kids.add(k);
                    for (JsonObject p : parentsOf(child)) parents.put(id(p), ref(p));
                }
                o.add("students", kids);
                o.add("parents", arr(new ArrayList<>(parents.values())));
        }
        return ok(o);
    }

    JsonObject schoolData() {
        JsonObject o = d.school.deepCopy();
        JsonArray pictures = new JsonArray(), videos = new JsonArray();
        if (o.has("picture")) for (JsonElement p : o.getAsJsonArray("picture")) pictures.add(d.url(p.getAsString()));
        if (o.has("videointro"))
            for (JsonElement v : o.getAsJsonArray("videointro")) videos.add(obj("download_link", d.url(s(v.getAsJsonObject(), "download_link"))));
        o.add("picture", pictures);
        o.add("videointro", videos);
        return o;
    }

    // ---- announcements ----

    boolean sees(JsonObject a, JsonObject u) {
        int by = i(a, "by"), cls = i(a, "class_id");
        String to = s(a, "to_role");
        if (by == id(u)) return true;
        if (!to.isEmpty() && !to.equals(role(u))) return false;
        if (!role(u).equals("student")) return by == 0 && cls == 0;
        if (cls != 0) return cls == i(u, "class_id");
        JsonObject adviser = advisorOf(u);
        return by == 0 || teachersOf(u).stream().anyMatch(t -> id(t) == by) || (adviser != null && id(adviser) == by);
    }

    List<JsonObject> visibleAnnouncements(JsonObject u) {
        return sortDesc(d.where("announcements", a -> sees(a, u)));
    }

    JsonObject announcement(JsonObject a, JsonObject u) {
        return obj("id", id(a), "name", s(a, "name"), "small_content", s(a, "small_content"), "content", s(a, "content"),
                "seen", i(a, "by") == id(u) || ints(a, "seen").contains(id(u)));
    }

    void markSeen(JsonObject a, JsonObject u) {
        if (!a.has("seen")) a.add("seen", new JsonArray());
        if (!ints(a, "seen").contains(id(u))) a.getAsJsonArray("seen").add(id(u));
    }

    JsonElement announcements(Req r) {
        List<JsonObject> rows = visibleAnnouncements(r.user);
        JsonObject out = list(r, map(rows, a -> announcement(a, r.user)));
        rows.forEach(a -> markSeen(a, r.user));
        return out;
    }

    JsonElement createAnnouncement(Req r) {
        if (r.p("title").isBlank()) return fail("title is required");
        int cid = r.pi("class_id");
        if (cid != 0 && classesOf(r.user).stream().noneMatch(c -> id(c) == cid)) return fail("class not found");
        d.add("announcements", obj("by", id(r.user), "class_id", cid, "name", r.p("title"), "small_content", r.p("smallcontent"),
                "content", r.p("content"), "seen", new JsonArray(), "created_at", now().toString()));
        return done("announcement sent");
    }

    // ---- calendar, events, blog, files, staff ----

    JsonElement calendar(Req r, List<JsonObject> classes) {
        Set<Integer> ids = classes.stream().map(Api::id).collect(Collectors.toSet());
        int category = r.pi("category");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : d.all("calendar")) {
            if (i(c, "class_id") != 0 && !ids.contains(i(c, "class_id"))) continue;
            if (category != 0 && i(c, "category_id") != category) continue;
            int day = i(c, "dayid");
            LocalDateTime at = dt(s(c, "date"));
            if (at != null && !s(c, "time").isEmpty()) at = at.toLocalDate().atTime(LocalTime.parse(s(c, "time")));
            JsonObject o = obj("id", id(c), "category", s(d.get("calendar_categories", i(c, "category_id")), "name"),
                    "info", s(c, "info"), "rotate", i(c, "rotate"), "rotatename", s(c, "rotatename"),
                    "date", at != null ? Data.jdt(at, "/") : "false", "dayid", day, "dayname", day >= 1 && day <= 7 ? DAY_NAMES[day - 1] : "",
                    "daymonthid", i(c, "daymonthid"), "time", s(c, "time"));
            JsonObject k = d.get("classes", i(c, "class_id"));
            if (k != null) o.add("class", ref(k));
            out.add(o);
        }
        return list(r, out);
    }

    JsonObject event(JsonObject e, JsonObject u) {
        List<Integer> attendees = ints(e, "attendees");
        LocalDateTime finish = dt(s(e, "finish"));
        boolean open = finish == null || finish.isAfter(LocalDateTime.now());
        boolean limited = e.has("capacity") && i(e, "capacity") >= 0;
        return obj("id", id(e), "name", s(e, "name"), "info", s(e, "info"), "picture", d.url(s(e, "picture")), "attend", attendees.size(),
                "attended", attendees.contains(id(u)), "spotleft", limited ? (Object) Math.max(0, i(e, "capacity") - attendees.size()) : "unlimited",
                "active", b(e, "active") && open, "dayleft", open, "finish_date", jdt(s(e, "finish")), "created_at", jdt(s(e, "created_at")),
                "callnumber", s(e, "callnumber"), "address", s(e, "address"));
    }

    JsonElement events(Req r) {
        return list(r, map(sortDesc(d.all("events")), e -> event(e, r.user)));
    }

    JsonElement attend(Req r) {
        JsonObject e = d.get("events", r.v(0));
        if (e == null) return fail("event not found");
        if (ints(e, "attendees").contains(id(r.user))) return ok(new JsonPrimitive(true));
        LocalDateTime finish = dt(s(e, "finish"));
        if (!b(e, "active") || (finish != null && finish.isBefore(LocalDateTime.now()))) return fail("event expired");
        if (e.has("capacity") && i(e, "capacity") >= 0 && ints(e, "attendees").size() >= i(e, "capacity")) return fail("max quota reached");
        if (!e.has("attendees")) e.add("attendees", new JsonArray());
        e.getAsJsonArray("attendees").add(id(r.user));
        return ok(new JsonPrimitive(true));
    }

    JsonElement products(Req r) {
        int category = r.pi("category");
        return list(r, map(d.where("products", p -> category == 0 || i(p, "category_id") == category), this::product));
    }

    JsonElement blog(Req r) {
        int category = r.pi("category");
        return list(r, map(sortDesc(d.where("blog", p -> category == 0 || i(p, "category_id") == category)),
                p -> obj("id", id(p), "title", s(p, "title"), "content", s(p, "content"), "picture", d.url(s(p, "picture")),
                        "views", i(p, "views"), "link", s(p, "link"))));
    }

    JsonElement sentFiles(Req r) {
        int me = id(r.user), cls = i(r.user, "class_id");
        List<JsonObject> rows = sortDesc(d.where("files", f -> i(f, "student_id") == me
                || (i(f, "student_id") == 0 && (i(f, "class_id") == 0 || i(f, "class_id") == cls))));
        return list(r, map(rows, f -> obj("id", id(f), "title", s(f, "title"),
                "file_name", s(f, "file").substring(s(f, "file").lastIndexOf('/') + 1), "file_url", d.url(s(f, "file")))));
    }

    JsonObject directory(JsonObject m) {
        return obj("id", id(m), "title", s(m, "title"), "about", s(m, "about"), "mobile", s(m, "mobile"),
                "picture", d.url(s(m, "picture")), "address", s(m, "address"));
    }

    JsonElement searchDirectories(Req r) {
        String q = r.p("search").trim();
        int category = r.pi("categoryid");
        return list(r, map(d.where("directories", m -> (category == 0 || i(m, "category_id") == category)
                && (q.isEmpty() || (s(m, "title") + " " + s(m, "about") + " " + s(m, "address")).contains(q))), this::directory));
    }

    // ---- todos ----

    JsonObject todo(JsonObject t) {
        LocalDateTime at = dt(s(t, "date"));
        int day = at != null ? dow(at.toLocalDate()) : i(t, "dayofweek");
        JsonObject o = obj("id", id(t), "title", s(t, "title"), "info", s(t, "info"), "dayofweek", at != null ? 0 : day,
                "dayname", day >= 1 && day <= 7 ? DAY_NAMES[day - 1] : "", "specific_time_dn", at != null ? day : 0,
                "specific_time_dow", at != null ? day : 0, "status", i(t, "status"));
        if (at != null) o.addProperty("specific_time", jdate(at.toLocalDate()));
        else o.addProperty("specific_time", false);
        return o;
    }

    JsonElement todos(Req r, int studentId) {
        return list(r, map(d.where("todos", t -> i(t, "student_id") == studentId), this::todo));
    }

    JsonObject setTodoStatus(JsonObject t, int status) {
        if (t == null) return fail("todo not found");
        LocalDateTime at = dt(s(t, "date"));
        if (at != null && at.toLocalDate().isBefore(LocalDate.now())) return fail("deadline passed");
        t.addProperty("status", status == 1 ? 1 : 0);
        return done("status saved");
    }

    JsonElement studentTodoStatus(Req r) {
        JsonObject t = d.get("todos", r.v(0));
        return setTodoStatus(t != null && i(t, "student_id") == id(r.user) ? t : null, r.pi("status"));
    }

    JsonElement advisorTodoStatus(Req r) {
        JsonObject t = d.get("todos", r.v(0));
        return setTodoStatus(t != null && visibleStudent(r.user, i(t, "student_id")) != null ? t : null, r.pi("status"));
    }

    JsonElement deleteTodo(Req r) {
        JsonObject t = d.get("todos", r.v(0));
        if (t == null || visibleStudent(r.user, i(t, "student_id")) == null) return fail("todo not found");
        d.remove("todos", t);
        return done("todo deleted");
    }

    JsonElement addTodo(Req r) {
        JsonObject st = visibleStudent(r.user, r.v(0));
        if (st == null) return fail("student not found");
        if (r.p("title").isBlank()) return fail("title is required");
        JsonObject t = obj("student_id", id(st), "by", id(r.user), "title", r.p("title"), "info", r.p("info"), "status", 0);
        if (r.p("specific").equals("true")) {
            LocalDateTime at = parse(r.p("specific_time"), "M/d/yyyy");
            if (at == null) return fail("invalid date");
            t.addProperty("date", at.toLocalDate().toString());
        } else {
            int day = r.pi("dayofweek");
            if (day < 1 || day > 7) return fail("choose a day of the week");
            t.addProperty("dayofweek", day);
        }
        d.add("todos", t);
        return done("todo added");
    }

    // ---- attendance, discipline, points ----

    JsonElement absences(Req r, int studentId) {
        String status = r.p("status").trim();
        List<JsonObject> rows = d.where("absences", a -> i(a, "student_id") == studentId && (status.isEmpty() || i(a, "status") == toInt(status)));
        rows.sort(Comparator.comparing((JsonObject a) -> s(a, "date")).reversed());
        return list(r, map(rows, a -> obj("id", id(a), "status", i(a, "status"), "info", s(a, "info"),
                "created_at", jdate(dt(s(a, "date")).toLocalDate()))));
    }

    JsonObject todayAbsence(int studentId, int classId) {
        String today = LocalDate.now().toString();
        List<JsonObject> rows = d.where("absences", a -> i(a, "student_id") == studentId && i(a, "class_id") == classId && s(a, "date").startsWith(today));
        return rows.isEmpty() ? null : rows.get(0);
    }

    JsonElement classAttendance(Req r) {
        JsonObject c = d.get("classes", r.v(0));
        if (c == null || !classesOf(r.user).contains(c)) return fail("class not found");
        return list(r, map(classStudents(id(c)), st -> {
            JsonObject o = student(st), a = todayAbsence(id(st), id(c));
            o.addProperty("absence", a == null ? -1 : i(a, "status"));
            return o;
        }));
    }

    JsonElement setAbsence(Req r) {
        JsonObject st = visibleStudent(r.user, r.v(0));
        if (st == null) return fail("student not found");
        int cid = r.pi("classid") != 0 ? r.pi("classid") : i(st, "class_id"), status = r.pi("status");
        JsonObject old = todayAbsence(id(st), cid);
        if (old != null) d.remove("absences", old);
        if (status != -1) d.add("absences", obj("student_id", id(st), "class_id", cid, "status", status,
                "info", r.p("info").equals("-") ? "" : r.p("info"), "date", now().toString()));
        return done("saved");
    }

    JsonElement enzebatList(Req r, int studentId) {
        int me = id(r.user);
        return list(r, map(sortDesc(d.where("enzebat", e -> i(e, "student_id") == studentId && (i(e, "is_draft") == 0 || i(e, "by") == me))),
                e -> obj("id", id(e), "info", s(e, "info"), "by_user", s(user(i(e, "by")), "name"), "is_draft", i(e, "is_draft"),
                        "created_at", jdt(s(e, "created_at")))));
    }

    JsonElement setEnzebat(Req r) {
        JsonObject st = visibleStudent(r.user, r.v(0));
        if (st == null) return fail("student not found");
        if (r.p("info").isBlank()) return fail("info is required");
        d.add("enzebat", obj("student_id", id(st), "by", id(r.user), "info", r.p("info"), "is_draft", r.pi("is_draft") == 1 ? 1 : 0,
                "created_at", now().toString()));
        return done("saved");
    }

    JsonElement points(Req r) {
        int month = r.pi("month");
        return list(r, map(d.where("points", p -> i(p, "user_id") == id(r.user)
                        && (month < 1 || month > 12 || jalali(dt(s(p, "date")).toLocalDate())[1] == month)),
                p -> obj("id", id(p), "category", s(p, "category"), "point", p.get("point").getAsDouble())));
    }

    JsonElement lessons(Req r) {
        boolean teacher = role(r.user).equals("teacher");
        return list(r, map(d.where("lessons", l -> !teacher || i(l, "teacher_id") == id(r.user)), Api::ref));
    }

    JsonElement classStudentsList(Req r) {
        JsonObject c = d.get("classes", r.v(0));
        if (c == null || !classesOf(r.user).contains(c)) return fail("class not found");
        return ok(obj("students", page(r, map(classStudents(id(c)), this::student))));
    }

    // ---- meetings ----

    JsonObject meeting(JsonObject m, JsonObject viewer, String sep) {
        boolean host = i(m, "teacher_id") == id(viewer) || i(m, "advisor_id") == id(viewer);
        JsonObject other = host ? user(i(m, "parent_id") != 0 ? i(m, "parent_id") : i(m, "student_id"))
                : user(i(m, "teacher_id") != 0 ? i(m, "teacher_id") : i(m, "advisor_id"));
        LocalDateTime at = dt(s(m, "date"));
        JsonArray roles = new JsonArray();
        roles.add(roleName(other));
        return obj("id", id(m), "date", Data.jdt(at, sep) + " - " + Data.jdt(at.plusMinutes(30), sep),
                "meetingdone", b(m, "done") || at.plusMinutes(30).isBefore(LocalDateTime.now()),
                "meetinguser", s(other, "name"), "meetinguser_role", roles);
    }

    List<JsonObject> meetingsOf(int who) {
        List<JsonObject> rows = d.where("meetings", m -> i(m, "parent_id") == who || i(m, "student_id") == who
                || i(m, "teacher_id") == who || i(m, "advisor_id") == who);
        rows.sort(Comparator.comparing(m -> s(m, "date")));
        return rows;
    }

    JsonElement meetings(Req r, JsonObject viewer, String sep) {
        LocalDateTime from = LocalDate.now().atStartOfDay(), to = from.plusDays(8);
        boolean week = r.p("date").equals("week");
        return list(r, meetingsOf(id(viewer)).stream().filter(m -> !week || (!dt(s(m, "date")).isBefore(from) && dt(s(m, "date")).isBefore(to)))
                .map(m -> meeting(m, viewer, sep)).collect(Collectors.toList()));
    }

    /** A teacher's or adviser's booked meetings, with "-" in the dates as the day picker parses them. */
    JsonElement bookedMeetings(Req r, int who, String role) {
        JsonObject host = userWithRole(who, role);
        return host == null ? fail(role + " not found") : meetings(r, host, "-");
    }

    JsonElement createMeeting(Req r) {
        LocalDateTime at = parse(r.p("date"), "yyyy-M-d H:m");
        if (at == null) return fail("invalid date");
        boolean teacher = r.pi("teacher_id") != 0;
        JsonObject host = teacher ? userWithRole(r.pi("teacher_id"), "teacher") : userWithRole(r.pi("advisor_id"), "adviser");
        if (host == null) return fail("choose a teacher or adviser");
        if (at.isBefore(LocalDateTime.now())) return fail("this time has passed");
        for (JsonObject m : meetingsOf(id(host)))
            if (Math.abs(ChronoUnit.MINUTES.between(dt(s(m, "date")), at)) < 30) return fail("this time is taken");
        JsonObject m = d.add("meetings", obj(role(r.user).equals("student") ? "student_id" : "parent_id", id(r.user),
                teacher ? "teacher_id" : "advisor_id", id(host), "date", at.toString(), "done", false));
        return ok(meeting(m, r.user, "/"));
    }

    // ---- exams and questions ----

    List<JsonObject> questions(String key, int ownerId) {
        return d.where("questions", q -> i(q, key) == ownerId);
    }

    JsonObject attempt(JsonObject exam, JsonObject student) {
        List<JsonObject> rows = d.where("attempts", a -> i(a, "exam_id") == id(exam) && i(a, "student_id") == id(student));
        return rows.isEmpty() ? null : rows.get(0);
    }

    JsonObject exam(JsonObject e, JsonObject viewer) {
        LocalDateTime start = dt(s(e, "start")), finish = dt(s(e, "finish")), now = LocalDateTime.now();
        JsonObject category = d.get("exam_categories", i(e, "category_id"));
        return obj("id", id(e), "name", s(e, "name"), "info", s(e, "info"), "score", i(e, "score"), "range", s(e, "range"),
                "re_entery", b(e, "re_entery"), "is_percentage", b(e, "is_percentage"), "is_onpaper", b(e, "is_onpaper"),
                "start_time", Data.jdt(start, "/"), "start_time_timestamp", epoch(start),
                "finish_time", Data.jdt(finish, "/"), "finish_time_timestamp", epoch(finish),
                "status", now.isBefore(start) ? 0 : now.isAfter(finish) ? 2 : 1, "level", i(e, "level"),
                "category", category == null ? obj("id", 0, "name", "") : ref(category),
                "azmon_qu_count", questions("exam_id", id(e)).size(),
                "attended", d.where("attempts", a -> i(a, "exam_id") == id(e)).size(),
                "is_attended", attempt(e, viewer) != null ? 1 : 0, "type", i(e, "type_id"));
    }

    /** A question as shown: options in the order perm gives ("1234" as stored, where q_4 is the right one). */
    JsonObject question(JsonObject q, String perm, long secondsLeft) {
        JsonObject o = obj("id", id(q), "info", s(q, "info"), "score", i(q, "score"), "min", i(q, "min"),
                "time_leftstamp", secondsLeft, "time_left", String.format("%d:%02d", secondsLeft / 60, secondsLeft % 60));
        if (q.has("main_file")) o.add("main_file", obj("url", d.url(s(q, "main_file")), "ext", ext(s(q, "main_file"))));
        for (int k = 1; k <= 4; k++) {
            int from = perm.charAt(k - 1) - '0';
            o.addProperty("q_" + k, s(q, "q_" + from));
            if (q.has("q" + from + "_file")) o.add("q" + k + "_file", obj("url", d.url(s(q, "q" + from + "_file"))));
        }
        return o;
    }

    JsonElement studentExams(Req r) {
        int month = r.pi("month");
        int cls = i(r.user, "class_id");
        return list(r, map(d.where("exams", e -> ints(e, "class_ids").contains(cls)
                && (month < 1 || month > 12 || jalali(dt(s(e, "start")).toLocalDate())[1] == month)), e -> exam(e, r.user)));
    }

    JsonElement getQuestion(Req r) {
        JsonObject e = d.get("exams", r.v(0));
        if (e == null || !ints(e, "class_ids").contains(i(r.user, "class_id"))) return fail("azmon not found");
        LocalDateTime now = LocalDateTime.now(), finish = dt(s(e, "finish"));
        if (now.isBefore(dt(s(e, "start")))) return fail("azmon has not started");
        if (now.isAfter(finish)) return fail("azmon finished");
        JsonObject a = attempt(e, r.user);
        if (a == null) a = d.add("attempts", obj("exam_id", id(e), "student_id", id(r.user), "served", new JsonArray(),
                "perms", new JsonObject(), "answers", new JsonObject(), "last_at", now().toString()));
        if (b(e, "is_onpaper")) return ok(obj("pdf_file", pdfUrl(e)));
        if (a.has("finished")) return fail("azmon finished");
        List<Integer> served = ints(a, "served");
        JsonObject q = null;
        if (!served.isEmpty()) {
            JsonObject last = d.get("questions", served.get(served.size() - 1));
            if (last != null && !a.getAsJsonObject("answers").has(String.valueOf(id(last)))
                    && dt(s(a, "last_at")).plusSeconds(60L * i(last, "min")).isAfter(now)) q = last;
        }
        if (q == null) {
            for (JsonObject candidate : questions("exam_id", id(e)))
                if (!served.contains(id(candidate))) {
                    q = candidate;
                    List<Character> order = new ArrayList<>(List.of('1', '2', '3', '4'));
                    Collections.shuffle(order, RND);
                    a.getAsJsonArray("served").add(id(q));
                    a.getAsJsonObject("perms").addProperty(String.valueOf(id(q)), order.stream().map(String::valueOf).collect(Collectors.joining()));
                    a.addProperty("last_at", now.toString());
                    break;
                }
        }
        if (q == null) {
            finishAttempt(e, a);
            return fail("azmon finished");
        }
        return ok(question(q, s(a.getAsJsonObject("perms"), String.valueOf(id(q))), ChronoUnit.SECONDS.between(now, finish)));
    }

    JsonElement setAnswer(Req r) {
        JsonObject e = d.get("exams", r.v(0));
        JsonObject a = e == null ? null : attempt(e, r.user);
        String qid = String.valueOf(r.pi("que_id"));
        if (a == null || !ints(a, "served").contains(r.pi("que_id"))) return fail("question not found");
        if (a.has("finished")) return fail("azmon finished");
        if (a.getAsJsonObject("answers").has(qid)) return fail("already answered");
        int real = s(a.getAsJsonObject("perms"), qid).indexOf('4') + 1;
        boolean right = r.pi("answer") == real;
        a.getAsJsonObject("answers").addProperty(qid, right);
        if (a.getAsJsonObject("answers").size() >= questions("exam_id", id(e)).size()) finishAttempt(e, a);
        return resp(right, right ? "answer is correct" : "answer is incorrect", obj("realanswer", real));
    }

    /** Closes an attempt and writes its karname row (the score out of the exam's score, or a percentage). */
    void finishAttempt(JsonObject e, JsonObject a) {
        if (a.has("finished")) return;
        a.addProperty("finished", now().toString());
        int total = 0, got = 0;
        for (JsonObject q : questions("exam_id", id(e))) {
            total += i(q, "score");
            if (b(a.getAsJsonObject("answers"), String.valueOf(id(q)))) got += i(q, "score");
        }
        int max = b(e, "is_percentage") ? 100 : i(e, "score");
        d.where("karnames", k -> i(k, "exam_id") == id(e) && i(k, "student_id") == i(a, "student_id")).forEach(k -> d.remove("karnames", k));
        d.add("karnames", obj("student_id", i(a, "student_id"), "exam_id", id(e), "type_id", i(e, "type_id"), "title", s(e, "name"),
                "avg", total == 0 ? 0 : Math.round((float) max * got / total), "category_id", i(e, "category_id"), "date", now().toString()));
    }

    JsonElement reenter(Req r) {
        JsonObject e = d.get("exams", r.v(0));
        if (e == null || !ints(e, "class_ids").contains(i(r.user, "class_id"))) return fail("azmon not found");
        if (!b(e, "re_entery")) return fail("re-entry is not allowed for this azmon");
        if (LocalDateTime.now().isAfter(dt(s(e, "finish")))) return fail("azmon finished");
        JsonObject a = attempt(e, r.user);
        if (a != null) d.remove("attempts", a);
        return done("you can take the azmon again");
    }

    JsonElement classExams(Req r) {
        JsonObject c = d.get("classes", r.v(0));
        if (c == null || !classesOf(r.user).contains(c)) return fail("class not found");
        return list(r, map(d.where("exams", e -> ints(e, "class_ids").contains(id(c))), e -> exam(e, r.user)));
    }

    JsonObject ownExam(Req r) {
        JsonObject e = d.get("exams", r.v(0));
        return e != null && i(e, "teacher_id") == id(r.user) ? e : null;
    }

    /** An exam of one of the teacher's classes, as the class's exam list shows it. */
    JsonObject classExam(Req r) {
        JsonObject e = d.get("exams", r.v(0));
        return e != null && classesOf(r.user).stream().anyMatch(c -> ints(e, "class_ids").contains(id(c))) ? e : null;
    }

    JsonElement examPdf(Req r) {
        JsonObject e = ownExam(r);
        if (e == null) return fail("azmon not found");
        return ok(obj("link", pdfUrl(e)));
    }

    /** The exam's own file, or else its paper made now from its data. */
    String pdfUrl(JsonObject e) {
        return d.url(s(e, "pdf").isEmpty() ? d.store(new Part("azmon-" + id(e) + ".pdf", "application/pdf", paper(e))) : s(e, "pdf"));
    }

    /** A PDF of the exam: its title, then each question with its score and four answers, right-aligned on A4 pages. */
    byte[] paper(JsonObject e) {
        List<String> lines = new ArrayList<>(List.of(s(e, "name"), ""));
        int n = 0;
        for (JsonObject q : questions("exam_id", id(e))) {
            lines.add(++n + ". " + s(q, "info") + " (" + i(q, "score") + " نمره)");
            for (int k = 1; k <= 4; k++) lines.add(k + ") " + s(q, "q_" + k));
        }
        try (PDDocument doc = new PDDocument(); InputStream ttf = Files.newInputStream(Paths.get("src/main/assets/iranyekan.ttf"))) {
            PDType0Font font = PDType0Font.load(doc, ttf);
            PDPageContentStream out = null;
            float y = 0;
            for (String line : lines) {
                if (y < 50) {
                    if (out != null) out.close();
                    PDPage page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                    out = new PDPageContentStream(doc, page);
                    y = 790;
                }
                // letters joined, then right-to-left runs in the order they are drawn
                String shown = new Bidi(new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(line).replace("\u200c", ""), Bidi.RTL)
                        .writeReordered(Bidi.DO_MIRRORING);
                out.beginText();
                out.setFont(font, 12);
                out.newLineAtOffset(545 - font.getStringWidth(shown) / 1000 * 12, y);
                out.showText(shown);
                out.endText();
                y -= 20;
            }
            out.close();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            doc.save(bytes);
            return bytes.toByteArray();
        } catch (IOException | ArabicShapingException x) {
            throw new IllegalStateException(x);
        }
    }

    JsonElement examTakers(Req r) {
        JsonObject e = classExam(r);
        if (e == null) return fail("azmon not found");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : d.where("attempts", x -> i(x, "exam_id") == id(e))) {
            JsonObject st = user(i(a, "student_id"));
            int count = 0, sum = 0;
            for (String qid : a.getAsJsonObject("answers").keySet())
                if (b(a.getAsJsonObject("answers"), qid)) {
                    count++;
                    sum += i(d.get("questions", toInt(qid)), "score");
                }
            List<JsonObject> k = d.where("karnames", x -> i(x, "exam_id") == id(e) && i(x, "student_id") == id(st));
            out.add(obj("id", id(a), "avg", k.isEmpty() ? sum : i(k.get(0), "avg"), "classpoint_count", count, "classpoint_sum", sum,
                    "finish_time", jdt(s(a, "finished")), "student", student(st)));
        }
        return list(r, out);
    }

    JsonElement createExam(Req r) {
        if (r.p("name").isBlank()) return fail("name is required");
        LocalDateTime finish = parse(r.p("finish_time"), "M/d/yyyy H:m");
        LocalDateTime start = r.p("start_time").isBlank() ? now() : parse(r.p("start_time"), "M/d/yyyy H:m");
        if (start == null || finish == null || !finish.isAfter(start)) return fail("invalid start or finish time");
        JsonArray classes = new JsonArray();
        for (String c : r.p("classes_id").split(","))
            if (toInt(c) != 0 && classesOf(r.user).contains(d.get("classes", toInt(c)))) classes.add(toInt(c));
        if (classes.isEmpty()) return fail("choose a class");
        String range = r.p("range") + (r.p("rangeto").isEmpty() ? "" : " - " + r.p("rangeto"));
        JsonObject e = d.add("exams", obj("teacher_id", id(r.user), "class_ids", classes, "name", r.p("name"), "info", r.p("info"),
                "score", r.pi("score"), "range", range, "re_entery", r.pi("renter") == 1, "is_percentage", r.pi("percentage") == 1,
                "is_onpaper", r.pi("onpaper") == 1, "start", start.toString(), "finish", finish.toString(), "level", r.pi("level"),
                "category_id", r.pi("azmon_category"), "type_id", r.pi("azmon_type")));
        JsonObject bank = d.get("banks", r.pi("questionbank_id"));
        if (bank != null && i(bank, "teacher_id") == id(r.user)) for (JsonObject q : questions("bank_id", id(bank))) {
            JsonObject copy = q.deepCopy();
            copy.remove("bank_id");
            copy.addProperty("exam_id", id(e));
            d.add("questions", copy);
        }
        return ok(obj("id", id(e)));
    }

    JsonElement createQuestion(Req r, String key, String table) {
        JsonObject owner = d.get(table, r.v(0));
        if (owner == null || i(owner, "teacher_id") != id(r.user)) return fail(table.equals("exams") ? "azmon not found" : "bank not found");
        if (r.p("info").isBlank() && !r.files.containsKey("main_file")) return fail("question text is required");
        JsonObject q = obj(key, id(owner), "info", r.p("info"), "score", r.pi("score"), "min", r.pi("min"),
                "q_1", r.p("q_1"), "q_2", r.p("q_2"), "q_3", r.p("q_3"), "q_4", r.p("q_4"));
        for (String name : List.of("main_file", "q1_file", "q2_file", "q3_file", "q4_file")) {
            Part part = r.files.get(name);
            if (part != null) q.addProperty(name, d.store(part));
        }
        d.add("questions", q);
        return done("question added");
    }

    JsonObject bank(JsonObject b) {
        return obj("id", id(b), "name", s(b, "name"), "qu_count", questions("bank_id", id(b)).size());
    }

    JsonElement createBank(Req r) {
        if (r.p("name").isBlank()) return fail("name is required");
        return ok(bank(d.add("banks", obj("teacher_id", id(r.user), "name", r.p("name")))));
    }

    JsonObject ownBank(Req r) {
        JsonObject b = d.get("banks", r.v(0));
        return b != null && i(b, "teacher_id") == id(r.user) ? b : null;
    }

    JsonElement deleteBank(Req r) {
        JsonObject b = ownBank(r);
        if (b == null) return fail("bank not found");
        questions("bank_id", id(b)).forEach(q -> d.remove("questions", q));
        d.remove("banks", b);
        return done("bank deleted");
    }

    JsonElement deleteBankQuestion(Req r) {
        JsonObject b = ownBank(r), q = d.get("questions", r.v(1));
        if (b == null || q == null || i(q, "bank_id") != id(b)) return fail("question not found");
        d.remove("questions", q);
        return done("question deleted");
    }

    JsonElement bankQuestions(Req r) {
        JsonObject b = ownBank(r);
        if (b == null) return fail("bank not found");
        return list(r, map(questions("bank_id", id(b)), q -> question(q, "1234", 0)));
    }

    // ---- karname and class points ----

    JsonObject karname(JsonObject k) {
        JsonObject category = d.get("exam_categories", i(k, "category_id"));
        JsonObject o = obj("id", id(k), "avg", i(k, "avg"), "type_id", i(k, "type_id"), "finish_time", jdt(s(k, "date")),
                "title", s(k, "title"), "category", category == null ? obj("id", 0, "name", "") : ref(category));
        JsonObject e = d.get("exams", i(k, "exam_id"));
        if (e != null) o.add("azmon", exam(e, user(i(k, "student_id"))));
        return o;
    }

    JsonElement karnames(Req r, JsonObject student, int month) {
        return page(r, map(sortDesc(d.where("karnames", k -> i(k, "student_id") == id(student)
                && (month < 1 || month > 12 || jalali(dt(s(k, "date")).toLocalDate())[1] == month))), this::karname));
    }

    JsonElement classpoints(Req r) {
        JsonObject st = visibleStudent(r.user, r.v(0));
        if (st == null) return fail("student not found");
        return list(r, map(sortDesc(d.where("classpoints", c -> i(c, "student_id") == id(st))), c -> obj("id", id(c),
                "title", s(d.get("lessons", i(c, "lesson_id")), "name") + " - " + s(d.get("exam_types", i(c, "azmon_type")), "name"),
                "score", i(c, "score"), "student", student(st))));
    }

    JsonElement setClasspoint(Req r) {
        JsonObject st = visibleStudent(r.user, r.v(0));
        if (st == null) return fail("student not found");
        if (d.get("lessons", r.pi("lesson_id")) == null) return fail("choose a lesson");
        if (d.get("exam_types", r.pi("azmon_type")) == null) return fail("choose a type");
        d.add("classpoints", obj("student_id", id(st), "teacher_id", id(r.user), "lesson_id", r.pi("lesson_id"),
                "azmon_type", r.pi("azmon_type"), "score", r.pi("score"), "date", now().toString()));
        return done("score saved");
    }

    JsonElement deleteClasspoint(Req r) {
        JsonObject c = d.get("classpoints", r.pi("classpoint_id"));
        if (c == null || i(c, "student_id") != r.v(0) || visibleStudent(r.user, r.v(0)) == null) return fail("score not found");
        d.remove("classpoints", c);
        return done("score deleted");
    }

    // ---- shop ----

    JsonObject product(JsonObject p) {
        return obj("id", id(p), "name", s(p, "name"), "info", s(p, "info"), "picture", d.url(s(p, "picture")),
                "available", i(p, "available"), "price", i(p, "price"));
    }

    List<JsonObject> cartOf(JsonObject u) {
        return d.where("cart", c -> i(c, "user_id") == id(u) && d.get("products", i(c, "product_id")) != null);
    }

    JsonObject cartRow(JsonObject u, int productId) {
        List<JsonObject> rows = d.where("cart", c -> i(c, "user_id") == id(u) && i(c, "product_id") == productId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    JsonElement cart(Req r) {
        JsonArray items = new JsonArray();
        int sum = 0;
        for (JsonObject c : cartOf(r.user)) {
            JsonObject p = d.get("products", i(c, "product_id"));
            items.add(obj("id", id(c), "price", (double) i(p, "price"), "count", i(c, "count"), "Product", product(p)));
            sum += i(p, "price") * i(c, "count");
        }
        int post = items.size() == 0 ? 0 : i(d.school, "post_price");
        return ok(obj("data", items, "cart_price", sum, "post_price", post, "discount", 0, "total_price", sum + post));
    }

    JsonElement addToCart(Req r) {
        JsonObject p = d.get("products", r.v(0));
        if (p == null) return fail("product not found");
        int n = Math.max(1, r.pi("count"));
        JsonObject c = cartRow(r.user, id(p));
        int have = c == null ? 0 : i(c, "count");
        if (have + n > i(p, "available")) return fail("not enough in stock");
        if (c == null) d.add("cart", obj("user_id", id(r.user), "product_id", id(p), "count", n));
        else c.addProperty("count", have + n);
        return done("added to cart");
    }

    JsonElement removeFromCart(Req r) {
        JsonObject c = cartRow(r.user, r.v(0));
        if (c == null) return fail("product is not in the cart");
        int left = i(c, "count") - Math.max(1, r.pi("count"));
        if (left > 0) c.addProperty("count", left);
        else d.remove("cart", c);
        return done("removed from cart");
    }

    JsonElement checkout(Req r) {
        for (String f : List.of("city", "address", "postal_code", "phone")) if (r.p(f).isBlank()) return fail(f + " is required");
        List<JsonObject> rows = cartOf(r.user);
        if (rows.isEmpty()) return fail("cart is empty");
        JsonArray items = new JsonArray();
        int sum = 0;
        for (JsonObject c : rows) {
            JsonObject p = d.get("products", i(c, "product_id"));
            if (i(c, "count") > i(p, "available")) return fail("not enough in stock: " + s(p, "name"));
        }
        for (JsonObject c : rows) {
            JsonObject p = d.get("products", i(c, "product_id"));
            items.add(obj("id", items.size() + 1, "product_id", id(p), "count", i(c, "count"), "price", i(p, "price")));
            sum += i(p, "price") * i(c, "count");
            p.addProperty("available", i(p, "available") - i(c, "count"));
            d.remove("cart", c);
        }
        d.add("orders", obj("user_id", id(r.user), "status", 0, "city", r.p("city"), "address", r.p("address"), "postal_code", r.p("postal_code"),
                "phone", r.p("phone"), "info", "", "price", sum + i(d.school, "post_price"), "created_at", now().toString(), "items", items));
        return done("order registered");
    }

    JsonElement orders(Req r) {
        return list(r, map(sortDesc(d.where("orders", o -> i(o, "user_id") == id(r.user))), o -> {
            JsonArray items = new JsonArray();
            for (JsonElement it : o.getAsJsonArray("items")) {
                JsonObject item = it.getAsJsonObject(), p = d.get("products", i(item, "product_id"));
                JsonObject x = obj("id", id(item), "count", i(item, "count"), "price", (double) i(item, "price"));
                if (p != null) x.add("Product", product(p));
                items.add(x);
            }
            return obj("id", id(o), "status", i(o, "status"), "city", s(o, "city"), "address", s(o, "address"), "postal_code", s(o, "postal_code"),
                    "phone", s(o, "phone"), "info", s(o, "info"), "price", i(o, "price"), "created_at", jdt(s(o, "created_at")), "items", items);
        }));
    }

    JsonElement booklets(Req r) {
        int degree = r.pi("degree_id");
        String q = r.p("search").trim();
        return list(r, map(d.where("booklets", b -> (degree == 0 || i(b, "degree_id") == degree)
                && (q.isEmpty() || (s(b, "name") + " " + s(b, "info")).contains(q))), b -> {
            JsonObject p = d.get("products", i(b, "product_id"));
            return obj("id", id(b), "name", s(b, "name"), "info", s(b, "info"),
                    "download", obj("download_link", d.url(s(b, "file")), "original_name", s(b, "original_name")),
                    "for_sale", b(b, "for_sale"), "product", p == null ? (Object) false : product(p));
        }));
    }

    JsonElement vitrin(Req r) {
        List<JsonObject> slides = map(d.all("slides"), x -> obj("id", id(x), "title", s(x, "title"), "content", s(x, "content"),
                "picture", d.url(s(x, "picture")), "thumbnail", d.url(s(x, "thumbnail"))));
        slides.addAll(map(d.where("products", p -> b(p, "slide")), this::product));
        return obj("vitrin", arr(slides), "top", arr(map(d.where("products", p -> b(p, "top")), this::product)),
                "category", arr(d.all("product_categories")));
    }

    // ---- tickets ----

    boolean isParty(JsonObject t, JsonObject u) {
        return i(t, "from_id") == id(u) || (i(t, "to_id") != 0 && i(t, "to_id") == id(u));
    }

    JsonObject party(int userId, String role) {
        JsonObject u = user(userId);
        if (u != null) return obj("id", userId, "name", s(u, "name"), "role", roleName(u));
        return obj("id", 0, "name", role.equals("support") ? "پشتیبانی" : s(d.school, "name"), "role", role.isEmpty() ? "school" : role);
    }

    JsonObject ticket(JsonObject t) {
        JsonObject from = party(i(t, "from_id"), "school");
        int status = Math.max(0, Math.min(2, i(t, "status")));
        return obj("id", id(t), "title", s(t, "title"), "status", status, "status_name", TICKET_STATUS[status], "from_user", from,
                "to_user", party(i(t, "to_id"), s(t, "to_role")), "from", s(from, "name"));
    }

    JsonObject ownTicket(Req r) {
        JsonObject t = d.get("tickets", r.v(0));
        return t != null && isParty(t, r.user) ? t : null;
    }

    JsonElement messages(Req r) {
        JsonObject t = ownTicket(r);
        if (t == null) return fail("ticket not found");
        return list(r, map(sortDesc(d.where("messages", m -> i(m, "ticket_id") == id(t))), m -> {
            JsonObject o = obj("id", id(m), "text", s(m, "text"), "created_at", jdt(s(m, "created_at")), "from_user", party(i(m, "from_id"), "school"));
            if (m.has("attachment")) {
                JsonObject a = m.getAsJsonObject("attachment");
                o.add("attachment", obj("path", s(a, "path"), "url", d.url(s(a, "path")), "name", s(a, "name"), "ext", ext(s(a, "name")),
                        "sizemb", Math.round(i(a, "size") / 1048.576) / 1000.0));
            }
            return o;
        }));
    }

    JsonElement sendMessage(Req r) {
        JsonObject t = ownTicket(r);
        if (t == null) return fail("ticket not found");
        if (i(t, "status") == 1) return fail("ticket is closed");
        Part file = r.files.get("attachment");
        if (file == null && r.p("message").isBlank()) return fail("message is empty");
        JsonObject m = obj("ticket_id", id(t), "from_id", id(r.user), "text", r.p("message"), "created_at", now().toString());
        if (file != null) m.add("attachment", obj("path", d.store(file), "name", file.name(), "size", file.bytes().length));
        d.add("messages", m);
        t.addProperty("status", i(t, "from_id") == id(r.user) ? 0 : 2);
        return done("message sent");
    }

    JsonElement closeTicket(Req r) {
        JsonObject t = ownTicket(r);
        if (t == null) return fail("ticket not found");
        t.addProperty("status", 1);
        return done("ticket closed");
    }

    JsonElement sendTicket(Req r) {
        if (r.p("title").isBlank() || r.p("message").isBlank()) return fail("title and message are required");
        List<JsonObject> to = new ArrayList<>();
        if (r.p("to_school").equals("true")) to.add(obj("to_id", 0, "to_role", "school"));
        if (r.p("to_support").equals("true")) to.add(obj("to_id", 0, "to_role", "support"));
        String[][] direct = {{"student_id", "student"}, {"teacher_id", "teacher"}, {"advisor_id", "adviser"}};
        for (String[] f : direct) {
            if (r.pi(f[0]) == 0) continue;
            if (userWithRole(r.pi(f[0]), f[1]) == null) return fail(f[1] + " not found");
            to.add(obj("to_id", r.pi(f[0]), "to_role", f[1]));
        }
        if (r.pi("parents_student_id") != 0) {
            JsonObject st = userWithRole(r.pi("parents_student_id"), "student");
            if (st == null || parentsOf(st).isEmpty()) return fail("parents not found");
            for (JsonObject p : parentsOf(st)) to.add(obj("to_id", id(p), "to_role", "parents"));
        }
        if (to.isEmpty()) return fail("choose a recipient");
        for (JsonObject target : to) {
            JsonObject t = d.add("tickets", obj("title", r.p("title"), "status", 0, "from_id", id(r.user), "to_id", i(target, "to_id"),
                    "to_role", s(target, "to_role"), "created_at", now().toString()));
            d.add("messages", obj("ticket_id", id(t), "from_id", id(r.user), "text", r.p("message"), "created_at", now().toString()));
        }
        return done("ticket sent");
    }
}
