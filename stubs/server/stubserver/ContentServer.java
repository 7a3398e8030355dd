// Stand-in for the app's content server (BuildConfig.baseUrl and floderurl), run on this machine.
// It serves the files under stubs/content, and at baseUrl's path it lists a folder: for "fname"
// (a folder path under that root) and the right "pass" it answers {"images":[{"name":…,"path":…}]},
// name without extension and path the entry's full URL under floderurl; a wrong pass is refused.
package stubserver;

import com.quavoto.artandcraft.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ContentServer {
    static final File STUBS = new File(System.getProperty("stubs.dir", "stubs"));
    private static final File ROOT = new File(STUBS, "content");
    private static HttpServer server;

    /** Starts the server on floderurl's port, unless it runs already. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                URI.create(BuildConfig.floderurl).getPort()), 0);
        server.createContext("/", ContentServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(URI.create(BuildConfig.baseUrl).getPath())) {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            if (!BuildConfig.pass.equals(params.get("pass"))) {
                send(exchange, 403, "{\"error\":\"wrong pass\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, list(params.get("fname")).toString().getBytes(StandardCharsets.UTF_8));
        } else {
            File file = new File(ROOT, path);
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        }
    }

    /** The folder's entries by name; a folder that is not there lists nothing. */
    static JSONObject list(String folder) {
        JSONArray images = new JSONArray();
        File[] entries = new File(ROOT, String.valueOf(folder)).listFiles();
        if (entries != null) {
            Arrays.sort(entries);
            for (File entry : entries) {
                String name = entry.getName();
                images.put(new JSONObject(Map.of(
                        "name", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name,
                        "path", BuildConfig.floderurl + folder + "/" + name)));
            }
        }
        return new JSONObject(Map.of("images", images));
    }

    /** The parameters of a raw query string, decoded. */
    static Map<String, String> query(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
