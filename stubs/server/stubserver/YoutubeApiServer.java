// Stand-in for the YouTube Data API call the app makes, run on this machine as
// https://www.googleapis.com/youtube/v3/videos (the runs point that name at 127.0.0.1 and trust
// the key made by the build). For part=snippet&id=<ids joined by commas>&key=<key> it answers
// {"items":[…]} from stubs/youtube/videos.json, one item per known id in the order asked, with
// thumbnails on the content stand-in; unknown ids are left out and a wrong key is refused.
package stubserver;

import com.quavoto.artandcraft.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class YoutubeApiServer {
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private static final int[][] SIZES = {{120, 90}, {320, 180}, {480, 360}};
    private static final String[] NAMES = {"default", "medium", "high"};
    private static HttpsServer server;

    /** Starts the server on 127.0.0.1:443 with the key in the store the build made, unless it runs already. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("tls.store", "target/stub-tls.jks"))) {
            keyStore.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/youtube/v3/videos", YoutubeApiServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = ContentServer.query(exchange.getRequestURI().getRawQuery());
        if (!BuildConfig.apikey.equals(params.get("key"))) {
            ContentServer.send(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"API key not valid.\"}}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            // The part parameter is ignored and snippet is always sent, whereas the YouTube Data
            // API returns only the parts requested.
            ContentServer.send(exchange, 200, items(String.valueOf(params.get("id")).split(","))
                    .toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject items(String[] ids) throws IOException, JSONException {
        JSONObject videos = new JSONObject(Files.readString(new File(ContentServer.STUBS, "youtube/videos.json").toPath()));
        JSONArray items = new JSONArray();
        for (String id : ids) {
            JSONObject snippet = videos.optJSONObject(id);
            if (snippet != null) {
                JSONObject thumbnails = new JSONObject();
                for (int i = 0; i < NAMES.length; i++) {
                    thumbnails.put(NAMES[i], new JSONObject(Map.of(
                            "url", BuildConfig.floderurl + "DiyNew/thumbs/" + id + ".jpg",
                            "width", SIZES[i][0], "height", SIZES[i][1])));
                }
                snippet.put("thumbnails", thumbnails);
                items.put(new JSONObject(Map.of("kind", "youtube#video", "id", id, "snippet", snippet)));
            }
        }
        // Holds only kind and items; the real API also sends etag and pageInfo, and an etag for
        // each item.
        return new JSONObject(Map.of("kind", "youtube#videoListResponse", "items", items));
    }
}
