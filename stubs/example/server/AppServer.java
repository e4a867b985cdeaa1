/*
 * Stand-in for the servers the app talks to (service.example, app.example, data.example,
 * test.example, app.news.example, 203.0.113.10): a small HTTP server on this machine that serves
 * the endpoints the app calls from the data files under stubs/server-data/. The app is pointed at
 * it by the system property weatherwhole.server (see ServiceUrls.resolve): a request for
 * http://HOST/PATH arrives here as /HOST/PATH.
 */
package example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppServer {

    /** One request as the handlers see it. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String host, String path, Map<String, String> params, String body) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
        }
    }

    /** Answers one endpoint: returns the response body (a String or byte[]), or null for 404. */
    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    private static AppServer running;

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Every request received, as "host/path", for tests to check what reached the server. */
    public final List<String> received = new ArrayList<>();

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        // each area of the app adds its endpoints in its own example.server.<Area>Routes class
        for (String area : new String[] {"App", "Ads", "Clean", "Battery", "Charge", "Weather", "Lock", "HostMisc"}) {
            try {
                Class.forName("example.server." + area + "Routes").getMethod("install", AppServer.class).invoke(null, this);
            } catch (ClassNotFoundException ignored) {
                // that area serves nothing yet
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        server.start();
    }

    /** Starts the server once per JVM and points the app at it. */
    public static synchronized AppServer start() {
        if (running == null) {
            try {
                running = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("weatherwhole.server", running.url());
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves HOST/PATH (PATH without a leading slash and without the query) with the handler. */
    public void route(String hostAndPath, Handler handler) {
        routes.put(hostAndPath, handler);
    }

    /** Reads a data file under stubs/server-data/. */
    public static String data(String name) throws IOException {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    public static byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir(), name).toPath());
    }

    public static File dataDir() {
        File dir = new File("stubs/server-data");
        return dir.isDirectory() ? dir : new File(System.getProperty("user.dir"), "stubs/server-data");
    }

    private void serve(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        int slash = raw.indexOf('/');
        String host = slash < 0 ? raw : raw.substring(0, slash);
        String path = slash < 0 ? "" : raw.substring(slash + 1);
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        String body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        synchronized (received) {
            received.add(host + "/" + path);
        }
        Handler h = routes.get(host + "/" + path);
        Object answer = null;
        if (h != null) {
            try {
                answer = h.handle(new Request(host, path, params, body));
            } catch (RuntimeException e) {
                answer = null;
            }
        }
        byte[] out = answer == null ? new byte[0]
                : answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", guessType(path));
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String guessType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".html") || path.endsWith("/")) return "text/html; charset=utf-8";
        return "application/json; charset=utf-8";
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
