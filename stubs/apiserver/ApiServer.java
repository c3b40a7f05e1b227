/* Replacement for the app's API server (not to be had here): a small HTTP server on the JDK's
 * com.sun.net.httpserver that keeps its data in memory. It reads what HttpClient sends (a POST whose
 * body is the JSON of the request's args, or a multipart upload) and answers
 * {"code":..,"ok":..,"message":..,"returnValue":..} the way ResponseMsg reads it, or with a web page
 * for the /m/ pages. Each area of the app has its routes in a module of this package (UserApi, ...);
 * the data the app only reads comes from seed.json beside this file, the rest from what the app sent
 * before.
 * Start by hand: java -cp <class path> apiserver.ApiServer [port]   (default 8081). */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    /** A route's answer to one request: the value returned, or an ApiError thrown. */
    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    /** An answer with ok = false and the given code: -1 session expired, -2 login rejected, -3 login needed. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A value-less ok answer that carries a message for the user. */
    public static class Notice {
        final String message;

        public Notice(String message) {
            this.message = message;
        }
    }

    /** A web page (text/html) answered instead of the JSON wrapper, with its HTTP status. */
    public static class Page {
        final int status;
        final String html;

        public Page(int status, String html) {
            this.status = status;
            this.html = html;
        }
    }

    /** The session a JSessionId cookie names: the signed-in corp, if any. */
    public static class Session {
        public JSONObject corp;
    }

    public class Request {
        public final String path;
        /** The JSON args (a plain POST), or the text fields of a multipart upload. */
        public final JSONObject args;
        /** Uploaded files by part name. */
        public final Map<String, byte[]> files;
        public final Session session;

        Request(String path, JSONObject args, Map<String, byte[]> files, Session session) {
            this.path = path;
            this.args = args;
            this.files = files;
            this.session = session;
        }

        /** The signed-in corp; a request without one is told its session expired (-1). */
        public JSONObject corp() throws ApiError {
            if (session.corp == null) {
                throw new ApiError(-1, "登录已过期，请重新登录");
            }
            return session.corp;
        }

        public int page() {
            return args.containsKey("page") ? Math.max(1, args.getIntValue("page")) : 1;
        }

        /** The URL at which this server serves a stored file. */
        public String fileUrl(String name) {
            return "http://127.0.0.1:" + port() + "/files/" + name;
        }
    }

    public static final int PAGE_SIZE = 20;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, byte[]> storedFiles = new ConcurrentHashMap<>();
    private final JSONObject seed;
    private int nextId = 1000;

    public ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        seed = in == null ? new JSONObject() : JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        new UserApi().register(this);
        new SpotApi().register(this);
        new MeApi().register(this);
        new HomeApi().register(this);
        new MarketsApi().register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's ApiConfig.TEST_HOST takes. */
    public String host() {
        return "http://127.0.0.1:" + port() + "/v1";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The seed data under this key (an object or an array), as loaded at start. */
    public Object seed(String key) {
        return seed.get(key);
    }

    /** A table of stored rows, made on first use. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Stores a row with a new "id" and gives it back. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        row.put("id", nextId++);
        table(table).add(row);
        return row;
    }

    public synchronized JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (value != null && String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    /** Page n (from 1) of the rows, PAGE_SIZE a page. */
    public static <T> List<T> page(List<T> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** A contact number the way this server sends it: Base64 of its UTF-8 text. */
    public static String sms(String number) {
        return Base64.getEncoder().encodeToString(number.getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps an uploaded file and names it. */
    public String storeFile(String originalName, byte[] content) {
        String name = UUID.randomUUID() + "-" + originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        storedFiles.put(name, content);
        return name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] file = storedFiles.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
            return;
        }
        if (path.startsWith("/v1")) {
            path = path.substring(3);
        }
        Route route = routes.get(path);
        if (route == null) {
            send(exchange, 404, ("no route " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        Session session = session(exchange);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject args = new JSONObject();
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), args, files);
        } else if (body.length > 0) {
            Object parsed = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (parsed instanceof String) {
                // args the app built as JSON text arrive as a quoted string
                parsed = JSON.parse((String) parsed);
            }
            if (parsed instanceof JSONObject) {
                args = (JSONObject) parsed;
            }
        }
        JSONObject answer = new JSONObject();
        try {
            Object value;
            synchronized (this) {
                value = route.handle(new Request(path, args, files, session));
            }
            if (value instanceof Page) {
                send(exchange, ((Page) value).status, ((Page) value).html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            answer.put("code", 1);
            answer.put("ok", true);
            answer.put("message", "");
            if (value instanceof Notice) {
                answer.put("message", ((Notice) value).message);
                value = null;
            }
            answer.put("returnValue", value);
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("ok", false);
            answer.put("message", e.getMessage());
        }
        // contact numbers go out encoded, as the app's PhoneUtils reads "sms" fields
        ValueFilter encodeSms = (object, name, value) -> "sms".equals(name) && value instanceof String ? sms((String) value) : value;
        send(exchange, 200, JSON.toJSONString(answer, encodeSms).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private Session session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSessionId") && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        String id = UUID.randomUUID().toString();
        Session session = new Session();
        sessions.put(id, session);
        exchange.getResponseHeaders().add("Set-Cookie", "JSessionId=" + id + "; Path=/");
        return session;
    }

    /** Forgets every session, as a server restart would: the next request needs a new login. */
    public void expireSessions() {
        for (Session session : sessions.values()) {
            session.corp = null;
        }
    }

    private static void parseMultipart(byte[] body, String boundary, JSONObject fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                files.put(name + ":" + attribute(headers, "filename"), bytes);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        ApiServer server = start(port);
        System.out.println("API server stand-in on " + server.host());
    }
}
