// Stand-in for the school's backend: its in-memory state (tables of JSON rows), loaded from the data file.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Every top-level array of the data file is a table of rows; "school" is the one school. A date field
 * (date, start, finish, created_at) holds ISO text, or in the file a number of days from now.
 */
final class Data {

    static final Set<String> DATE_KEYS = Set.of("date", "start", "finish", "created_at");
    static final String[] DAY_NAMES = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};

    final String base;
    final Path filesDir;
    final JsonObject school;
    final Map<String, JsonArray> tables = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, SchoolServer.Part> uploads = new HashMap<>();

    Data(Path file, String base) throws IOException {
        this.base = base;
        filesDir = file.toAbsolutePath().getParent().resolve("files");
        JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        school = root.has("school") ? root.getAsJsonObject("school") : new JsonObject();
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            tables.put(table.getKey(), table.getValue().getAsJsonArray());
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                for (String key : DATE_KEYS) {
                    JsonElement v = row.getAsJsonObject().get(key);
                    if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber())
                        row.getAsJsonObject().addProperty(key, now.plusMinutes(Math.round(v.getAsDouble() * 1440)).toString());
                }
            }
        }
    }

    JsonObject userForToken(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        Integer id = tokens.get(header.substring(7).trim());
        return id == null ? null : get("users", id);
    }

    JsonArray rows(String table) {
        return tables.computeIfAbsent(table, k -> new JsonArray());
    }

    List<JsonObject> all(String table) {
        return where(table, o -> true);
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(table)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject get(String table, int id) {
        for (JsonElement e : rows(table)) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    /** Adds a row under the next free id. */
    JsonObject add(String table, JsonObject row) {
        int max = 0;
        for (JsonElement e : rows(table)) max = Math.max(max, i(e.getAsJsonObject(), "id"));
        row.addProperty("id", max + 1);
        rows(table).add(row);
        return row;
    }

    void remove(String table, JsonObject row) {
        JsonArray rows = rows(table);
        for (int k = 0; k < rows.size(); k++) if (rows.get(k) == row) rows.remove(k--);
    }

    /** Keeps an uploaded file and returns the path it is served under. */
    String store(SchoolServer.Part part) {
        String key = String.valueOf(uploads.size() + 1);
        uploads.put(key, part);
        return "uploads/" + key + "/" + URLEncoder.encode(part.name(), StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** A served path ("files/x.png", "uploads/3/y.jpg") as a full URL; full URLs and "" stay as they are. */
    String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + "/" + path;
    }

    // ---- JSON helpers ----

    static int i(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        if (v == null || !v.isJsonPrimitive()) return 0;
        if (v.getAsJsonPrimitive().isBoolean()) return v.getAsBoolean() ? 1 : 0;
        return toInt(v.getAsString());
    }

    static String s(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        if (v == null || !v.isJsonPrimitive()) return false;
        return v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : toInt(v.getAsString()) != 0 || v.getAsString().equals("true");
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement v = o == null ? null : o.get(key);
        if (v != null && v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) out.add(toInt(e.getAsString()));
        return out;
    }

    /** Text to int, reading Persian and Arabic digits too; 0 when it is no number. */
    static int toInt(String text) {
        try {
            return (int) Double.parseDouble(digits(text).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String digits(String text) {
        StringBuilder sb = new StringBuilder(text);
        for (int k = 0; k < sb.length(); k++) {
            char c = sb.charAt(k);
            if (c >= '۰' && c <= '۹') sb.setCharAt(k, (char) ('0' + c - '۰'));
            else if (c >= '٠' && c <= '٩') sb.setCharAt(k, (char) ('0' + c - '٠'));
        }
        return sb.toString();
    }

    /** Builds an object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else if (v != null) o.addProperty(key, v.toString());
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static String ext(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    // ---- dates ----

    static LocalDateTime dt(String iso) {
        if (iso == null || iso.isEmpty()) return null;
        return iso.length() <= 10 ? LocalDate.parse(iso).atStartOfDay() : LocalDateTime.parse(iso);
    }

    static long epoch(LocalDateTime t) {
        return t == null ? 0 : t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Gregorian to Jalali {year, month, day}, by the 33-year arithmetic rule. */
    static int[] jalali(LocalDate d) {
        int[] months = {31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};
        long n = d.toEpochDay() - LocalDate.of(1600, 1, 1).toEpochDay() - 79;
        long cycles = n / 12053;
        n %= 12053;
        long y = 979 + 33 * cycles + 4 * (n / 1461);
        n %= 1461;
        if (n >= 366) {
            y += (n - 1) / 365;
            n = (n - 1) % 365;
        }
        int m = 0;
        while (m < 11 && n >= months[m]) n -= months[m++];
        return new int[]{(int) y, m + 1, (int) n + 1};
    }

    /** "yyyy/MM/dd" in the Jalali calendar. */
    static String jdate(LocalDate d) {
        int[] j = jalali(d);
        return String.format("%04d/%02d/%02d", j[0], j[1], j[2]);
    }

    /** "yyyy/MM/dd HH:mm" (or with another separator) in the Jalali calendar; "" for no date. */
    static String jdt(LocalDateTime t, String sep) {
        if (t == null) return "";
        int[] j = jalali(t.toLocalDate());
        return String.format("%04d%s%02d%s%02d %02d:%02d", j[0], sep, j[1], sep, j[2], t.getHour(), t.getMinute());
    }

    /** Day of the week as the app counts it: 1 Saturday to 7 Friday. */
    static int dow(LocalDate d) {
        return (d.getDayOfWeek().getValue() + 1) % 7 + 1;
    }
}
