/*
 * Answers the app's calls to the social network, its own backend and the SDK's backend from one
 * HTTP server on the loopback address. Unlike the real services, it can be reached only from this
 * machine and keeps everything, sessions included, in memory until stop. Each request is parsed
 * into a Req, routed by path prefix while the instance lock is held, and answered with a Reply
 * built from the loaded Data. Tests change that state through the synchronized hooks.
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Replacement for the three servers the app talks to, none of which can be reached here: the
 * social network's private API (under /api/v1/, with oEmbed at /oembed/), the app's own backend
 * (paths starting with "/", and the app config at "/?app=...") and the SDK's backend (/sdk/init/...).
 * Every answer is computed from stubs/data.json (or the file named by -Dreplacement.data) and the
 * request; the data lives in memory, so follow, unfollow and credits change it for this instance only.
 */
public final class ReplacementServer {

    // ---------------------------------------------------------------- data model (as in data.json)

    public static final class Data {
        public String owner;
        public int page_size = 10;
        public Map<String, String> filters = new LinkedHashMap<>();
        public List<User> users = new ArrayList<>();
        /** username -> usernames that user follows. */
        public Map<String, List<String>> follows = new LinkedHashMap<>();
        /** username -> private accounts that user asked to follow (pending). */
        public Map<String, List<String>> requests = new LinkedHashMap<>();
        /** username -> usernames that user blocks. */
        public Map<String, List<String>> blocks = new LinkedHashMap<>();
        public List<Place> places = new ArrayList<>();
        public List<Post> posts = new ArrayList<>();
        public List<Story> stories = new ArrayList<>();
        public Backend backend = new Backend();
        public Sdk sdk = new Sdk();
    }

    public static final class User {
        public long pk;
        public String username, full_name, password, email, phone_number, biography = "";
        /** "password", "two_factor" or "challenge": what a right password leads to. */
        public String login = "password";
        public String two_factor_code, security_code;
        public int gender = 3;
        public boolean is_private, is_verified, deactivated;
    }

    public static final class Post {
        public long pk;
        public String user, code, caption;
        public long taken_at;
        /** 1 image, 8 carousel (of {@code carousel} images). */
        public int media_type = 1, carousel, filter;
        public Long location;
        public List<String> usertags = new ArrayList<>();
        public List<String> likers = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();

        public String id(ReplacementServer s) {
            return pk + "_" + s.user(user).pk;
        }
    }

    public static final class Comment {
        public String user, text;
        public long at;
    }

    public static final class Story {
        public long pk;
        public String user;
        /** Age when the server starts; taken_at = start time - age. */
        public int age_minutes;
        public List<String> viewers = new ArrayList<>();
        public transient long taken_at;
    }

    public static final class Place {
        public long pk;
        public String name, address, city;
        public double lat, lng;
    }

    public static final class Backend {
        public JsonObject app_config = new JsonObject();
        /** username -> happiness analysis credits. */
        public Map<String, Integer> happiness_credits = new LinkedHashMap<>();
        /** language -> in-app message. */
        public Map<String, JsonObject> in_app_message = new LinkedHashMap<>();
        /** username -> the users who signed up with that user's referral. */
        public Map<String, List<String>> referrals = new LinkedHashMap<>();
    }

    public static final class Sdk {
        public String json_version = "1";
        public List<String> params = new ArrayList<>();
    }

    /** A request the SDK made (path after /sdk/, raw body). */
    public static final class SdkCall {
        public final String path, body;

        SdkCall(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    // ---------------------------------------------------------------- state

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> PRE_LOGIN = Set.of("qe/sync", "launcher/sync", "accounts/contact_point_prefill",
            "accounts/get_prefill_candidates", "accounts/msisdn_header_bootstrap", "accounts/read_msisdn_header",
            "attribution/log_attribution", "zr/token/result");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Data data;
    private final long startSeconds = System.currentTimeMillis() / 1000;
    /**
     * Session ids map to user pks only in this map. Nothing expires them and only accounts/logout
     * removes one, whereas a real session also outlives a restart of the server.
     */
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> twoFactorIds = new HashMap<>();
    private final Map<String, Long> challenges = new HashMap<>();
    private final Map<String, Integer> credits = new HashMap<>();
    private final Map<String, JsonObject> analyses = new HashMap<>();
    private final Map<String, Integer> polls = new HashMap<>();
    private final Map<String, String> personalInfo = new HashMap<>();
    private final Map<String, String> sdkUsers = new HashMap<>();
    private final List<SdkCall> sdkCalls = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int sdkConfigFailures;

    private ReplacementServer(int port, Data data) throws IOException {
        this.data = data;
        for (Story s : data.stories) s.taken_at = startSeconds - s.age_minutes * 60L;
        data.backend.happiness_credits.forEach((name, n) -> credits.put(String.valueOf(user(name).pk), n));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port, loadData());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Data loadData() throws IOException {
        Path file = Paths.get(System.getProperty("replacement.data", "stubs/data.json"));
        if (!Files.exists(file))
            throw new IOException("data file not found: " + file.toAbsolutePath() + " (set -Dreplacement.data)");
        return GSON.fromJson(Files.readString(file), Data.class);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's base URLs (read once, when their classes load) at this server. */
    public void pointAppHere() {
        System.setProperty("lookAtMe.apiBase", url() + "/api/v1/");
        System.setProperty("lookAtMe.oembedBase", url() + "/");
        System.setProperty("lookAtMe.backendBase", url());
        System.setProperty("lookAtMe.webBase", url() + "/");
        System.setProperty("quimera.baseUrl", url() + "/sdk/");
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) s.setLoginStep(s.data.owner, args[1]);
        System.out.println("Replacement server at " + s.url() + " (data: owner " + s.data.owner + ")");
        System.out.println("Start the app's JVM with:");
        System.out.println("  -DlookAtMe.apiBase=" + s.url() + "/api/v1/ -DlookAtMe.oembedBase=" + s.url() + "/"
                + " -DlookAtMe.backendBase=" + s.url() + " -DlookAtMe.webBase=" + s.url() + "/"
                + " -Dquimera.baseUrl=" + s.url() + "/sdk/");
    }

    // ---------------------------------------------------------------- test hooks

    public synchronized Data data() {
        return data;
    }

    public synchronized void follow(String follower, String target) {
        List<String> l = data.follows.computeIfAbsent(follower, k -> new ArrayList<>());
        if (!l.contains(target)) l.add(target);
    }

    public synchronized void unfollow(String follower, String target) {
        data.follows.getOrDefault(follower, new ArrayList<>()).remove(target);
    }

    /** blocker blocks blocked; follows and requests between them end, as on the network. */
    public synchronized void block(String blocker, String blocked) {
        List<String> l = data.blocks.computeIfAbsent(blocker, k -> new ArrayList<>());
        if (!l.contains(blocked)) l.add(blocked);
        unfollow(blocker, blocked);
        unfollow(blocked, blocker);
        data.requests.getOrDefault(blocker, new ArrayList<>()).remove(blocked);
        data.requests.getOrDefault(blocked, new ArrayList<>()).remove(blocker);
    }

    /** The account disappears: every call about it answers "User not found". */
    public synchronized void deactivate(String username) {
        user(username).deactivated = true;
    }

    /** "password", "two_factor" or "challenge". */
    public synchronized void setLoginStep(String username, String step) {
        user(username).login = step;
    }

    public synchronized void setAppConfig(String key, String value) {
        data.backend.app_config.addProperty(key, value);
    }

    public synchronized int credits(String username) {
        return credits.getOrDefault(String.valueOf(user(username).pk), 0);
    }

    public synchronized void setCredits(String username, int n) {
        credits.put(String.valueOf(user(username).pk), n);
    }

    /** The next {@code times} init/config calls answer 400 with the retryable error "003". */
    public synchronized void failSdkConfig(int times) {
        sdkConfigFailures = times;
    }

    public synchronized List<SdkCall> sdkCalls() {
        return new ArrayList<>(sdkCalls);
    }

    /** The happiness value the analysis gives a photo (0 means no face found: the app drops it). */
    public static double happinessOf(String mediaId) {
        // No analysis runs here: the value comes from the id's hashCode, not from a face in the
        // picture as in the real backend's analysis, so the same id always scores the same. A
        // hashCode of -1234 gives abs 1234, then 1234 % 100 = 34, so 0.34. A hashCode ending in 00
        // gives 0, which the app drops. Widening to long before Math.abs keeps Integer.MIN_VALUE
        // positive, since it becomes 2147483648.
        return (Math.abs((long) mediaId.hashCode()) % 100) / 100.0;
    }

    // ---------------------------------------------------------------- plumbing

    private static final class Req {
        String method, path, contentType, rawBody;
        Map<String, String> query = new HashMap<>(), params = new HashMap<>(), cookies = new HashMap<>();
        JsonElement json;
    }

    private static final class Reply {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        List<String> cookies = new ArrayList<>();

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(int code, JsonElement e) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JsonObject o) {
        o.addProperty("status", "ok");
        return json(200, o);
    }

    private static Reply fail(int code, String message) {
        return json(code, obj("message", message, "status", "fail"));
    }

    private static Reply text(int code, String type, String s) {
        return new Reply(code, type, s.getBytes(StandardCharsets.UTF_8));
    }

    /** Builds a JSON object from key, value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            JsonElement e = el(kv[i + 1]);
            if (e != null) o.add((String) kv[i], e);
        }
        return o;
    }

    private static JsonElement el(Object v) {
        if (v == null) return null;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = read(ex);
            synchronized (this) {
                r = route(q);
            }
        } catch (Exception e) {
            r = fail(500, String.valueOf(e));
        }
        r.cookies.forEach(c -> ex.getResponseHeaders().add("Set-Cookie", c));
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.method = ex.getRequestMethod();
        q.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        q.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        q.rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        q.query = form(ex.getRequestURI().getRawQuery());
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split("[;,]")) {
                int i = c.indexOf('=');
                String k = i > 0 ? c.substring(0, i).trim() : "";
                if (!k.isEmpty() && !k.startsWith("$")) q.cookies.put(k, c.substring(i + 1).trim().replaceAll("^\"|\"$", ""));
            }
        q.params.putAll(q.query);
        String body = q.rawBody.trim();
        if (body.startsWith("{") || body.startsWith("[")) {
            q.json = JsonParser.parseString(body);
        } else if (!body.isEmpty()) {
            Map<String, String> f = form(body);
            q.params.putAll(f);
            String signed = f.get("signed_body");
            if (signed != null && signed.indexOf('.') >= 0) q.json = JsonParser.parseString(signed.substring(signed.indexOf('.') + 1));
        }
        if (q.json != null && q.json.isJsonObject())
            q.json.getAsJsonObject().entrySet().forEach(e -> {
                if (e.getValue().isJsonPrimitive()) q.params.put(e.getKey(), e.getValue().getAsString());
            });
        return q;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i), v = i < 0 ? "" : p.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private Reply route(Req q) {
        String p = q.path;
        if (p.startsWith("/api/v1/")) return api(q, trim(p.substring("/api/v1/".length())));
        if (p.startsWith("/challenge/")) return api(q, trim(p.substring(1)));
        if (p.startsWith("/oembed")) return oembed(q);
        if (p.startsWith("/sdk/")) return sdk(q, trim(p.substring("/sdk/".length())));
        if (p.startsWith("/img/")) return image(p.substring("/img/".length()));
        if (p.startsWith("/accounts/password/reset"))
            return text(200, "text/html; charset=utf-8", "<html><body><h1>Reset your password</h1>"
                    + "<p>Enter your username or email and we will send you a link.</p></body></html>");
        if (p.equals("/") && q.query.containsKey("app")) return json(200, data.backend.app_config);
        return backend(q, p);
    }

    private static String trim(String p) {
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ---------------------------------------------------------------- model helpers

    public User user(String username) {
        for (User u : data.users) if (u.username.equalsIgnoreCase(username)) return u;
        throw new IllegalArgumentException("no user " + username);
    }

    private User find(String username) {
        for (User u : data.users) if (u.username.equalsIgnoreCase(username) && !u.deactivated) return u;
        return null;
    }

    private User byPk(String pk) {
        for (User u : data.users) if (String.valueOf(u.pk).equals(pk) && !u.deactivated) return u;
        return null;
    }

    private boolean follows(User a, User b) {
        return data.follows.getOrDefault(a.username, List.of()).contains(b.username);
    }

    private boolean requested(User a, User b) {
        return data.requests.getOrDefault(a.username, List.of()).contains(b.username);
    }

    private boolean blocks(User a, User b) {
        return data.blocks.getOrDefault(a.username, List.of()).contains(b.username);
    }

    private boolean blocked(User a, User b) {
        return blocks(a, b) || blocks(b, a);
    }

    /** Active, and no block between it and the viewer. */
    private boolean visible(User viewer, User u) {
        return u != null && !u.deactivated && !blocked(viewer, u);
    }

    private boolean canSeeContent(User viewer, User u) {
        return u == viewer || !u.is_private || follows(viewer, u);
    }

    private List<User> followersOf(User u) {
        return data.users.stream().filter(x -> !x.deactivated && follows(x, u)).collect(Collectors.toList());
    }

    private List<User> followingOf(User u) {
        List<User> l = new ArrayList<>();
        for (String n : data.follows.getOrDefault(u.username, List.of())) {
            User x = user(n);
            if (!x.deactivated) l.add(x);
        }
        return l;
    }

    private List<Post> postsOf(User u) {
        return data.posts.stream().filter(p -> p.user.equalsIgnoreCase(u.username))
                .sorted(Comparator.comparingLong((Post p) -> p.taken_at).reversed()).collect(Collectors.toList());
    }

    private Post post(String id) {
        String pk = id.contains("_") ? id.substring(0, id.indexOf('_')) : id;
        for (Post p : data.posts) if (String.valueOf(p.pk).equals(pk)) return p;
        return null;
    }

    private List<Story> storiesOf(User u) {
        // Expiry is judged from age_minutes as loaded, so a story never ages out while the server
        // runs, even after its expiring_at has passed. The real network drops a story 24 hours
        // after it is posted.
        return data.stories.stream().filter(s -> s.user.equalsIgnoreCase(u.username) && s.age_minutes < 24 * 60)
                .sorted(Comparator.comparingLong(s -> s.taken_at)).collect(Collectors.toList());
    }

    private String img(String name) {
        return url() + "/img/" + name + ".png";
    }

    private JsonObject userJson(User u) {
        return obj("pk", u.pk, "pk_id", String.valueOf(u.pk), "username", u.username, "full_name", u.full_name,
                "is_private", u.is_private, "is_verified", u.is_verified, "profile_pic_url", img("u" + u.pk));
    }

    private JsonObject friendship(User viewer, User u) {
        // muting, is_bestie and is_restricted are always false here, while the real network
        // reports the viewer's own settings for that account.
        return obj("following", follows(viewer, u), "followed_by", follows(u, viewer), "blocking", blocks(viewer, u),
                "muting", false, "is_private", u.is_private, "incoming_request", requested(u, viewer),
                "outgoing_request", requested(viewer, u), "is_bestie", false, "is_restricted", false);
    }

    private static JsonObject candidates(String big, String small, int w, int h) {
        return obj("candidates", List.of(obj("width", w, "height", h, "url", big),
                obj("width", w * 320 / 1080, "height", h * 320 / 1080, "url", small)));
    }

    private JsonObject placeJson(Place l) {
        return obj("pk", l.pk, "name", l.name, "address", l.address, "city", l.city, "short_name", l.name,
                "lng", l.lng, "lat", l.lat, "facebook_places_id", l.pk * 1000);
    }

    private Place place(long pk) {
        for (Place l : data.places) if (l.pk == pk) return l;
        return null;
    }

    private List<String> tags(Post p) {
        List<String> l = new ArrayList<>();
        Matcher m = Pattern.compile("#(\\w+)").matcher(p.caption == null ? "" : p.caption);
        while (m.find()) l.add(m.group(1).toLowerCase(Locale.ROOT));
        return l;
    }

    private JsonObject commentJson(Post p, int i) {
        Comment c = p.comments.get(i);
        User u = user(c.user);
        return obj("pk", p.pk * 100 + i, "user_id", u.pk, "text", c.text, "type", 0, "created_at", c.at,
                "created_at_utc", c.at, "content_type", "comment", "status", "Active", "user", userJson(u));
    }

    private JsonObject mediaJson(User viewer, Post p) {
        User owner = user(p.user);
        // Heights are fixed by pk instead of coming from a real photo. A pk divisible by 3 (9,
        // say) gives a 1080x1350 portrait and any other pk gives a 1080x1080 square. candidates
        // scales the small version by 320/1080, so 1350 becomes 400.
        int h = p.pk % 3 == 0 ? 1350 : 1080;
        JsonObject o = obj("taken_at", p.taken_at, "pk", p.pk, "id", p.id(this), "code", p.code,
                "media_type", p.media_type, "filter_type", p.filter, "user", userJson(owner),
                "like_count", likers(viewer, p).size(), "has_liked", p.likers.contains(viewer.username),
                "comment_count", p.comments.size(), "original_width", 1080, "original_height", h);
        if (p.caption != null)
            o.add("caption", obj("pk", p.pk * 100 + 99, "user_id", owner.pk, "text", p.caption, "type", 1,
                    "created_at", p.taken_at, "created_at_utc", p.taken_at, "media_id", p.pk));
        if (p.media_type == 8) {
            List<JsonObject> children = new ArrayList<>();
            for (int i = 0; i < Math.max(1, p.carousel); i++)
                children.add(obj("id", (p.pk * 10 + i) + "_" + owner.pk, "pk", p.pk * 10 + i, "media_type", 1,
                        "carousel_parent_id", p.id(this), "original_width", 1080, "original_height", h,
                        "image_versions2", candidates(img("p" + p.pk + "_" + i), img("p" + p.pk + "_" + i + "_s"), 1080, h)));
            o.add("carousel_media", el(children));
            o.addProperty("carousel_media_count", children.size());
        } else {
            o.add("image_versions2", candidates(img("p" + p.pk), img("p" + p.pk + "_s"), 1080, h));
        }
        Place l = p.location == null ? null : place(p.location);
        if (l != null) {
            o.add("location", placeJson(l));
            o.addProperty("lat", l.lat);
            o.addProperty("lng", l.lng);
        }
        List<JsonObject> tagged = new ArrayList<>();
        for (int i = 0; i < p.usertags.size(); i++)
            tagged.add(obj("user", userJson(user(p.usertags.get(i))), "position", List.of(0.3 + 0.2 * i, 0.5)));
        if (!tagged.isEmpty()) o.add("usertags", obj("in", tagged));
        List<JsonObject> comments = new ArrayList<>();
        for (int i = 0; i < p.comments.size(); i++) comments.add(commentJson(p, i));
        o.add("preview_comments", el(comments));
        return o;
    }

    private List<User> likers(User viewer, Post p) {
        List<User> l = new ArrayList<>();
        for (String n : p.likers) {
            User u = user(n);
            if (visible(viewer, u)) l.add(u);
        }
        return l;
    }

    private JsonObject storyJson(User viewer, Story s) {
        User owner = user(s.user);
        JsonObject o = obj("pk", s.pk, "id", s.pk + "_" + owner.pk, "taken_at", s.taken_at, "expiring_at", s.taken_at + 86400,
                "media_type", 1, "original_width", 1080, "original_height", 1920, "user", userJson(owner),
                "image_versions2", candidates(img("s" + s.pk), img("s" + s.pk + "_s"), 1080, 1920));
        if (owner == viewer) o.addProperty("viewer_count", s.viewers.size());
        return o;
    }

    private JsonObject reelJson(User viewer, User u) {
        List<Story> l = storiesOf(u);
        List<JsonObject> items = new ArrayList<>();
        for (Story s : l) items.add(storyJson(viewer, s));
        long latest = l.isEmpty() ? 0 : l.get(l.size() - 1).taken_at;
        return obj("id", u.pk, "latest_reel_media", latest, "expiring_at", latest + 86400, "seen", 0,
                "reel_type", "user_reel", "user", userJson(u), "media_count", items.size(), "items", items);
    }

    /** One page of a list: offset cursor in next_max_id. */
    private <T> List<T> page(List<T> all, String maxId, JsonObject out) {
        int from = 0;
        try {
            if (maxId != null && !maxId.isEmpty()) from = Integer.parseInt(maxId);
        } catch (NumberFormatException ignored) {
        }
        from = Math.max(0, Math.min(from, all.size()));
        int to = Math.min(all.size(), from + data.page_size);
        if (to < all.size()) out.addProperty("next_max_id", String.valueOf(to));
        return all.subList(from, to);
    }

    // ---------------------------------------------------------------- network API

    private Reply api(Req q, String p) {
        String[] s = p.split("/");
        Reply r = apiCall(q, p, s);
        if (!q.cookies.containsKey("csrftoken") && r.cookies.stream().noneMatch(c -> c.startsWith("csrftoken=")))
            r.cookies.add(cookie("csrftoken", token()));
        return r;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** With "expires", java.net.HttpCookie takes it as a plain (version 0) cookie, as browsers send them. */
    private static String cookie(String name, String value) {
        String expires = java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).plusYears(1));
        return name + "=" + value + "; expires=" + expires + "; Max-Age=31449600; Path=/";
    }

    private Reply apiCall(Req q, String p, String[] s) {
        if (PRE_LOGIN.contains(p)) {
            Reply r = ok(new JsonObject());
            if (!q.cookies.containsKey("mid")) r.cookies.add(cookie("mid", token()));
            return r;
        }
        if (p.equals("accounts/login")) return login(q);
        if (p.equals("accounts/two_factor_login")) return twoFactorLogin(q);
        if (s[0].equals("challenge")) return challenge(q, s);

        Long pk = sessions.get(q.cookies.getOrDefault("sessionid", ""));
        User me = pk == null ? null : byPk(String.valueOf(pk));
        if (me == null)
            return json(403, obj("message", "login_required", "error_title", "You've been logged out.", "logout_reason", 2, "status", "fail"));

        if (p.equals("accounts/logout")) {
            sessions.remove(q.cookies.get("sessionid"));
            return ok(new JsonObject());
        }
        if (p.equals("accounts/current_user"))
            return ok(obj("user", fullUser(me, obj("email", me.email, "phone_number", me.phone_number,
                    "gender", me.gender, "biography", me.biography, "external_url", ""))));
        if (p.equals("users/search")) return search(me, q.params.getOrDefault("q", ""));
        if (s.length == 3 && s[0].equals("users") && s[2].equals("usernameinfo")) return userInfo(me, find(s[1]));
        if (s.length == 3 && s[0].equals("users") && s[2].equals("info")) return userInfo(me, byPk(s[1]));
        if (s.length == 3 && s[0].equals("friendships") && s[1].equals("show")) {
            User u = byPk(s[2]);
            return u == null ? fail(404, "User not found") : ok(friendship(me, u));
        }
        if (s.length == 3 && s[0].equals("friendships") && (s[1].equals("create") || s[1].equals("destroy")))
            return followCall(me, byPk(s[2]), s[1].equals("create"));
        if (s.length == 3 && s[0].equals("friendships") && (s[2].equals("followers") || s[2].equals("following")))
            return friendList(me, byPk(s[1]), s[2].equals("followers"), q.params);
        if (p.equals("feed/reels_tray")) return tray(me);
        if (p.equals("feed/reels_media")) return reelsMedia(me, q);
        if (s.length == 4 && s[0].equals("feed") && s[1].equals("user") && s[3].equals("reel_media")) {
            User u = byPk(s[2]);
            if (!visible(me, u)) return fail(404, "User not found");
            if (!canSeeContent(me, u)) return ok(obj("id", u.pk, "user", userJson(u), "items", new JsonArray()));
            return ok(reelJson(me, u));
        }
        if (s.length == 3 && s[0].equals("feed") && s[1].equals("user")) return feed(me, s[2], q.params.get("max_id"));
        if (s.length == 3 && s[0].equals("media")) return mediaCall(me, s[1], s[2], q.params);
        if (p.equals("fbsearch/places")) return places(q.params.getOrDefault("query", ""));
        if (s.length == 3 && s[0].equals("locations") && s[2].equals("sections")) return sections(me, s[1], q.params.get("max_id"));
        return fail(404, "Sorry, this page isn't available.");
    }

    // -- sign-in

    private JsonObject loggedIn(User u) {
        JsonObject o = userJson(u);
        o.addProperty("phone_number", u.phone_number == null ? "" : u.phone_number);
        o.addProperty("has_anonymous_profile_picture", false);
        return o;
    }

    private Reply signedIn(User u, JsonObject body) {
        String session = u.pk + "%3A" + token().substring(0, 14) + "%3A12";
        sessions.put(session, u.pk);
        body.add("logged_in_user", loggedIn(u));
        Reply r = ok(body);
        r.cookies.add(cookie("csrftoken", token()));
        r.cookies.add(cookie("sessionid", session) + "; HttpOnly");
        r.cookies.add(cookie("ds_user_id", String.valueOf(u.pk)));
        r.cookies.add(cookie("rur", "EAG"));
        return r;
    }

    private Reply login(Req q) {
        User u = find(q.params.getOrDefault("username", "").trim());
        if (u == null)
            return json(400, obj("message", "The username you entered doesn't appear to belong to an account. Please check your username and try again.",
                    "invalid_credentials", true, "error_type", "invalid_user", "status", "fail"));
        if (!q.params.getOrDefault("password", "").equals(u.password))
            return json(400, obj("message", "The password you entered is incorrect. Please try again.",
                    "invalid_credentials", true, "error_type", "bad_password", "status", "fail"));
        if ("two_factor".equals(u.login)) {
            String id = token();
            twoFactorIds.put(id, u.username);
            String phone = u.phone_number == null ? "00" : u.phone_number.substring(u.phone_number.length() - 2);
            return json(400, obj("message", "", "two_factor_required", true, "two_factor_info", obj("username", u.username,
                    "pk", u.pk, "two_factor_identifier", id, "obfuscated_phone_number", phone, "sms_two_factor_on", true,
                    "totp_two_factor_on", false), "error_type", "two_factor_required", "status", "fail"));
        }
        if ("challenge".equals(u.login)) {
            String nonce = token().substring(0, 10);
            challenges.put(nonce, u.pk);
            String path = "/challenge/" + u.pk + "/" + nonce + "/";
            return json(400, obj("message", "challenge_required", "challenge", obj("url", url() + path, "api_path", path,
                    "hide_webview_header", true, "lock", true, "logout", false, "native_flow", true),
                    "error_type", "checkpoint_challenge_required", "status", "fail"));
        }
        return signedIn(u, new JsonObject());
    }

    private Reply twoFactorLogin(Req q) {
        String id = q.params.getOrDefault("two_factor_identifier", "");
        String name = twoFactorIds.containsKey(id) ? twoFactorIds.get(id) : q.params.getOrDefault("username", "");
        User u = find(name);
        if (u == null || !twoFactorIds.containsValue(u.username))
            return json(400, obj("message", "Please log in again: the code request has expired.", "error_type", "invalid_identifier", "status", "fail"));
        // The code that passes is the fixed two_factor_code from the data, and it never expires.
        // The real service sends a fresh code by SMS for each sign-in.
        if (!q.params.getOrDefault("verification_code", "").trim().equals(u.two_factor_code))
            return json(400, obj("message", "Please check the security code we sent you and try again.",
                    "error_type", "sms_code_validation_code_invalid", "status", "fail"));
        twoFactorIds.values().removeIf(u.username::equals);
        return signedIn(u, new JsonObject());
    }

    private static String maskEmail(String e) {
        return e == null ? "" : e.charAt(0) + "***" + e.substring(e.indexOf('@'));
    }

    private static String maskPhone(String p) {
        return p == null ? "" : "+1 ***-**" + p.substring(p.length() - 2);
    }

    private Reply challenge(Req q, String[] s) {
        Long pk = s.length == 3 ? challenges.get(s[2]) : null;
        if (pk == null || !String.valueOf(pk).equals(s[1])) return fail(400, "This challenge is no longer available. Please log in again.");
        User u = byPk(s[1]);
        if (q.method.equals("GET"))
            return ok(obj("step_name", "select_verify_method", "step_data", obj("choice", "1", "email", maskEmail(u.email),
                    "phone_number", maskPhone(u.phone_number)), "user_id", u.pk, "nonce_code", s[2]));
        // Nothing is ever sent to the masked contact point. The code that passes is the fixed
        // security_code from the data, whereas the real network mails or texts a new one.
        String code = q.params.get("security_code");
        if (code != null) {
            if (!code.trim().equals(u.security_code)) return fail(400, "Please check the code we sent you and try again.");
            challenges.remove(s[2]);
            return signedIn(u, obj("action", "close"));
        }
        boolean phone = "0".equals(q.params.get("choice"));
        return ok(obj("step_name", phone ? "verify_phone" : "verify_email", "step_data", obj("security_code", "None",
                "resend_delay", 60, "contact_point", phone ? maskPhone(u.phone_number) : maskEmail(u.email),
                "form_type", phone ? "phone_number" : "email"), "user_id", u.pk, "nonce_code", s[2]));
    }

    // -- users and relations

    private JsonObject fullUser(User u, JsonObject extra) {
        JsonObject o = userJson(u);
        extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private Reply userInfo(User me, User u) {
        if (!visible(me, u)) return fail(404, "User not found");
        return ok(obj("user", fullUser(u, obj("media_count", postsOf(u).size(), "follower_count", followersOf(u).size(),
                "following_count", followingOf(u).size(), "biography", u.biography, "external_url", "",
                "hd_profile_pic_url_info", obj("url", img("u" + u.pk), "width", 320, "height", 320)))));
    }

    private Reply search(User me, String query) {
        String qq = query.toLowerCase(Locale.ROOT).trim();
        List<JsonObject> l = new ArrayList<>();
        for (User u : data.users) {
            if (!visible(me, u) || qq.isEmpty()) continue;
            if (!u.username.toLowerCase(Locale.ROOT).contains(qq) && !u.full_name.toLowerCase(Locale.ROOT).contains(qq)) continue;
            JsonObject o = userJson(u);
            String context = follows(me, u) ? "Following" : follows(u, me) ? "Follows you" : null;
            if (context != null) o.addProperty("social_context", context);
            o.add("friendship_status", friendship(me, u));
            l.add(o);
        }
        return ok(obj("num_results", l.size(), "users", l, "has_more", false, "rank_token", UUID.nameUUIDFromBytes(qq.getBytes(StandardCharsets.UTF_8)).toString()));
    }

    private Reply followCall(User me, User u, boolean create) {
        // Following a private account only adds a pending request, and no call here approves one.
        // On the real network the account's owner accepts or declines it.
        if (!visible(me, u) || u == me) return fail(400, "User not found");
        if (create) {
            if (!follows(me, u)) {
                if (u.is_private) {
                    List<String> l = data.requests.computeIfAbsent(me.username, k -> new ArrayList<>());
                    if (!l.contains(u.username)) l.add(u.username);
                } else follow(me.username, u.username);
            }
        } else {
            unfollow(me.username, u.username);
            data.requests.getOrDefault(me.username, new ArrayList<>()).remove(u.username);
        }
        return ok(obj("friendship_status", friendship(me, u)));
    }

    private Reply friendList(User me, User u, boolean followers, Map<String, String> params) {
        if (!visible(me, u)) return fail(404, "User not found");
        if (!canSeeContent(me, u)) return fail(400, "Not authorized to view user");
        String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<User> all = (followers ? followersOf(u) : followingOf(u)).stream()
                .filter(x -> visible(me, x) && (x.username.contains(query) || x.full_name.toLowerCase(Locale.ROOT).contains(query)))
                .collect(Collectors.toList());
        JsonObject out = new JsonObject();
        List<JsonObject> l = page(all, params.get("max_id"), out).stream().map(this::userJson).collect(Collectors.toList());
        out.add("users", el(l));
        out.addProperty("big_list", out.has("next_max_id"));
        out.addProperty("page_size", data.page_size);
        return ok(out);
    }

    // -- posts

    private Reply feed(User me, String userPk, String maxId) {
        User u = byPk(userPk);
        if (u == null) return fail(404, "User not found");
        if (blocked(me, u)) return ok(obj("items", new JsonArray(), "num_results", 0, "more_available", false));
        if (!canSeeContent(me, u)) return fail(400, "Not authorized to view user");
        List<Post> all = postsOf(u);
        int from = 0;
        if (maxId != null && !maxId.isEmpty())
            for (int i = 0; i < all.size(); i++) if (all.get(i).id(this).equals(maxId) || String.valueOf(all.get(i).pk).equals(maxId)) from = i + 1;
        int to = Math.min(all.size(), from + data.page_size);
        List<JsonObject> items = new ArrayList<>();
        for (Post p : all.subList(from, to)) items.add(mediaJson(me, p));
        return ok(obj("items", items, "num_results", items.size(), "more_available", to < all.size(),
                "next_max_id", to < all.size() ? all.get(to - 1).id(this) : null, "auto_load_more_enabled", true));
    }

    private Reply mediaCall(User me, String id, String what, Map<String, String> params) {
        if (what.equals("list_reel_media_viewer")) {
            String pk = id.contains("_") ? id.substring(0, id.indexOf('_')) : id;
            Story st = data.stories.stream().filter(x -> String.valueOf(x.pk).equals(pk)).findFirst().orElse(null);
            if (st == null) return fail(404, "Media not found or unavailable");
            if (user(st.user) != me) return fail(400, "Not authorized to view this media");
            List<User> all = st.viewers.stream().map(this::user).filter(v -> visible(me, v)).collect(Collectors.toList());
            JsonObject out = new JsonObject();
            out.add("users", el(page(all, params.get("max_id"), out).stream().map(this::userJson).collect(Collectors.toList())));
            out.addProperty("user_count", all.size());
            out.addProperty("total_viewer_count", all.size());
            out.add("updated_media", storyJson(me, st));
            return ok(out);
        }
        Post p = post(id);
        if (p == null) return fail(404, "Media not found or unavailable");
        User owner = user(p.user);
        if (!visible(me, owner)) return fail(404, "Media not found or unavailable");
        if (!canSeeContent(me, owner)) return fail(400, "Not authorized to view user");
        switch (what) {
            case "info":
                return ok(obj("items", List.of(mediaJson(me, p)), "num_results", 1, "more_available", false));
            case "likers": {
                List<JsonObject> l = likers(me, p).stream().map(this::userJson).collect(Collectors.toList());
                return ok(obj("users", l, "user_count", l.size()));
            }
            case "comments": {
                List<Integer> all = new ArrayList<>();
                for (int i = 0; i < p.comments.size(); i++) if (visible(me, user(p.comments.get(i).user))) all.add(i);
                JsonObject out = new JsonObject();
                out.add("comments", el(page(all, params.get("max_id"), out).stream().map(i -> commentJson(p, i)).collect(Collectors.toList())));
                out.addProperty("comment_count", all.size());
                out.addProperty("has_more_comments", out.has("next_max_id"));
                return ok(out);
            }
            default:
                return fail(404, "Sorry, this page isn't available.");
        }
    }

    // -- stories

    private Reply tray(User me) {
        List<JsonObject> tray = new ArrayList<>();
        if (!storiesOf(me).isEmpty()) tray.add(reelJson(me, me));
        followingOf(me).stream().filter(u -> visible(me, u) && !storiesOf(u).isEmpty())
                .sorted(Comparator.comparingLong((User u) -> storiesOf(u).get(storiesOf(u).size() - 1).taken_at).reversed())
                .forEach(u -> tray.add(reelJson(me, u)));
        return ok(obj("tray", tray, "story_ranking_token", UUID.nameUUIDFromBytes(("tray" + me.pk).getBytes(StandardCharsets.UTF_8)).toString()));
    }

    private Reply reelsMedia(User me, Req q) {
        String ids = q.params.getOrDefault("user_ids", "");
        if (q.json != null && q.json.isJsonObject() && q.json.getAsJsonObject().has("user_ids"))
            ids = q.json.getAsJsonObject().get("user_ids").toString();
        JsonObject reels = new JsonObject();
        for (String id : ids.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            User u = byPk(id);
            if (visible(me, u) && canSeeContent(me, u) && !storiesOf(u).isEmpty()) reels.add(String.valueOf(u.pk), reelJson(me, u));
        }
        return ok(obj("reels", reels));
    }

    // -- places

    private Reply places(String query) {
        String qq = query.toLowerCase(Locale.ROOT).trim();
        List<JsonObject> items = new ArrayList<>();
        for (Place l : data.places)
            if ((l.name + " " + l.address + " " + l.city).toLowerCase(Locale.ROOT).contains(qq))
                items.add(obj("location", placeJson(l), "title", l.name, "subtitle", l.address + ", " + l.city));
        return ok(obj("items", items, "has_more", false, "rank_token", UUID.nameUUIDFromBytes(("places" + qq).getBytes(StandardCharsets.UTF_8)).toString()));
    }

    private Reply sections(User me, String placePk, String maxId) {
        Place l = null;
        try {
            l = place(Long.parseLong(placePk));
        } catch (NumberFormatException ignored) {
        }
        if (l == null) return fail(404, "Location not found");
        long pk = l.pk;
        List<Post> all = data.posts.stream().filter(p -> p.location != null && p.location == pk)
                .filter(p -> visible(me, user(p.user)) && !user(p.user).is_private)
                .sorted(Comparator.comparingLong((Post p) -> p.taken_at).reversed()).collect(Collectors.toList());
        JsonObject out = new JsonObject();
        List<Post> page = page(all, maxId, out);
        List<JsonObject> sections = new ArrayList<>();
        for (int i = 0; i < page.size(); i += 3) {
            List<JsonObject> medias = new ArrayList<>();
            for (Post p : page.subList(i, Math.min(page.size(), i + 3))) medias.add(obj("media", mediaJson(me, p)));
            sections.add(obj("layout_type", "media_grid", "feed_type", "media", "layout_content", obj("medias", medias)));
        }
        out.add("sections", el(sections));
        out.addProperty("more_available", out.has("next_max_id"));
        out.addProperty("auto_load_more_enabled", true);
        out.add("next_media_ids", new JsonArray());
        return ok(out);
    }

    // ---------------------------------------------------------------- oEmbed

    private Reply oembed(Req q) {
        String link = q.query.getOrDefault("url", "");
        Matcher m = Pattern.compile("/(?:p|reel|tv)/([A-Za-z0-9_-]+)").matcher(link);
        Post p = null;
        if (m.find()) for (Post x : data.posts) if (x.code.equals(m.group(1))) p = x;
        if (p == null) return text(404, "text/plain; charset=utf-8", "No Media Match");
        User owner = user(p.user);
        if (owner.deactivated || owner.is_private) return text(403, "text/plain; charset=utf-8", "Forbidden");
        String thumb = img(p.media_type == 8 ? "p" + p.pk + "_0" : "p" + p.pk);
        return json(200, obj("version", "1.0", "title", p.caption == null ? "" : p.caption, "author_name", owner.username,
                "author_url", url() + "/" + owner.username, "author_id", owner.pk, "media_id", p.id(this), "type", "rich",
                "width", 658, "thumbnail_url", thumb, "thumbnail_width", 640, "thumbnail_height", p.pk % 3 == 0 ? 800 : 640));
    }

    // ---------------------------------------------------------------- the app's backend

    private Reply backend(Req q, String p) {
        Map<String, String> a = q.params;
        User u = byPk(a.getOrDefault("id", ""));
        switch (p) {
            case "/message/getInAppMessage": {
                JsonObject m = data.backend.in_app_message.get(a.getOrDefault("lang", "en"));
                if (m == null) m = data.backend.in_app_message.get("en");
                if (m == null) return json(200, obj("isThereAnythingToPromote", false, "excludedIds", new JsonArray()));
                m = m.deepCopy();
                if (m.has("messageImageUrl") && m.get("messageImageUrl").getAsString().startsWith("/"))
                    m.addProperty("messageImageUrl", url() + m.get("messageImageUrl").getAsString());
                return json(200, m);
            }
            case "/user/savePersonelInfo":
                personalInfo.put(a.getOrDefault("id", ""), a.toString());
                return text(200, "text/plain; charset=utf-8", "SUCCESS");
            case "/cognitive/getHappinessCount":
                return json(200, obj("result", "SUCCESS", "happinessCount", credits.getOrDefault(a.getOrDefault("id", ""), 0)));
            case "/cognitive/setHappinessCount":
                try {
                    int n = Integer.parseInt(a.getOrDefault("happinessCount", "").trim());
                    credits.put(a.getOrDefault("id", ""), n);
                    return json(200, obj("result", "SUCCESS", "happinessCount", n));
                } catch (NumberFormatException e) {
                    return json(200, obj("result", "FAIL"));
                }
            case "/cognitive/canGetPhotos":
                return json(200, obj("status", analyses.containsKey(a.get("id") + "|" + a.get("requestedBy")) ? "Repeating Query" : "OK"));
            case "/cognitive/saveCognitiveMedias":
                return saveAnalysis(q);
            case "/cognitive/getCognitiveMedias": {
                String key = a.get("id") + "|" + a.get("requestedBy");
                JsonObject an = analyses.get(key);
                if (an == null) return json(200, obj("status", "Not Found"));
                // Analysis is instant here, because the save already holds the result. This only
                // makes the first poll after each save answer "Updating", and every later poll
                // gets the result, whereas a real analysis needs time to finish.
                int n = polls.merge(key, 1, Integer::sum);
                return json(200, n == 1 ? obj("status", "Updating") : an);
            }
        }
        if (u == null) return text(404, "text/plain; charset=utf-8", "Not Found");
        switch (p) {
            case "/user/getUsersUsingMyRefer": {
                List<JsonObject> l = new ArrayList<>();
                for (String name : data.backend.referrals.getOrDefault(u.username, List.of())) {
                    User x = user(name);
                    l.add(obj("id", String.valueOf(x.pk), "username", x.username, "full_name", x.full_name, "profile_picture", img("u" + x.pk)));
                }
                return json(200, el(l));
            }
            case "/relation/getFollowAndFollower": {
                Set<User> all = new LinkedHashSet<>(followersOf(u));
                all.addAll(followingOf(u));
                List<JsonObject> l = new ArrayList<>();
                for (User x : all)
                    if (visible(u, x)) l.add(obj("userRealId", String.valueOf(x.pk), "username", x.username, "full_name", x.full_name,
                            "profile_picture", img("u" + x.pk), "state", state(u, x)));
                return json(200, el(l));
            }
            case "/relation/getWhoMostLikeMedia":
            case "/relation/getWhoMostCommentMedia":
                return whoMost(u, p.endsWith("LikeMedia"), a.getOrDefault("page", "0"));
            case "/media/getCountOfLike":
            case "/media/getCountOfComment": {
                JsonObject o = new JsonObject();
                for (Post x : postsOf(u)) o.addProperty(String.valueOf(x.taken_at), p.endsWith("Like") ? likers(u, x).size() : x.comments.size());
                return json(200, o);
            }
            case "/media/getMostLikedMedia":
            case "/media/getLeastLikedMedia":
            case "/media/getMostCommentedMedia":
            case "/media/getLeastCommentedMedia": {
                boolean likes = p.contains("Liked");
                Comparator<Post> c = Comparator.comparingInt(x -> likes ? likers(u, x).size() : x.comments.size());
                List<JsonObject> l = postsOf(u).stream().sorted(p.contains("Most") ? c.reversed() : c).map(x -> obj("id", x.id(this),
                        "created_time", String.valueOf(x.taken_at), "images", obj("low_resolution", obj("url", img("p" + x.pk + "_s"), "width", 320, "height", 320),
                                "standard_resolution", obj("url", img("p" + x.pk), "width", 1080, "height", 1080)),
                        "likes", obj("count", likers(u, x).size()), "comments", obj("count", x.comments.size()))).collect(Collectors.toList());
                return json(200, el(l));
            }
            case "/filter/getTagAndFilterInfo":
                return json(200, obj("mostLikedFilter", top(tally(u, false, 1)), "mostCommentedFilter", top(tally(u, false, 2)),
                        "mostLikedTag", top(tally(u, true, 1)), "mostCommentedTag", top(tally(u, true, 2))));
        }
        Matcher m = Pattern.compile("/filter/getMost(Used|Liked|Commented)(Filter|Tag)").matcher(p);
        if (m.matches()) {
            JsonObject o = new JsonObject();
            tally(u, m.group(2).equals("Tag"), m.group(1).equals("Used") ? 0 : m.group(1).equals("Liked") ? 1 : 2).forEach(o::addProperty);
            return json(200, o);
        }
        return text(404, "text/plain; charset=utf-8", "Not Found");
    }

    private String state(User u, User x) {
        boolean out = follows(u, x), in = follows(x, u);
        return out && in ? "Mutual" : out ? "You are following." : "You are not following.";
    }

    /** Name -> posts (0), likes (1) or comments (2) of u's posts, per tag or per filter name; largest first. */
    private Map<String, Integer> tally(User u, boolean byTag, int what) {
        Map<String, Integer> m = new HashMap<>();
        for (Post p : postsOf(u)) {
            int n = what == 0 ? 1 : what == 1 ? likers(u, p).size() : p.comments.size();
            List<String> keys = byTag ? tags(p) : List.of(data.filters.getOrDefault(String.valueOf(p.filter), String.valueOf(p.filter)));
            for (String k : keys) m.merge(k, n, Integer::sum);
        }
        Map<String, Integer> sorted = new LinkedHashMap<>();
        m.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    private static JsonObject top(Map<String, Integer> m) {
        return m.isEmpty() ? obj("text", "", "count", 0) : m.entrySet().stream().findFirst().map(e -> obj("text", e.getKey(), "count", e.getValue())).get();
    }

    private Reply whoMost(User u, boolean likes, String pageParam) {
        Map<User, int[]> counts = new LinkedHashMap<>();
        for (Post p : postsOf(u)) {
            for (User x : likers(u, p)) counts.computeIfAbsent(x, k -> new int[2])[0]++;
            for (Comment c : p.comments) {
                User x = user(c.user);
                if (visible(u, x) && x != u) counts.computeIfAbsent(x, k -> new int[2])[1]++;
            }
        }
        int i = likes ? 0 : 1;
        List<User> all = counts.keySet().stream().filter(x -> counts.get(x)[i] > 0)
                .sorted(Comparator.comparingInt((User x) -> -counts.get(x)[i]).thenComparing(x -> x.username)).collect(Collectors.toList());
        int page = 0;
        try {
            page = Math.max(0, Integer.parseInt(pageParam.trim()));
        } catch (NumberFormatException ignored) {
        }
        // pages of 20: the app shows the first 20 from its own database and asks from page 1 on
        int size = 20, from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
        List<JsonObject> content = new ArrayList<>();
        for (User x : all.subList(from, to))
            content.add(obj("id", String.valueOf(x.pk), "username", x.username, "full_name", x.full_name, "profile_picture", img("u" + x.pk),
                    "state", state(u, x), "likeCount", counts.get(x)[0], "commentCount", counts.get(x)[1]));
        int pages = (all.size() + size - 1) / size;
        return json(200, obj("content", content, "last", page >= pages - 1, "first", page == 0, "number", page, "size", size,
                "numberOfElements", content.size(), "totalElements", all.size(), "totalPages", pages));
    }

    private Reply saveAnalysis(Req q) {
        if (q.json == null || !q.json.isJsonObject()) return json(200, obj("result", "FAIL"));
        JsonObject in = q.json.getAsJsonObject();
        String userId = str(in, "userId"), by = str(in, "requestedBy");
        List<JsonObject> list = new ArrayList<>();
        JsonElement images = in.has("imageList") ? in.get("imageList") : in.get("image_list");
        if (images != null && images.isJsonArray())
            for (JsonElement e : images.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                String mediaId = str(i, "mediaId").isEmpty() ? str(i, "media_id") : str(i, "mediaId");
                String mediaUrl = str(i, "mediaUrl").isEmpty() ? str(i, "media_url") : str(i, "mediaUrl");
                list.add(obj("mediaId", mediaId, "mediaUrl", mediaUrl, "width", i.has("width") ? i.get("width").getAsInt() : 0,
                        "height", i.has("height") ? i.get("height").getAsInt() : 0, "value", happinessOf(mediaId)));
            }
        String key = userId + "|" + by;
        analyses.put(key, obj("status", "Done", "id", userId + by, "userId", userId, "requestedBy", by, "imageList", list));
        polls.put(key, 0);
        return json(200, obj("result", "SUCCESS"));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    // ---------------------------------------------------------------- the SDK's backend

    private Reply sdk(Req q, String p) {
        sdkCalls.add(new SdkCall(p, q.rawBody));
        if (p.equals("init/config")) {
            if (sdkConfigFailures > 0) {
                sdkConfigFailures--;
                // Failure happens only when a test asks for it through failSdkConfig, counting
                // down once per init/config call. With 2, the first two calls get 400 "003" and
                // the third gets the config, while the real service fails only on its own outages.
                return json(400, obj("data", obj("error_value", "003", "code", "400", "msg", "Service temporarily unavailable, retry")));
            }
            return json(200, obj("data", obj("events_list", List.of(obj("event", "config", "params", data.sdk.params)),
                    "json_version", data.sdk.json_version, "code", "200", "msg", "OK")));
        }
        if (p.equals("init/login")) {
            String id = q.params.getOrDefault("user_id", "");
            if (id.isEmpty()) {
                String device = q.params.getOrDefault("manufacturer", q.params.getOrDefault("android_id", q.rawBody));
                id = sdkUsers.computeIfAbsent(device, k -> "qu-" + (1001 + sdkUsers.size()));
            }
            return json(200, obj("data", obj("user_id", id, "code", "200", "msg", "OK")));
        }
        return json(200, obj("data", obj("event", p.substring(p.lastIndexOf('/') + 1), "code", "200", "msg", "OK")));
    }

    // ---------------------------------------------------------------- placeholder images

    private static final int[] PALETTE = {0x5B8DEF, 0xF2994A, 0x6FCF97, 0xEB5757, 0x9B51E0, 0x2D9CDB, 0xF2C94C, 0x27AE60,
            0xBB6BD9, 0x56CCF2, 0xE07A5F, 0x81B29A};

    /** A 64x64 PNG of one colour picked from the name. */
    private Reply image(String file) {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        // Every picture is a 64x64 block of one colour, not the real photo or avatar. The colour
        // is the name's hashCode mod 12, taken after a trailing "_s" is removed, so p7 and p7_s
        // share a colour. Each PNG is built once and then cached in images.
        byte[] png = images.computeIfAbsent(name, n -> solidPng(64, 64, PALETTE[Math.floorMod(n.replaceAll("_s$", "").hashCode(), PALETTE.length)]));
        return new Reply(200, "image/png", png);
    }

    static byte[] solidPng(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = body.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
