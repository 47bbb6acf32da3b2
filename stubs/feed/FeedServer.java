// Stand-in for the news feed server that the app's list, detail and image URLs name. It is run
// beside the app by the start and the tests (never by the app's code) on a loopback port; the
// JVM's proxy setting sends the app's requests to it with the absolute URL in each request line.
// Every answer is built from the query and the items in feed.json beside this file:
//   list-w.php?lang=zh|en&cat=news|video|radio   the category's list, as the feed shapes it
//   news.php?lang=..&id=..&key=..                a news item's detail; key = MD5 of id and salt
//   img/<name>                                   the image files in img/
// Anything else is a 404.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers HTTP requests on a loopback port picked by the system, using a JSON feed that is read
 * once when the server is built. The constructor parses feed.json, binds, routes every path to
 * handle and starts serving, so getPort and useAsProxy work as soon as it returns. The handler
 * dispatches on the end of the path and replies through the two send overloads. handle and remove
 * are both synchronized on the server, so dropping an item never overlaps a request that is
 * reading the same feed object.
 */
public class FeedServer {
    private final File dir;
    private final JSONObject feed;
    private final HttpServer server;

    public FeedServer(File dir) throws IOException, JSONException {
        this.dir = dir;
        // Later edits to feed.json are not seen; only remove changes the feed in memory. A missing
        // or malformed file makes the constructor throw.
        this.feed = new JSONObject(new String(Files.readAllBytes(new File(dir, "feed.json").toPath()),
                StandardCharsets.UTF_8));
        // Port 0 lets the system choose a free port, which getPort reports; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Sends the JVM's plain-HTTP traffic to this server.
     */
    public void useAsProxy() {
        // Only the http.* properties are set, so HTTPS requests do not come here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    /**
     * Drops the item with this id from the feed.
     */
    public synchronized void remove(String category, String id) throws JSONException {
        // An unknown category throws JSONException. Only the first item with a matching id is
        // dropped.
        JSONArray items = feed.getJSONArray(category);
        for (int i = 0; i < items.length(); i++) {
            if (id.equals(items.getJSONObject(i).optString("id"))) {
                items.remove(i);
                return;
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Only the last path segment is kept, so /x/img/a.png and /a.png both map to
            // dir/img/a.png. The file is looked up on every request but used only in the image
            // branch.
            File image = new File(dir, "img/" + new File(path).getName());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            // The list and detail checks use endsWith, so any path prefix matches. They come
            // before the image check.
            if (path.endsWith("/list-w.php")) {
                JSONObject list = list(query.get("lang"), query.get("cat"));
                send(exchange, list == null ? 404 : 200, list);
            } else if (path.endsWith("/news.php")) {
                detail(exchange, query.get("id"), query.get("key"));
            } else if (path.contains("/img/") && image.isFile()) {
                send(exchange, 200, Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (JSONException | NoSuchAlgorithmException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    private JSONObject list(String lang, String cat) throws JSONException {
        JSONObject answer = new JSONObject();
        if ("news".equals(cat) && "zh".equals(lang)) {
            JSONArray data = new JSONArray();
            JSONArray news = feed.getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                // Each item is copied through toString so the removals do not touch the feed.
                // Without the copy, the first zh list would strip thumbnail and detail, and later
                // en lists and details would fail with 500.
                JSONObject item = new JSONObject(news.getJSONObject(i).toString());
                item.remove("thumbnail");
                item.remove("detail");
                data.put(item);
            }
            return answer.put("data", data);
        } else if ("news".equals(cat) && "en".equals(lang)) {
            JSONArray data = new JSONArray();
            JSONArray news = feed.getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                // getString throws if an item lacks en_news_id or thumbnail, which turns the whole
                // list into a 500.
                data.put(new JSONObject().put("en_news_id", item.getString("en_news_id"))
                        .put("thumbnails", new JSONObject().put("middle", item.getString("thumbnail"))));
            }
            return answer.put("data", data);
        } else if ("video".equals(cat)) {
            return answer.put("data", new JSONObject().put("episodes", feed.getJSONArray("video")));
        } else if ("radio".equals(cat)) {
            return answer.put("data", feed.getJSONArray("radio"));
        }
        return null;
    }

    private void detail(HttpExchange exchange, String id, String key)
            throws IOException, JSONException, NoSuchAlgorithmException {
        JSONArray news = feed.getJSONArray("news");
        // A null id skips the loop and gives 404. A null key can never equal the digest, so it
        // gives 403.
        for (int i = 0; id != null && i < news.length(); i++) {
            JSONObject item = news.getJSONObject(i);
            if (id.equals(item.getString("id"))) {
                // The key must match exactly, so an uppercase hex key is rejected.
                if (!md5(id + feed.getString("salt")).equals(key)) {
                    send(exchange, 403, new JSONObject().put("error", "wrong key"));
                } else {
                    send(exchange, 200, new JSONObject().put("data",
                            new JSONObject().put("detail", item.getString("detail"))));
                }
                return;
            }
        }
        send(exchange, 404, new JSONObject().put("error", "no such item"));
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as positive, and %032x pads to 32 digits, so a digest
        // starting with byte 0x0a gives "0a…" instead of losing the zero.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' or an empty name are skipped. "a=" maps a to "". A repeated
                // name keeps its last value. The decoder turns '+' into a space.
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        // The header is set before the byte overload sends the headers. A null list still gets the
        // JSON type, with an empty body.
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // A length of -1 tells HttpServer there is no body. Closing the stream completes the
        // exchange.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
