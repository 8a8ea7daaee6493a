// Stand-in for the app's content server (the code's fixed address is not reachable): a small HTTP server on
// 127.0.0.1 that answers every service URL the app calls. It builds each JSON answer from the files in its data
// folder (stubs/server/data, made by stubs/server/make-data.sh) and serves those files under /data/.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Data layout (file names carry what the answers need):
 * <ul>
 * <li>ads/&lt;appId&gt;.properties: the ad unit ids of /game_store/service/ads/&lt;appId&gt;; ads_status is
 * {@link #setAdsStatus(int)} (0 unless set)</li>
 * <li>more_apps/&lt;appId&gt;/&lt;package&gt;.png: the apps of more_app_by_id (app_id)</li>
 * <li>mp3/&lt;id&gt;_&lt;Name&gt;.mp3: get_mp3_list, get_mp3_byid (mp3_id)</li>
 * <li>videos/&lt;id&gt;_&lt;mobile&gt;_&lt;mp3 id&gt;.mp4: get_all_video, which also lists the videos sent to
 * upload_video (the body is the mp4; mobile and mp3_id in the query). Those are kept, named the same way, in
 * the uploads folder of system property "contentserver.uploads", by default a new temp folder, and are
 * served under the videos' URL.</li>
 * <li>winners/&lt;id&gt;_&lt;mobile&gt;_&lt;mp3 id&gt;_&lt;Description&gt;.mp4: get_last_winner_list</li>
 * <li>frames/&lt;id&gt;_&lt;Name&gt;.png: get_frame_list</li>
 * <li>stickers/&lt;category id&gt;_&lt;Category&gt;/&lt;id&gt;_&lt;Name&gt;.png: get_category_list,
 * get_sticker_by_category (category_id)</li>
 * <li>gif/&lt;Name&gt;.zip (folder &lt;Name&gt;/ of frames) with &lt;Name&gt;.gif and &lt;Name&gt;.png: get_gif_list</li>
 * <li>templates/&lt;id&gt;_&lt;Name&gt;.zip (folder &lt;id&gt;_&lt;Name&gt;/ with video_thumb.mp4, image_mask.png,
 * video_mask.mp4) with &lt;id&gt;_&lt;Name&gt;.png: get_template_list</li>
 * </ul>
 * Service calls are answered to GET and POST alike; parameters come from the query or a form body.
 */
public final class ContentServer {
    private static final String SERVICE = "/wedding_video_maker/service/";
    private static final String ADS = "/game_store/service/ads/";
    private static final String MORE_APPS = "/static_store/service/more_app_by_id";
    private static final String FILES = "/data/";
    private static final String[] AD_KEYS = {"g_app_id", "banner", "interstrial", "gl_native_key", "fb_banner",
            "fb_interstrial", "native", "ads_status", "version", "more_app_id", "open_ads"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final File uploadsDir;
    private volatile int adsStatus;

    private ContentServer(HttpServer server, ExecutorService executor, File dataDir, File uploadsDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
        this.uploadsDir = uploadsDir;
    }

    /** Starts on 127.0.0.1 (port 0: any free port) over the data folder of system property
     * "contentserver.data", by default stubs/server/data of the working directory. */
    public static ContentServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("contentserver.data", "stubs/server/data")));
    }

    public static ContentServer start(int port, File dataDir) throws IOException {
        if (!dataDir.isDirectory()) {
            throw new IOException("no data folder " + dataDir.getAbsolutePath());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        String uploads = System.getProperty("contentserver.uploads");
        File uploadsDir = uploads != null ? new File(uploads) : Files.createTempDirectory("uploads").toFile();
        ContentServer contentServer = new ContentServer(server, executor, dataDir.getCanonicalFile(),
                uploadsDir.getCanonicalFile());
        server.createContext("/", contentServer::handle);
        server.setExecutor(executor);
        server.start();
        return contentServer;
    }

    /** The value for the app's "server.base" setting, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The ads_status the ads config answers: 0 (AdMob) by default, 1 (Facebook). */
    public void setAdsStatus(int adsStatus) {
        this.adsStatus = adsStatus;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Serves until killed: args [port (default 8080)] [data folder]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ContentServer contentServer = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("content server at " + contentServer.baseUrl() + " over " + contentServer.dataDir);
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FILES)) {
                serveFile(exchange, path.substring(FILES.length()));
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = params(exchange, body);
            String host = exchange.getRequestHeaders().getFirst("Host");
            // file URLs point back at this server under the address the client used
            String base = host == null ? baseUrl() : "http://" + host;
            Map<String, Object> answer;
            if (path.startsWith(ADS)) {
                answer = ads(path.substring(ADS.length()));
            } else if (path.equals(MORE_APPS)) {
                answer = moreApps(base, params.get("app_id"));
            } else if (path.startsWith(SERVICE)) {
                answer = service(path.substring(SERVICE.length()), base, params, body);
            } else {
                answer = null;
            }
            if (answer == null) {
                send(exchange, 404, "application/json; charset=utf-8", json(answer("0", "Not found")));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", json(answer));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", e.toString());
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> service(String name, String base, Map<String, String> params, byte[] body)
            throws IOException {
        switch (name) {
            case "upload_video":
                return upload(params, body);
            case "get_mp3_list":
                return mp3s(base, null);
            case "get_mp3_byid":
                return mp3s(base, String.valueOf(params.get("mp3_id")));
            case "get_all_video":
                return videos(base);
            case "get_last_winner_list":
                return winners(base);
            case "get_frame_list":
                return frames(base);
            case "get_category_list":
                return categories();
            case "get_sticker_by_category":
                return stickers(base, String.valueOf(params.get("category_id")));
            case "get_gif_list":
                return gifs(base);
            case "get_template_list":
                return templates(base);
            default:
                return null;
        }
    }

    private Map<String, Object> ads(String appId) throws IOException {
        File file = new File(dataDir, "ads/" + appId + ".properties");
        Map<String, Object> ads = new LinkedHashMap<>();
        if (!safeName(appId) || !file.isFile()) {
            Map<String, Object> answer = answer("0", "No ads config for app " + appId);
            answer.put("ads", ads);
            return answer;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        for (String key : AD_KEYS) {
            ads.put(key, key.equals("ads_status") ? String.valueOf(adsStatus) : properties.getProperty(key, ""));
        }
        Map<String, Object> answer = answer("1", "Success");
        answer.put("ads", ads);
        return answer;
    }

    private Map<String, Object> moreApps(String base, String appId) {
        String dir = "more_apps/" + appId;
        List<File> icons = safeName(appId) ? files(dir, ".png") : new ArrayList<>();
        List<Object> data = new ArrayList<>();
        for (File icon : icons) {
            String pkg = baseName(icon);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("application_name", words(pkg.substring(pkg.lastIndexOf('.') + 1)));
            item.put("application_link", "market://details?id=" + pkg);
            item.put("icon", icon.getName());
            data.add(item);
        }
        return list(data, "APP_IMAGE", url(base, dir));
    }

    // mp3Id null: the whole list; else only the song with that id
    private Map<String, Object> mp3s(String base, String mp3Id) {
        List<Object> data = new ArrayList<>();
        for (File file : files("mp3", ".mp3")) {
            String[] parts = baseName(file).split("_", 2);
            if (parts.length == 2 && (mp3Id == null || mp3Id.equals(parts[0]))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", parts[0]);
                item.put("name", words(parts[1]));
                item.put("mp3", file.getName());
                data.add(item);
            }
        }
        return list(data, "mp3_url", url(base, "mp3"));
    }

    // the mp4 of the body as <next id>_<mobile>_<mp3 id>.mp4 in the uploads folder
    private synchronized Map<String, Object> upload(Map<String, String> params, byte[] video) throws IOException {
        String mobile = params.getOrDefault("mobile", "");
        String mp3Id = params.getOrDefault("mp3_id", "");
        if (!mobile.matches("\\d{3,15}") || !mp3Id.matches("\\d*") || video.length == 0) {
            return answer("0", "A mobile number of 3 to 15 digits and a video are needed");
        }
        long id = 1;
        for (File file : videoFiles()) {
            if (number(file) != Long.MAX_VALUE) {
                id = Math.max(id, number(file) + 1);
            }
        }
        uploadsDir.mkdirs();
        Files.write(new File(uploadsDir, id + "_" + mobile + "_" + mp3Id + ".mp4").toPath(), video);
        return answer("1", "Video uploaded");
    }

    private List<File> videoFiles() {
        List<File> files = files("videos", ".mp4");
        files.addAll(files(uploadsDir, ".mp4"));
        files.sort(Comparator.comparingLong(ContentServer::number).thenComparing(File::getName));
        return files;
    }

    private Map<String, Object> videos(String base) {
        List<Object> data = new ArrayList<>();
        for (File file : videoFiles()) {
            String[] parts = baseName(file).split("_", 3);
            if (parts.length == 3) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", parts[0]);
                item.put("mobile", parts[1]);
                item.put("videos", file.getName());
                item.put("mp3_id", parts[2]);
                data.add(item);
            }
        }
        // the app reads the videos' folder under this name
        return list(data, "mp3_url", url(base, "videos"));
    }

    private Map<String, Object> winners(String base) {
        List<Object> data = new ArrayList<>();
        for (File file : files("winners", ".mp4")) {
            String[] parts = baseName(file).split("_", 4);
            if (parts.length == 4) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", parts[0]);
                // a device id of 16 hex digits, derived from the mobile number
                item.put("android_id", UUID.nameUUIDFromBytes(parts[1].getBytes(StandardCharsets.UTF_8))
                        .toString().replace("-", "").substring(0, 16));
                item.put("mobile", parts[1]);
                item.put("videos", file.getName());
                item.put("mp3_id", parts[2]);
                item.put("description", words(parts[3]));
                data.add(item);
            }
        }
        return list(data, "VIDEO_URL", url(base, "winners"));
    }

    private Map<String, Object> frames(String base) {
        List<Object> data = new ArrayList<>();
        addImages("frames", data);
        return list(data, "sticker_url", url(base, "frames"));
    }

    // an item {id, images} for each png of a data folder
    private void addImages(String dir, List<Object> data) {
        for (File file : files(dir, ".png")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id(file));
            item.put("images", file.getName());
            data.add(item);
        }
    }

    private Map<String, Object> categories() {
        List<Object> data = new ArrayList<>();
        for (File dir : files("stickers", null)) {
            String[] parts = dir.getName().split("_", 2);
            if (parts.length == 2) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("category_id", parts[0]);
                item.put("category_name", words(parts[1]));
                data.add(item);
            }
        }
        return list(data, null, null);
    }

    private Map<String, Object> stickers(String base, String categoryId) {
        List<Object> data = new ArrayList<>();
        String stickerUrl = "";
        for (File dir : files("stickers", null)) {
            if (dir.getName().startsWith(categoryId + "_")) {
                stickerUrl = url(base, "stickers/" + dir.getName());
                addImages("stickers/" + dir.getName(), data);
            }
        }
        return list(data, "sticker_url", stickerUrl);
    }

    private Map<String, Object> gifs(String base) {
        List<Object> data = new ArrayList<>();
        for (File zip : files("gif", ".zip")) {
            String name = baseName(zip);
            if (new File(zip.getParentFile(), name + ".gif").isFile()
                    && new File(zip.getParentFile(), name + ".png").isFile()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", name);
                item.put("gif", name + ".gif");
                item.put("thumb_image", name + ".png");
                item.put("zip", zip.getName());
                data.add(item);
            }
        }
        return list(data, "gif_url", url(base, "gif"));
    }

    private Map<String, Object> templates(String base) {
        List<Object> data = new ArrayList<>();
        for (File zip : files("templates", ".zip")) {
            String name = baseName(zip);
            if (new File(zip.getParentFile(), name + ".png").isFile()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id(zip));
                item.put("name", name);
                item.put("image", name + ".png");
                item.put("zip", zip.getName());
                data.add(item);
            }
        }
        return list(data, "template_url", url(base, "templates"));
    }

    private static Map<String, Object> answer(String status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    // a list call's answer: status, message, the files' folder URL under urlKey (none if null), the data
    private static Map<String, Object> list(List<Object> data, String urlKey, String url) {
        Map<String, Object> answer = data.isEmpty() ? answer("0", "No data found") : answer("1", "Success");
        if (urlKey != null) {
            answer.put(urlKey, url);
        }
        answer.put("data", data);
        return answer;
    }

    // the files (ext null: the folders) of a data folder, by id number, then by name
    private List<File> files(String dir, String ext) {
        return files(new File(dataDir, dir), ext);
    }

    private static List<File> files(File dir, String ext) {
        File[] all = dir.listFiles();
        List<File> files = new ArrayList<>();
        if (all != null) {
            for (File file : all) {
                if (ext == null ? file.isDirectory() : file.isFile() && file.getName().endsWith(ext)) {
                    files.add(file);
                }
            }
        }
        files.sort(Comparator.comparingLong(ContentServer::number).thenComparing(File::getName));
        return files;
    }

    private static long number(File file) {
        String id = id(file);
        return id.matches("\\d{1,18}") ? Long.parseLong(id) : Long.MAX_VALUE;
    }

    // the part of the name before its first '_' (the whole base name if it has none)
    private static String id(File file) {
        return baseName(file).split("_", 2)[0];
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || file.isDirectory() ? name : name.substring(0, dot);
    }

    // "First_prize" -> "First prize", "card_maker" -> "Card maker"
    private static String words(String name) {
        String text = name.replace('_', ' ');
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    private static boolean safeName(String name) {
        return name != null && name.matches("[A-Za-z0-9_.-]+") && !name.startsWith(".");
    }

    // URL of a data folder, with a trailing '/' (the app appends the file name)
    private static String url(String base, String dir) {
        StringBuilder url = new StringBuilder(base).append(FILES);
        for (String segment : dir.split("/")) {
            try {
                url.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20")).append('/');
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return url.toString();
    }

    private void serveFile(HttpExchange exchange, String relative) throws IOException {
        File file = new File(dataDir, relative).getCanonicalFile();
        if (!file.isFile() && relative.startsWith("videos/")) {
            file = new File(uploadsDir, relative.substring("videos/".length())).getCanonicalFile();
        }
        if (!(file.toPath().startsWith(dataDir.toPath()) || file.toPath().startsWith(uploadsDir.toPath()))
                || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.transferTo(out);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(HttpExchange exchange, byte[] body) {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(value, out);
        return out.toString();
    }

    private static void writeJson(Object value, StringBuilder out) {
        if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeJson(String.valueOf(entry.getKey()), out);
                out.append(':');
                writeJson(entry.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    out.append(',');
                }
                writeJson(list.get(i), out);
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
