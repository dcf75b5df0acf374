/*
 * Stand-in for the app's backend API server, which can't be had. It serves every API method the
 * app calls (one endpoint: an HTML form POST whose "method_name" picks the method) from its own
 * seed data (seed.tsv beside this file) and the placeholder images in images/, over HTTPS with the
 * keystore.p12 beside this file. Counts, ratings, reports and users live in memory; every start
 * begins again from the seed.
 *
 * Run by hand:  java stubs/server/ApiServer.java [port]
 * In-process:   ApiServer server = ApiServer.start(0); ... server.baseUrl() ... server.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer implements HttpHandler {

    /** Rows per page of the paged list methods (pages are 1-based; page 0 means "all"). */
    static final int PAGE_SIZE = 4;
    /** Rows in the latest and popular sections of get_home. */
    static final int HOME_SIZE = 10;
    static final String ENVELOPE = "HD_WALLPAPER";
    static final String PASSWORD = "changeit";

    private final File dir;
    private final HttpsServer server;
    private final ExecutorService executor;

    private final Map<String, String> app = new LinkedHashMap<>();
    private final List<Colour> colours = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<Item> wallpapers = new ArrayList<>();
    private final List<Item> gifs = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    /** Rating per "kind|item id|device id". */
    private final Map<String, Float> ratings = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();

    static final class Colour {
        String id, name, code;
    }

    static final class Category {
        String id, name, image;
    }

    /** A wallpaper or a GIF (GIFs have no category, type or colours). */
    static final class Item {
        String id, cid = "", type = "", tags, colours = "", image;
        boolean featured;
        int views, downloads, rateCount;
        double rateSum;

        double average() {
            return rateCount == 0 ? 0 : rateSum / rateCount;
        }
    }

    static final class User {
        String id, name, email, password, phone;
    }

    // ---------------------------------------------------------------- start and stop

    /** Starts the server on 127.0.0.1 with the data found in stubs/server (port 0: a free port). */
    public static ApiServer start(int port) throws IOException {
        return start(port, findDir());
    }

    /** Starts the server on 127.0.0.1 with the seed, images and keystore in {@code dir}. */
    public static ApiServer start(int port, File dir) throws IOException {
        return new ApiServer(port, dir);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("API stand-in serving " + s.dir.getAbsolutePath() + " at " + s.baseUrl());
    }

    private ApiServer(int port, File dir) throws IOException {
        this.dir = dir;
        loadSeed(new File(dir, "seed.tsv"));
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "keystore.p12"))) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS setup failed: " + e, e);
        }
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** The directory given by -Dapiserver.dir, else stubs/server below the working or class dir. */
    static File findDir() {
        String given = System.getProperty("apiserver.dir");
        if (given != null) return new File(given);
        List<File> candidates = new ArrayList<>(Arrays.asList(new File("stubs/server"), new File(".")));
        try {
            File f = new File(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; f != null; f = f.getParentFile()) candidates.add(new File(f, "stubs/server"));
        } catch (Exception ignored) {
            // launched from source: no class location
        }
        for (File c : candidates) {
            if (new File(c, "seed.tsv").isFile()) return c.getAbsoluteFile();
        }
        throw new IllegalStateException("stubs/server/seed.tsv not found; set -Dapiserver.dir");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "https://127.0.0.1:port/": the API URL (POST) and the base of relative paths (app_logo). */
    public String baseUrl() {
        return "https://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The reports received so far (keys item_id, type, user_id, text). */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed(File seed) throws IOException {
        for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] c = line.split("\t", -1);
            switch (c[0]) {
                case "app":
                    app.put(c[1], c[2]);
                    break;
                case "color":
                    Colour colour = new Colour();
                    colour.id = c[1];
                    colour.name = c[2];
                    colour.code = c[3];
                    colours.add(colour);
                    break;
                case "category":
                    Category category = new Category();
                    category.id = c[1];
                    category.name = c[2];
                    category.image = c[3];
                    categories.add(category);
                    break;
                case "wallpaper":
                    Item w = new Item();
                    w.id = c[1];
                    w.cid = c[2];
                    w.type = c[3];
                    w.featured = c[4].equals("1");
                    w.tags = c[5];
                    w.colours = c[6];
                    setCounts(w, c[7], c[8], c[9], c[10]);
                    w.image = c[11];
                    wallpapers.add(w);
                    break;
                case "gif":
                    Item g = new Item();
                    g.id = c[1];
                    g.tags = c[2];
                    setCounts(g, c[3], c[4], c[5], c[6]);
                    g.image = c[7];
                    gifs.add(g);
                    break;
                case "user":
                    User u = new User();
                    u.id = c[1];
                    u.name = c[2];
                    u.email = c[3];
                    u.password = c[4];
                    u.phone = c[5];
                    users.add(u);
                    break;
                default:
                    throw new IOException("Unknown seed line: " + line);
            }
        }
    }

    private static void setCounts(Item item, String views, String rateCount, String rateAvg, String downloads) {
        item.views = Integer.parseInt(views);
        item.rateCount = Integer.parseInt(rateCount);
        item.rateSum = Double.parseDouble(rateAvg) * item.rateCount;
        item.downloads = Integer.parseInt(downloads);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                serveImage(ex, path.substring("/images/".length()));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            String reply;
            synchronized (this) {
                reply = answer(new Request(params));
            }
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        File f = new File(dir, "images/" + name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".gif") ? "image/gif" : "image/png", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The form's keys, design.md section 4 (the request builder's 14 positions). */
    static final class Request {
        final Map<String, String> p;

        Request(Map<String, String> p) {
            this.p = p;
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int page() {
            try {
                return Integer.parseInt(get("page").trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    // ---------------------------------------------------------------- API methods

    String answer(Request r) {
        String method = r.get("method_name");
        switch (method) {
            case "get_app_details":
                return envelope(Collections.singletonList(new LinkedHashMap<>(app)));
            case "get_home":
                return home(r.get("wall_type"));
            case "get_category":
                return categoryList(r.get("wall_type"));
            case "get_latest":
                return wallList(r, null, NEWEST);
            case "get_wallpaper_most_viewed":
                return wallList(r, null, MOST_VIEWED);
            case "get_wallpaper_most_rated":
                return wallList(r, null, MOST_RATED);
            case "get_wallpaper":
                return wallList(r, null, NEWEST);
            case "search_wallpaper":
                return wallList(r, searchText(r), NEWEST);
            case "get_latest_gif":
                return gifList(r.page(), null, NEWEST);
            case "get_gif_wallpaper_most_viewed":
                return gifList(r.page(), null, MOST_VIEWED);
            case "get_gif_wallpaper_most_rated":
                return gifList(r.page(), null, MOST_RATED);
            case "search_gif":
                return gifList(0, searchText(r), NEWEST);
            case "get_single_wallpaper":
                return details(find(wallpapers, r.get("item_id")), false);
            case "download_wallpaper":
                return details(find(wallpapers, r.get("item_id")), true);
            case "get_single_gif":
                return details(find(gifs, r.get("item_id")), false);
            case "download_gif":
                return details(find(gifs, r.get("item_id")), true);
            case "get_wallpaper_rate":
                return deviceRating("wallpaper", find(wallpapers, r.get("item_id")), r.get("device_id"));
            case "get_gif_rate":
                return deviceRating("gif", find(gifs, r.get("item_id")), r.get("device_id"));
            case "wallpaper_rate":
                return rate("wallpaper", find(wallpapers, r.get("item_id")), r);
            case "gif_rate":
                return rate("gif", find(gifs, r.get("item_id")), r);
            case "user_report":
                return report(r);
            case "user_register":
                return register(r);
            case "user_login":
                return login(r);
            case "forgot_pass":
                return forgotPassword(r);
            case "user_profile":
                return profile(r);
            case "user_profile_update":
                return updateProfile(r);
            default:
                return status("-1", "Unknown method: " + method);
        }
    }

    static final Comparator<Item> NEWEST = Comparator.comparingInt((Item i) -> Integer.parseInt(i.id)).reversed();
    static final Comparator<Item> MOST_VIEWED = Comparator.comparingInt((Item i) -> i.views).reversed()
            .thenComparing(NEWEST);
    static final Comparator<Item> MOST_RATED = Comparator.comparingDouble(Item::average).reversed()
            .thenComparing(Comparator.comparingInt((Item i) -> i.rateCount).reversed()).thenComparing(NEWEST);

    /** The search text: the client turns spaces into "%20" before the form encoding. */
    private static String searchText(Request r) {
        return r.get("text").replace("%20", " ").trim().toLowerCase(Locale.ROOT);
    }

    /** Wallpapers filtered by type, category (get_wallpaper), colours and search text, sorted and paged. */
    private String wallList(Request r, String search, Comparator<Item> order) {
        String type = r.get("wall_type").trim();
        String cid = r.get("method_name").equals("get_wallpaper") ? r.get("cat_id").trim() : "";
        Set<String> wanted = idSet(r.get("extra_id"));
        List<Item> found = new ArrayList<>();
        for (Item w : wallpapers) {
            if (!type.isEmpty() && !w.type.equalsIgnoreCase(type)) continue;
            if (!cid.isEmpty() && !w.cid.equals(cid)) continue;
            if (!wanted.isEmpty() && Collections.disjoint(wanted, idSet(w.colours))) continue;
            if (search != null && !matches(w, search)) continue;
            found.add(w);
        }
        found.sort(order);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Item w : page(found, r.page())) rows.add(wallRow(w));
        return envelope(rows);
    }

    private String gifList(int page, String search, Comparator<Item> order) {
        List<Item> found = new ArrayList<>();
        for (Item g : gifs) {
            if (search == null || matches(g, search)) found.add(g);
        }
        found.sort(order);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Item g : page(found, page)) {
            rows.add(row("id", g.id, "gif_image", imageUrl(g.image), "total_views", "" + g.views,
                    "total_rate", "" + g.rateCount, "rate_avg", average(g), "gif_tags", g.tags));
        }
        return envelope(rows);
    }

    /** True when a tag or the category name contains the search text (an empty text finds nothing). */
    private boolean matches(Item item, String search) {
        if (search.isEmpty()) return false;
        List<String> names = new ArrayList<>(Arrays.asList(item.tags.split(",")));
        Category c = category(item.cid);
        if (c != null) names.add(c.name);
        for (String name : names) {
            if (name.trim().toLowerCase(Locale.ROOT).contains(search)) return true;
        }
        return false;
    }

    private static List<Item> page(List<Item> items, int page) {
        if (page <= 0) return items;
        int from = (page - 1) * PAGE_SIZE;
        if (from >= items.size()) return Collections.emptyList();
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    private String home(String type) {
        List<Item> ofType = new ArrayList<>();
        for (Item w : wallpapers) {
            if (type.trim().isEmpty() || w.type.equalsIgnoreCase(type.trim())) ofType.add(w);
        }
        List<Map<String, String>> featured = new ArrayList<>(), latest = new ArrayList<>(),
                popular = new ArrayList<>(), colourRows = new ArrayList<>();
        ofType.sort(NEWEST);
        for (Item w : ofType) {
            if (w.featured) featured.add(wallRow(w));
            if (latest.size() < HOME_SIZE) latest.add(wallRow(w));
        }
        ofType.sort(MOST_VIEWED);
        for (Item w : ofType.subList(0, Math.min(HOME_SIZE, ofType.size()))) popular.add(wallRow(w));
        for (Colour c : colours) {
            colourRows.add(row("color_id", c.id, "color_name", c.name, "color_code", c.code));
        }
        return "{\"" + ENVELOPE + "\":{\"featured_wallpaper\":" + array(featured)
                + ",\"latest_wallpaper\":" + array(latest)
                + ",\"popular_wallpaper\":" + array(popular)
                + ",\"wallpaper_category\":" + array(categoryRows(type))
                + ",\"wallpaper_colors\":" + array(colourRows) + "}}";
    }

    private String categoryList(String type) {
        return envelope(categoryRows(type));
    }

    /** Every category, with the number of its wallpapers of the given type (all types if empty). */
    private List<Map<String, String>> categoryRows(String type) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Category c : categories) {
            int count = 0;
            for (Item w : wallpapers) {
                if (w.cid.equals(c.id) && (type.trim().isEmpty() || w.type.equalsIgnoreCase(type.trim()))) count++;
            }
            rows.add(row("cid", c.id, "category_name", c.name, "category_image", imageUrl(c.image),
                    "category_image_thumb", imageUrl(c.image), "category_total_wall", "" + count));
        }
        return rows;
    }

    /** get_single_* counts a view, download_* counts a download; both answer the item's details. */
    private String details(Item item, boolean download) {
        if (item == null) return status("0", "Item not found");
        if (download) item.downloads++;
        else item.views++;
        File f = new File(dir, "images/" + item.image);
        int[] size = imageSize(f);
        return envelope(Collections.singletonList(row("id", item.id, "total_views", "" + item.views,
                "total_download", "" + item.downloads, "resolution", size[0] + "X" + size[1],
                "size", fileSize(f.length()))));
    }

    /** The rating this device gave the item, "0" when it has not rated it. */
    private String deviceRating(String kind, Item item, String device) {
        if (item == null) return status("0", "Item not found");
        Float rating = ratings.get(kind + "|" + item.id + "|" + device);
        return envelope(Collections.singletonList(row("total_rate", rating == null ? "0" : "" + rating)));
    }

    private String rate(String kind, Item item, Request r) {
        if (item == null) return status("0", "Item not found");
        String key = kind + "|" + item.id + "|" + r.get("device_id");
        if (ratings.containsKey(key)) {
            return envelope(Collections.singletonList(row("success", "0", "MSG", "You have already rated this " + kind,
                    "rate_avg", average(item))));
        }
        float rating;
        try {
            rating = Float.parseFloat(r.get("rate").trim());
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating <= 0 || rating > 5) return status("0", "Please give a rating from 1 to 5");
        ratings.put(key, rating);
        item.rateSum += rating;
        item.rateCount++;
        return envelope(Collections.singletonList(row("success", "1", "MSG", "Thanks for rating this " + kind,
                "rate_avg", average(item))));
    }

    private String report(Request r) {
        String type = r.get("type");
        Item item = find(type.equals("gif") ? gifs : wallpapers, r.get("item_id"));
        if (item == null || !(type.equals("gif") || type.equals("wallpaper"))) return status("0", "Item not found");
        if (r.get("text").trim().isEmpty()) return status("0", "Please write what is wrong");
        reports.add(row("item_id", item.id, "type", type, "user_id", r.get("extra_id"), "text", r.get("text")));
        return status("1", "Report sent. Thank you");
    }

    private String register(Request r) {
        String name = r.get("name").trim(), email = r.get("email").trim(), password = r.get("password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) return status("0", "Please fill in name, email and password");
        if (!validEmail(email)) return status("0", "Invalid email format");
        if (userByEmail(email) != null) return status("0", "Email address already used");
        User u = new User();
        int max = 0;
        for (User other : users) max = Math.max(max, Integer.parseInt(other.id));
        u.id = "" + (max + 1);
        u.name = name;
        u.email = email;
        u.password = password;
        u.phone = r.get("phone").trim();
        users.add(u);
        return status("1", "Registration successful, please log in");
    }

    private String login(Request r) {
        User u = userByEmail(r.get("email").trim());
        if (u == null || !u.password.equals(r.get("password"))) return status("0", "Email or password is wrong");
        return envelope(Collections.singletonList(row("success", "1", "MSG", "Login successful", "user_id", u.id,
                "name", u.name)));
    }

    private String forgotPassword(Request r) {
        String email = r.get("email").trim();
        if (!validEmail(email)) return status("0", "Invalid email format");
        if (userByEmail(email) == null) return status("0", "Email address not found");
        return status("1", "Password reset instructions were sent to " + email);
    }

    private String profile(Request r) {
        User u = userById(r.get("extra_id"));
        if (u == null) {
            return envelope(Collections.singletonList(row("success", "0", "MSG", "Invalid user", "user_id", "",
                    "name", "", "email", "", "phone", "")));
        }
        return envelope(Collections.singletonList(row("success", "1", "MSG", "", "user_id", u.id, "name", u.name,
                "email", u.email, "phone", u.phone)));
    }

    /** Updates the user at extra_id; an empty field keeps its old value. */
    private String updateProfile(Request r) {
        User u = userById(r.get("extra_id"));
        if (u == null) return status("0", "Invalid user");
        String name = r.get("name").trim(), email = r.get("email").trim();
        if (!email.isEmpty()) {
            if (!validEmail(email)) return status("0", "Invalid email format");
            User other = userByEmail(email);
            if (other != null && other != u) return status("0", "Email address already used");
            u.email = email;
        }
        if (!name.isEmpty()) u.name = name;
        if (!r.get("password").isEmpty()) u.password = r.get("password");
        if (!r.get("phone").trim().isEmpty()) u.phone = r.get("phone").trim();
        return status("1", "Profile updated");
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, String> wallRow(Item w) {
        Category c = category(w.cid);
        return row("id", w.id, "cid", w.cid, "category_name", c == null ? "" : c.name,
                "wallpaper_image", imageUrl(w.image), "wallpaper_image_thumb", imageUrl(w.image),
                "total_views", "" + w.views, "total_rate", "" + w.rateCount, "rate_avg", average(w),
                "wall_tags", w.tags, "wallpaper_type", w.type, "wall_colors", w.colours);
    }

    private String imageUrl(String file) {
        return baseUrl() + "images/" + file;
    }

    private static String average(Item item) {
        return String.format(Locale.US, "%.1f", item.average());
    }

    private static Item find(List<Item> items, String id) {
        for (Item i : items) {
            if (i.id.equals(id.trim())) return i;
        }
        return null;
    }

    private Category category(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    private User userByEmail(String email) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    private User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id.trim())) return u;
        }
        return null;
    }

    private static boolean validEmail(String email) {
        int at = email.indexOf('@');
        return at > 0 && at == email.lastIndexOf('@') && email.indexOf('.', at) > at + 1
                && !email.endsWith(".") && !email.contains(" ");
    }

    private static Set<String> idSet(String ids) {
        Set<String> set = new HashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) set.add(id.trim());
        }
        return set;
    }

    /** Width and height from a PNG's IHDR or a GIF's logical screen; {0, 0} if unreadable. */
    static int[] imageSize(File f) {
        try {
            byte[] b = Files.readAllBytes(f.toPath());
            if (b.length >= 24 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
                return new int[]{int32(b, 16), int32(b, 20)};
            }
            if (b.length >= 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
                return new int[]{(b[6] & 255) | (b[7] & 255) << 8, (b[8] & 255) | (b[9] & 255) << 8};
            }
        } catch (IOException ignored) {
            // falls through to the unknown size
        }
        return new int[]{0, 0};
    }

    private static int int32(byte[] b, int at) {
        return (b[at] & 255) << 24 | (b[at + 1] & 255) << 16 | (b[at + 2] & 255) << 8 | (b[at + 3] & 255);
    }

    static String fileSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put(keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }

    /** A reply holding one status row. */
    static String status(String success, String message) {
        return envelope(Collections.singletonList(row("success", success, "MSG", message)));
    }

    static String envelope(List<Map<String, String>> rows) {
        return "{\"" + ENVELOPE + "\":" + array(rows) + "}";
    }

    static String array(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            if (sb.length() > 1) sb.append(',');
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, String> e : row.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, e.getKey()).append(':');
                quote(sb, e.getValue());
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    static StringBuilder quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch == '\n') sb.append("\\n");
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"');
    }
}
