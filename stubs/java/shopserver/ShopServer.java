// Stand-in for the shop's HTTP server: HTTP side (JDK HttpServer on 127.0.0.1), routing, reply envelope, form and multipart parsing, images, APK and pages.
package shopserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/**
 * The shop server stand-in. Every API call is POST /api/Controller/action with a form body (set_headimg and
 * upload are multipart); replies are JSON. State lives in {@link ShopState}, seeded from shop.json in the data dir
 * (system property shop.data, default stubs/data).
 */
public final class ShopServer {

    /** One API action: returns the whole reply object. */
    interface Handler {
        JsonObject handle(Req r) throws ApiException;
    }

    /** A failure reply: {code, msg}. */
    static final class ApiException extends Exception {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        ApiException(String msg) {
            this(400, msg);
        }
    }

    /** An uploaded file part. */
    static final class Part {
        String filename = "";
        String contentType = "";
        byte[] data = new byte[0];
    }

    /** The request fields of one API call. */
    static final class Req {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Part> files = new HashMap<>();

        String str(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            return !str(name).isEmpty();
        }

        String need(String name, String msg) throws ApiException {
            if (!has(name)) {
                throw new ApiException(msg);
            }
            return str(name);
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(str("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path dataDir;
    private final String origin;
    private final Map<String, Handler> routes = new HashMap<>();
    final ShopState state;
    private volatile boolean available = true;

    private ShopServer(HttpServer server, Path dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        this.origin = "http://127.0.0.1:" + server.getAddress().getPort();
        this.state = new ShopState(ShopData.load(dataDir.resolve("shop.json"), origin), origin);
        new AccountApi(state).register(routes);
        new CatalogApi(state).register(routes);
        new OrderApi(state).register(routes);
        routes.put("upload", this::upload);
        this.pool = Executors.newFixedThreadPool(8);
        server.setExecutor(pool);
        server.createContext("/", this::serve);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) {
        HttpServer http = null;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ShopServer s = new ShopServer(http, Paths.get(System.getProperty("shop.data", "stubs/data")));
            http.start();
            return s;
        } catch (IOException | RuntimeException e) {
            if (http != null) {
                http.stop(0);
            }
            throw new IllegalStateException("shop server: cannot start on port " + port + ": " + e, e);
        }
    }

    /** http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return origin + "/api/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code the gateway sent to this phone (null if none): the phone's inbox. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSmsCode(phone);
        }
    }

    /** The payment provider's notification: an unpaid order (status 1) becomes paid, status 2 待分拣. */
    public void paymentNotify(String orderId) {
        synchronized (state) {
            state.paymentNotify(orderId);
        }
    }

    /** The shop's back office: sets the order status (sorting, delivery, rider, refund), with the rider fields. */
    public void advanceOrder(String orderId, int statusCode) {
        synchronized (state) {
            state.advanceOrder(orderId, statusCode);
        }
    }

    /** The shop's back office: agrees to (or refuses) a pending refund. */
    public void finishRefund(String refundId, boolean agreed) {
        synchronized (state) {
            state.finishRefund(refundId, agreed);
        }
    }

    /** The shop's back office: sets the stock of one store goods (0 = sold out). */
    public void setStock(String storeGoodsId, int stock) {
        synchronized (state) {
            state.storeGoods.get(storeGoodsId).stock = stock;
        }
    }

    /** Takes the API down for maintenance (every call answers HTTP 503) or brings it back. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** The shop's back office: deletes all messages of a user. */
    public void deleteMessages(String userId) {
        synchronized (state) {
            state.messages.removeIf(m -> m.user.id.equals(userId));
        }
    }

    /** The shop's back office: the feedback users sent, oldest first, each {user_id, content, images, time}. */
    public List<String[]> feedback() {
        synchronized (state) {
            return new ArrayList<>(state.feedback);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "8080"));
        ShopServer s = start(port);
        System.out.println("shop server stand-in: " + s.baseUrl());
        Thread.currentThread().join();
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = ok(msg);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(String msg) {
        return Json.obj("code", 200, "msg", msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        long t0 = System.currentTimeMillis();
        String path = ex.getRequestURI().getPath();
        String note = "";
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                Req r = parse(ex, in);
                String name = path.substring(5).replaceAll("/+$", "");
                Handler h = routes.get(name);
                JsonObject reply = Json.obj("code", 404, "msg", "接口不存在: " + name);
                status = h == null ? 404 : 200;
                if (!available) {
                    h = null;
                    status = 503;
                    reply = Json.obj("code", 503, "msg", "服务维护中");
                }
                try {
                    synchronized (state) {
                        state.tick();
                        reply = h == null ? reply : h.handle(r);
                    }
                } catch (ApiException e) {
                    reply = Json.obj("code", e.code, "msg", e.getMessage());
                }
                note = "code=" + Json.text(reply, "code") + " " + r.fields;
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                body = image(path.substring(5));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                body = ("goodfresh stand-in package " + path.substring(5) + "\n").getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/page/") && state.data.pageHtml(path.substring(6)) != null) {
                body = state.data.pageHtml(path.substring(6)).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                status = 404;
                body = GSON.toJson(Json.obj("code", 404, "msg", "页面不存在")).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = GSON.toJson(Json.obj("code", 500, "msg", "服务器错误")).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            status = 404;
            body = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        System.out.println("[shop] " + ex.getRequestMethod() + " " + path + " -> " + status + " "
                + (System.currentTimeMillis() - t0) + "ms " + (note.length() > 300 ? note.substring(0, 300) + "..." : note));
    }

    private JsonObject upload(Req r) throws ApiException {
        Part p = r.files.get("file");
        if (p == null || p.data.length == 0) {
            throw new ApiException("请选择要上传的图片");
        }
        return Json.obj("code", 200, "msg", "ok", "url", state.storeUpload(p));
    }

    private byte[] image(String rel) throws IOException {
        if (rel.startsWith("up/")) {
            return state.uploads.get(rel);
        }
        Path dir = dataDir.resolve("img").toAbsolutePath().normalize();
        Path f = dir.resolve(rel).normalize();
        return f.startsWith(dir) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    private Req parse(HttpExchange ex, byte[] body) throws IOException {
        Req r = new Req();
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), r.fields);
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, ct, r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.fields);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> out) throws IOException {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart/form-data body (read as ISO-8859-1, one char per byte): parts with a filename go to files. */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) {
            return;
        }
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int headerEnd = chunk.indexOf("\r\n\r\n");
            String headers = headerEnd < 0 ? "" : new String(chunk.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] data = chunk.substring(headerEnd + 4, Math.max(headerEnd + 4, chunk.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("[; ]filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
            if (file.find()) {
                Part part = new Part();
                part.filename = file.group(1);
                part.contentType = type.find() ? type.group(1).toLowerCase() : "";
                part.data = data;
                r.files.put(name.group(1), part);
            } else {
                r.fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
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
}
