/*
 * Stand-in for the app's API server, which can't be had: a small in-memory server on this machine
 * (JDK HttpServer + Gson), seeded from data/stub-data.json. It answers the endpoints the app calls
 * (com/tornera/fantasy/api/service/*Module.kt and the *Api interfaces) in the JSON the models parse,
 * {status, message, data}, and computes its answers from the requests. The app reaches it through the
 * fantasy.server system property (see README). Tests start it in-process; so does the start command.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** One endpoint: answers a request with a JSON body, or throws Reply for another status. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A request as a route sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> pathParams = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        /** The JSON body, or an empty object. */
        public JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** The Authorization header, as the app sends it (the raw token). */
        public String token() {
            return headers.get("authorization");
        }
    }

    /** Thrown by a route to answer with another HTTP status. */
    public static final class Reply extends RuntimeException {
        final int code;
        final Object body;

        public Reply(int code, Object body) {
            super(String.valueOf(code));
            this.code = code;
            this.body = body;
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final List<String[]> patterns = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** Seed data and state, mutable: tests may change it. */
    public final JsonObject data;
    /** Requests received, as "METHOD path", newest last. */
    public final List<String> log = new ArrayList<>();
    /** Users, their sessions and the OTPs sent (see Users), shared by the route files. */
    public final Users users;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        users = new Users(data);
        CoreRoutes.register(this);
        MatchRoutes.register(this);
        PrivateLeagueRoutes.register(this);
        TeamRoutes.register(this);
        HomeRoutes.register(this);
        EntryRoutes.register(this);
        MoreRoutes.register(this);
        WalletRoutes.register(this);
        ProfileRoutes.register(this);
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a route; a path segment written {name} matches any one segment. */
    public void on(String method, String path, Route route) {
        patterns.add(new String[] {method, path});
        routes.put(method + " " + path, route);
    }

    /** The usual success body. */
    public static JsonObject ok(String message, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.addProperty("message", message);
        if (data != null) body.add("data", GSON.toJsonTree(data));
        return body;
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** A date in the one form the app parses: yyyy-MM-dd'T'HH:mm:ss.SSS'Z', in UTC. */
    public static String date(Instant at) {
        return DATE.format(at);
    }

    /** An error answer with the app's {status, message} body. */
    public static Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", code);
        body.addProperty("message", message);
        return new Reply(code, body);
    }

    private synchronized Route match(Request request) {
        String[] parts = request.path.split("/");
        for (String[] pattern : patterns) {
            if (!pattern[0].equals(request.method)) continue;
            String[] want = pattern[1].split("/");
            if (want.length != parts.length) continue;
            Map<String, String> params = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < want.length && same; i++) {
                if (want[i].startsWith("{")) params.put(want[i].substring(1, want[i].length() - 1), parts[i]);
                else same = want[i].equals(parts[i]);
            }
            if (same) {
                request.pathParams.putAll(params);
                return routes.get(pattern[0] + " " + pattern[1]);
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object body;
        try {
            Request request = new Request(exchange);
            synchronized (this) {
                log.add(request.method + " " + request.path);
            }
            Route route = match(request);
            if (route == null) throw error(404, "No such endpoint: " + request.method + " " + request.path);
            synchronized (this) {
                body = route.handle(request);
            }
        } catch (Reply reply) {
            code = reply.code;
            body = reply.body;
        } catch (Exception e) {
            code = 500;
            body = error(500, String.valueOf(e)).body;
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : GSON.toJson(body).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server at " + server.url());
    }
}
