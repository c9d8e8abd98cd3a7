// Stand-in for the app's backend (the *.example hosts): an HTTP server on 127.0.0.1 that keeps data.json in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The endpoint table is {@link #route}: one handler a path; a path ending in "/" takes every path
 * below it. Each area of the app registers its handlers in a class of its own (see {@link StartApi}),
 * whose register() {@link #routes()} calls.
 */
public class Backend {

    /** The ports the app's URLs name; 443 (TLS) for the Youzan shop's hosts. */
    public static final int[] PORTS = {8686, 80, 443};

    /** Where data.json and files/ lie; the tests run in the project's base directory. */
    public static final File DIR = new File(System.getProperty("backend.dir", "stubs/backend"));

    private static final String KEY = "backend.Backend.servers";

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static JsonObject data;
    /** token → userId of signed-in users */
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    private static void routes() {
        StartApi.register();
        AccountApi.register();
        CircleApi.register();
        InquiryApi.register();
        DeviceApi.register();
        GuahaoApi.register();
        MomApi.register();
        HospitalApi.register();
        ChatApi.register();
        ShopApi.register();
    }

    /**
     * Binds every port once; a server left by another class loader (another Robolectric sandbox) is replaced.
     * Plain sockets rather than com.sun.net.httpserver: the app sends GET values unencoded (Chinese
     * city names and keywords), which that server refuses.
     */
    public static synchronized void start() throws IOException {
        Object[] running = (Object[]) System.getProperties().get(KEY);
        if (running != null) {
            if (running[0] == Backend.class) {
                return;
            }
            close((List<?>) running[1]);
        }
        if (ROUTES.isEmpty()) {
            routes();
        }
        reset();
        List<ServerSocket> sockets = new ArrayList<>();
        for (int port : PORTS) {
            ServerSocket socket = bind(port);
            sockets.add(socket);
            daemon(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket s = socket.accept();
                        daemon(() -> serve(s));
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
        }
        sockets.add(ChatServer.start());
        System.getProperties().put(KEY, new Object[]{Backend.class, sockets});
    }

    /** A TLS server socket with the key of shop-tls.p12 (the shop's hosts); the test JVM trusts it through shop-trust.p12. */
    private static ServerSocket tls() throws IOException {
        char[] password = "changeit".toCharArray();
        try (InputStream in = Files.newInputStream(new File(DIR, "shop-tls.p12").toPath())) {
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            javax.net.ssl.KeyManagerFactory managers = javax.net.ssl.KeyManagerFactory.getInstance(
                    javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context.getServerSocketFactory().createServerSocket();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        Object[] running = (Object[]) System.getProperties().remove(KEY);
        if (running != null) {
            close((List<?>) running[1]);
        }
    }

    /**
     * A server socket on 127.0.0.1 at the port. A port whose server another sandbox has just closed is free only once that
     * server's accept thread has let go of it, so a bind that finds it still in use tries again for a while.
     */
    static ServerSocket bind(int port) throws IOException {
        for (int tries = 1; ; tries++) {
            ServerSocket socket = port == 443 ? tls() : new ServerSocket();
            socket.setReuseAddress(true);
            try {
                socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
                return socket;
            } catch (BindException inUse) {
                if (tries == 50) {
                    throw inUse;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw inUse;
                }
            }
        }
    }

    private static void close(List<?> sockets) {
        for (Object s : sockets) {
            try {
                ((ServerSocket) s).close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Reloads the data from data.json and the data-*.json files beside it (their lists join),
     * dropping what requests have changed.
     */
    public static synchronized void reset() throws IOException {
        data = read(new File(DIR, "data.json"));
        File[] parts = DIR.listFiles((dir, name) -> name.startsWith("data-") && name.endsWith(".json"));
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (File part : parts) {
                for (Map.Entry<String, JsonElement> e : read(part).entrySet()) {
                    if (data.has(e.getKey()) && e.getValue().isJsonArray()) {
                        data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        SESSIONS.clear();
        ChatServer.reset();
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- the data ----

    public static synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first record of the list whose key holds the value, or null. */
    public static synchronized JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The record of the list whose key holds the value and whose userId is the user's, or null. */
    public static JsonObject find(String name, String key, String value, String userId) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (StartApi.str(o, key).equals(value) && StartApi.str(o, "userId").equals(userId)) {
                return o;
            }
        }
        return null;
    }

    public static synchronized void add(String name, JsonObject record) {
        list(name).add(record);
    }

    /** Signs the user in: a new token for the user's id. */
    public static String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(token, userId);
        return token;
    }

    /** The signed-in user of the token, or null. */
    public static JsonObject user(String token) {
        String userId = token == null ? null : SESSIONS.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** The mother's record of the signed-in user, or null. */
    public static JsonObject mother(String token) {
        JsonObject user = user(token);
        return user == null ? null : find("mothers", "userId", StartApi.str(user, "userId"));
    }

    // ---- requests and replies ----

    public static class Req {
        public String method;
        public String path;
        /** The raw query, for a key that stands more than once (?itemIds=1&itemIds=2). */
        public String query;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public JsonObject json;
        public byte[] body;

        public String param(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                v = json.get(name).getAsString();
            }
            return v;
        }

        /** The path's part after the prefix, e.g. the id of /findById/{id}. */
        public String rest(String prefix) {
            return path.startsWith(prefix) ? path.substring(prefix.length()) : "";
        }
    }

    public static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    public static Reply json(int httpCode, JsonElement body) {
        return new Reply(httpCode, "application/json;charset=UTF-8",
                new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's envelope: {"status":..,"msg":..,"data":..[,"totals":..]}, HTTP 200. */
    public static Reply envelope(int status, String msg, JsonElement data, int totals) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        if (totals >= 0) {
            o.addProperty("totals", totals);
        }
        return json(200, o);
    }

    public static Reply ok(JsonElement data) {
        return envelope(200, "成功", data, data != null && data.isJsonArray() ? data.getAsJsonArray().size() : -1);
    }

    /** A page of a list; totals counts the whole list. */
    public static Reply ok(JsonArray page, int totals) {
        return envelope(200, "成功", page, totals);
    }

    public static Reply fail(int status, String msg) {
        return envelope(status, msg, null, -1);
    }

    /** The error body that the app's Retrofit calls read: {"message": ..}. */
    public static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(code, o);
    }

    /** Status 501 is what the app reads as "signed out". */
    public static Reply signedOut() {
        return fail(501, "登录已失效");
    }

    /** One request a connection, answered with "Connection: close". */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            Req req = read(in);
            if (req == null) {
                return;
            }
            Reply reply = answer(req);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Reply answer(Req req) {
        try {
            Handler h = ROUTES.get(req.path);
            if (h == null) {
                String best = null;
                for (String p : ROUTES.keySet()) {
                    if (p.endsWith("/") && req.path.startsWith(p) && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                h = best == null ? null : ROUTES.get(best);
            }
            Reply reply = h == null ? null : h.handle(req);
            if (reply == null) {
                reply = fail(404, "no endpoint " + req.method + " " + req.path);
                reply = new Reply(404, reply.type, reply.body);
            }
            return reply;
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("status", 500);
            o.addProperty("msg", String.valueOf(e));
            o.addProperty("message", String.valueOf(e));
            return json(500, o);
        }
    }

    /** Request line (raw bytes read as UTF-8), headers, and a body of Content-Length or chunked. */
    private static Req read(InputStream in) throws IOException {
        String line = line(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        Req req = new Req();
        req.method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        if (target.startsWith("http://")) {
            target = target.substring(target.indexOf('/', 7) < 0 ? target.length() : target.indexOf('/', 7));
        }
        int q = target.indexOf('?');
        req.path = decode(q < 0 ? target : target.substring(0, q));
        req.query = q < 0 ? "" : target.substring(q + 1);
        parseForm(q < 0 ? null : target.substring(q + 1), req.params);
        for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
            int c = h.indexOf(':');
            if (c > 0) {
                req.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(req.headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
                copy(in, buf, n);
            }
            while (!line(in).isEmpty()) {
                // trailers
            }
        } else if (req.headers.containsKey("content-length")) {
            copy(in, buf, Integer.parseInt(req.headers.get("content-length")));
        }
        req.body = buf.toByteArray();
        String type = String.valueOf(req.headers.get("content-type"));
        String text = new String(req.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            req.json = JsonParser.parseString(text).getAsJsonObject();
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text, req.params);
        }
        return req;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return b.size() == 0 ? null : b.toString("UTF-8");
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString("UTF-8");
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int n) throws IOException {
        byte[] b = new byte[8192];
        for (int r; n > 0 && (r = in.read(b, 0, Math.min(n, b.length))) > 0; n -= r) {
            to.write(b, 0, r);
        }
    }

    /** key=value&... (a repeated key joins its values with ","); the app sends GET values unencoded, so a value that does not decode stays as it came. */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.merge(decode(k), decode(v), (a, b) -> a + "," + b);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A file from files/, or null. */
    public static Reply file(String name) throws IOException {
        File f = new File(new File(DIR, "files"), name);
        if (name.contains("..") || !f.isFile()) {
            return null;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(f.toPath()));
    }

    /** Starts the server for a run by hand: java -Djdk.net.hosts.file=stubs/hosts -cp ... backend.Backend */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend up on 127.0.0.1 ports 8686 and 80");
        Thread.currentThread().join();
    }
}
