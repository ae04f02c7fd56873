// Stands in for the app's backend: an HTTP server on 127.0.0.1 (JDK HttpServer + gson) that serves every endpoint of
// api.md from the seed content in backend/seed.json, keeps what the app sends (users, check-ins, posts, bookings,
// conventions, interests) and serves the files the app loads by URL (generated PNG placeholders, a PDF, CSS, web pages).
// Run: java -cp <classes>:gson.jar backend.BackendServer [port]   (default port 18080)
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendServer {
    private static final Pattern IMAGE = Pattern.compile("(.+)_(\\d{1,3})x(\\d{1,3})\\.png");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Store store;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Set<String> userAgents = ConcurrentHashMap.newKeySet();
    private final String started = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));

    private BackendServer(int port) throws IOException {
        store = new Store(Store.loadSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** How many users were created. */
    public int userCount() {
        synchronized (store) {
            return store.userCount();
        }
    }

    /** Id of the venue the user with this token is checked in at, or null. */
    public Long checkedInVenueId(String userToken) {
        synchronized (store) {
            return store.checkedVenue(userToken);
        }
    }

    /** The API requests received so far, oldest first, each as "METHOD /path?query" (the server's access log). */
    public List<String> requests() {
        return new java.util.ArrayList<>(requests);
    }

    /** The User-Agent headers the API requests came with. */
    public Set<String> userAgents() {
        return new java.util.HashSet<>(userAgents);
    }

    /**
     * Sets which login providers (slugs) a login setting of the users' login_configuration asks for, e.g.
     * "startup_shows_login_with", as the client's staff do in the backend.
     */
    public void configureLogin(String setting, String... providers) {
        synchronized (store) {
            store.configureLogin(setting, providers);
        }
    }

    /** Changes a flag of a venue (e.g. "show_offers"), as the venue's staff do in the backend. */
    public void editVenue(long venueId, String flag, boolean value) {
        synchronized (store) {
            store.editVenue(venueId, flag, value);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            Req r = new Req(ex);
            String first = r.segs.isEmpty() ? "" : r.segs.get(0);
            if (first.equals("img")) {
                image(ex, r.segs);
            } else if (first.equals("files") && r.segs.size() == 2) {
                byte[] file;
                try {
                    file = Store.resource("files/" + r.segs.get(1));
                } catch (IOException e) {
                    file = null;
                }
                if (file == null) notFound(ex);
                else send(ex, 200, contentType(r.segs.get(1)), file, true);
            } else if (first.equals("uploads") && r.segs.size() == 3) {
                byte[][] upload;
                synchronized (store) {
                    upload = store.upload(r.segs.get(1));
                }
                if (upload == null) notFound(ex);
                else send(ex, 200, new String(upload[1], StandardCharsets.UTF_8), upload[0], false);
            } else if (first.equals("web")) {
                page(ex, r);
            } else {
                requests.add(r.method + " " + ex.getRequestURI());
                String agent = ex.getRequestHeaders().getFirst("User-Agent");
                if (agent != null) userAgents.add(agent);
                JsonObject reply;
                int code = 200;
                try {
                    if (r.segs.size() < 2) throw new Store.Fail(404, "error", "Unknown endpoint", null);
                    synchronized (store) {
                        reply = store.api(r);
                    }
                } catch (Store.Fail f) {
                    code = f.http;
                    reply = f.json;
                }
                Store.expandImages(reply);
                byte[] body = GSON.toJson(reply).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                send(ex, code, "application/json; charset=utf-8", body, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject fail = new JsonObject();
            fail.addProperty("status", "error");
            fail.addProperty("message", "Internal error: " + e);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(fail).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, List<String> segs) throws IOException {
        Matcher m = IMAGE.matcher(segs.size() == 2 ? segs.get(1) : "");
        if (!m.matches()) {
            notFound(ex);
            return;
        }
        byte[] png = images.get(segs.get(1));
        if (png == null) {
            int w = Math.max(1, Integer.parseInt(m.group(2))), h = Math.max(1, Integer.parseInt(m.group(3)));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((m.group(1).hashCode() & 0xffff) / 65536f, 0.45f, 0.8f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.WHITE);
            int d = Math.min(w, h) / 2;
            g.fillOval((w - d) / 2, (h - d) / 2, d, d);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(segs.get(1), png);
        }
        send(ex, 200, "image/png", png, true);
    }

    private void page(HttpExchange ex, Req r) throws IOException {
        String name = r.segs.get(r.segs.size() - 1), text;
        synchronized (store) {
            if (r.segs.size() == 3 && r.segs.get(1).equals("login")) text = store.loginPage(name, r);
            else if (name.equals("pccaddie")) text = store.pcCaddiePage(r);
            else text = "<p>This page is served by the backend stand-in.</p>";
        }
        String title = name.substring(0, 1).toUpperCase() + name.substring(1).replace('-', ' ');
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + text + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), false);
    }

    static String contentType(String name) {
        return name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".css") ? "text/css" : "application/octet-stream";
    }

    private void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), false);
    }

    private void send(HttpExchange ex, int code, String type, byte[] body, boolean file) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (file) ex.getResponseHeaders().set("Last-Modified", started);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
