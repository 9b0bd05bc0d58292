/*
 * Stand-in for the app's back-end (the one app.php endpoint that dispatches on action=): a small HTTP
 * server on the loopback address over the JSON data files beside this one (stubs/backend/*.json, whose
 * top-level keys are merged, and so are the keys of top-level objects such as "apps"). Each action works on
 * that data for real; changes last while the server runs.
 * Files under stubs/backend/files are served at /files/NAME, and "{base}" in any data string reads as
 * this server's address.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class Backend {
    /** One action: answers a JSONObject, a JSONArray or plain text (any other Object's toString). */
    public interface Action {
        Object handle(Backend backend, Map<String, String> params) throws Exception;
    }

    static final File DIR = new File("stubs/backend");
    private static final Map<String, Action> ACTIONS = new HashMap<>();

    static {
        AppActions.register(ACTIONS);
        VideoActions.register(ACTIONS);
        ConsoleActions.register(ACTIONS);
        AlbumActions.register(ACTIONS);
        TalkActions.register(ACTIONS);
        ShopMemberActions.register(ACTIONS);
        NewsActions.register(ACTIONS);
        ProductActions.register(ACTIONS);
    }

    public final JSONObject data = new JSONObject();
    /** Uploaded files, served at /upload/N. */
    public final java.util.List<byte[]> uploads = new java.util.ArrayList<>();
    private final HttpServer server;

    private Backend() throws Exception {
        File[] files = DIR.listFiles((d, name) -> name.endsWith(".json"));
        for (File f : files) {
            JSONObject part = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> k = part.keys(); k.hasNext(); ) {
                String key = k.next();
                if (data.opt(key) instanceof JSONObject && part.get(key) instanceof JSONObject) {
                    JSONObject into = data.getJSONObject(key), from = part.getJSONObject(key);
                    for (java.util.Iterator<String> i = from.keys(); i.hasNext(); ) {
                        String inner = i.next();
                        into.put(inner, from.get(inner));
                    }
                } else data.put(key, part.get(key));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static Backend start() throws Exception {
        return new Backend();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The endpoint the app calls: its AppUtils base urls point here. */
    public String url() {
        return base() + "/app.php";
    }

    public void stop() {
        server.stop(0);
    }

    /** A data string with "{base}" read as this server's address. */
    public String text(String value) {
        return value.replace("{base}", base());
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/upload/")) {
                body = uploads.get(Integer.parseInt(path.substring(8)));
                type = "audio/mpeg";
            } else if (path.startsWith("/files/")) {
                File f = new File(DIR, path.substring(1));
                body = Files.readAllBytes(f.toPath());
                type = Files.probeContentType(f.toPath());
                if (path.endsWith(".html")) body = text(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), params);
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] in = readAll(ex.getRequestBody());
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    multipart(contentType.substring(contentType.indexOf("boundary=") + 9), in, params);
                } else {
                    parse(new String(in, StandardCharsets.UTF_8), params);
                }
                Action action = ACTIONS.get(params.get("action"));
                if (action == null) {
                    code = 404;
                    body = ("unknown action " + params.get("action")).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = text(String.valueOf(action.handle(this, params))).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = path.startsWith("/files/") ? 404 : 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads a multipart body: text parts go into params; a file part is kept in uploads and its
     * param holds the url it is served at.
     */
    private void multipart(String boundary, byte[] body, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.length() - 2);
            if (part.substring(0, split).contains("filename=")) {
                uploads.add(value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(key, "{base}/upload/" + (uploads.size() - 1));
            } else {
                params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
