// Stand-in for the app's own server: reads one request into a flat map of strings, whatever the app sent:
// GET query strings, form-urlencoded POST (HttpRequester), a JSON object body (Retrofit with Gson) and
// multipart/form-data (MultiPartRequester, httpmime). Nested JSON values are kept as their JSON text.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Params {
    private Params() {
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    static Map<String, String> read(HttpExchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, m);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return m;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = type == null ? null : BOUNDARY.matcher(type);
        if (type != null && type.toLowerCase().startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1), m);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) json(text, m);
            else form(text, m);
        }
        return m;
    }

    private static void form(String text, Map<String, String> m) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void json(String text, Map<String, String> m) {
        Object o;
        try {
            o = Json.parse(text);
        } catch (RuntimeException e) {
            return; // not JSON after all: nothing read
        }
        if (!(o instanceof Map<?, ?> map)) return;
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object v = e.getValue();
            if (v == null) continue;
            String s = v instanceof String str ? str
                    : v instanceof BigDecimal d ? d.toPlainString()
                    : v instanceof Boolean ? v.toString() : Json.write(v);
            m.put(String.valueOf(e.getKey()), s);
        }
    }

    /** Text parts become entries; a file part is kept as its file name only. */
    private static void multipart(byte[] body, String boundary, Map<String, String> m) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String[] parts = all.split(Pattern.quote("--" + boundary));
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            if (part.startsWith("--")) break; // closing delimiter
            if (part.startsWith("\r\n")) part = part.substring(2);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            Matcher file = FILENAME.matcher(headers);
            String value = file.find() ? file.group(1) : content;
            m.put(utf8(name.group(1)), utf8(value));
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
