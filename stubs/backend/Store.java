// Part of the backend stand-in: the seed content, the state the app changes (users, check-ins, posts, bookings,
// conventions, interests) and one handler per API route of api.md.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Store {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final DateTimeFormatter WEATHER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Fail extends RuntimeException {
        final int http;
        final JsonObject json = new JsonObject();

        Fail(int http, String status, String message, String reason) {
            super(message);
            this.http = http;
            json.addProperty("status", status);
            json.addProperty("message", message);
            if (reason != null) json.addProperty("reason", reason);
        }
    }

    static final class User {
        String token, secret, name, email, imageType, first, last, pcIv, pcToken;
        byte[] image;
        int imageNo;
        Long venue;
        final Set<String> logins = new HashSet<>(), conventions = new LinkedHashSet<>();
        final Set<Integer> interests = new LinkedHashSet<>(), subscribed = new HashSet<>(), reported = new HashSet<>();
    }

    static final class Post {
        int id, parent;
        long venue;
        String title, text, author, image, token;
        boolean open = true;
        ZonedDateTime updated;
    }

    static final class Booking {
        String code, token, state = "confirmed";
        long avail;
        Map<String, String> values;
        ZonedDateTime created, time;
    }

    private static final class Bookable {
        final String kind;
        final JsonObject item, avail;
        final ZoneId zone;

        Bookable(String kind, JsonObject item, JsonObject avail, ZoneId zone) {
            this.kind = kind;
            this.item = item;
            this.avail = avail;
            this.zone = zone;
        }
    }

    private static final class Avail {
        final JsonObject json = new JsonObject();
        final List<String> errors = new ArrayList<>();
        final Map<String, String> values = new LinkedHashMap<>();
        ZonedDateTime time;
    }

    private interface H {
        JsonObject run(Req r, List<String> w);
    }

    private final JsonObject seed;
    private final ZoneId zone;
    private final Map<Long, JsonObject> venues = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final Map<Long, Bookable> bookables = new HashMap<>();
    private final Set<String> suggestions = new HashSet<>();
    private final Map<String, H> routes = new LinkedHashMap<>();
    private int nextPost, nextBooking = 1001;

    Store(JsonObject seed) {
        this.seed = seed;
        zone = ZoneId.of(seed.get("timezone").getAsString());
        Map<Long, JsonObject> avails = new HashMap<>();
        for (JsonElement a : seed.getAsJsonArray("availabilities")) avails.put(a.getAsJsonObject().get("id").getAsLong(), a.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("venues")) {
            JsonObject v = e.getAsJsonObject();
            long id = v.getAsJsonObject("venue").get("id").getAsLong();
            venues.put(id, v);
            ZoneId z = zoneOf(v);
            for (JsonElement a : v.getAsJsonArray("activities")) index("activity", a.getAsJsonObject(), avails, z);
            for (String k : new String[]{"offers", "nodes", "brands"}) indexTree(v.getAsJsonArray(k), avails, z);
            for (JsonElement p : v.getAsJsonArray("posts")) seedPost(p.getAsJsonObject(), 0, id);
        }
        for (JsonElement c : seed.getAsJsonArray("conventions")) {
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("activities")) index("activity", a.getAsJsonObject(), avails, zone);
        }
        for (Post p : posts) nextPost = Math.max(nextPost, p.id + 1);
        routes();
    }

    static JsonObject loadSeed() throws IOException {
        return JsonParser.parseString(new String(resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static byte[] resource(String name) throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/" + name);
        if (in == null) return Files.readAllBytes(Paths.get("stubs/backend/" + name));
        try {
            return Req.read(in);
        } finally {
            in.close();
        }
    }

    private void index(String kind, JsonObject item, Map<Long, JsonObject> avails, ZoneId z) {
        if (item.has("availability")) {
            long id = item.get("availability").getAsLong();
            bookables.put(id, new Bookable(kind, item, avails.get(id), z));
        }
    }

    private void indexTree(JsonArray nodes, Map<Long, JsonObject> avails, ZoneId z) {
        for (JsonElement n : nodes) {
            for (Map.Entry<String, JsonElement> e : n.getAsJsonObject().entrySet()) {
                JsonObject o = e.getValue().getAsJsonObject();
                if (o.has("children")) indexTree(o.getAsJsonArray("children"), avails, z);
                else index(e.getKey(), o, avails, z);
            }
        }
    }

    private void seedPost(JsonObject s, int parent, long venue) {
        Post p = new Post();
        p.id = s.get("id").getAsInt();
        p.parent = parent;
        p.venue = venue;
        p.title = str(s, "title", null);
        p.text = str(s, "text", "");
        p.author = str(s, "author", "Guest");
        p.image = "{base}/img/" + p.author.toLowerCase() + "_96x96.png";
        p.open = !s.has("open") || s.get("open").getAsBoolean();
        p.updated = ZonedDateTime.now(zone).minusHours(s.get("hours_ago").getAsLong()).truncatedTo(ChronoUnit.MINUTES);
        posts.add(p);
        if (s.has("answers")) for (JsonElement a : s.getAsJsonArray("answers")) seedPost(a.getAsJsonObject(), p.id, venue);
    }

    // ---------------------------------------------------------------- routing

    private void routes() {
        routes.put("POST v3/users/new", (r, w) -> createUser(r));
        routes.put("GET users/*/activate/*/*", this::activate);
        routes.put("GET v3/users/*/show", (r, w) -> ok("user", userJson(r.user)));
        routes.put("DELETE v3/users/*/logins/*", this::logout);
        routes.put("PUT users/*/update", (r, w) -> updateProfile(r));
        routes.put("DELETE posts/*/all", (r, w) -> deleteProfile(r));
        routes.put("GET users/*/pc_caddie_login", (r, w) -> pcLogin(r));
        routes.put("GET users/*/external_url", (r, w) -> externalUrl(r));
        routes.put("GET v3/venues/*/*", (r, w) -> venueList(w));
        routes.put("POST v3/users/*/checkin", (r, w) -> checkIn(r));
        routes.put("GET v2/venues/suggest/*/*/*", (r, w) -> suggest(w));
        routes.put("GET v3/users/*/venue", (r, w) -> ok("venue", venueJson(venue(r.user), r.user)));
        routes.put("DELETE users/*/checkin", (r, w) -> checkOut(r));
        routes.put("DELETE users/*/checkout", (r, w) -> checkOut(r));
        routes.put("GET v3/users/*/activities", (r, w) -> activities(r));
        routes.put("GET v3/users/*/conventions/*/activities", this::conventionActivities);
        routes.put("GET v3/users/*/offers", (r, w) -> offers(r));
        routes.put("GET v3/users/*/nodes", (r, w) -> ok("nodes", tree(venue(r.user).getAsJsonArray("nodes"), zoneOf(venue(r.user)))));
        routes.put("GET v3/users/*/nodes/brands", (r, w) -> ok("nodes", tree(venue(r.user).getAsJsonArray("brands"), zoneOf(venue(r.user)))));
        routes.put("POST users/*/conventions", (r, w) -> joinConvention(r));
        routes.put("DELETE users/*/conventions/*", this::leaveConvention);
        routes.put("GET v3/users/*/conventions", (r, w) -> conventions(r));
        routes.put("GET v2/users/*/venue/interests", (r, w) -> ok("interests", venue(r.user).get("interest_groups").deepCopy()));
        routes.put("GET v2/users/*/interests", (r, w) -> userInterests(r));
        routes.put("PUT users/*/interests", (r, w) -> setInterests(r));
        routes.put("GET posts/*/all", (r, w) -> postList(r, false));
        routes.put("GET posts/*/my", (r, w) -> postList(r, true));
        routes.put("GET posts/*/show/*", this::showPost);
        routes.put("POST posts/*/new", (r, w) -> newPost(r));
        routes.put("POST posts/*/close", (r, w) -> openPost(r, false));
        routes.put("POST posts/*/reopen", (r, w) -> openPost(r, true));
        routes.put("POST posts/*/subscription", (r, w) -> subscribe(r));
        routes.put("POST posts/*/report", (r, w) -> report(r));
        routes.put("POST v3/users/*/bookings", (r, w) -> createBooking(r));
        routes.put("GET v3/users/*/bookings", (r, w) -> bookingList(r));
        routes.put("GET v3/users/*/bookings/new", (r, w) -> draftBooking(r));
        routes.put("PUT v3/users/*/bookings/*/cancel", this::cancelBooking);
        routes.put("GET v3/users/*/bookings/*", (r, w) -> ok("booking", bookingJson(booking(r.user, w.get(1)))));
        routes.put("GET v3/feed/*/*/weather", (r, w) -> weather(w));
    }

    JsonObject api(Req r) {
        List<String> s = r.segs.subList(1, r.segs.size());
        for (Map.Entry<String, H> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ");
            String[] parts = key[1].split("/");
            if (!key[0].equals(r.method) || parts.length != s.size()) continue;
            List<String> w = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (parts[i].equals("*")) w.add(s.get(i));
                else match = parts[i].equals(s.get(i));
            }
            if (!match) continue;
            if (key[1].startsWith("posts/") || key[1].contains("users/*")) {
                r.user = users.get(w.get(0));
                if (r.user == null) throw new Fail(200, "error", "Unknown user", "invalid_user");
            }
            return e.getValue().run(r, w);
        }
        throw new Fail(404, "error", "Unknown endpoint " + r.method + " " + String.join("/", s), null);
    }

    // ---------------------------------------------------------------- users

    private JsonObject createUser(Req r) {
        User u = new User();
        u.token = randomHex(12);
        u.secret = randomHex(16);
        users.put(u.token, u);
        return ok("user", userJson(u));
    }

    private JsonObject activate(Req r, List<String> w) {
        parseDouble(w.get(1));
        parseDouble(w.get(2));
        return ok("user", userJson(r.user));
    }

    private JsonObject logout(Req r, List<String> w) {
        if (provider(w.get(1)) == null) throw error("Unknown login provider " + w.get(1) + ".");
        r.user.logins.remove(w.get(1));
        if (r.user.logins.isEmpty()) r.user.first = r.user.last = null;
        return ok("user", userJson(r.user));
    }

    private JsonObject updateProfile(Req r) {
        String name = r.p("user[name]", "").trim(), email = r.p("user[email]", "").trim();
        if (name.isEmpty() || email.isEmpty()) throw error("Please enter your name and email address.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw error("Please enter a valid email address.");
        User u = r.user;
        u.name = name;
        u.email = email;
        if (r.files.containsKey("user[image]")) {
            u.image = r.files.get("user[image]");
            u.imageType = r.fileTypes.get("user[image]");
            u.imageNo++;
        }
        return ok("user", profileJson(u));
    }

    private JsonObject deleteProfile(Req r) {
        User u = r.user;
        u.name = u.email = null;
        u.image = null;
        u.subscribed.clear();
        posts.removeIf(p -> u.token.equals(p.token));
        JsonObject user = new JsonObject();
        user.addProperty("token", u.token);
        return ok("user", user);
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("api_secret", u.secret);
        o.add("login_configuration", seed.get("login_configuration").deepCopy());
        if (u.first != null) {
            JsonObject account = new JsonObject();
            account.addProperty("first_name", u.first);
            account.addProperty("last_name", u.last);
            o.add("account", account);
        }
        o.add("pinboard_profile", profileJson(u));
        JsonArray providers = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("login_providers")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String slug = p.get("slug").getAsString();
            p.addProperty("login_url", "{base}/web/login/" + slug + "?token=" + u.token);
            p.addProperty("logged_in", u.logins.contains(slug));
            providers.add(p);
        }
        o.add("login_providers", providers);
        return o;
    }

    private JsonObject profileJson(User u) {
        JsonObject o = new JsonObject();
        if (u.name != null) o.addProperty("name", u.name);
        if (u.email != null) o.addProperty("email", u.email);
        o.addProperty("image", avatar(u));
        o.addProperty("is_registered", registered(u));
        return o;
    }

    private static String avatar(User u) {
        return u.image != null ? "{base}/uploads/" + u.token + "/" + u.imageNo : "{base}/img/profile_96x96.png";
    }

    private static boolean registered(User u) {
        return u.name != null && u.email != null;
    }

    byte[][] upload(String token) {
        User u = users.get(token);
        return u == null || u.image == null ? null : new byte[][]{u.image, u.imageType.getBytes(StandardCharsets.UTF_8)};
    }

    private JsonObject provider(String slug) {
        for (JsonElement e : seed.getAsJsonArray("login_providers")) {
            if (e.getAsJsonObject().get("slug").getAsString().equals(slug)) return e.getAsJsonObject();
        }
        return null;
    }

    void configureLogin(String setting, String... providers) {
        JsonArray slugs = new JsonArray();
        for (String p : providers) slugs.add(p);
        seed.getAsJsonObject("login_configuration").add(setting, slugs);
    }

    /**
     * The login page a provider's login_url opens: a form, and once filled in the user counts as logged in. Guests
     * without an account find a link to the client's registration site.
     */
    String loginPage(String slug, Req r) {
        User u = users.get(r.p("token", ""));
        JsonObject p = provider(slug);
        if (u == null || p == null) return "Unknown user or login provider.";
        String first = r.p("first_name", "").trim(), last = r.p("last_name", "").trim();
        if (first.isEmpty() || last.isEmpty()) {
            return "<form><input type=\"hidden\" name=\"token\" value=\"" + u.token + "\">"
                    + "<input name=\"first_name\" placeholder=\"First name\"><input name=\"last_name\" placeholder=\"Last name\">"
                    + "<button>Sign in with " + p.get("name").getAsString() + "</button></form>"
                    + "<p>No account yet? <a href=\"https://account.host.example/register\">Register</a></p>";
        }
        u.logins.add(slug);
        u.first = first;
        u.last = last;
        return "Signed in as " + first + " " + last + ".";
    }

    private JsonObject pcLogin(Req r) {
        JsonObject pc = seed.getAsJsonObject("pc_caddie");
        if (!pc.get("email").getAsString().equalsIgnoreCase(r.p("email", "").trim())
                || !pc.get("password").getAsString().equals(r.p("password", ""))) {
            throw error("Wrong PC CADDIE email or password.");
        }
        r.user.pcIv = randomHex(8);
        r.user.pcToken = randomHex(16);
        JsonObject o = ok();
        o.addProperty("iv", r.user.pcIv);
        o.addProperty("token", r.user.pcToken);
        return o;
    }

    private JsonObject externalUrl(Req r) {
        User u = r.user;
        if (u.pcToken == null || !u.pcToken.equals(r.p("options[token]", "")) || !u.pcIv.equals(r.p("options[iv]", ""))) {
            throw error("Please sign in to PC CADDIE first.");
        }
        String ext = r.p("ext_id", "");
        if (ext.isEmpty()) throw error("Missing ext_id.");
        JsonObject o = ok();
        o.addProperty("external_url", "{base}/web/pccaddie?session=" + u.pcToken + "&ext_id=" + ext);
        return o;
    }

    /** The page an external_url from PC caddie opens. */
    String pcCaddiePage(Req r) {
        for (User u : users.values()) {
            if (u.pcToken != null && u.pcToken.equals(r.p("session", ""))) {
                return "Signed in as " + seed.getAsJsonObject("pc_caddie").get("email").getAsString() + ": " + r.p("ext_id", "");
            }
        }
        return "Session expired, please sign in again.";
    }

    // ---------------------------------------------------------------- venues

    private JsonObject venueList(List<String> w) {
        final double lat = parseDouble(w.get(0)), lng = parseDouble(w.get(1));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : venues.values()) {
            JsonObject o = venueJson(v, null);
            o.addProperty("distance", km(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble()));
            all.add(o);
        }
        all.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonArray near = new JsonArray(), other = new JsonArray();
        for (JsonObject o : all) {
            JsonObject wrap = new JsonObject();
            wrap.add("venue", o);
            (o.get("distance").getAsDouble() <= 50 ? near : other).add(wrap);
        }
        JsonObject groups = new JsonObject();
        groups.add("near", near);
        groups.add("other", other);
        return ok("venues", groups);
    }

    private JsonObject checkIn(Req r) {
        String id = r.p("property_id", "");
        for (JsonObject v : venues.values()) {
            JsonObject info = v.getAsJsonObject("venue");
            if (info.get("id").getAsString().equals(id) || info.get("slug").getAsString().equals(id)) {
                r.user.venue = info.get("id").getAsLong();
                return ok("venue", venueJson(v, r.user));
            }
        }
        throw error("Unknown venue " + id + ".");
    }

    private JsonObject checkOut(Req r) {
        venue(r.user);
        r.user.venue = null;
        return ok();
    }

    private JsonObject suggest(List<String> w) {
        String name = w.get(0).trim();
        if (name.isEmpty()) throw error("Please enter the name of the venue.");
        for (JsonObject v : venues.values()) {
            if (v.getAsJsonObject("venue").get("title").getAsString().equalsIgnoreCase(name)) {
                throw error(name + " is already in the app.");
            }
        }
        if (!suggestions.add(name.toLowerCase() + "/" + w.get(1).trim().toLowerCase())) throw error(name + " was already suggested.");
        JsonObject o = ok();
        o.addProperty("message", "Thank you, we will contact " + name + ".");
        return o;
    }

    int userCount() {
        return users.size();
    }

    Long checkedVenue(String token) {
        User u = users.get(token);
        return u == null ? null : u.venue;
    }

    void editVenue(long id, String flag, boolean value) {
        venues.get(id).getAsJsonObject("venue").addProperty(flag, value);
    }

    private JsonObject venue(User u) {
        if (u.venue == null) throw error("Please check in at a venue first.");
        return venues.get(u.venue);
    }

    private JsonObject venueJson(JsonObject v, User u) {
        JsonObject o = v.getAsJsonObject("venue").deepCopy();
        o.addProperty("timezone_utc_offset", zoneOf(v).getRules().getOffset(java.time.Instant.now()).getTotalSeconds());
        o.addProperty("is_checked_in", u != null && Long.valueOf(o.get("id").getAsLong()).equals(u.venue));
        return o;
    }

    private ZoneId zoneOf(JsonObject v) {
        return ZoneId.of(v.getAsJsonObject("venue").get("timezone").getAsString());
    }

    // ---------------------------------------------------------------- activities, offers, directory

    private JsonObject activities(Req r) {
        JsonObject v = venue(r.user);
        int days = (int) parseDouble(r.p("days", "0"));
        ZoneId z = zoneOf(v);
        ZonedDateTime limit = days > 0 ? LocalDate.now(z).plusDays(days).atStartOfDay(z) : null;
        return ok("activities", activityList(v.getAsJsonArray("activities"), z, v.getAsJsonObject("venue"), limit, null));
    }

    private JsonArray activityList(JsonArray src, ZoneId z, JsonObject at, ZonedDateTime limit, String convention) {
        ZonedDateTime now = ZonedDateTime.now(z);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : src) {
            JsonObject a = content(e.getAsJsonObject(), z, at);
            if (ZonedDateTime.parse(a.get("end").getAsString(), ISO).isBefore(now)) continue;
            if (limit != null && !ZonedDateTime.parse(a.get("start").getAsString(), ISO).isBefore(limit)) continue;
            // timed activities show their start and end times unless the seed says otherwise
            if (!a.has("show_start_time")) a.addProperty("show_start_time", true);
            if (!a.has("show_end_time")) a.addProperty("show_end_time", true);
            if (convention != null) {
                a.addProperty("type", "convention_activity");
                a.addProperty("convention_code", convention);
            }
            list.add(a);
        }
        list.sort(Comparator.comparing(a -> ZonedDateTime.parse(a.get("start").getAsString(), ISO)));
        JsonArray out = new JsonArray();
        for (JsonObject a : list) out.add(wrap("activity", a));
        return out;
    }

    /** A seed item as the app reads it: start/end from day offsets, list defaults, availability expanded. */
    private JsonObject content(JsonObject src, ZoneId z, JsonObject at) {
        JsonObject o = src.deepCopy();
        for (String k : new String[]{"day", "time", "minutes", "featured", "activities"}) o.remove(k);
        if (src.has("day")) {
            ZonedDateTime start = start(src, z);
            o.addProperty("start", ISO.format(start));
            o.addProperty("end", ISO.format(start.plusMinutes(src.has("minutes") ? src.get("minutes").getAsLong() : 60)));
        }
        if (!o.has("places")) o.add("places", new JsonArray());
        if (!o.has("interests")) o.add("interests", new JsonArray());
        if (at != null && o.has("lat")) {
            o.addProperty("distance", km(at.get("lat").getAsDouble(), at.get("lng").getAsDouble(), o.get("lat").getAsDouble(), o.get("lng").getAsDouble()));
        }
        if (o.has("data_url")) {
            String url = o.get("data_url").getAsString();
            String name = url.substring(url.lastIndexOf('/') + 1);
            try {
                o.addProperty("size", resource("files/" + name).length);
            } catch (IOException e) {
                o.addProperty("size", 0);
            }
            o.addProperty("content_type", BackendServer.contentType(name));
        }
        if (o.has("availability")) {
            o.add("availability", availability(o.get("availability").getAsLong(), new HashMap<String, String>(), false, null).json);
        }
        return o;
    }

    private static ZonedDateTime start(JsonObject src, ZoneId z) {
        return LocalDate.now(z).plusDays(src.get("day").getAsLong()).atTime(LocalTime.parse(str(src, "time", "00:00"))).atZone(z);
    }

    private JsonArray tree(JsonArray nodes, ZoneId z) {
        JsonArray out = new JsonArray();
        for (JsonElement n : nodes) {
            for (Map.Entry<String, JsonElement> e : n.getAsJsonObject().entrySet()) {
                JsonObject src = e.getValue().getAsJsonObject();
                JsonObject o = content(src, z, null);
                if (src.has("children")) o.add("children", tree(src.getAsJsonArray("children"), z));
                out.add(wrap(e.getKey(), o));
            }
        }
        return out;
    }

    private JsonObject offers(Req r) {
        JsonObject v = venue(r.user);
        JsonArray all = tree(v.getAsJsonArray("offers"), zoneOf(v));
        JsonArray featured = new JsonArray();
        featured(v.getAsJsonArray("offers"), all, featured);
        JsonObject groups = new JsonObject();
        groups.add("featured", featured);
        groups.add("all", all);
        return ok("offers", groups);
    }

    private void featured(JsonArray src, JsonArray built, JsonArray out) {
        for (int i = 0; i < src.size(); i++) {
            JsonObject s = src.get(i).getAsJsonObject(), b = built.get(i).getAsJsonObject();
            if (s.has("folder")) {
                featured(s.getAsJsonObject("folder").getAsJsonArray("children"), b.getAsJsonObject("folder").getAsJsonArray("children"), out);
            } else if (s.getAsJsonObject("offer").has("featured") && s.getAsJsonObject("offer").get("featured").getAsBoolean()) {
                out.add(b);
            }
        }
    }

    // ---------------------------------------------------------------- conventions

    private JsonObject convention(String code) {
        for (JsonElement c : seed.getAsJsonArray("conventions")) {
            if (c.getAsJsonObject().get("code").getAsString().equals(code)) return c.getAsJsonObject();
        }
        return null;
    }

    private JsonObject joinConvention(Req r) {
        String code = r.p("convention_code", "").trim();
        JsonObject c = convention(code);
        if (c == null) throw error("The convention code " + code + " is not valid.");
        r.user.conventions.add(code);
        JsonObject o = ok();
        o.addProperty("message", "Welcome to " + c.get("title").getAsString() + ".");
        return o;
    }

    private JsonObject leaveConvention(Req r, List<String> w) {
        if (!r.user.conventions.remove(w.get(1))) throw error("You have not joined the convention " + w.get(1) + ".");
        return ok();
    }

    private JsonObject conventions(Req r) {
        JsonArray list = new JsonArray();
        for (String code : r.user.conventions) {
            JsonObject c = content(convention(code), zone, null);
            c.addProperty("id", Long.parseLong(code));
            list.add(wrap("convention", c));
        }
        return ok("conventions", list);
    }

    private JsonObject conventionActivities(Req r, List<String> w) {
        String code = w.get(1);
        if (!r.user.conventions.contains(code)) throw error("You have not joined the convention " + code + ".");
        return ok("activities", activityList(convention(code).getAsJsonArray("activities"), zone, null, null, code));
    }

    // ---------------------------------------------------------------- interests

    private Map<Integer, JsonObject> catalogue(User u) {
        Map<Integer, JsonObject> all = new LinkedHashMap<>();
        for (JsonElement g : venue(u).getAsJsonArray("interest_groups")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonObject("group").getAsJsonArray("interests")) {
                all.put(i.getAsJsonObject().get("id").getAsInt(), i.getAsJsonObject());
            }
        }
        return all;
    }

    private JsonObject userInterests(Req r) {
        Map<Integer, JsonObject> all = catalogue(r.user);
        JsonArray list = new JsonArray();
        for (int id : r.user.interests) if (all.containsKey(id)) list.add(wrap("interest", all.get(id).deepCopy()));
        return ok("interests", list);
    }

    private JsonObject setInterests(Req r) {
        Map<Integer, JsonObject> all = catalogue(r.user);
        Set<Integer> chosen = new LinkedHashSet<>();
        for (String s : r.all("interests[]")) {
            int id = (int) parseDouble(s);
            if (!all.containsKey(id)) throw error("Unknown interest " + s + ".");
            chosen.add(id);
        }
        r.user.interests.clear();
        r.user.interests.addAll(chosen);
        return ok();
    }

    // ---------------------------------------------------------------- pinboard

    private User member(Req r) {
        if (!registered(r.user)) throw new Fail(403, "registration_required", "Please create your pinboard profile first.", null);
        if (!venue(r.user).getAsJsonObject("venue").get("forum_enabled").getAsBoolean()) throw error("The pinboard is not available here.");
        return r.user;
    }

    private Post post(User u, String id) {
        for (Post p : posts) if (String.valueOf(p.id).equals(id) && p.venue == u.venue) return p;
        throw error("This post does not exist.");
    }

    private Post root(Post p) {
        while (p.parent != 0) p = post0(p.parent);
        return p;
    }

    private Post post0(int id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    private JsonObject postList(Req r, boolean mine) {
        User u = member(r);
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            if (p.parent == 0 && p.venue == u.venue && (!mine || u.token.equals(p.token))) list.add(p);
        }
        list.sort((a, b) -> b.updated.compareTo(a.updated));
        JsonArray out = new JsonArray();
        for (Post p : list) out.add(postJson(p, u, false));
        return ok("posts", out);
    }

    private JsonObject showPost(Req r, List<String> w) {
        User u = member(r);
        return ok("post", postJson(post(u, w.get(1)), u, true));
    }

    private JsonObject postJson(Post p, User u, boolean answers) {
        boolean mine = u.token.equals(p.token);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        if (p.title != null) o.addProperty("title", p.title);
        o.addProperty("text", p.text);
        o.addProperty("image_url", p.image);
        o.addProperty("profile_name", p.author);
        o.addProperty("is_open", root(p).open);
        o.addProperty("is_subscribed", u.subscribed.contains(root(p).id));
        o.addProperty("is_closable", mine && p.parent == 0);
        o.addProperty("is_reportable", !mine && !u.reported.contains(p.id));
        o.addProperty("parent_id", p.parent);
        o.addProperty("is_mine", mine);
        o.addProperty("post_updated", ISO.format(p.updated));
        JsonArray list = new JsonArray();
        for (Post a : posts) if (a.parent == p.id) list.add(postJson(a, u, answers));
        o.addProperty("answer_count", list.size());
        if (answers) o.add("answers", list);
        return o;
    }

    private JsonObject newPost(Req r) {
        User u = member(r);
        Post p = new Post();
        p.text = r.p("post[text]", "").trim();
        if (p.text.isEmpty()) throw error("Please enter a text.");
        String parent = r.p("post[parent_id]", null);
        if (parent != null) {
            Post root = root(post(u, parent));
            if (!root.open) throw error("This topic is closed.");
            p.parent = Integer.parseInt(parent);
            root.updated = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS);
        } else {
            p.title = r.p("post[title]", "").trim();
            if (p.title.isEmpty()) throw error("Please enter a title.");
        }
        p.id = nextPost++;
        p.venue = u.venue;
        p.token = u.token;
        p.author = u.name;
        p.image = avatar(u);
        p.updated = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS);
        posts.add(p);
        u.subscribed.add(root(p).id);
        return ok();
    }

    private JsonObject openPost(Req r, boolean open) {
        User u = member(r);
        Post p = post(u, r.p("id", ""));
        if (p.parent != 0 || !u.token.equals(p.token)) throw error("Only the author can close or reopen this post.");
        p.open = open;
        return ok();
    }

    private JsonObject subscribe(Req r) {
        User u = member(r);
        int id = root(post(u, r.p("id", ""))).id;
        if ("unsubscribe".equals(r.p("action", ""))) u.subscribed.remove(id);
        else u.subscribed.add(id);
        return ok();
    }

    private JsonObject report(Req r) {
        User u = member(r);
        Post p = post(u, r.p("id", ""));
        if (u.token.equals(p.token)) throw error("You cannot report your own post.");
        u.reported.add(p.id);
        JsonObject o = ok();
        o.addProperty("message", "Thank you, the post was reported.");
        return o;
    }

    // ---------------------------------------------------------------- bookings

    private static Map<String, String> fieldValues(Req r) {
        Map<String, String> in = new HashMap<>();
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("availability[fields][") && k.endsWith("]")) in.put(k.substring(21, k.length() - 1), e.getValue().get(0));
        }
        return in;
    }

    private long availabilityId(Req r) {
        long id = (long) parseDouble(r.p("availability[id]", "0"));
        if (!bookables.containsKey(id)) throw error("This offer cannot be booked.");
        return id;
    }

    /** The availability with each field's value, errors, suggestions and alternatives worked out from the given values. */
    private Avail availability(long id, Map<String, String> in, boolean checkAll, Booking self) {
        Bookable b = bookables.get(id);
        ZoneId z = b.zone;
        ZonedDateTime now = ZonedDateTime.now(z);
        LocalDate today = now.toLocalDate(), day = null;
        boolean dated = false;
        int capacity = b.avail.get("capacity").getAsInt();
        Avail res = new Avail();
        JsonArray fields = new JsonArray(), availErrors = new JsonArray();
        for (JsonElement fe : b.avail.getAsJsonArray("fields")) {
            JsonObject f = fe.getAsJsonObject();
            String fid = f.get("id").getAsString(), type = str(f, "type", "string"), label = str(f, "label", "");
            dated |= type.equals("date") || type.equals("datetime");
            String v = in.containsKey(fid) ? in.get(fid).trim() : str(f, "value", "");
            if (v.isEmpty() && type.equals("datetime") && in.containsKey("starts_at")) v = in.get("starts_at");
            boolean check = checkAll || in.containsKey(fid);
            boolean mandatory = f.has("mandatory") && f.get("mandatory").getAsBoolean();
            JsonArray sugg = f.has("suggestions") ? f.getAsJsonArray("suggestions").deepCopy() : new JsonArray();
            JsonArray alts = new JsonArray();
            String err = null;
            if (type.equals("integer") && !v.isEmpty()) {
                int max = f.has("max") ? f.get("max").getAsInt() : 99;
                try {
                    int n = Integer.parseInt(v);
                    if (n < 1 || n > max) err = "Please enter a number from 1 to " + max + ".";
                } catch (NumberFormatException e) {
                    err = "Please enter a number.";
                }
            } else if (type.equals("date")) {
                int days = f.has("days") ? f.get("days").getAsInt() : 30;
                for (int i = 0; i < days; i++) sugg.add(today.plusDays(i).toString());
                if (!v.isEmpty()) {
                    day = parseDate(v);
                    if (day == null) err = "Please enter a valid date.";
                    else if (day.isBefore(today) || !day.isBefore(today.plusDays(days))) err = "Please choose a date within the next " + days + " days.";
                    else res.time = day.atStartOfDay(z);
                }
            } else if (type.equals("datetime")) {
                // a new form asked for without a time proposes the next free one; a booking sent without one has none
                if (!checkAll && v.isEmpty() && !in.containsKey(fid) && f.has("times")) v = nextFreeTime(id, f, day != null ? day : today, now, capacity);
                ZonedDateTime t = v.isEmpty() ? null : parseTime(v, z);
                if (!v.isEmpty() && t == null) err = "Please enter a valid time.";
                boolean free = false;
                if (f.has("times")) {
                    LocalDate d = day != null ? day : t != null ? t.toLocalDate() : today;
                    for (JsonElement te : f.getAsJsonArray("times")) {
                        ZonedDateTime slot = d.atTime(LocalTime.parse(te.getAsString())).atZone(z);
                        boolean available = slot.isAfter(now) && taken(id, slot, self) < capacity;
                        boolean selected = t != null && slot.toInstant().equals(t.toInstant());
                        JsonObject alt = new JsonObject();
                        alt.addProperty("value", ISO.format(slot));
                        alt.addProperty("selected", selected);
                        alt.addProperty("state", available ? "available" : "unavailable");
                        alts.add(alt);
                        if (available) sugg.add(ISO.format(slot));
                        free |= available;
                        if (selected && !available && err == null) err = "This time is not available any more.";
                    }
                    if (!free) availErrors.add("No free times on " + d + ".");
                    if (t != null && err == null && !t.toLocalDate().equals(d)) t = null;
                    if (t != null && err == null && alts.size() > 0 && !containsSelected(alts)) err = "Please choose one of the offered times.";
                }
                if (t != null && err == null) res.time = t;
                if (t == null && err == null) v = "";
            }
            if (err == null && check && mandatory && v.isEmpty()) err = "This field is required.";
            JsonObject o = new JsonObject();
            o.addProperty("id", f.get("id").getAsLong());
            o.addProperty("label", label);
            o.addProperty("type", type);
            if (!v.isEmpty()) o.addProperty("value", v);
            o.addProperty("placeholder", str(f, "placeholder", ""));
            o.addProperty("mandatory", mandatory);
            JsonArray errors = new JsonArray();
            if (err != null && check) {
                errors.add(err);
                res.errors.add(label + ": " + err);
            }
            o.add("errors", errors);
            o.add("suggestions", sugg);
            o.add("alternatives", alts);
            fields.add(o);
            res.values.put(fid, v);
        }
        if (!dated) {
            res.time = in.containsKey("starts_at") ? parseTime(in.get("starts_at"), z) : b.item.has("day") ? start(b.item, z) : null;
            String err = res.time == null ? null : !res.time.isAfter(now) ? "This event has already started." : taken(id, res.time, self) >= capacity ? "Fully booked." : null;
            if (err != null) {
                availErrors.add(err);
                res.errors.add(err);
            }
            if (res.time != null) res.values.put("starts_at", ISO.format(res.time));
        }
        res.json.addProperty("id", id);
        res.json.add("errors", availErrors);
        res.json.add("fields", fields);
        JsonObject texts = new JsonObject();
        texts.addProperty("book_button", str(b.avail, "book_button", "Book now"));
        res.json.add("texts_for_display", texts);
        res.json.add("actions", b.avail.has("actions") ? b.avail.get("actions").deepCopy() : new JsonArray());
        return res;
    }

    /** The first of the field's times from this day on (within 30 days) that is still ahead and not fully booked, or "". */
    private String nextFreeTime(long id, JsonObject f, LocalDate from, ZonedDateTime now, int capacity) {
        for (int i = 0; i < 30; i++) {
            for (JsonElement te : f.getAsJsonArray("times")) {
                ZonedDateTime slot = from.plusDays(i).atTime(LocalTime.parse(te.getAsString())).atZone(now.getZone());
                if (slot.isAfter(now) && taken(id, slot, null) < capacity) return ISO.format(slot);
            }
        }
        return "";
    }

    private static boolean containsSelected(JsonArray alts) {
        for (JsonElement a : alts) if (a.getAsJsonObject().get("selected").getAsBoolean()) return true;
        return false;
    }

    private int taken(long avail, ZonedDateTime t, Booking self) {
        int n = 0;
        for (Booking b : bookings) if (b != self && b.avail == avail && b.state.equals("confirmed") && b.time.toInstant().equals(t.toInstant())) n++;
        return n;
    }

    private JsonObject bookingJson(Booking bk, Avail a) {
        Bookable b = bookables.get(bk.avail);
        JsonObject item = content(b.item, b.zone, null);
        item.add("availability", a.json);
        JsonObject o = new JsonObject();
        o.addProperty("code", bk.code);
        o.addProperty("state", bk.state);
        o.addProperty("state_for_display", bk.state.equals("confirmed") ? "Confirmed" : bk.state.equals("canceled") ? "Canceled" : "Not booked yet");
        o.addProperty("created_at", ISO.format(bk.created));
        o.addProperty("cancellable", cancellable(bk));
        if (bk.state.equals("canceled")) o.addProperty("canceled_rejected_reason", "Canceled by the guest.");
        o.addProperty("time_for_display", ISO.format(bk.time));
        o.add("bookable", wrap(b.kind, item));
        return o;
    }

    private JsonObject bookingJson(Booking bk) {
        return bookingJson(bk, availability(bk.avail, bk.values, false, bk));
    }

    /** Confirmed and not begun yet; a booking for a whole day (time 00:00) stays cancellable through that day. */
    private static boolean cancellable(Booking bk) {
        ZonedDateTime now = ZonedDateTime.now(bk.time.getZone());
        boolean wholeDay = bk.time.toLocalTime().equals(LocalTime.MIDNIGHT) && bk.time.toLocalDate().equals(now.toLocalDate());
        return bk.state.equals("confirmed") && (bk.time.isAfter(now) || wholeDay);
    }

    private Booking booking(User u, String code) {
        for (Booking b : bookings) if (b.code.equals(code) && b.token.equals(u.token)) return b;
        throw error("Booking " + code + " not found.");
    }

    private JsonObject draftBooking(Req r) {
        long id = availabilityId(r);
        Avail a = availability(id, fieldValues(r), false, null);
        Booking bk = new Booking();
        bk.code = "";
        bk.state = "draft";
        bk.avail = id;
        bk.created = ZonedDateTime.now(bookables.get(id).zone).truncatedTo(ChronoUnit.SECONDS);
        bk.time = a.time != null ? a.time : bk.created;
        return ok("booking", bookingJson(bk, a));
    }

    private JsonObject createBooking(Req r) {
        long id = availabilityId(r);
        Avail a = availability(id, fieldValues(r), true, null);
        if (a.time == null && a.errors.isEmpty()) a.errors.add("Please choose a date.");
        if (!a.errors.isEmpty()) throw error(String.join("\n", a.errors));
        Booking bk = new Booking();
        bk.code = "B" + nextBooking++;
        bk.token = r.user.token;
        bk.avail = id;
        bk.values = a.values;
        bk.created = ZonedDateTime.now(bookables.get(id).zone).truncatedTo(ChronoUnit.SECONDS);
        bk.time = a.time;
        bookings.add(bk);
        return ok("booking", bookingJson(bk));
    }

    private JsonObject cancelBooking(Req r, List<String> w) {
        Booking bk = booking(r.user, w.get(1));
        if (!cancellable(bk)) {
            throw error("This booking can no longer be canceled.");
        }
        bk.state = "canceled";
        return ok("booking", bookingJson(bk));
    }

    private JsonObject bookingList(Req r) {
        TreeMap<LocalDate, JsonArray> days = new TreeMap<>();
        List<Booking> mine = new ArrayList<>();
        for (Booking b : bookings) if (b.token.equals(r.user.token)) mine.add(b);
        mine.sort(Comparator.comparing(b -> b.time));
        Map<LocalDate, ZoneId> zones = new HashMap<>();
        for (Booking b : mine) {
            LocalDate d = b.time.toLocalDate();
            if (!days.containsKey(d)) days.put(d, new JsonArray());
            days.get(d).add(bookingJson(b));
            zones.put(d, b.time.getZone());
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<LocalDate, JsonArray> e : days.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("date", ISO.format(e.getKey().atStartOfDay(zones.get(e.getKey()))));
            g.add("bookings", e.getValue());
            groups.add(g);
        }
        return ok("groups", groups);
    }

    // ---------------------------------------------------------------- weather

    private JsonObject weather(List<String> w) {
        for (JsonObject v : venues.values()) {
            JsonObject info = v.getAsJsonObject("venue");
            if (!info.get("brand_slug").getAsString().equals(w.get(0)) || !info.get("slug").getAsString().equals(w.get(1))) continue;
            if (!info.get("show_weather").getAsBoolean()) break;
            ZoneId z = zoneOf(v);
            ZonedDateTime now = ZonedDateTime.now(z);
            JsonObject src = v.getAsJsonObject("weather"), o = new JsonObject();
            o.addProperty("updated_at", WEATHER.format(now.truncatedTo(ChronoUnit.MINUTES)));
            o.add("current", src.get("current").deepCopy());
            JsonArray forecast = new JsonArray(), hourly = new JsonArray();
            JsonArray daily = src.getAsJsonArray("daily"), hours = src.getAsJsonArray("hourly");
            for (int i = 0; i < daily.size(); i++) {
                JsonObject d = daily.get(i).getAsJsonObject().deepCopy();
                d.addProperty("date", now.toLocalDate().plusDays(i).toString());
                forecast.add(d);
            }
            for (int i = 0; i < hours.size(); i++) {
                JsonObject h = hours.get(i).getAsJsonObject().deepCopy();
                h.addProperty("time", WEATHER.format(now.truncatedTo(ChronoUnit.HOURS).plusHours(i)));
                hourly.add(h);
            }
            o.add("forecast", forecast);
            o.add("hourly_forecast", hourly);
            return ok("weather", o);
        }
        throw new Fail(404, "error", "No weather for " + w.get(0) + "/" + w.get(1) + ".", null);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static Fail error(String message) {
        return new Fail(200, "error", message, null);
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw error("Not a number: " + s);
        }
    }

    private static LocalDate parseDate(String v) {
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static ZonedDateTime parseTime(String v, ZoneId z) {
        try {
            return OffsetDateTime.parse(v).atZoneSameInstant(z);
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(v).atZone(z);
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    private static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    /** Expands the seed's image shorthands ("icon": "name", "images": ["name"]) into ImageSets. */
    static void expandImages(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) expandImages(c);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                JsonElement v = c.getValue();
                if (c.getKey().equals("icon") && v.isJsonPrimitive()) {
                    c.setValue(imageSet(v.getAsString()));
                } else if (c.getKey().equals("images") && v.isJsonArray()) {
                    JsonArray out = new JsonArray();
                    for (JsonElement i : v.getAsJsonArray()) out.add(i.isJsonPrimitive() ? imageSet(i.getAsString()) : i);
                    c.setValue(out);
                } else {
                    expandImages(v);
                }
            }
        }
    }

    private static JsonObject imageSet(String name) {
        String u = "{base}/img/" + name + "_";
        JsonObject set = new JsonObject(), three = new JsonObject(), one = new JsonObject(), two = new JsonObject();
        three.add("L", new JsonPrimitive(u + "288x96.png"));
        one.addProperty("S", u + "96x96.png");
        one.addProperty("M", u + "192x192.png");
        two.addProperty("L", u + "384x192.png");
        two.addProperty("XXL", u + "768x384.png");
        set.add("3:1", three);
        set.add("1:1", one);
        set.add("2:1", two);
        return set;
    }
}
