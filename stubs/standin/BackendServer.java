/*
 * Stand-in for the servers the app calls and that cannot be had here: its backend
 * (http://api.example/api/v1/dreams/*, http(s)://service.example/api/v1/users/* and
 * .../dreams/helps/accept|discard), the Facebook profile picture (graph.facebook.com/<id>/picture),
 * YouTube thumbnails (img.youtube.com and i.ytimg.com /vi/<id>/<name>.jpg) and the YouTube Data API v3
 * search (www.googleapis.com/youtube/v3/search). Not part of the app: one small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver), state in memory, every answer computed from it.
 * start() points Hosts.PROPERTY at it and installs Hosts, so the app's URLs come here, path and query kept.
 * A failure is HTTP 200 with "data" other than "OK", an "error" code and a "msg", as the app reads them.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class BackendServer {
    /** The one date pattern of every answer, in UTC, as media.ThreadLocalDateFormat reads it. */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String IMAGES = "http://service.example/images/";
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/shorts/|/embed/)([\\w-]+)");

    private static final class User {
        int id, avatar, background, karma;
        String email = "", password = "", provider = "", uid = "", first = "", last = "", bio = "", created, updated;
        Double lat, lon;
    }

    private static final class Dream {
        int id, owner, category, image, status;
        boolean isPublic;
        String title, text, file1, file2, created, updated;
        Double lat, lon;
    }

    /** A comment, help, like or epic. */
    private static final class Entry {
        int id, dream, user, vote;
        String kind, text, created;
    }

    private static final class Notif {
        int id, to, from, type, object, object2;
        String title, karmas, created;
        boolean read;
    }

    private record Follow(int from, int to) { }

    private record Karma(int id, int dream, int from, int to, int vote, String created) { }

    private record Video(String title, String description) { }

    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final SimpleDateFormat dates = new SimpleDateFormat(DATE_PATTERN, Locale.US);
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<Follow> follows = new LinkedHashSet<>();
    private final Map<Integer, Dream> dreams = new LinkedHashMap<>();
    private final Map<Integer, Entry> entries = new LinkedHashMap<>();
    private final Map<Integer, Karma> karmas = new LinkedHashMap<>();
    private final List<Notif> notifs = new ArrayList<>();
    private final Map<Integer, byte[]> images = new HashMap<>();
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final byte[] facebookPicture = solid(200, 200, 0x3B5998), thumbnail = solid(120, 90, 0xCC0000);
    private final int defaultAvatar, defaultBackground;
    private int userSeq, dreamSeq, entrySeq, notifSeq, imageSeq;

    // the request being answered
    private Map<String, Object> in;
    private User me;
    private String token;

    private BackendServer() throws IOException {
        dates.setTimeZone(TimeZone.getTimeZone("UTC"));
        images.put(defaultAvatar = ++imageSeq, solid(200, 200, 0x9E9E9E));
        images.put(defaultBackground = ++imageSeq, solid(640, 360, 0x5C6BC0));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with empty state and sends the app's hosts to it. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            Hosts.install();
            System.setProperty(Hosts.PROPERTY, "http://127.0.0.1:" + server.http.getAddress().getPort());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(Hosts.PROPERTY);
    }

    /** A video the YouTube search can find, beside those of the dreams created. */
    public synchronized void addYoutubeVideo(String id, String title, String description) {
        videos.put(id, new Video(title, description));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        Matcher m;
        try {
            synchronized (this) {
                if (path.startsWith("/api/v1/")) {
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    out = utf8(Json.write(api(path.substring(8), body)));
                } else if (path.equals("/youtube/v3/search")) {
                    // Any search is answered without an API key, and only q and maxResults are
                    // read from the query, so part, type, pageToken and every other parameter have
                    // no effect; the YouTube Data API refuses a search that carries no valid key.
                    out = utf8(Json.write(search(query(ex.getRequestURI().getRawQuery()))));
                } else {
                    out = (m = Pattern.compile("/images/(\\d+)\\.\\w+").matcher(path)).matches()
                            ? images.get(Integer.valueOf(m.group(1)))
                            : path.matches("/[^/]+/picture") ? facebookPicture
                            : path.matches("/vi/[^/]+/[^/]+\\.jpg") ? thumbnail : null;
                    if (out == null) {
                        status = 404;
                        out = utf8(Json.write(obj("error", "NotFound")));
                    } else {
                        type = "image/" + imageType(out);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = utf8(Json.write(obj("data", "ERROR", "error", "ServerError", "msg", String.valueOf(e))));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out);
        }
    }

    private Map<String, Object> api(String route, String body) {
        me = null;
        token = null;
        try {
            in = body.isBlank() ? new HashMap<>() : Json.object(body);
            if (!route.equals("users/login") && !route.equals("users/signup")) {
                token = str("token");
                me = token == null ? null : users.get(tokens.get(token));
                if (me == null) {
                    throw new Fail("InvalidToken", token == null ? "Missing token" : "Invalid token");
                }
            }
            return switch (route) {
                case "users/login" -> login();
                case "users/signup" -> signup();
                case "users/get" -> ok("OK", "user", userJson(user(num("user_id"))));
                case "users/edit" -> edit();
                case "users/list" -> listUsers();
                case "users/follow", "users/unfollow" -> follow(route.equals("users/follow"));
                case "users/karmas" -> ok("OK", "karmas", karmasOf(num("user_id", me.id)));
                case "users/notifications", "users/notifications/read" -> notifications(route.endsWith("read"));
                case "dreams/list" -> listDreams();
                case "dreams/get" -> ok("OK", "dream", dreamJson(dream(num("dream_id")), flag("fill_user")));
                case "dreams/create" -> create();
                case "dreams/delete" -> delete();
                case "dreams/comments", "dreams/helps", "dreams/likes", "dreams/epics" -> entries(route.substring(7));
                case "dreams/comment", "dreams/help" -> addEntry(route.substring(7));
                case "dreams/like", "dreams/epic" -> toggle(route.substring(7));
                case "dreams/completed" -> completed();
                case "dreams/helps/accept", "dreams/helps/discard" -> rateHelp(route.endsWith("accept"));
                default -> throw new Fail("NotFound", "Unknown endpoint " + route);
            };
        } catch (Fail f) {
            Map<String, Object> r = envelope("ERROR", f.getMessage());
            r.put("error", f.code);
            return r;
        }
    }

    // ---- users

    private Map<String, Object> login() {
        User u;
        if (has("email")) {
            String email = text("email"), password = text("password");
            u = find(x -> x.email.equalsIgnoreCase(email));
            if (u != null && !u.password.equals(password)) {
                throw new Fail("WrongPassword", "Wrong password");
            }
        } else {
            String uid = text("oauth_uid"), provider = text("oauth_provider");
            u = find(x -> x.provider.equals(provider) && x.uid.equals(uid));
        }
        if (u == null) {
            throw new Fail("UserDoesNotExist", "The user does not exist");
        }
        return session(u, "Logged in");
    }

    private Map<String, Object> signup() {
        User u = new User();
        u.first = text("first_name");
        if (has("oauth_uid")) {
            u.uid = text("oauth_uid");
            u.provider = text("oauth_provider");
            if (find(x -> x.provider.equals(u.provider) && x.uid.equals(u.uid)) != null) {
                throw new Fail("UserAlreadyExists", "This account is already registered");
            }
            u.avatar = has("avatar") ? store(str("avatar")) : -1;
        } else {
            u.email = text("email");
            u.password = text("password");
            if (find(x -> x.email.equalsIgnoreCase(u.email)) != null) {
                throw new Fail("UserAlreadyExists", "This e-mail is already registered");
            }
        }
        u.last = has("last_name") ? str("last_name") : "";
        u.avatar = u.avatar > 0 ? u.avatar : defaultAvatar;
        u.background = defaultBackground;
        u.created = u.updated = now();
        setLocation(u);
        u.id = ++userSeq;
        users.put(u.id, u);
        return session(u, "Signed up");
    }

    private Map<String, Object> session(User u, String message) {
        me = u;
        token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return ok(message, "user", userJson(u));
    }

    private Map<String, Object> edit() {
        if (num("user_id") != me.id) {
            throw new Fail("NotAllowed", "Only your own profile can be edited");
        }
        String first = text("first_name");
        int avatar = has("avatar") ? image("avatar") : me.avatar;
        int background = has("background") ? image("background") : me.background;
        me.first = first;
        me.avatar = avatar;
        me.background = background;
        me.bio = has("bio") ? str("bio") : me.bio;
        me.last = has("last_name") ? str("last_name") : me.last;
        setLocation(me);
        me.updated = now();
        return ok("Profile saved", "user", userJson(me));
    }

    private Map<String, Object> listUsers() {
        Stream<User> s;
        Double lat = dbl("latitude"), lon = dbl("longitude");
        if (flag("followers") || flag("following")) {
            int id = user(num("user_id")).id;
            boolean followers = flag("followers");
            s = follows.stream().filter(f -> (followers ? f.to : f.from) == id)
                    .map(f -> users.get(followers ? f.from : f.to));
        } else if (lat != null && lon != null) {
            s = users.values().stream().filter(u -> u.lat != null && u.lon != null)
                    .sorted(Comparator.comparingDouble(u -> km(u, lat, lon)));
        } else if (in.get("karma") instanceof Map<?, ?> karma) {
            int value = num(karma, "karma");
            String op = String.valueOf(karma.get("operator"));
            Comparator<User> order = Comparator.comparingInt(u -> u.karma);
            s = users.values().stream().filter(u -> compare(op, u.karma, value))
                    .sorted("asc".equals(karma.get("order_by")) ? order : order.reversed());
        } else {
            s = users.values().stream();
        }
        List<Object> list = page(s, 50).map(u -> {
            Map<String, Object> json = userJson(u);
            if (lat != null && lon != null) {
                json.put("distance", km(u, lat, lon));
            }
            return json;
        }).collect(Collectors.toList());
        return ok("OK", "users", list);
    }

    private Map<String, Object> follow(boolean follow) {
        User u = user(num("user_id"));
        Follow f = new Follow(me.id, u.id);
        if (u == me) {
            throw new Fail("SameUser", "You cannot follow yourself");
        } else if (follow && !follows.add(f)) {
            throw new Fail("UsersAlreadyRelationship", "You already follow this user");
        } else if (!follow && !follows.remove(f)) {
            throw new Fail("UsersNotFriends", "You do not follow this user");
        }
        if (follow) {
            notify(u.id, 5, 0, 0, "", "");
        }
        return ok(follow ? "Following" : "Unfollowed", "user1_id", me.id, "user2_id", u.id);
    }

    private List<Object> karmasOf(int userId) {
        user(userId);
        List<Object> list = new ArrayList<>();
        for (Karma k : karmas.values()) {
            if (k.to == userId) {
                Dream d = dreams.get(k.dream);
                list.add(0, obj("id", k.id, "vote", k.vote, "created_at", k.created,
                        "user", userJson(users.get(k.from)), "dream", d == null ? obj() : dreamJson(d, false)));
            }
        }
        return list;
    }

    private Map<String, Object> notifications(boolean markRead) {
        if (num("user_id") != me.id) {
            throw new Fail("NotAllowed", "Only your own notifications can be read");
        }
        List<Object> list = new ArrayList<>();
        for (Notif n : notifs) {
            if (n.to == me.id) {
                list.add(0, obj("id", n.id, "type", n.type, "from_user", userJson(users.get(n.from)),
                        "title", n.title, "object_id", n.object, "object2_id", n.object2, "karmas", n.karmas,
                        "read", n.read ? 1 : 0, "created_at", n.created));
                n.read |= markRead;
            }
        }
        return ok("OK", "notifications", list);
    }

    // ---- dreams

    private Map<String, Object> listDreams() {
        Stream<Dream> s = dreams.values().stream().filter(d -> d.isPublic || d.owner == me.id);
        if (flag("following")) {
            int id = user(num("user_id")).id;
            s = s.filter(d -> follows.contains(new Follow(id, d.owner)));
        } else if (has("user_id")) {
            int id = user(num("user_id")).id;
            s = s.filter(d -> d.owner == id);
        }
        if (has("dreams_category_id")) {
            int category = num("dreams_category_id");
            s = s.filter(d -> d.category == category);
        }
        if (has("status")) {
            int status = num("status");
            s = s.filter(d -> d.status == status);
        }
        Comparator<Dream> order = Comparator.comparingInt((Dream d) -> d.id).reversed();
        if (in.get("epics") instanceof Map<?, ?> epics) {
            int value = num(epics, "epics");
            String op = String.valueOf(epics.get("operator"));
            Comparator<Dream> byEpics = Comparator.comparingInt(d -> count(d.id, "epic"));
            s = s.filter(d -> compare(op, count(d.id, "epic"), value));
            order = ("asc".equals(epics.get("order_by")) ? byEpics : byEpics.reversed()).thenComparing(order);
        }
        Double lat = dbl("latitude"), lon = dbl("longitude");
        if (lat != null && lon != null) {
            s = s.filter(d -> d.lat != null && d.lon != null);
            order = Comparator.comparingDouble(d -> km(d.lat, d.lon, lat, lon));
        }
        boolean withUser = flag("fill_users");
        return ok("OK", "dreams", page(s.sorted(order), 15).map(d -> dreamJson(d, withUser)).collect(Collectors.toList()));
    }

    private Map<String, Object> create() {
        Dream d = new Dream();
        d.category = num("dreams_category_id");
        if (d.category < 1 || d.category > 9) {
            throw new Fail("BadField", "dreams_category_id must be 1..9");
        }
        d.title = text("title");
        d.text = text("text");
        d.image = has("image") ? image("image") : 0;
        d.isPublic = !has("public") || flag("public");
        d.file1 = has("file1") ? str("file1") : "";
        d.file2 = has("file2") ? str("file2") : "";
        d.lat = has("longitude") ? dbl("latitude") : null;
        d.lon = d.lat != null ? dbl("longitude") : null;
        d.owner = me.id;
        d.created = d.updated = now();
        d.id = ++dreamSeq;
        dreams.put(d.id, d);
        for (String url : new String[] {d.file1, d.file2}) {
            Matcher m = VIDEO_ID.matcher(url);
            if (m.find()) {
                videos.putIfAbsent(m.group(1), new Video(d.title, d.text));
            }
        }
        return ok("Dream created", "dream", dreamJson(d, false));
    }

    private Map<String, Object> delete() {
        Dream d = owned(num("dream_id"));
        dreams.remove(d.id);
        entries.values().removeIf(e -> e.dream == d.id);
        notifs.removeIf(n -> n.type != 5 && n.object == d.id);
        return ok("Dream deleted");
    }

    private Map<String, Object> entries(String plural) {
        String kind = plural.substring(0, plural.length() - 1);
        Dream d = dream(num("dream_id"));
        List<Object> list = new ArrayList<>();
        for (Entry e : entries.values()) {
            if (e.dream == d.id && e.kind.equals(kind)) {
                Map<String, Object> json = obj("id", e.id, "user_id", e.user, "dream_id", e.dream,
                        "created_at", e.created, "updated_at", e.created);
                if (e.text != null) {
                    json.put(kind, e.text);
                }
                if (kind.equals("help")) {
                    json.put("vote", e.vote);
                }
                list.add(json);
            }
        }
        return ok("OK", plural, list);
    }

    private Map<String, Object> addEntry(String kind) {
        Dream d = dream(num("dream_id"));
        Entry e = entry(d, kind, text("text"));
        notify(d.owner, kind.equals("help") ? 3 : 4, d.id, e.id, d.title, "");
        return ok(kind.equals("help") ? "Help sent" : "Comment sent", "dream", dreamJson(d, false));
    }

    private Map<String, Object> toggle(String kind) {
        Dream d = dream(num("dream_id"));
        if (!entries.values().removeIf(e -> e.dream == d.id && e.user == me.id && e.kind.equals(kind))) {
            notify(d.owner, kind.equals("like") ? 1 : 2, d.id, entry(d, kind, null).id, d.title, "");
        }
        return ok("OK", "dream", dreamJson(d, false));
    }

    private Map<String, Object> completed() {
        Dream d = owned(num("dream_id"));
        d.status = 1;
        d.updated = now();
        return ok("Dream completed", "dream", dreamJson(d, false));
    }

    private Map<String, Object> rateHelp(boolean accept) {
        Entry help = entries.get(num("help_id"));
        if (help == null || !help.kind.equals("help")) {
            throw new Fail("NotFound", "No such help");
        }
        Dream d = dreams.get(help.dream);
        if (num("user_id") != me.id || d.owner != me.id) {
            throw new Fail("NotAllowed", "Only the dream's owner can rate its helps");
        }
        int vote = accept ? num("vote") : 0;
        if (accept && (vote < 1 || vote > 3)) {
            throw new Fail("BadField", "vote must be 1..3");
        }
        User helper = users.get(help.user);
        Karma old = karmas.remove(help.id);
        helper.karma -= old == null ? 0 : old.vote;
        if (accept) {
            help.vote = vote;
            helper.karma += vote;
            karmas.put(help.id, new Karma(help.id, d.id, me.id, helper.id, vote, now()));
            notify(helper.id, 6, d.id, help.id, d.title, String.valueOf(vote));
        } else {
            entries.remove(help.id);
        }
        return ok(accept ? "Help accepted" : "Help discarded", "karmas", karmasOf(helper.id));
    }

    // ---- state helpers

    private Entry entry(Dream d, String kind, String text) {
        Entry e = new Entry();
        e.id = ++entrySeq;
        e.dream = d.id;
        e.user = me.id;
        e.kind = kind;
        e.text = text;
        e.created = now();
        entries.put(e.id, e);
        return e;
    }

    private void notify(int to, int type, int object, int object2, String title, String karmas) {
        if (to != me.id) {
            Notif n = new Notif();
            n.id = ++notifSeq;
            n.to = to;
            n.from = me.id;
            n.type = type;
            n.object = object;
            n.object2 = object2;
            n.title = title;
            n.karmas = karmas;
            n.created = now();
            notifs.add(n);
        }
    }

    private User find(Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw new Fail("UserNotFound", "No user " + id);
        }
        return u;
    }

    private Dream dream(int id) {
        Dream d = dreams.get(id);
        if (d == null) {
            throw new Fail("DreamNotFound", "No dream " + id);
        }
        return d;
    }

    private Dream owned(int id) {
        Dream d = dream(id);
        if (d.owner != me.id) {
            throw new Fail("NotAllowed", "Only the dream's owner can do this");
        }
        return d;
    }

    private int count(int dream, String kind) {
        return (int) entries.values().stream().filter(e -> e.dream == dream && e.kind.equals(kind)).count();
    }

    private boolean did(int dream, String kind) {
        return entries.values().stream().anyMatch(e -> e.dream == dream && e.kind.equals(kind) && e.user == me.id);
    }

    private void setLocation(User u) {
        if (has("latitude") && has("longitude")) {
            u.lat = dbl("latitude");
            u.lon = dbl("longitude");
        }
    }

    /** Stores a base64 image (PNG, JPEG, GIF or WebP); -1 when the text is none of them. */
    private int store(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (imageType(bytes) != null) {
                images.put(++imageSeq, bytes);
                return imageSeq;
            }
        } catch (IllegalArgumentException ignored) {
            // not base64
        }
        return -1;
    }

    private int image(String key) {
        int id = store(str(key));
        if (id < 0) {
            throw new Fail("BadImage", key + " is not a base64 image");
        }
        return id;
    }

    private static String imageType(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 12), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u00ff\u00d8") ? "jpeg" : head.startsWith("\u0089PNG") ? "png"
                : head.startsWith("GIF8") ? "gif" : head.startsWith("RIFF") && head.endsWith("WEBP") ? "webp" : null;
    }

    private String imageUrl(int id) {
        byte[] b = images.get(id);
        return b == null ? "" : IMAGES + id + "." + imageType(b).replace("jpeg", "jpg");
    }

    private Map<String, Object> userJson(User u) {
        boolean self = u == me;
        return obj("id", u.id, "first_name", u.first, "last_name", u.last, "bio", u.bio,
                "email", self ? u.email : null, "token", self ? token : null,
                "oauth_provider", self ? u.provider : null, "oauth_uid", self ? u.uid : null,
                "avatar_url", imageUrl(u.avatar), "background_url", imageUrl(u.background), "karma", u.karma,
                "latitude", u.lat, "longitude", u.lon, "created_at", u.created, "updated_at", u.updated,
                "follow", me != null && follows.contains(new Follow(me.id, u.id)),
                "followers", (int) follows.stream().filter(f -> f.to == u.id).count(),
                "following", (int) follows.stream().filter(f -> f.from == u.id).count(),
                "dreams", (int) dreams.values().stream().filter(d -> d.owner == u.id).count());
    }

    private Map<String, Object> dreamJson(Dream d, boolean withUser) {
        return obj("id", d.id, "user_id", d.owner, "dreams_category_id", d.category, "title", d.title,
                "text", d.text, "image_url", imageUrl(d.image), "file1_url", d.file1, "file2_url", d.file2,
                "like", did(d.id, "like"), "epic", did(d.id, "epic"), "comments", count(d.id, "comment"),
                "likes", count(d.id, "like"), "epics", count(d.id, "epic"), "helps", count(d.id, "help"),
                "public", d.isPublic ? 1 : 0, "status", d.status, "latitude", d.lat, "longitude", d.lon,
                "created_at", d.created, "updated_at", d.updated, "user", withUser ? userJson(users.get(d.owner)) : null);
    }

    private Map<String, Object> search(Map<String, String> query) {
        List<String> words = Arrays.stream(query.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("[\\s\\p{Punct}]+"))
                .filter(w -> !w.isEmpty()).collect(Collectors.toList());
        int max = Math.max(0, Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5"))));
        Map<String, Integer> score = new HashMap<>();
        videos.forEach((id, v) -> score.put(id, (int) words.stream()
                .filter((v.title + " " + v.description).toLowerCase(Locale.ROOT)::contains).count()));
        // Only videos added with addYoutubeVideo or linked from a created dream can be found. They
        // are ranked by how many query words occur as substrings of title plus description, so q
        // "learn guitar" scores 2 on "Learn to play guitar". A blank q lists them all. The real
        // search ranks all of YouTube by its own relevance.
        List<String> found = videos.keySet().stream().filter(id -> words.isEmpty() || score.get(id) > 0)
                .sorted(Comparator.comparing(score::get).reversed()).collect(Collectors.toList());
        // Each result has only the default thumbnail, while a real result also carries medium and
        // high ones. Every result is also a video, whereas the real search returns channels and
        // playlists too unless type=video is given.
        List<Object> items = found.stream().limit(max).map(id -> obj("kind", "youtube#searchResult",
                "id", obj("kind", "youtube#video", "videoId", id),
                "snippet", obj("title", videos.get(id).title, "description", videos.get(id).description,
                        "thumbnails", obj("default", obj("url", "https://i.ytimg.com/vi/" + id + "/default.jpg",
                                "width", 120, "height", 90))))).collect(Collectors.toList());
        // No etag, nextPageToken or regionCode is sent, though the real searchListResponse carries
        // them, so the results never continue on a second page.
        return obj("kind", "youtube#searchListResponse",
                "pageInfo", obj("totalResults", found.size(), "resultsPerPage", max), "items", items);
    }

    // ---- answers and request fields

    private Map<String, Object> envelope(String data, String message) {
        Map<String, Object> r = obj("data", data, "msg", message);
        if (me != null) {
            r.put("token", token);
            r.put("unread_notifications", (int) notifs.stream().filter(n -> n.to == me.id && !n.read).count());
        }
        return r;
    }

    private Map<String, Object> ok(String message, Object... keysAndValues) {
        Map<String, Object> r = envelope("OK", message);
        r.putAll(obj(keysAndValues));
        return r;
    }

    private <T> Stream<T> page(Stream<T> s, int max) {
        return s.skip(Math.max(0, num("skip", 0))).limit(Math.max(0, num("max", max)));
    }

    private boolean has(String key) {
        return in.get(key) != null;
    }

    private String str(String key) {
        return has(key) ? String.valueOf(in.get(key)) : null;
    }

    private String text(String key) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            throw new Fail("MissingField", key + " is required");
        }
        return s;
    }

    private int num(String key) {
        return num(in, key);
    }

    private int num(String key, int fallback) {
        return has(key) ? num(key) : fallback;
    }

    private static int num(Map<?, ?> map, String key) {
        Object v = map.get(key);
        if (v == null) {
            throw new Fail("MissingField", key + " is required");
        }
        try {
            return v instanceof Number n && n.doubleValue() == n.intValue() ? n.intValue() : Integer.parseInt(((String) v).trim());
        } catch (RuntimeException e) {
            throw new Fail("BadField", key + " must be a whole number");
        }
    }

    private Double dbl(String key) {
        Object v = in.get(key);
        try {
            return v == null ? null : v instanceof Number n ? n.doubleValue() : Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            throw new Fail("BadField", key + " must be a number");
        }
    }

    private boolean flag(String key) {
        Object v = in.get(key);
        return v instanceof Number n ? n.intValue() == 1 : Boolean.TRUE.equals(v) || "true".equals(v) || "1".equals(v);
    }

    private static boolean compare(String op, int a, int b) {
        return switch (op) {
            case ">" -> a > b;
            case ">=" -> a >= b;
            case "<" -> a < b;
            case "<=" -> a <= b;
            case "=" -> a == b;
            default -> throw new Fail("BadField", "Unknown operator " + op);
        };
    }

    private static double km(User u, double lat, double lon) {
        return km(u.lat, u.lon, lat, lon);
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private String now() {
        return dates.format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Keys and values in turn; a null value leaves its key out. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** A JPEG of one solid colour. */
    private static byte[] solid(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Just enough JSON: objects, arrays, strings, numbers (Long or Double), booleans and null. */
    private static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(String text) {
            Json json = new Json(text);
            try {
                Object v = json.value();
                json.space();
                if (v instanceof Map && json.i == text.length()) {
                    return (Map<String, Object>) v;
                }
            } catch (RuntimeException ignored) {
                // reported below
            }
            throw new Fail("BadRequest", "The body is not a JSON object");
        }

        private Object value() {
            char c = space();
            if (c == '{' || c == '[') {
                boolean isMap = c == '{';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                if (space() != (isMap ? '}' : ']')) {
                    do {
                        if (isMap) {
                            space();
                            String key = string();
                            expect(':');
                            map.put(key, value());
                        } else {
                            list.add(value());
                        }
                    } while (take(','));
                }
                expect(isMap ? '}' : ']');
                return isMap ? map : list;
            }
            if (c == '"') {
                return string();
            }
            for (Object literal : new Object[] {true, false, null}) {
                if (s.startsWith(String.valueOf(literal), i)) {
                    i += String.valueOf(literal).length();
                    return literal;
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    int at = "bfnrt".indexOf(c);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i += 4), 16);
                    } else if (at >= 0) {
                        c = "\b\f\n\r\t".charAt(at);
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        private char space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return i < s.length() ? s.charAt(i) : 0;
        }

        private boolean take(char c) {
            boolean found = space() == c;
            i += found ? 1 : 0;
            return found;
        }

        private void expect(char c) {
            if (!take(c)) {
                throw new IllegalArgumentException("expected " + c + " at " + i);
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v instanceof Map<?, ?> map) {
                b.append('{');
                map.forEach((k, x) -> {
                    b.append(b.charAt(b.length() - 1) == '{' ? "" : ",");
                    write(b, String.valueOf(k));
                    write(b.append(':'), x);
                });
                b.append('}');
            } else if (v instanceof Collection<?> list) {
                b.append('[');
                list.forEach(x -> write(b.append(b.charAt(b.length() - 1) == '[' ? "" : ","), x));
                b.append(']');
            } else if (v instanceof String str) {
                b.append('"');
                for (char c : str.toCharArray()) {
                    b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                b.append('"');
            } else if (v instanceof Double d && (d.isNaN() || d.isInfinite())) {
                b.append("null");
            } else {
                b.append(v);
            }
        }
    }
}
