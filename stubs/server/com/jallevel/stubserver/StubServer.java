/* Backend stand-in (test code): keeps the school of stubs/server/school.json in memory on port 8800, answers the app's JSON POSTs per area, takes the chunked upload and serves the files it holds. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    public static final int PORT = 8800;
    public interface Api { Object call(Req r); }
    static final Map<String, Api> APIS = new HashMap<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static final Map<String, ByteArrayOutputStream> PARTS = new HashMap<>();
    static JSONObject db;
    /** The address the app reached this server by, for the URLs of held files. */
    static String base = "http://localhost:" + PORT + "/";
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static boolean started;

    /** Starts the server once; if the port is taken (by this server in another Robolectric sandbox of the JVM), uses that one. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/school.json")), StandardCharsets.UTF_8));
            fix(db);
            UserArea.register();
            ClassesArea.register();
            TaskArea.register();
            CorrectArea.register();
            ErrorBookArea.register();
            PenArea.register();
            HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        } catch (java.net.BindException e) {
            System.out.println("stub server: port " + PORT + " is in use, using the server there");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The last SMS code sent to a phone: there is no SMS here, so it is kept in a system property (one per JVM, whichever sandbox sent it). */
    public static String smsCode(String phone) { return System.getProperty("stubserver.sms." + phone); }

    public static void main(String[] args) {
        start();
        System.out.println("stub server on " + PORT);
    }

    /** A request: its JSON params and the user of its token (null when none). */
    public static class Req {
        public final JSONObject p;
        public final JSONObject user;
        Req(JSONObject p, JSONObject user) { this.p = p; this.user = user; }
        public String s(String k) { Object v = p.get(k); return v == null ? "" : v.toString(); }
        public int i(String k, int d) { try { return Integer.parseInt(s(k).trim()); } catch (Exception e) { return d; } }
        public JSONObject me() { if (user == null) throw new Fail("99", "请先登录"); return user; }
        public String myId() { return me().getString("app_user_id"); }
        public List<String> list(String k) {
            List<String> l = new ArrayList<>();
            if (p.get(k) instanceof Collection) for (Object o : (Collection<?>) p.get(k)) l.add(String.valueOf(o));
            return l;
        }
        /** The student the request is about: app_user_id if sent, else the student user, else a parent's first child. */
        public String child() {
            if (!s("app_user_id").isEmpty()) return s("app_user_id");
            JSONObject u = me();
            JSONArray c = u.getJSONArray("children");
            return u.getIntValue("user_type") == 0 && c != null && !c.isEmpty() ? c.getString(0) : u.getString("app_user_id");
        }
        /** The page of list the request asks for (pageNo/pageSize or page_no/page_size). */
        public JSONObject page(List<?> list) {
            int no = Math.max(1, i("pageNo", i("page_no", 1))), size = Math.max(1, i("pageSize", i("page_size", 10)));
            int total = list.size(), from = Math.min(total, (no - 1) * size), to = Math.min(total, from + size);
            JSONObject o = new JSONObject(true);
            o.put("result", new ArrayList<>(list.subList(from, to)));
            o.put("hasNext", to < total);
            o.put("pageNo", no);
            o.put("pageSize", size);
            o.put("totalCount", total);
            o.put("totalPages", (total + size - 1) / size);
            return o;
        }
    }

    public static class Fail extends RuntimeException {
        final String code;
        public Fail(String msg) { this("1", msg); }
        public Fail(String code, String msg) { super(msg); this.code = code; }
    }

    public static void on(String path, Api api) { APIS.put(path, api); }

    /** A row from key/value pairs. */
    public static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    public static String url(String rel) { return base + rel; }

    public static String now() { return LocalDateTime.now().format(F); }

    /** Whether date (yyyy-MM-dd ...) is within begin and end; an empty bound is open. */
    public static boolean inDates(String date, String begin, String end) {
        if (end.length() == 10) end += " 23:59:59";
        return (begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
    }

    public static JSONObject user(String id) { return find("users", "app_user_id", id); }

    /** Dates in school.json are written as days from today: fields named *date or *time with a number become a date. */
    static void fix(Object o) {
        if (o instanceof JSONArray) for (Object e : (JSONArray) o) fix(e);
        if (!(o instanceof JSONObject)) return;
        JSONObject m = (JSONObject) o;
        for (String k : m.keySet()) {
            Object v = m.get(k);
            if ((k.endsWith("date") || k.endsWith("time")) && v instanceof Integer)
                m.put(k, LocalDate.now().plusDays((Integer) v).atTime(9, 30).format(F));
            else fix(v);
        }
    }

    /** The rows of a table of the store. */
    public static JSONArray t(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) { a = new JSONArray(); db.put(name, a); }
        return a;
    }

    public static JSONObject find(String table, String key, Object val) {
        for (Object o : t(table)) {
            JSONObject m = (JSONObject) o;
            if (val != null && val.toString().equals(m.getString(key))) return m;
        }
        return null;
    }

    public static List<JSONObject> where(String table, String key, Object val) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : t(table)) {
            JSONObject m = (JSONObject) o;
            if (val != null && val.toString().equals(m.getString(key))) l.add(m);
        }
        return l;
    }

    /** A new id for a row of table: one more than the largest numeric id. */
    public static String newId(String table, String key) {
        long max = 1000;
        for (Object o : t(table)) try { max = Math.max(max, Long.parseLong(((JSONObject) o).getString(key))); } catch (Exception ignored) { }
        return String.valueOf(max + 1);
    }

    /** The value of map whose key is path or path with leading folders dropped. */
    static <T> T lookup(Map<String, T> map, String path) {
        while (true) {
            if (map.containsKey(path)) return map.get(path);
            int k = path.indexOf('/');
            if (k < 0) return null;
            path = path.substring(k + 1);
        }
    }

    static synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && !host.endsWith(".example")) base = "http://" + host + "/";
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] f = lookup(FILES, path);
                if (f == null) f = Books.png(path);
                if (f == null) { ex.sendResponseHeaders(404, -1); return; }
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
                ex.sendResponseHeaders(200, f.length);
                ex.getResponseBody().write(f);
                return;
            }
            JSONObject reply = new JSONObject(true);
            try {
                Object data;
                if (path.endsWith("file/upload_any_file")) {
                    data = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    Api api = lookup(APIS, path);
                    if (api == null) throw new Fail("404", "无此接口: " + path);
                    String s = new String(body, StandardCharsets.UTF_8).trim();
                    JSONObject p = s.startsWith("{") ? JSON.parseObject(s) : new JSONObject();
                    String token = ex.getRequestHeaders().getFirst("token");
                    JSONObject user = token == null || token.isEmpty() ? null : find("users", "token", token);
                    data = api.call(new Req(p, user));
                }
                reply.put("code", "0");
                reply.put("msg", "成功");
                reply.put("data", data);
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
            }
            byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    /** One block of HttpConnectionAsyncTask's chunked upload; the last block answers the held file's relPath. */
    static Object upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> f = new HashMap<>();
        byte[] file = new byte[0];
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int next = text.indexOf(boundary, at + boundary.length());
            if (next < 0) break;
            int head = text.indexOf("\r\n\r\n", at);
            String h = text.substring(at, head);
            int end = next >= 2 && text.startsWith("\r\n", next - 2) ? next - 2 : next;
            String name = h.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (h.contains("filename=")) {
                file = java.util.Arrays.copyOfRange(body, head + 4, end);
            } else {
                f.put(name, new String(body, head + 4, end - head - 4, StandardCharsets.UTF_8));
            }
            at = next;
        }
        String id = f.getOrDefault("fileId", "x");
        long start = Long.parseLong(f.getOrDefault("start", "0"));
        ByteArrayOutputStream buf = PARTS.get(id);
        if (buf == null || start == 0) PARTS.put(id, buf = new ByteArrayOutputStream());
        if (start == buf.size()) buf.write(file, 0, file.length);
        JSONObject data = new JSONObject(true);
        if ("true".equals(f.get("isComplete"))) {
            String name = f.getOrDefault("name", UUID.randomUUID() + "");
            String dir = f.getOrDefault("path", "").replaceAll("^/+|/+$", "");
            String rel = "upload/" + (dir.isEmpty() || "null".equals(dir) ? "" : dir + "/") + name;
            FILES.put(rel, PARTS.remove(id).toByteArray());
            data.put("relPath", rel);
            data.put("name", name);
        }
        return data;
    }

    /** A copy of a user row for replies: without its password and token. */
    public static JSONObject pub(JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.putAll(u);
        c.remove("password");
        c.remove("token");
        return c;
    }
}
