/*
 * Stand-in for the app's server (Constants.Url, "https://secureone.carehub.example"), which cannot
 * be had here. It is not part of the app: it lives in a test source root, and the app reaches it
 * only when started with -Dcarehub.url=http://127.0.0.1:PORT. It listens on 127.0.0.1 only.
 *
 * It answers every request from routes: the *.json files at the top of a data folder, read at
 * start-up in file-name order, plus routes a test adds with route(). Each file holds a JSON array
 * of entries:
 *
 *   {"method": "POST", "path": "/login",
 *    "match":   {"UserID": "9876543210", "Password": "field123"},   (optional)
 *    "headers": {"x-fiftyaccess-token": "fe-token-1"},              (optional)
 *    "status":  200,                                                (optional, 200 by default)
 *    "body":    {"code": "S001", "data": {...}}}                     (optional, any JSON)
 *
 * - "path" may end in "?query"; then the request's decoded query must be exactly that. Without
 *   one, any query is taken.
 * - "match" compares top-level fields of the request's JSON body (or the text parts of a
 *   multipart body) with the given values, as text; "headers" compares request headers (name case
 *   ignored).
 * - Among the entries that fit, the one with most conditions (query, match fields, headers) wins;
 *   on a tie the one read or added last wins, so a test's route() overrides the data folder.
 * - "${url}" in a body is replaced by this server's base URL, for image and document links.
 * - No entry: HTTP 404 with {"data": "No stand-in entry for METHOD path"}.
 *
 * GET /files/NAME, when no route takes it, sends the data folder's files/NAME.
 * Every request is recorded (method, path, query, headers, body text, multipart parts) and can be
 * read with requests() and last(path).
 *
 * Start by hand: main(data folder, port).
 */
package com.talratix.anvayaacaremanager.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One recorded request. */
    public static class Request {
        public final String method;
        public final String path;
        /** Decoded query without "?", or null. */
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;
        /** Parts of a multipart body, else empty. */
        public final List<Part> parts;
        private final Map<String, String> fields;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body, List<Part> parts) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.parts = parts;
            this.fields = fields(body, parts);
        }

        /** First value of a header, name case ignored; null when absent. */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        /** A top-level field of the JSON body, or a multipart text part, as text; null when absent. */
        public String field(String name) {
            return fields.get(name);
        }

        private static Map<String, String> fields(String body, List<Part> parts) {
            Map<String, String> out = new LinkedHashMap<>();
            for (Part p : parts) {
                if (p.value != null) out.put(p.name, p.value);
            }
            try {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        out.put(e.getKey(), text(e.getValue()));
                    }
                }
            } catch (RuntimeException notJson) {
                // a body that is not JSON has no fields
            }
            return out;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    /** One part of a multipart body. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final int size;
        /** The text of a part without a file name, else null. */
        public final String value;

        Part(String name, String fileName, String contentType, int size, String value) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.size = size;
            this.value = value;
        }
    }

    private static class Route {
        final String method, path, query;
        final Map<String, String> match, headers;
        final int status;
        final String body;
        /** Added by route(), so reset() forgets it. */
        boolean added;

        Route(String method, String path, Map<String, String> match, Map<String, String> headers, int status, String body) {
            int q = path.indexOf('?');
            this.method = method;
            this.path = q < 0 ? path : path.substring(0, q);
            this.query = q < 0 ? null : path.substring(q + 1);
            this.match = match == null ? Collections.emptyMap() : match;
            this.headers = headers == null ? Collections.emptyMap() : headers;
            this.status = status;
            this.body = body;
        }

        int conditions() {
            return (query == null ? 0 : 1) + match.size() + headers.size();
        }

        boolean fits(Request r) {
            if (!method.equalsIgnoreCase(r.method) || !path.equals(r.path)) return false;
            if (query != null && !query.equals(r.query)) return false;
            for (Map.Entry<String, String> e : match.entrySet()) {
                if (!e.getValue().equals(r.field(e.getKey()))) return false;
            }
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (!e.getValue().equals(r.header(e.getKey()))) return false;
            }
            return true;
        }
    }

    private final Path dataDir;
    private final List<Route> routes = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    /** Reads the routes of dataDir's *.json files; dataDir may be null (routes come from route()). */
    public StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        if (dataDir == null) return;
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path f : dir) files.add(f);
        }
        Collections.sort(files);
        for (Path f : files) {
            for (JsonElement el : JsonParser.parseString(Files.readString(f)).getAsJsonArray()) {
                JsonObject e = el.getAsJsonObject();
                routes.add(new Route(e.get("method").getAsString(), e.get("path").getAsString(),
                        texts(e.getAsJsonObject("match")), texts(e.getAsJsonObject("headers")),
                        e.has("status") ? e.get("status").getAsInt() : 200,
                        e.has("body") ? e.get("body").toString() : null));
            }
        }
    }

    /** Adds a route (see the file's header); path may end in "?query"; match and bodyJson may be null. */
    public synchronized StubServer route(String method, String path, Map<String, String> match, int status, String bodyJson) {
        Route added = new Route(method, path, match, null, status, bodyJson);
        added.added = true;
        routes.add(added);
        return this;
    }

    /** Forgets the routes added with route() and the recorded requests; the data folder's routes stay. */
    public synchronized void reset() {
        routes.removeIf(r -> r.added);
        requests.clear();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** Base URL, e.g. http://127.0.0.1:8099 (no trailing slash): the value for -Dcarehub.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request to path (without query), or null. */
    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) return requests.get(i);
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        Map<String, List<String>> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            headers.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(),
                headers, new String(raw, StandardCharsets.UTF_8), parts(ex.getRequestHeaders().getFirst("Content-Type"), raw));
        Route best = null;
        synchronized (this) {
            requests.add(r);
            for (Route route : routes) {
                if (route.fits(r) && (best == null || route.conditions() >= best.conditions())) best = route;
            }
        }
        if (best != null) {
            String body = best.body == null ? "" : best.body.replace("${url}", url());
            send(ex, best.status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (dataDir != null && r.method.equals("GET") && r.path.startsWith("/files/")) {
            Path file = dataDir.resolve("files").resolve(r.path.substring("/files/".length()));
            if (Files.isRegularFile(file)) {
                String type = Files.probeContentType(file);
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                return;
            }
        }
        System.err.println("stub server: no entry for " + r);
        send(ex, 404, "application/json; charset=utf-8",
                ("{\"data\": \"No stand-in entry for " + r.method + " " + r.path + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^Content-Type:\\s*(.+)$");

    /** Splits a multipart body; bytes are carried 1:1 in ISO-8859-1 text. */
    private static List<Part> parts(String contentType, byte[] raw) {
        List<Part> out = new ArrayList<>();
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) return out;
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) return out;
        String[] chunks = new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)));
        for (int i = 1; i < chunks.length; i++) {
            String chunk = chunks[i];
            if (chunk.startsWith("--")) break;
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String partHeaders = chunk.substring(0, head);
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(partHeaders);
            Matcher file = FILE_NAME.matcher(partHeaders);
            Matcher type = TYPE.matcher(partHeaders);
            String fileName = file.find() ? file.group(1) : null;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            out.add(new Part(name.find() ? name.group(1) : null, fileName, type.find() ? type.group(1).trim() : null,
                    bytes.length, fileName == null ? new String(bytes, StandardCharsets.UTF_8) : null));
        }
        return out;
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> texts(JsonObject o) {
        if (o == null) return null;
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) out.put(e.getKey(), text(e.getValue()));
        return out;
    }

    /** Starts on args[0] (data folder, default stubs/server/data) and args[1] (port, default 8099) until killed. */
    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8099;
        StubServer s = new StubServer(data).start(port);
        System.out.println("Server stand-in on " + s.url() + " with data from " + data.toAbsolutePath());
    }
}
