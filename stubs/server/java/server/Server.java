// Backend stand-in: a small in-memory replacement of the TWInterface backend, for tests and local runs.
// Every API call is POST (or GET) <SERVICE_URL><MethodName> with the Java parameter names as form/query keys;
// the route is the last path segment. Answers {"Result": bool, "data": ...}.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Server {

    /** One API method: reads the request, answers with the object to send as JSON. */
    interface Route {
        Object handle(Req req) throws Exception;
    }

    /** An uploaded file part. */
    record Upload(String fileName, byte[] bytes) {
    }

    /** Parameters of one request (query string, form fields and multipart text fields together). */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        String host;

        String s(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name) {
            try {
                return (int) Double.parseDouble(s(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String name) {
            try {
                return Double.parseDouble(s(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store db;
    private final Map<String, Route> routes = new HashMap<>();

    private Server(HttpServer http, Store db) {
        this.http = http;
        this.db = db;
        new AccountRoutes(db).register(routes);
        new PropertyRoutes(db).register(routes);
        new NeighbourRoutes(db).register(routes);
        new ShopRoutes(db).register(routes);
        new LeaseRoutes(db).register(routes);
        new SignInRoutes(db).register(routes);
        http.createContext("/", this::serve);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static Server start(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = Server.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server server = new Server(http, new Store(seed));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS verification code sent to the mobile (the stand-in sends no SMS), or null. */
    public String sentCode(String mobile) {
        return db.codes.get(mobile);
    }

    /** The access token the sign-in stand-in issues for a QQ or WeChat openid (what the QQ client holds for its user). */
    public String signInToken(String openid) {
        return SignInRoutes.token(openid);
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18380);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Route route = routes.get(name);
            byte[] upload = !path.contains("/Administration/Upload/") ? null
                    : db.files.containsKey(name) ? db.files.get(name) : seedFile(path);
            if (route != null) {
                Req req = parse(ex);
                Object answer;
                try {
                    answer = route.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "application/json", GSON.toJson(Routes.fail("服务器内部错误")));
                    return;
                }
                send(ex, 200, "application/json", GSON.toJson(answer));
            } else if (upload != null) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, upload.length);
                ex.getResponseBody().write(upload);
            } else {
                String page = WebPages.render(db, path, query(ex.getRequestURI().getRawQuery()));
                if (page != null) {
                    send(ex, 200, "text/html", page);
                } else {
                    send(ex, 404, "application/json", GSON.toJson(Routes.fail("接口不存在")));
                }
            }
        }
    }

    /** A picture that the seed names (/Administration/Upload/seed/<name>), from the resources beside seed.json. */
    private static byte[] seedFile(String path) throws IOException {
        int at = path.indexOf("/Administration/Upload/seed/");
        String name = at < 0 ? "" : path.substring(at + "/Administration/Upload/".length());
        try (InputStream in = name.matches("seed/[A-Za-z0-9_-]+\\.(jpg|png)") ? Server.class.getResourceAsStream(name) : null) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.host = ex.getRequestHeaders().getFirst("Host");
        req.params.putAll(query(ex.getRequestURI().getRawQuery()));
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            req.params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
        return req;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void multipart(Req req, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                req.files.add(new Upload(fileName, content));
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
