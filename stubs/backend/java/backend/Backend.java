// Stand-in for the app's content server: a loopback HTTP server that is set as the JVM's HTTP proxy, so every
// http request the app makes, whatever host it names, reaches it; it answers by path and query from the data files beside it (resources/backend/).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

public class Backend {
    /** One answer: a String (sent as UTF-8) or a byte[]; null means 404. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** What a request carried: path, query and form parameters, headers. */
    public static class Call {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** The data files, one a part of the app; their top-level names are merged into one object. */
    static final String[] DATA_FILES = {"account.json", "vod.json", "topics.json", "live.json",
            "tvback.json", "start.json"};
    public static JsonObject data;
    static final Map<String, Route> routes = new LinkedHashMap<>();
    static final Map<Predicate<Call>, Route> shapes = new LinkedHashMap<>();
    static HttpServer server;
    /** Held by the start while it brings a screen up: replies wait for its first frame, as a real network's would. */
    public static final ReentrantLock screenStarting = new ReentrantLock();

    /** Starts the server once, loads the data file and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        data = new JsonObject();
        for (String name : DATA_FILES) {
            try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name)) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> data.add(entry.getKey(), entry.getValue()));
                }
            }
        }
        Routes.register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", Backend::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        // https URLs opened through java.net.URL (Volley, image loading) are sent as plain http, so they reach the stand-in too
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    URLConnection connection = new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
                    connection.setRequestProperty("X-Forwarded-Proto", "https");
                    return connection;
                }
            });
        } catch (Error alreadySetInThisJvm) {
            // an earlier sandbox of this JVM set it; it opens http connections, which follow the proxy set above
        }
    }

    /** Routes a path ending (such as "/Category") to an answer; the longest matching ending wins. */
    public static void route(String pathEnd, Route route) {
        routes.put(pathEnd, route);
    }

    /** Routes a request whose path the app keeps hidden by its shape (method, parameters, headers); tried when no path ending matches. */
    public static void route(Predicate<Call> shape, Route route) {
        shapes.put(shape, route);
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            if (screenStarting.tryLock(5, TimeUnit.SECONDS)) {
                screenStarting.unlock();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getRawPath();
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        parse(body.toString(StandardCharsets.UTF_8), call.params);
        exchange.getRequestHeaders().forEach((name, values) -> call.headers.put(name, values.get(0)));
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            if (call.path.endsWith(entry.getKey()) && entry.getKey().length() > bestLength) {
                best = entry.getValue();
                bestLength = entry.getKey().length();
            }
        }
        for (Map.Entry<Predicate<Call>, Route> entry : shapes.entrySet()) {
            if (best == null && entry.getKey().test(call)) {
                best = entry.getValue();
            }
        }
        Object answer;
        try {
            answer = best == null ? null : best.answer(call);
        } catch (Exception e) {
            e.printStackTrace();
            answer = null;
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
