// Stand-in for the job-site web service the app talks to (the real one can't be had). A small working HTTP
// server on 127.0.0.1 (ports 8008 and 8009, the ones the code names) that answers the app's JSON posts to
// <baseUrl><Controller path> by the "datatype" in each body (or, for the few posts without one, by the path),
// in the {"code":..,"msg":..,"responseEntity":..} shape the app parses, from the data it stores. It also takes
// the image uploads (multipart) and serves the stored files back, and answers the version check.
// The app's start class and the tests run it in the same JVM: JobSiteServer.start() / stop().
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class JobSiteServer {

    /** One request: the path below WebService/, its body (JSON or multipart fields) and the uploaded files. */
    public static final class Req {
        public final String path;
        public final JSONObject body;
        /** The Host header of the request (the app's host name and port), for links back to this service. */
        public String host = "127.0.0.1:8008";
        public final List<byte[]> files = new ArrayList<>();
        public final List<String> fileNames = new ArrayList<>();

        Req(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }

        public String s(String key) {
            return Store.str(body.get(key));
        }

        public int i(String key) {
            return Store.inum(body.get(key));
        }

        public long l(String key) {
            return Store.num(body.get(key));
        }

        public boolean has(String key) {
            return !s(key).isEmpty();
        }

        public int page() {
            return i("page");
        }

        public int size() {
            return i("size") > 0 ? i("size") : 10;
        }
    }

    private static Store store = new Store();
    private static final Map<String, Function<Req, JSONObject>> OPS = new HashMap<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static ExecutorService executor;

    static {
        AccountOps.register(OPS);
        JobOps.register(OPS);
        CenterOps.register(OPS);
    }

    private static String maintenance;

    private JobSiteServer() {
    }

    // ---- lifecycle --------------------------------------------------------------------------

    /** Starts listening on 127.0.0.1 at the ports of -Dstubs.server.ports (default 8008,8009). Idempotent. */
    public static synchronized void start() {
        if (!SERVERS.isEmpty()) {
            return;
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "job-site-server");
            t.setDaemon(true);
            return t;
        });
        try {
            for (String port : System.getProperty("stubs.server.ports", "8008,8009").split(",")) {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(port.trim())), 0);
                server.createContext("/", JobSiteServer::handle);
                server.setExecutor(executor);
                server.start();
                SERVERS.add(server);
            }
        } catch (IOException e) {
            stop();
            throw new IllegalStateException("job-site stand-in could not listen: " + e.getMessage(), e);
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : SERVERS) {
            server.stop(0);
        }
        SERVERS.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return !SERVERS.isEmpty();
    }

    // ---- hooks for tests ----------------------------------------------------------------------

    /** The stored data; read it inside synchronized (JobSiteServer.class) while the app may be posting. */
    public static Store store() {
        return store;
    }

    /** While a message is set the service is down for maintenance: every operation answers it with code 503. */
    public static void setMaintenance(String message) {
        synchronized (JobSiteServer.class) {
            maintenance = message;
        }
    }

    /** Forgets everything stored. */
    public static void reset() {
        synchronized (JobSiteServer.class) {
            store = new Store();
        }
    }

    /** The last verification code the service made for a phone number or e-mail address, or null. */
    public static String lastCode(String phoneOrMail) {
        synchronized (JobSiteServer.class) {
            return store.lastCode(phoneOrMail);
        }
    }

    /** Publishes a notice in the notice category 51 (one of those the app lists); returns its id. */
    public static int addNotice(String title, String description) {
        synchronized (JobSiteServer.class) {
            JSONObject n = new JSONObject();
            int id = store.nextId();
            n.put("id", id);
            n.put("nid", 51);
            n.put("title", title);
            n.put("keyword", title);
            n.put("description", description);
            n.put("describe", description);
            n.put("author", "");
            n.put("hit", 0);
            n.put("newsphoto", "");
            n.put("enclosure", "");
            n.put("publishtime", Store.now());
            n.put("date_time", Store.now());
            store.notices.add(n);
            return id;
        }
    }

    /** A system announcement the main screen shows once to each user (and visitor). */
    public static int addAnnouncement(String content, boolean cancelable) {
        synchronized (JobSiteServer.class) {
            JSONObject a = new JSONObject();
            int id = store.nextId();
            a.put("id", id);
            a.put("content", content);
            a.put("isCancelable", cancelable ? 1 : 0);
            a.put("seen", new JSONArray());
            store.announcements.add(a);
            return id;
        }
    }

    /** Asks the user to confirm their name, education and phone (with a code) the next time the main screen opens. */
    public static int requireValidation(int uid, String content) {
        synchronized (JobSiteServer.class) {
            JSONObject v = new JSONObject();
            int id = store.nextId();
            v.put("id", id);
            v.put("uid", uid);
            v.put("content", content);
            store.validations.add(v);
            return id;
        }
    }

    /** Publishes an app version; the update check offers it to apps with a lower version code. */
    public static void addVersion(int versionCode, String versionName, String releaseNotes, boolean force, byte[] apk) {
        synchronized (JobSiteServer.class) {
            String file = "apk/app-" + versionCode + ".apk";
            store.files.put(file, apk == null ? new byte[0] : apk);
            JSONObject v = new JSONObject();
            v.put("versionCode", versionCode);
            v.put("versionName", versionName);
            v.put("releaseNotes", releaseNotes);
            v.put("isforce", force ? 1 : 0);
            v.put("size", (apk == null ? 0 : apk.length) / 1024);
            v.put("file", file);
            store.versions.add(v);
        }
    }

    /** An advert on the home banner (position "20" is the one the home tab asks for). */
    public static int addAdvert(String position, String title, String imageUrl, String webUrl) {
        synchronized (JobSiteServer.class) {
            JSONObject a = new JSONObject();
            int id = store.nextId();
            a.put("id", id);
            a.put("position", position);
            a.put("title", title);
            a.put("description", title);
            a.put("image", imageUrl);
            a.put("url", webUrl);
            store.adverts.add(a);
            return id;
        }
    }

    /** Records a company's membership up to the given time (seconds), as the billing service's paid answer would. */
    public static void setMembership(int uid, long endSeconds) {
        synchronized (JobSiteServer.class) {
            JSONObject c = store.companies.get(uid);
            if (c != null) {
                c.put("endtime", endSeconds);
            }
        }
    }

    /** Places a company or a person on the map (the app's screens send no coordinates). */
    public static void setLocation(int uid, double lat, double lng) {
        synchronized (JobSiteServer.class) {
            JSONObject o = store.companies.containsKey(uid) ? store.companies.get(uid) : store.persons.get(uid);
            if (o != null) {
                o.put("lat", String.valueOf(lat));
                o.put("lng", String.valueOf(lng));
            }
        }
    }

    // ---- replies ------------------------------------------------------------------------------

    /** Success: the entity goes to "responseEntity" (Gson readers) and "data" (fastjson / org.json readers). */
    public static JSONObject ok(Object entity) {
        return ok("Success", entity);
    }

    public static JSONObject ok(String msg, Object entity) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("code", 0);
        r.put("msg", msg);
        r.put("responseEntity", entity);
        r.put("data", entity);
        return r;
    }

    /** Failure with a non-zero code; "data" carries the message for the callers that toast it. */
    public static JSONObject fail(int code, String msg) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", msg);
        return r;
    }

    /** {"total":n,"list":[..]} as CollectionEntity reads it. */
    public static JSONObject listOf(int total, List<JSONObject> rows) {
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        c.put("total", total);
        c.put("list", Store.array(rows));
        return c;
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getPath();
            String path = raw.startsWith("/WebService/") ? raw.substring("/WebService/".length()) : raw.substring(1);
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("uploads/")) {
                serveFile(ex, path.substring("uploads/".length()));
                return;
            }
            byte[] in = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Req req;
            if (type != null && type.startsWith("multipart/")) { // form-data, or mixed as OkHttp sends it by default
                req = new Req(path, new JSONObject());
                Multipart.parse(in, type, req);
            } else {
                req = new Req(path, parseBody(new String(in, StandardCharsets.UTF_8)));
            }
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    req.body.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null) {
                req.host = host;
            }
            JSONObject reply;
            synchronized (JobSiteServer.class) {
                reply = dispatch(req);
            }
            send(ex, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    fail(500, "服务器内部错误：" + e).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The operation named by the body's datatype, else by the path's controller/method. */
    static JSONObject dispatch(Req req) {
        if (maintenance != null) {
            return fail(503, maintenance);
        }
        String path = req.path.replaceAll("(/android|\\.android|\\.reader)$", "");
        Function<Req, JSONObject> op = OPS.get(req.s("datatype"));
        if (op == null) {
            op = OPS.get(path);
        }
        if (op == null) {
            return fail(404, "未知的接口：" + req.path + " " + req.s("datatype"));
        }
        return op.apply(req);
    }

    /** JSON, also the app's loose form without quotes ({jobid:3,datatype:jobManagerDoDelete}). */
    static JSONObject parseBody(String text) {
        if (text.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            JSONObject o = JSON.parseObject(text);
            return o == null ? new JSONObject() : o;
        } catch (RuntimeException e) {
            String quoted = text.replaceAll("([{,]\\s*)([A-Za-z_]\\w*)\\s*:", "$1\"$2\":")
                    .replaceAll(":\\s*([A-Za-z_]\\w*)\\s*([,}])", ":\"$1\"$2");
            return JSON.parseObject(quoted);
        }
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (JobSiteServer.class) {
            data = store.files.get(URLDecoder.decode(name, "UTF-8"));
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the service alone: java stubs.server.JobSiteServer (Ctrl-C stops it). */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("job-site stand-in listening on 127.0.0.1:" + System.getProperty("stubs.server.ports", "8008,8009"));
        Thread.currentThread().join();
    }

    /** A small multipart/form-data reader: text fields go to the body, file parts to the files. */
    static final class Multipart {
        static void parse(byte[] data, String contentType, Req req) {
            String boundary = null;
            for (String p : contentType.split(";")) {
                if (p.trim().startsWith("boundary=")) {
                    boundary = p.trim().substring("boundary=".length()).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(data, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(data, delim, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
                int bodyStart = headerEnd + 4;
                int bodyEnd = next - 2; // CRLF before the next delimiter
                byte[] body = new byte[Math.max(0, bodyEnd - bodyStart)];
                System.arraycopy(data, bodyStart, body, 0, body.length);
                String name = param(headers, "name");
                String fileName = param(headers, "filename");
                if (fileName != null) {
                    req.files.add(body);
                    req.fileNames.add(fileName);
                } else if (name != null) {
                    req.body.put(name, new String(body, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String param(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
