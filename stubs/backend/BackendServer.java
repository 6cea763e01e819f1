/*
 * Stands in for the app's backend server: answers the api paths of com.welsalin.yyh.api over HTTP
 * on loopback, from in-memory state (BackendState). Each group of paths lives in its own routes
 * class that registers its handlers here; a reply is the app's envelope {status, msg, data}, with
 * status 1 for success and 0 for a refusal. Start it with `main` (port from the first argument or
 * -Dbackend.port, default 8377) or, in-process, with start(port); one server runs per JVM.
 */
package backend;

import backend.BackendState.User;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    public static final int DEFAULT_PORT = 8377;
    /**
     * The header the app sends its session id in (the app's ApiClient.SESSION_HEADER).
     */
    public static final String SESSION_HEADER = "Session-Id";

    private static BackendServer running;

    private final Map<String, Route> routes = new HashMap<>();
    private final BackendState state = new BackendState();
    private HttpServer server;

    /** Answers one path. */
    public interface Route {
        Reply handle(Request request);
    }

    /** Answers one path for the signed-in user. */
    interface UserRoute {
        Reply handle(User user);
    }

    /**
     * Starts the server on the loopback port, or returns the one already running in this JVM.
     */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            BackendServer backend = new BackendServer();
            AccountRoutes.register(backend);
            UserRoutes.register(backend);
            LiveRoutes.register(backend);
            RelationRoutes.register(backend);
            RewardRoutes.register(backend);
            DownloadRoutes.register(backend);
            WalletRoutes.register(backend);
            ProfileRoutes.register(backend);
            MeListRoutes.register(backend);
            ThirdPartyRoutes.register(backend);
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            backend.server.createContext("/", backend::serve);
            backend.server.start();
            running = backend;
        }
        return running;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public BackendState state() {
        return state;
    }

    /** Refuses a request whose session is no user's; otherwise answers it for that user. */
    static Reply signedIn(BackendState state, Request request, UserRoute route) {
        User user = state.sessionUser(request.session());
        return user == null ? Reply.fail("请先登录") : route.handle(user);
    }

    /** The rows of one page of a list; pages count from 1. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        List<T> slice = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
        int code = 404;
        String body = "{\"status\":0,\"msg\":\"no such path\"}";
        byte[] file = null;
        if (route != null) {
            Request request = new Request(exchange);
            Reply reply;
            synchronized (state) {
                reply = route.handle(request);
            }
            code = 200;
            body = reply.toJson();
            file = reply.file;
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The form fields and query parameters of one request, and the session it names. */
    public static class Request {
        private final Map<String, String> params = new HashMap<>();
        private final String body;
        private final String session;
        private final String host;

        Request(HttpExchange exchange) throws IOException {
            parse(exchange.getRequestURI().getRawQuery());
            body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (!body.startsWith("{")) {
                parse(body);
            }
            session = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
            host = exchange.getRequestHeaders().getFirst("Host");
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A parameter as a whole number (spaces around it allowed), or fallback when it is missing or not one. */
        public int number(String name, int fallback) {
            String text = params.get(name);
            try {
                return text == null ? fallback : Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The request's body as sent (a JSON object for the app's @Body calls). */
        public String body() {
            return body;
        }

        public String session() {
            return session;
        }

        public String host() {
            return host;
        }

        private void parse(String encoded) throws UnsupportedEncodingException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** One reply in the app's envelope. */
    public static class Reply {
        private static final Gson GSON = new Gson();
        private final JsonObject json;
        private byte[] file;

        private Reply(JsonObject json) {
            this.json = json;
        }

        private Reply(int status, String msg, JsonElement data) {
            this(new JsonObject());
            json.addProperty("status", status);
            json.addProperty("msg", msg);
            json.add("data", data);
        }

        public static Reply ok(String msg, JsonElement data) {
            return new Reply(1, msg, data);
        }

        public static Reply fail(String msg) {
            return new Reply(0, msg, null);
        }

        /** A reply outside the envelope, as the WeChat OAuth server gives it. */
        public static Reply bare(JsonObject body) {
            return new Reply(body);
        }

        /** A file's bytes as the whole body. */
        public static Reply file(byte[] bytes) {
            Reply reply = new Reply(1, "", null);
            reply.file = bytes;
            return reply;
        }

        String toJson() {
            return GSON.toJson(json);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port + "/");
    }
}
