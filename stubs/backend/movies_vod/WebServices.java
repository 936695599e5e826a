// Replacement for the Movies video backend (https://<host>/movies_vod/web_services/<name>), which cannot be had.
// It serves every endpoint the app calls from the seed catalogue.json and its own state (users, points,
// views, favourites, redemptions), over TLS only on 127.0.0.1:443; the images also on 127.0.0.1:80.
// The app's .example hosts reach it through -Djdk.net.hosts.file=stubs/hosts; start() runs it once per JVM.
package movies_vod;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServices implements HttpHandler {

    private static final String PREFIX = "/movies_vod/web_services/";
    private static final String IMAGES = "/movies_vod/images/";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String[][] VIDEO_DEFAULTS = {{"subtitles_id", "0"}, {"video_size", "0"}, {"video_type", "free"},
            {"price", "0"}, {"lang_id", "English"}, {"status", "1"}, {"points", "0"}, {"created_by", "1"},
            {"created_date", "2026-01-01"}, {"views", "0"}, {"is_banner_image", "0"}};

    private static WebServices running;

    private final JSONObject data;

    private WebServices(JSONObject data) throws JSONException {
        this.data = data;
        String images = data.getString("image_base");
        for (JSONObject video : each(data.getJSONArray("videos"))) {
            String id = video.getString("video_id");
            for (String[] field : VIDEO_DEFAULTS) {
                if (!video.has(field[0])) {
                    video.put(field[0], field[1]);
                }
            }
            JSONArray pictures = new JSONArray();
            String[] types = {"Category Image", "Preview"};
            for (int i = 0; i < types.length; i++) {
                pictures.put(new JSONObject().put("id", id + i).put("videoid", id).put("status", "1")
                        .put("imagetype", types[i]).put("imagename", images + "video-" + id + "-" + i + ".png"));
            }
            video.put("images", pictures);
        }
        for (JSONObject prize : each(data.getJSONArray("prizes"))) {
            prize.put("image", images + "prize-" + prize.getString("prizes_id") + ".png")
                    .put("lang_id", "1").put("createddate", "2026-01-01").put("status", "1");
        }
        for (JSONObject app : each(data.getJSONArray("apps"))) {
            app.put("image_url", images + "app-" + app.getString("id") + ".png");
        }
    }

    /** Starts the replacement once per JVM (https on 127.0.0.1:443, images also on http at 127.0.0.1:80) and returns it. */
    public static synchronized WebServices start() throws Exception {
        if (running == null) {
            WebServices services = new WebServices(new JSONObject(read(WebServices.class.getResourceAsStream("catalogue.json"))));
            InetAddress loopback = InetAddress.getByName("127.0.0.1");

            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/", services);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("movies.backend.keystore"))) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", services);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            running = services;
        }
        return running;
    }

    /** A copy of the stored user of that email, or null. */
    public synchronized JSONObject user(String email) {
        return copy(find("users", "email_id", email));
    }

    /** The text of a static page. */
    public synchronized String page(String name) {
        return data.optJSONObject("pages").optString(name);
    }

    /** A copy of the stored video of that id, or null. */
    public synchronized JSONObject video(String videoId) {
        return copy(find("videos", "video_id", videoId));
    }

    private static JSONObject copy(JSONObject item) {
        try {
            return item == null ? null : new JSONObject(item.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith(IMAGES)) {
                // one picture a kind: video-<id>-<n>.png is images/video-<n>.png, prize-<id>.png is images/prize.png
                String name = path.substring(IMAGES.length()).replaceFirst("-\\d+", "");
                try (InputStream image = WebServices.class.getResourceAsStream("images/" + name)) {
                    if (image == null) {
                        status = 404;
                        body = new byte[0];
                    } else {
                        body = image.readAllBytes();
                    }
                }
                type = "image/png";
            } else {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(read(exchange.getRequestBody())));
                Object answer = path.startsWith(PREFIX) && exchange instanceof HttpsExchange ? answer(path.substring(PREFIX.length()), params) : null;
                if (answer == null) {
                    status = 404;
                    answer = new JSONObject().put("status", "0").put("message", "No such service: " + path);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(String service, Map<String, String> p) throws JSONException {
        switch (service) {
            case "userLogin":
                return login(p);
            case "userRegistration":
                return register(p);
            case "getCountries":
                return ok("error_code", "1", "success").put("countries", data.getJSONArray("countries"));
            case "staticContent":
                JSONObject pages = data.getJSONObject("pages");
                String page = p.get("page_name");
                return page != null && pages.has(page) ? new JSONObject().put("page", pages.getString(page))
                        : ok("error_code", "0", "No page named " + page);
            case "get_all_videos_categories":
                JSONArray videolist = new JSONArray();
                for (JSONObject category : each(data.getJSONArray("categories"))) {
                    videolist.put(new JSONObject().put("category_name", category.getString("category_name"))
                            .put("shape", category.getString("shape"))
                            .put("videos", videos("category_id", category.getString("category_id"), null)));
                }
                return new JSONObject().put("videolist", videolist);
            case "playonprizes":
                return new JSONObject().put("prizes", data.getJSONArray("prizes"));
            case "redeemPointsbyPrizeid":
                return redeem(p);
            case "search":
                return suggestions();
            case "search_result":
                return searchResult(p.get("search"), p.get("type"));
            case "suggested_app":
                return new JSONObject().put("user_app", data.getJSONArray("apps"));
            case "VideoDetailsById":
                return details(p.get("videoid"));
            case "add_video_views":
                JSONObject video = find("videos", "video_id", p.get("video_id"));
                if (video == null) {
                    return ok("status", "0", "No video " + p.get("video_id"));
                }
                video.put("views", String.valueOf(video.getInt("views") + 1));
                return ok("status", "1", "Views: " + video.getString("views"));
            case "add_video_sharing_points":
                JSONObject sharer = find("users", "user_id", p.get("user_id"));
                if (sharer == null) {
                    return ok("status", "0", "No user " + p.get("user_id"));
                }
                int earned = data.getInt("sharing_points");
                sharer.put("points", String.valueOf(sharer.getInt("points") + earned));
                return ok("status", "1", "You earned " + earned + " points, now " + sharer.getString("points"));
            case "user_favourites":
                JSONObject fan = find("users", "user_id", p.get("user_id"));
                if (fan == null || find("videos", "video_id", p.get("video_id")) == null) {
                    return ok("status", "0", "No such user or video");
                }
                JSONArray favourites = kept(fan, "favourites");
                for (int i = 0; i < favourites.length(); i++) {
                    if (favourites.optString(i).equals(p.get("video_id"))) {
                        return ok("status", "0", "Already in favourites");
                    }
                }
                favourites.put(p.get("video_id"));
                return ok("status", "1", "Added to favourites");
            default:
                return null;
        }
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject user = find("users", "email_id", p.get("email_id"));
        if (user == null || !user.getString("password").equals(p.get("password"))) {
            return ok("error_code", "0", "Invalid email or password");
        }
        return ok("error_code", "1", "success").put("user_details", new JSONObject()
                .put("user_id", user.getString("user_id"))
                .put("first_name", user.getString("first_name"))
                .put("last_name", user.getString("last_name"))
                .put("user_email", user.getString("email_id"))
                .put("user_type", user.getString("user_type")));
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String email = p.get("user_email");
        if (email == null || email.isEmpty() || p.get("user_password") == null || p.get("user_password").isEmpty()) {
            return ok("error_code", "2", "Email and password are required");
        }
        if (find("users", "email_id", email) != null) {
            return ok("error_code", "0", "User already exist");
        }
        JSONArray users = data.getJSONArray("users");
        int id = 0;
        for (JSONObject user : each(users)) {
            id = Math.max(id, user.getInt("user_id"));
        }
        JSONObject user = new JSONObject().put("user_id", String.valueOf(id + 1))
                .put("first_name", p.get("fullname")).put("last_name", "").put("email_id", email)
                .put("password", p.get("user_password")).put("mobile_no", p.get("mobile_no"))
                .put("birthdate", p.get("birthdate")).put("gender", p.get("gender"))
                .put("device_id", p.get("device_id")).put("key", p.get("key"))
                .put("user_type", "1").put("points", "0");
        users.put(user);
        return ok("error_code", "1", "success").put("user_details", new JSONObject()
                .put("user_id", user.getString("user_id"))
                .put("first_name", user.getString("first_name"))
                .put("email_id", email)
                .put("password", user.getString("password"))
                .put("user_birth_date", user.optString("birthdate"))
                .put("mobile_number", user.optString("mobile_no"))
                .put("user_points", user.getString("points"))
                .put("user_type", user.getString("user_type")));
    }

    private JSONObject redeem(Map<String, String> p) throws JSONException {
        JSONObject user = find("users", "user_id", p.get("user_id"));
        JSONObject prize = find("prizes", "prizes_id", p.get("prizeid"));
        if (user == null || prize == null) {
            return ok("status", "0", "No such user or prize");
        }
        int points = user.getInt("points");
        int cost = prize.getInt("rewardingpoint");
        if (points < cost) {
            return ok("status", "0", "Not enough points: " + prize.getString("name") + " needs " + cost + ", you have " + points);
        }
        user.put("points", String.valueOf(points - cost));
        kept(user, "redeemed").put(new JSONObject().put("prizeid", p.get("prizeid")).put("mobilenumber", p.get("mobilenumber"))
                .put("operator", p.get("operator")).put("remarks", p.get("remarks")));
        return ok("status", "1", prize.getString("name") + " redeemed, " + (points - cost) + " points left");
    }

    /** The user's list of that name, made empty on first use. */
    private static JSONArray kept(JSONObject user, String name) throws JSONException {
        if (!user.has(name)) {
            user.put(name, new JSONArray());
        }
        return user.getJSONArray(name);
    }

    private JSONArray suggestions() throws JSONException {
        Set<String> names = new LinkedHashSet<>();
        Set<String> directors = new LinkedHashSet<>();
        for (JSONObject video : each(data.getJSONArray("videos"))) {
            names.add(video.getString("video_name"));
            directors.add(video.getString("director"));
        }
        return new JSONArray().put(sources("1", names)).put(sources("2", directors));
    }

    private JSONObject sources(String type, Set<String> values) throws JSONException {
        JSONArray sources = new JSONArray();
        for (String value : values) {
            sources.put(new JSONObject().put("source", value));
        }
        return new JSONObject().put("type", type).put("data", sources);
    }

    // type 1 searches the names, type 2 the directors, any other both
    private JSONObject searchResult(String search, String type) throws JSONException {
        String text = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (JSONObject video : each(data.getJSONArray("videos"))) {
            boolean name = !"2".equals(type) && video.getString("video_name").toLowerCase(Locale.ROOT).contains(text);
            boolean director = !"1".equals(type) && video.getString("director").toLowerCase(Locale.ROOT).contains(text);
            if (!text.isEmpty() && (name || director)) {
                found.put(video);
            }
        }
        return found.length() > 0 ? new JSONObject().put("error", 1).put("videos", found)
                : new JSONObject().put("error", 0).put("message", "No result found for " + search);
    }

    private JSONObject details(String videoId) throws JSONException {
        JSONObject video = find("videos", "video_id", videoId);
        if (video == null) {
            return ok("status", "0", "No video " + videoId);
        }
        JSONObject category = find("categories", "category_id", video.getString("category_id"));
        JSONObject detail = new JSONObject();
        String[] fields = {"lang_id", "video_name", "year", "views", "video_timing", "director", "video_desc",
                "video_url", "video_autoplay_timing"};
        for (String field : fields) {
            detail.put(field, video.getString(field));
        }
        detail.put("shape", category.getString("shape"));
        JSONArray images = new JSONArray();
        for (JSONObject image : each(video.getJSONArray("images"))) {
            images.put(new JSONObject().put("imagetype", image.getString("imagetype")).put("imagename", image.getString("imagename")));
        }
        return new JSONObject().put("videodetails", new JSONArray().put(detail))
                .put("director", new JSONArray().put(new JSONObject().put("director_name", video.getString("director"))))
                .put("images", images)
                .put("recommended", videos("is_recommended_video", "1", videoId))
                .put("unzipedrecommended", videos("category_id", video.getString("category_id"), videoId));
    }

    private JSONArray videos(String field, String value, String exceptId) throws JSONException {
        JSONArray videos = new JSONArray();
        for (JSONObject video : each(data.getJSONArray("videos"))) {
            if (video.getString(field).equals(value) && !video.getString("video_id").equals(exceptId)) {
                videos.put(video);
            }
        }
        return videos;
    }

    private JSONObject find(String list, String field, String value) {
        for (JSONObject item : each(data.optJSONArray(list))) {
            if (item.optString(field).equalsIgnoreCase(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject ok(String codeName, String code, String message) throws JSONException {
        return new JSONObject().put(codeName, code).put(codeName.equals("status") ? "message" : "msg", message);
    }

    private static JSONObject[] each(JSONArray array) {
        JSONObject[] items = new JSONObject[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = array.optJSONObject(i);
        }
        return items;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
