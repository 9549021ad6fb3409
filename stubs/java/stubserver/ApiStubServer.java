// Stand-in for the app's REST API server (not available here): in-memory, on the JDK's HttpServer.
// Serves every retrofitconfig.ApiCall endpoint the app calls under /api/, uploaded avatars under
// /public/uploads/avatar/<user id>/<file name> (Constant.avatarBaseUrl + id + "/" + avatar) and a few
// tiny web games under /games/. Alone: java -cp target/classes stubserver.ApiStubServer [port]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiStubServer {
    private static final Map<Integer, ApiStubServer> running = new HashMap<>();
    private static final int PAGE_SIZE = 10;
    /** Every user field, all strings as the users/profile models read them, with their defaults. */
    private static final String[] USER_KEYS = {"id", "", "user_id", "", "profile_id", "", "email", "",
            "full_name", "", "gender", "0", "date_of_birth", "", "date_of_birth_readable", "",
            "country_code", "", "avatar", "", "level", "25", "fans", "0", "hands", "0", "clicked", "0",
            "earning", "0", "recieved", "0", "status_note", "", "facebook_acc", "", "instagram_acc", "",
            "whatsapp_acc", "", "telegram_acc", "", "skype_acc", "", "fcm", "", "lat_point", "",
            "long_point", "", "transactionId", "", "created_at", "", "updated_at", ""};
    /** Fields profile/update may change (UpdateProfileActivity, DialogInfoApp, HomeActivity.submitLevel). */
    private static final String[] EDITABLE = {"full_name", "gender", "date_of_birth", "country_code",
            "status_note", "facebook_acc", "instagram_acc", "whatsapp_acc", "telegram_acc", "fcm", "level",
            "transactionId"};
    /** Web games: name, title, thumbnail colour, page body. */
    private static final String[][] GAMES = {
            {"guess", "Guess the Number", "2e7d32", "<p id=m>I picked a number from 1 to 100.</p>"
                    + "<input id=g type=number> <button onclick=t()>Guess</button><script>"
                    + "var n=1+Math.floor(Math.random()*100),c=0;function t(){var v=+document.getElementById('g').value;"
                    + "c++;document.getElementById('m').textContent=v==n?'Right in '+c+' tries!':(v<n?'Higher':'Lower')+' (try '+c+')'}</script>"},
            {"dice", "Dice Duel", "1565c0", "<p id=m>Roll two dice against the house.</p>"
                    + "<button onclick=r()>Roll</button><script>var w=0,l=0;function d(){return 1+Math.floor(Math.random()*6)}"
                    + "function r(){var a=d()+d(),b=d()+d();if(a>b)w++;if(a<b)l++;document.getElementById('m').textContent="
                    + "'You '+a+', house '+b+'. Wins '+w+', losses '+l}</script>"},
            {"reflex", "Reaction Test", "c62828", "<button id=b onclick=c()>Tap when green</button><script>var s=0,b="
                    + "document.getElementById('b');setTimeout(function(){s=Date.now();b.style.background='#3a3'},1000+Math.random()*3000);"
                    + "function c(){b.textContent=s?(Date.now()-s)+' ms':'Too soon'}</script>"}};

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    // ids 1 and 2 stay free: the app uses user id "2" for its public chat room
    private int nextUserId = 3;
    private int nextPostId = 1;
    private int nextCommentId = 1;

    private ApiStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized ApiStubServer start(int port) {
        try {
            ApiStubServer s = new ApiStubServer(port);
            running.put(s.port(), s);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server already running in this JVM on that port, else a new one. */
    public static synchronized ApiStubServer startOnce(int port) {
        ApiStubServer s = running.get(port);
        return s != null ? s : start(port);
    }

    public void stop() {
        synchronized (ApiStubServer.class) {
            running.remove(port());
        }
        server.stop(0);
        executor.shutdown();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in server: " + s.base() + "/api/");
        Thread.currentThread().join();
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, Object> f = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), f);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type, f);
            } else {
                form(new String(body, UTF_8), f);
            }
            if (path.startsWith("/api/")) {
                api(ex, ex.getRequestMethod() + " " + path.substring(5), f);
            } else if (path.startsWith("/public/uploads/avatar/")) {
                String name = path.substring(23);
                byte[] img = name.equals("default.png") ? png(0x9e9e9e) : avatars.get(name);
                send(ex, img == null ? 404 : 200, URLConnection.guessContentTypeFromName(name), img == null ? new byte[0] : img);
            } else if (path.matches("/games/\\w+\\.(html|png)")) {
                game(ex, path.substring(7));
            } else {
                json(ex, 404, map("message", "Not found"));
            }
        } catch (RuntimeException e) {
            json(ex, 500, map("message", String.valueOf(e)));
        }
    }

    private void api(HttpExchange ex, String route, Map<String, Object> f) throws IOException {
        if (route.equals("POST login")) {
            Map<String, String> u = byKey("email", s(f, "email"));
            if (u == null) {
                json(ex, 401, map("message", "No account uses this e-mail."));
            } else if (!passwords.get(u.get("id")).equals(s(f, "password"))) {
                json(ex, 401, map("message", "Wrong password."));
            } else {
                json(ex, 200, answer(true, "Welcome back", "data", own(u, newToken(u))));
            }
        } else if (route.equals("POST register")) {
            register(ex, f);
        } else if (route.equals("GET profile")) {
            Map<String, String> u = auth(ex);
            if (u == null) {
                json(ex, 401, map("message", "Unauthenticated."));
            } else {
                json(ex, 200, answer(true, "Profile", "data", own(u, token(ex))));
            }
        } else if (route.equals("POST profile/update")) {
            updateProfile(ex, f);
        } else if (route.equals("GET profiles")) {
            profiles(ex, f);
        } else if (route.equals("POST forget-password")) {
            Map<String, String> u = byKey("email", s(f, "email"));
            String msg = u == null ? "No account uses this e-mail." : "Password reset instructions were sent to " + u.get("email");
            Map<String, Object> a = answer(u != null, msg);
            a.put("message", msg);
            json(ex, 200, a);
        } else if (route.equals("POST fans")) {
            Map<String, String> u = byKey("id", s(f, "userId"));
            if (u == null) {
                json(ex, 200, answer(false, "No such user"));
            } else {
                u.put("fans", "" + (Integer.parseInt(u.get("fans")) + Integer.parseInt(s(f, "add"))));
                json(ex, 200, answer(true, "Fans updated", "data", map("user_id", u.get("id"), "fans", u.get("fans"))));
            }
        } else if (route.equals("POST clicked")) {
            json(ex, 200, answer(true, "ok"));
        } else if (route.equals("POST comment") || route.equals("POST postcomment")) {
            Map<String, String> author = byKey("id", s(f, "userIdComment"));
            if (author == null) {
                author = auth(ex);
            }
            boolean onPost = route.endsWith("postcomment");
            Map<String, Object> c = map("id", "" + nextCommentId++, "on", onPost ? "post:" + s(f, "postId") : "user:" + s(f, "userId"),
                    "author", author == null ? "" : author.get("id"), "comment", s(f, "comment"), "created_at", now());
            comments.add(c);
            json(ex, 200, answer(true, "Comment added", "data", commentView(c)));
        } else if (route.startsWith("GET comment/") || route.startsWith("GET commentbypost/")) {
            String on = (route.startsWith("GET comment/") ? "user:" : "post:") + route.substring(route.indexOf('/') + 1);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                if (c.get("on").equals(on)) {
                    data.add(commentView(c));
                }
            }
            json(ex, 200, answer(true, "Comments", "data", data));
        } else if (route.equals("GET games")) {
            List<Object> data = new ArrayList<>();
            for (int i = 0; i < GAMES.length; i++) {
                data.add(map("id", i + 1, "title", GAMES[i][1], "img", base() + "/games/" + GAMES[i][0] + ".png",
                        "type", "html5", "link", base() + "/games/" + GAMES[i][0] + ".html"));
            }
            json(ex, 200, answer(true, "Games", "data", data));
        } else if (route.equals("POST posts")) {
            Map<String, String> author = byKey("id", s(f, "userId"));
            if (author == null) {
                author = auth(ex);
            }
            String text = s(f, "post");
            if (author == null || text == null || text.isEmpty()) {
                json(ex, 200, answer(false, author == null ? "No such user" : "The post is empty"));
            } else {
                Map<String, Object> p = map("id", nextPostId++, "author", author.get("id"), "post", text, "likes", 0, "created_at", now());
                posts.add(0, p);
                json(ex, 200, answer(true, "Post added", "data", postView(p)));
            }
        } else if (route.equals("GET mposts")) {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> p : posts) {
                data.add(postView(p));
            }
            json(ex, 200, answer(true, "Posts", "data", data));
        } else if (route.equals("POST likepost")) {
            Map<String, Object> post = null;
            for (Map<String, Object> p : posts) {
                if (("" + p.get("id")).equals(s(f, "postId"))) {
                    post = p;
                }
            }
            if (post == null) {
                json(ex, 200, answer(false, "No such post"));
            } else {
                post.put("likes", (Integer) post.get("likes") + Integer.parseInt(s(f, "add")));
                json(ex, 200, answer(true, "Likes updated", "data", map("post_id", "" + post.get("id"), "likes", post.get("likes"))));
            }
        } else {
            json(ex, 404, map("message", "No route " + route));
        }
    }

    private void register(HttpExchange ex, Map<String, Object> f) throws IOException {
        String email = s(f, "email");
        String password = s(f, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            json(ex, 200, answer(false, "E-mail and password are required."));
            return;
        }
        if (byKey("email", email) != null) {
            json(ex, 200, answer(false, "The email has already been taken."));
            return;
        }
        Map<String, String> u = new LinkedHashMap<>();
        for (int i = 0; i < USER_KEYS.length; i += 2) {
            u.put(USER_KEYS[i], USER_KEYS[i + 1]);
        }
        String id = "" + nextUserId++;
        u.put("id", id);
        u.put("user_id", id);
        u.put("profile_id", id);
        u.put("email", email);
        u.put("full_name", s(f, "full_name") == null ? "" : s(f, "full_name"));
        // free registration sends "25", the paid one the chosen level; anything else: the free level
        String level = s(f, "level");
        if (level != null && level.matches("\\d+") && Integer.parseInt(level) <= 25) {
            u.put("level", level);
        }
        u.put("transactionId", s(f, "transactionId") == null ? "" : s(f, "transactionId"));
        u.put("created_at", now());
        u.put("updated_at", now());
        users.add(u);
        passwords.put(id, password);
        json(ex, 200, answer(true, "Registered", "data", own(u, newToken(u))));
    }

    private void updateProfile(HttpExchange ex, Map<String, Object> f) throws IOException {
        Map<String, String> u = auth(ex);
        if (u == null) {
            json(ex, 401, map("message", "Unauthenticated."));
            return;
        }
        for (String key : EDITABLE) {
            if (f.get(key) instanceof String) {
                u.put(key, (String) f.get(key));
            }
        }
        u.put("date_of_birth_readable", u.get("date_of_birth"));
        if (f.get("avatar") instanceof Object[]) {
            Object[] file = (Object[]) f.get("avatar");
            String name = ((String) file[0]).replaceAll(".*[/\\\\]", "");
            avatars.put(u.get("id") + "/" + name, (byte[]) file[1]);
            u.put("avatar", name);
        }
        u.put("updated_at", now());
        json(ex, 200, answer(true, "Profile updated", "data", own(u, token(ex))));
    }

    private void profiles(HttpExchange ex, Map<String, Object> f) throws IOException {
        List<Map<String, String>> found = new ArrayList<>();
        String filters = "";
        for (String key : new String[]{"gender", "country_code", "user_id", "levelsMore"}) {
            if (s(f, key) != null) {
                filters += "&" + key + "=" + URLEncoder.encode(s(f, key), UTF_8);
            }
        }
        for (Map<String, String> u : users) {
            // levelsMore=n: users ranked above level n; level 0 is the dearest, so level < n
            if ((s(f, "gender") == null || s(f, "gender").equals(u.get("gender")))
                    && (s(f, "country_code") == null || s(f, "country_code").equals(u.get("country_code")))
                    && (s(f, "user_id") == null || s(f, "user_id").equals(u.get("id")))
                    && (s(f, "levelsMore") == null || Integer.parseInt(u.get("level")) < Integer.parseInt(s(f, "levelsMore")))) {
                found.add(u);
            }
        }
        // richest (lowest level) first, then by registration
        found.sort((a, b) -> Integer.parseInt(a.get("level")) - Integer.parseInt(b.get("level")));
        int page = s(f, "page") == null ? 1 : Integer.parseInt(s(f, "page"));
        int last = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        List<Object> data = new ArrayList<>();
        for (Map<String, String> u : found.subList(from, to)) {
            data.add(view(u));
        }
        json(ex, 200, answer(true, "Profiles", "data", data, "pagination", map("total", found.size(),
                "per_page", PAGE_SIZE, "current_page", page, "last_page", last, "has_more_pages", page < last,
                "next_page_url", page < last ? base() + "/api/profiles?page=" + (page + 1) + filters : null)));
    }

    private void game(HttpExchange ex, String file) throws IOException {
        for (String[] g : GAMES) {
            if (file.equals(g[0] + ".png")) {
                send(ex, 200, "image/png", png(Integer.parseInt(g[2], 16)));
                return;
            } else if (file.equals(g[0] + ".html")) {
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=utf-8>"
                        + "<meta name=viewport content='width=device-width'><title>" + g[1] + "</title></head>"
                        + "<body style='font-family:sans-serif;text-align:center'><h1>" + g[1] + "</h1>" + g[3]
                        + "</body></html>").getBytes(UTF_8));
                return;
            }
        }
        json(ex, 404, map("message", "Not found"));
    }

    /** A user as the lists show it: all fields but the password, plus avatar_link. */
    private Map<String, Object> view(Map<String, String> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.put("avatar_link", base() + "/public/uploads/avatar/" + (u.get("avatar").isEmpty() ? "default.png" : u.get("id") + "/" + u.get("avatar")));
        return v;
    }

    /** The caller's own profile, with the token it uses. */
    private Map<String, Object> own(Map<String, String> u, String token) {
        Map<String, Object> v = view(u);
        v.put("token", token);
        return v;
    }

    private Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, String> author = byKey("id", (String) c.get("author"));
        Map<String, Object> v = author == null ? map("full_name", "", "level", "25", "avatar", "") : view(author);
        v.put("id", c.get("id"));
        v.put("user_id", c.get("author"));
        v.put("comment", c.get("comment"));
        v.put("created_at", c.get("created_at"));
        v.put("updated_at", c.get("created_at"));
        return v;
    }

    /** Post keys as model.posts.Post reads them (ids, level, likes as numbers; post_id a string). */
    private Map<String, Object> postView(Map<String, Object> p) {
        Map<String, String> a = byKey("id", (String) p.get("author"));
        return map("id", p.get("id"), "post_id", "" + p.get("id"), "user_id", Integer.parseInt(a.get("id")),
                "post", p.get("post"), "likes", p.get("likes"), "full_name", a.get("full_name"),
                "level", Integer.parseInt(a.get("level")), "avatar", a.get("avatar"), "fcm", a.get("fcm"),
                "fans", Integer.parseInt(a.get("fans")), "createdAt", p.get("created_at"));
    }

    private Map<String, String> byKey(String key, String value) {
        for (Map<String, String> u : users) {
            if (u.get(key).equals(value)) {
                return u;
            }
        }
        return null;
    }

    private String newToken(Map<String, String> u) {
        String t = new java.math.BigInteger(160, random).toString(36);
        tokens.put(t, u.get("id"));
        return t;
    }

    /** The Authorization header, as "Bearer <token>" or the bare token. */
    private static String token(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h == null ? null : h.replaceFirst("^Bearer ", "").trim();
    }

    private Map<String, String> auth(HttpExchange ex) {
        String id = tokens.get(token(ex));
        return id == null ? null : byKey("id", id);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String s(Map<String, Object> f, String key) {
        return f.get(key) instanceof String ? (String) f.get(key) : null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** {"status": {"status": ok, "message": msg}, more keys...} */
    private static Map<String, Object> answer(boolean ok, String msg, Object... more) {
        Map<String, Object> m = map(more);
        Map<String, Object> a = map("status", map("status", ok, "message", msg));
        a.putAll(m);
        return a;
    }

    private static void form(String s, Map<String, Object> f) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            f.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** Text parts become strings, file parts {file name, bytes}. */
    private static void multipart(byte[] body, String type, Map<String, Object> f) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            String name = h < 0 ? null : attr(part.substring(0, h), "name");
            if (name == null) {
                continue;
            }
            String content = part.substring(h + 4);
            byte[] bytes = (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(ISO_8859_1);
            String file = attr(part.substring(0, h), "filename");
            f.put(name, file == null ? new String(bytes, UTF_8) : new Object[]{file, bytes});
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int code, Object value) throws IOException {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        send(ex, code, "application/json; charset=utf-8", sb.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Minimal JSON writer: maps, collections, strings, numbers, booleans and null. */
    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object o : (Collection<?>) v) {
                sb.append(sep);
                write(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else if (v instanceof String) {
            sb.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        } else {
            sb.append(v);
        }
    }
}
