// Stand-in for the school's backend: a small in-memory HTTP server answering the app's API calls, for tests and the local start.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's endpoints from an in-memory state loaded from one JSON data file. Requests keep the
 * app's path and query; the host the app aimed at comes in X-Original-Host and is not needed for routing.
 */
public class SchoolServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    final Data data;

    record Route(String method, Pattern path, boolean open, Function<Req, JsonElement> handler) {}

    /** An uploaded file part. */
    record Part(String name, String type, byte[] bytes) {}

    private SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        data = new Data(Paths.get(System.getProperty("schoolserver.data", "stubs/server/school-data.json")),
                "http://127.0.0.1:" + http.getAddress().getPort());
        new Api(this, data);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with a fresh state from the data file; port 0 takes a free port. */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    public String url() {
        return data.base;
    }

    /** The last verify code sent to this phone, or null. */
    public String lastCode(String phone) {
        synchronized (data) {
            return data.codes.get(phone.trim());
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server at " + server.url());
    }

    /** Adds a route; {name} in the path matches one numeric segment. Open routes need no token. */
    void on(String method, String path, boolean open, Function<Req, JsonElement> handler) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "(\\\\d+)")), open, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/uploads/")) {
                serveFile(ex, path);
                return;
            }
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Req req = new Req(ex);
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!m.matches() || !route.method.equals(req.method)) continue;
                for (int i = 1; i <= m.groupCount(); i++) req.vars.add(m.group(i));
                JsonElement out;
                synchronized (data) {
                    req.user = data.userForToken(ex.getRequestHeaders().getFirst("Authorization"));
                    if (!route.open && req.user == null) {
                        send(ex, 401, Api.fail("Unauthenticated."));
                        return;
                    }
                    out = route.handler.apply(req);
                }
                send(ex, 200, out);
                return;
            }
            send(ex, 404, Api.fail("Not found: " + req.method + " " + path));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Api.fail(String.valueOf(e)));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes = null;
        String type = null;
        synchronized (data) {
            if (path.startsWith("/uploads/")) {
                String[] seg = path.split("/");
                Part part = seg.length > 2 ? data.uploads.get(seg[2]) : null;
                if (part != null) {
                    bytes = part.bytes();
                    type = part.type();
                }
            } else {
                Path file = data.filesDir.resolve(name);
                if (!name.isEmpty() && Files.isRegularFile(file)) bytes = Files.readAllBytes(file);
            }
        }
        if (bytes == null) {
            send(ex, 404, Api.fail("Not found"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type != null && !type.isEmpty() ? type : mime(name));
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    static String mime(String name) {
        String ext = Data.ext(name);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** One request: its fields from the query, the form, a JSON object body or multipart text parts. */
    static final class Req {
        final String method;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        final List<String> vars = new ArrayList<>();
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) multipart(body, type);
            // the app's uploads also carry a "Content-Type: application/json" header: know multipart by its body too
            else if (text.startsWith("--") && text.indexOf('\r') > 2) multipart(body, "boundary=" + text.substring(2, text.indexOf('\r')));
            else if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
            } else form(text);
        }

        /** A field as text, "" when absent. */
        String p(String key) {
            return params.getOrDefault(key, "");
        }

        /** A field as an int, 0 when absent or not a number. */
        int pi(String key) {
            return Data.toInt(p(key));
        }

        /** The i-th path parameter. */
        int v(int i) {
            return Integer.parseInt(vars.get(i));
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String type) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!bm.find()) return;
            byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length + 2;
                int next = indexOf(body, sep, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                if (name != null && file != null)
                    files.put(name, new Part(file, ct.find() ? ct.group(1).trim() : mime(file), content));
                else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
