// Part of the backend stand-in: one parsed HTTP request (path segments, query/form/multipart parameters, uploaded files).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");
    private static final Pattern CHARSET = Pattern.compile("(?i)charset=([\\w-]+)");

    final String method;
    final List<String> segs = new ArrayList<>();
    final Map<String, List<String>> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    Store.User user;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        for (String s : ex.getRequestURI().getRawPath().split("/")) {
            if (!s.isEmpty()) segs.add(decode(s.replace("+", "%2B")));
        }
        form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex.getRequestBody());
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    String p(String key, String def) {
        List<String> v = params.get(key);
        return v == null ? def : v.get(0);
    }

    List<String> all(String key) {
        List<String> v = params.get(key);
        return v == null ? new ArrayList<String>() : v;
    }

    private void add(String key, String value) {
        if (!params.containsKey(key)) params.put(key, new ArrayList<String>());
        params.get(key).add(value);
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) add(decode(pair), "");
            else add(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(i < 0 ? "" : part.substring(0, i));
            if (!name.find()) continue;
            String head = part.substring(0, i);
            String data = part.substring(i + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            if (FILE.matcher(head).find()) {
                Matcher t = TYPE.matcher(head);
                files.put(name.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
                fileTypes.put(name.group(1), t.find() ? t.group(1) : "image/jpeg");
            } else {
                Matcher c = CHARSET.matcher(head);
                add(name.group(1), c.find() ? new String(data.getBytes(StandardCharsets.ISO_8859_1), Charset.forName(c.group(1))) : data);
            }
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
