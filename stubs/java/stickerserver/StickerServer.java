// Stand-in for the sticker server (stickers-api.example / stickers.example): serves the home categories, bundle sticker lists, trending bundles and the PNG images from stubs/sticker-server/.
package stickerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes (by path only; both host names resolve to this server):
 * GET /api/stickers/home              -> [{"title","bundle":[{id,title,bundleIcon,totalStickersCountInBundle}]}]
 * GET /api/stickers/get-active?bundle=ID -> [{"sticker":url}], [] for an unknown or missing bundle
 * GET /api/stickers/trending          -> [{id,title,bundleIcon,totalStickersCountInBundle}] of trending bundles
 * GET /files/ID/FILE.png              -> the image (image/png), 404 if unknown
 * Data: DATA/categories.txt (lines "category|Title" and "bundle|id|Title|yes/no") and DATA/ID/{icon.png,*.png};
 * everything, the sticker.server.data setting too, is re-read on every request.
 */
public final class StickerServer {
    private static final String ICON = "icon.png";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String imageBase;

    private StickerServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        int port = server.getAddress().getPort();
        this.imageBase = "http://stickers.example" + (port == 80 ? "" : ":" + port) + "/files/";
    }

    /** Starts on 127.0.0.1:port (0 = any free port, see {@link #port()}); data from sticker.server.data or stubs/sticker-server. */
    public static StickerServer start(int port) throws IOException {
        if (!new File(dataDir(), "categories.txt").isFile()) {
            throw new IOException("no categories.txt in " + dataDir().getAbsolutePath());
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        StickerServer s = new StickerServer(http, executor);
        http.createContext("/", s::handle);
        http.setExecutor(executor);
        http.start();
        return s;
    }

    /** The data folder: sticker.server.data or stubs/sticker-server, read on every request. */
    private static File dataDir() {
        return new File(System.getProperty("sticker.server.data", "stubs/sticker-server"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StickerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("Sticker server stand-in on http://127.0.0.1:" + s.port() + "/ serving " + dataDir().getAbsolutePath());
    }

    private static final class Bundle {
        String id, title;
        boolean trending;
    }

    private static final class Category {
        String title;
        final List<Bundle> bundles = new ArrayList<>();
    }

    private List<Category> readCategories() throws IOException {
        List<Category> categories = new ArrayList<>();
        int n = 0;
        for (String line : Files.readAllLines(new File(dataDir(), "categories.txt").toPath(), StandardCharsets.UTF_8)) {
            n++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            if (f[0].equals("category") && f.length == 2) {
                Category c = new Category();
                c.title = f[1];
                categories.add(c);
            } else if (f[0].equals("bundle") && f.length == 4 && !categories.isEmpty()) {
                Bundle b = new Bundle();
                b.id = f[1];
                b.title = f[2];
                b.trending = f[3].equals("yes");
                categories.get(categories.size() - 1).bundles.add(b);
            } else {
                throw new IOException("categories.txt line " + n + " not understood: " + line);
            }
        }
        return categories;
    }

    /** The bundle's sticker image names (icon excluded), sorted. */
    private List<String> stickers(String bundleId) {
        String[] names = new File(dataDir(), bundleId).list((dir, name) -> name.endsWith(".png") && !name.equals(ICON));
        List<String> list = names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
        list.sort(null);
        return list;
    }

    private String bundleJson(Bundle b) {
        return "{\"id\":" + str(b.id) + ",\"title\":" + str(b.title)
                + ",\"bundleIcon\":" + str(imageBase + b.id + "/" + ICON)
                + ",\"totalStickersCountInBundle\":" + str(String.valueOf(stickers(b.id).size())) + "}";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!ex.getRequestMethod().equals("GET")) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/stickers/home")) {
                List<String> items = new ArrayList<>();
                for (Category c : readCategories()) {
                    List<String> bundles = new ArrayList<>();
                    for (Bundle b : c.bundles) bundles.add(bundleJson(b));
                    items.add("{\"title\":" + str(c.title) + ",\"bundle\":[" + String.join(",", bundles) + "]}");
                }
                sendJson(ex, items);
            } else if (path.equals("/api/stickers/trending")) {
                List<String> items = new ArrayList<>();
                for (Category c : readCategories())
                    for (Bundle b : c.bundles) if (b.trending) items.add(bundleJson(b));
                sendJson(ex, items);
            } else if (path.equals("/api/stickers/get-active")) {
                String id = queryParam(ex.getRequestURI().getRawQuery(), "bundle");
                boolean known = false;
                for (Category c : readCategories())
                    for (Bundle b : c.bundles) known |= b.id.equals(id);
                List<String> items = new ArrayList<>();
                if (known)
                    for (String name : stickers(id)) items.add("{\"sticker\":" + str(imageBase + id + "/" + name) + "}");
                sendJson(ex, items);
            } else if (path.matches("/files/[\\w-]+/[\\w-]+\\.png") && new File(dataDir(), path.substring(7)).isFile()) {
                send(ex, 200, "image/png", Files.readAllBytes(new File(dataDir(), path.substring(7)).toPath()));
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // response already started; closing the exchange is all we can do
            }
        } finally {
            ex.close();
        }
    }

    private static String queryParam(String rawQuery, String name) throws IOException {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    /** A JSON string literal. */
    static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') sb.append(String.format("\\u%04x", (int) ch));
                    else sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    private static void sendJson(HttpExchange ex, List<String> items) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", ("[" + String.join(",", items) + "]").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
