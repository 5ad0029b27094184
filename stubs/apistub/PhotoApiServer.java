/*
 * Stand-in for the public photo web API the app reads (no machine here reaches it): a small HTTP
 * server on 127.0.0.1 that answers every request the app makes, computed from the data file
 * api-data.json beside this class. Lists come in pages of 10; image URLs point back at this
 * server, which draws a PNG in the photo's (or user's) colour at the width asked, and a
 * collection's download is a zip of its photos.
 *
 * Start: PhotoApiServer.start(port) in the same JVM (0 takes a free port), or main [port].
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PhotoApiServer {
    private static final int PAGE_SIZE = 10;
    private static final int DEFAULT_IMAGE_WIDTH = 1080;
    private static final int MAX_IMAGE_WIDTH = 2000;

    private final HttpServer server;
    private final String host;
    private final JsonObject data;
    private final Map<String, JsonObject> photos = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Random random = new Random();

    private PhotoApiServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                PhotoApiServer.class.getResourceAsStream("api-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        for (JsonElement photo : data.getAsJsonArray("photos")) {
            photos.put(str(photo, "id"), photo.getAsJsonObject());
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(str(user, "username"), user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static PhotoApiServer start(int port) throws IOException {
        return new PhotoApiServer(port);
    }

    /** The base URL to point the app's API host at, such as http://127.0.0.1:8080. */
    public String getHost() {
        return host;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PhotoApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Photo API stand-in listening on " + server.getHost());
    }

    /**
     * The request's method and headers are never read, so every path answers to any method and no
     * access key or sign-in is checked, whereas the public API needs one on each call.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Object answer = route(path, query);
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"errors\":[\"Not found\"]}".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(exchange, 200, path[0].equals("collections") ? "application/zip" : "image/png", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String[] p, Map<String, String> q) throws IOException {
        // Only page is read from the query, so every list has exactly PAGE_SIZE entries per page.
        // The public API also takes per_page to change that size, and this stub ignores it.
        int page = Math.max(1, q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1);
        String order = q.getOrDefault("order_by", "latest");
        switch (p[0]) {
            case "photos":
                if (p.length == 1) return photoPage(x -> true, order, page);
                if (p[1].equals("curated") && p.length == 2) return photoPage(x -> x.get("curated").getAsBoolean(), order, page);
                if (p[1].equals("search") && p.length == 2) return photoPage(matches(q.getOrDefault("query", "")), order, page);
                if (p[1].equals("random") && p.length == 2) return randomPhoto(q.get("username"));
                JsonObject photo = photos.get(p[1]);
                if (photo == null) return null;
                if (p.length == 2) {
                    JsonObject full = photoJson(photo);
                    full.add("exif", photo.get("exif"));
                    return full;
                }
                return p.length == 3 && p[2].equals("stats") ? stats(photo) : null;
            case "categories":
                if (p.length == 1) {
                    JsonArray list = new JsonArray();
                    for (JsonElement category : data.getAsJsonArray("categories")) list.add(categoryJson(category.getAsJsonObject()));
                    return list;
                }
                if (p.length == 3 && p[2].equals("photos") && category(p[1]) != null) {
                    return photoPage(x -> inCategory(x, p[1]), order, page);
                }
                return null;
            case "collections":
                if (p.length == 2 && p[1].equals("curated")) return collectionPage(c -> c.get("curated").getAsBoolean(), page);
                JsonObject collection = collection(p.length == 4 && p[1].equals("curated") ? p[2] : p.length == 3 ? p[1] : null);
                if (collection == null) return null;
                if (p.length == 4 && p[3].equals("photos")) return photoPage(x -> inCollection(collection, x), "", page);
                return p.length == 3 && p[2].equals("download") ? zip(collection) : null;
            case "users":
                JsonObject user = p.length >= 2 ? users.get(p[1]) : null;
                if (user == null) return null;
                if (p.length == 2) return userJson(user);
                if (p[2].equals("photos")) return photoPage(x -> str(x, "user").equals(p[1]), order, page);
                if (p[2].equals("likes")) return photoPage(x -> user.getAsJsonArray("likes").contains(x.get("id")), order, page);
                if (p[2].equals("collections")) return collectionPage(c -> str(c, "user").equals(p[1]), page);
                return null;
            case "images":
                JsonObject shown = p.length == 2 ? photos.get(p[1]) : null;
                if (shown == null) return null;
                int width = imageWidth(q);
                return png(width, Math.max(1, width * shown.get("height").getAsInt() / shown.get("width").getAsInt()), str(shown, "color"));
            case "avatars":
                JsonObject owner = p.length == 2 ? users.get(p[1]) : null;
                if (owner == null) return null;
                int size = imageWidth(q);
                return png(size, size, str(owner, "color"));
            default:
                return null;
        }
    }

    private Predicate<JsonObject> matches(String query) {
        String[] terms = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        return photo -> {
            for (String term : terms) {
                boolean found = false;
                for (JsonElement word : photo.getAsJsonArray("words")) found |= word.getAsString().startsWith(term);
                if (!found) return false;
            }
            return !query.trim().isEmpty();
        };
    }

    private boolean inCategory(JsonObject photo, String id) {
        for (JsonElement c : photo.getAsJsonArray("categories")) if (c.getAsString().equals(id)) return true;
        return false;
    }

    private boolean inCollection(JsonObject collection, JsonObject photo) {
        return collection.getAsJsonArray("photos").contains(photo.get("id"));
    }

    private JsonObject category(String id) {
        for (JsonElement c : data.getAsJsonArray("categories")) if (str(c, "id").equals(id)) return c.getAsJsonObject();
        return null;
    }

    private JsonObject collection(String id) {
        for (JsonElement c : data.getAsJsonArray("collections")) if (str(c, "id").equals(id)) return c.getAsJsonObject();
        return null;
    }

    /** All photos the filter lets through, in the asked order, and of them the asked page. */
    private JsonArray photoPage(Predicate<JsonObject> filter, String order, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement photo : data.getAsJsonArray("photos")) {
            if (filter.test(photo.getAsJsonObject())) list.add(photo.getAsJsonObject());
        }
        Comparator<JsonObject> byDate = Comparator.comparing(x -> str(x, "created_at"));
        if (order.equals("latest")) list.sort(byDate.reversed());
        else if (order.equals("oldest")) list.sort(byDate);
        else if (order.equals("popular")) list.sort(Comparator.comparingInt((JsonObject x) -> x.get("likes").getAsInt()).reversed());
        return page(list, page, this::photoJson);
    }

    private JsonArray collectionPage(Predicate<JsonObject> filter, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("collections")) {
            if (filter.test(c.getAsJsonObject())) list.add(c.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject x) -> str(x, "published_at")).reversed());
        return page(list, page, this::collectionJson);
    }

    /** The asked page of the list, each item in the form the app reads. */
    private static JsonArray page(List<JsonObject> list, int page, Function<JsonObject, JsonObject> toJson) {
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) answer.add(toJson.apply(list.get(i)));
        return answer;
    }

    private JsonObject randomPhoto(String username) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject photo : photos.values()) {
            if (username == null || str(photo, "user").equals(username)) pool.add(photo);
        }
        return pool.isEmpty() ? null : photoJson(pool.get(random.nextInt(pool.size())));
    }

    private JsonObject photoJson(JsonObject photo) {
        String id = str(photo, "id");
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "created_at", "width", "height", "color", "likes"}) json.add(key, photo.get(key));
        // liked_by_user is fixed at false for every photo, while the public API sets it from the
        // signed-in user's likes.
        json.addProperty("liked_by_user", false);
        json.add("user", userSummary(users.get(str(photo, "user"))));
        String image = host + "/images/" + id;
        JsonObject urls = new JsonObject();
        urls.addProperty("raw", image);
        urls.addProperty("full", image + "?fm=png");
        urls.addProperty("regular", image + "?w=1080");
        urls.addProperty("small", image + "?w=400");
        urls.addProperty("thumb", image + "?w=200");
        json.add("urls", urls);
        JsonObject links = new JsonObject();
        links.addProperty("self", host + "/photos/" + id);
        links.addProperty("html", host + "/photos/" + id);
        links.addProperty("download", image);
        json.add("links", links);
        JsonArray categories = new JsonArray();
        for (JsonElement c : photo.getAsJsonArray("categories")) categories.add(categoryJson(category(c.getAsString())));
        json.add("categories", categories);
        return json;
    }

    private JsonObject categoryJson(JsonObject category) {
        String id = str(category, "id");
        int count = 0;
        for (JsonObject photo : photos.values()) if (inCategory(photo, id)) count++;
        JsonObject json = new JsonObject();
        json.add("id", category.get("id"));
        json.add("title", category.get("title"));
        json.addProperty("photo_count", count);
        JsonObject links = new JsonObject();
        links.addProperty("self", host + "/categories/" + id);
        links.addProperty("photos", host + "/categories/" + id + "/photos");
        json.add("links", links);
        return json;
    }

    private JsonObject collectionJson(JsonObject collection) {
        String id = str(collection, "id");
        JsonObject json = new JsonObject();
        json.add("id", collection.get("id"));
        json.add("title", collection.get("title"));
        json.add("published_at", collection.get("published_at"));
        json.add("curated", collection.get("curated"));
        JsonArray ids = collection.getAsJsonArray("photos");
        json.addProperty("total_photos", ids.size());
        json.add("cover_photo", photoJson(photos.get(ids.get(0).getAsString())));
        json.add("user", userSummary(users.get(str(collection, "user"))));
        JsonObject links = new JsonObject();
        links.addProperty("self", host + "/collections/" + id);
        links.addProperty("html", host + "/collections/" + id);
        links.addProperty("photos", host + "/collections/" + id + "/photos");
        links.addProperty("download", host + "/collections/" + id + "/download");
        json.add("links", links);
        return json;
    }

    private JsonObject userSummary(JsonObject user) {
        String username = str(user, "username");
        JsonObject json = new JsonObject();
        // The user's id here is the username itself, while the public API gives each user a
        // separate id that differs from the username.
        json.addProperty("id", username);
        json.addProperty("username", username);
        json.addProperty("name", str(user, "first_name") + " " + str(user, "last_name"));
        json.add("bio", user.get("bio"));
        json.add("profile_image", profileImage(username));
        json.add("links", userLinks(username));
        return json;
    }

    private JsonObject userJson(JsonObject user) {
        String username = str(user, "username");
        int photoCount = 0;
        for (JsonObject photo : photos.values()) if (str(photo, "user").equals(username)) photoCount++;
        int collectionCount = 0;
        for (JsonElement c : data.getAsJsonArray("collections")) if (str(c, "user").equals(username)) collectionCount++;
        JsonObject json = new JsonObject();
        for (String key : new String[]{"username", "first_name", "last_name", "bio", "location"}) json.add(key, user.get(key));
        json.addProperty("portfolio_url", host + "/users/" + username);
        json.addProperty("total_likes", user.getAsJsonArray("likes").size());
        json.addProperty("total_photos", photoCount);
        json.addProperty("total_collections", collectionCount);
        json.add("profile_image", profileImage(username));
        json.add("links", userLinks(username));
        return json;
    }

    private JsonObject profileImage(String username) {
        JsonObject json = new JsonObject();
        json.addProperty("small", host + "/avatars/" + username + "?w=32");
        json.addProperty("medium", host + "/avatars/" + username + "?w=64");
        json.addProperty("large", host + "/avatars/" + username + "?w=128");
        return json;
    }

    private JsonObject userLinks(String username) {
        JsonObject json = new JsonObject();
        json.addProperty("self", host + "/users/" + username);
        json.addProperty("html", host + "/users/" + username);
        json.addProperty("photos", host + "/users/" + username + "/photos");
        json.addProperty("likes", host + "/users/" + username + "/likes");
        return json;
    }

    private JsonObject stats(JsonObject photo) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"downloads", "views", "likes"}) json.add(key, photo.get(key));
        JsonObject links = new JsonObject();
        links.addProperty("self", host + "/photos/" + str(photo, "id") + "/stats");
        links.addProperty("html", host + "/photos/" + str(photo, "id"));
        links.addProperty("download", host + "/images/" + str(photo, "id"));
        json.add("links", links);
        return json;
    }

    private byte[] zip(JsonObject collection) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonElement id : collection.getAsJsonArray("photos")) {
                JsonObject photo = photos.get(id.getAsString());
                zip.putNextEntry(new ZipEntry(id.getAsString() + ".png"));
                zip.write(png(400, 400 * photo.get("height").getAsInt() / photo.get("width").getAsInt(), str(photo, "color")));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static int imageWidth(Map<String, String> q) {
        int width = q.containsKey("w") ? Integer.parseInt(q.get("w")) : DEFAULT_IMAGE_WIDTH;
        return Math.max(1, Math.min(MAX_IMAGE_WIDTH, width));
    }

    /** A PNG of the given size filled with one colour (#RRGGBB). */
    static byte[] png(int width, int height, String color) throws IOException {
        int rgb = Integer.parseInt(color.substring(1), 16);
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels, new Deflater(Deflater.BEST_COMPRESSION))) {
            for (int y = 0; y < height; y++) deflate.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(name);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String str(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
