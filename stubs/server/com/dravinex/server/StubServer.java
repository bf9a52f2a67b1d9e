// Stands in for the app's own servers: one HTTP server on 127.0.0.1 that answers the app's URLs as written.
package com.dravinex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * start() sets the JVM's http.proxyHost/http.proxyPort to this server, so every http:// URL the app
 * opens arrives here with its absolute URL; the answer comes from the handler registered for its
 * host and path (see add), computed from the request and the files in stubs/server/data/.
 */
public final class StubServer {

    /** Answers one path: a String (sent as UTF-8) or a byte[]; null answers 404. */
    public interface Handler {
        Object serve(Request request) throws Exception;
    }

    /** One request (a GET through the proxy): host and path of its URL, and its query parameters. */
    public static final class Request {
        public final String host, path, query;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange exchange) {
            URI uri = exchange.getRequestURI();
            host = uri.getHost();
            path = uri.getRawPath();
            query = uri.getRawQuery();
            if (query == null) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    static {
        // One line per kind of server: each class registers its paths with add().
        WeatherServer.register();
        AdServer.register();
        HoroscopeServer.register();
        AccountServer.register();
        SkinServer.register();
        UpdateServer.register();
        FestivalServer.register();
        GuessServer.register();
    }

    /** Registers the handler of one URL, by host and path as the app writes it, e.g. "weather-a.example/SixWeather.aspx". */
    public static void add(String hostAndPath, Handler handler) {
        HANDLERS.put(hostAndPath, handler);
    }

    /** Starts the server on a free port and points the JVM's HTTP proxy at it; returns the port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::answer);
            // Requests of the app's threads are answered side by side.
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        int port = server.getAddress().getPort();
        // https URLs (QQ's user API) come here as plain http too: the stand-in speaks no TLS. Once per JVM.
        if (System.getProperty("stub.https") == null) {
            System.setProperty("stub.https", "http");
            java.net.URL.setURLStreamHandlerFactory(p -> !p.equals("https") ? null : new java.net.URLStreamHandler() {
                protected java.net.URLConnection openConnection(java.net.URL u) throws IOException {
                    return new java.net.URL("http", u.getHost(), u.getFile()).openConnection();
                }
            });
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Stops the server; the proxy setting stays, so the app's requests then fail as with a server that is down. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The requests answered so far, as "host/path?query". */
    public static List<String> requests() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        try {
            Request request = new Request(exchange);
            LOG.add(request.host + request.path + (request.query == null ? "" : "?" + request.query));
            Handler handler = HANDLERS.get(request.host + request.path);
            Object reply = handler == null ? null : handler.serve(request);
            if (reply == null) {
                status = 404;
                reply = "no such path: " + request.host + request.path;
            }
            out = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
            String text = reply instanceof String ? ((String) reply).trim() : "";
            exchange.getResponseHeaders().set("Content-Type", text.startsWith("<") ? "text/xml; charset=utf-8"
                    : text.startsWith("{") || text.startsWith("[") ? "application/json; charset=utf-8"
                    : reply instanceof String ? "text/plain; charset=utf-8" : "application/octet-stream");
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** A file of stubs/server/data/ (from the project directory, or -Dstub.data=DIR). */
    public static File data(String name) {
        return new File(System.getProperty("stub.data", "stubs/server/data"), name);
    }

    /**
     * Reads a data file of "[section]" headers and "key = value" lines ('#' starts a comment line)
     * into section -> key -> value, in file order.
     */
    public static Map<String, Map<String, String>> sections(String name) throws IOException {
        Map<String, Map<String, String>> all = new LinkedHashMap<>();
        Map<String, String> current = null;
        for (String line : Files.readAllLines(data(name).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                all.put(line.substring(1, line.length() - 1).trim(), current = new LinkedHashMap<>());
            } else if (current != null && line.indexOf('=') > 0) {
                current.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
            }
        }
        return all;
    }

    /** Escapes text for an XML element. */
    public static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Appends the element name with the value's text. */
    public static void el(StringBuilder out, String name, Object value) {
        out.append("    <").append(name).append('>').append(xml(String.valueOf(value))).append("</").append(name).append(">\n");
    }

    /** The elements as the one Table of a NewDataSet document. */
    public static String table(StringBuilder elements) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n  <Table>\n" + elements + "  </Table>\n</NewDataSet>\n";
    }

    /** A JSON string of the text. */
    public static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A picture of one colour, in the image format given. */
    public static byte[] solid(int width, int height, int rgb, String format) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        return encode(image, format);
    }

    public static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
