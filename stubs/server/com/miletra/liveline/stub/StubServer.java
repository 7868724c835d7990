// Stand-in for the servers the app calls (ads config + banners API, bannerHalf.php, the WordPress
// posts API, the Realtime Database REST hosts, the image host): one HTTP proxy on 127.0.0.1 that
// answers every host from the data files in a folder (stubs/data unless told otherwise). HTTPS
// arrives as CONNECT and is answered with TLS under stubs/tls/server.p12, whose CA the test JVM
// trusts (surefire's argLine). Each answer is computed from the request: posts filtered by category
// and paged, config and banners by package name, database JSON by host and path, images by name.
package com.miletra.liveline.stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class StubServer implements AutoCloseable {
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    /** "host path" of every request answered, newest last. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> savedProxy = new HashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final SSLContext tls;
    private final ServerSocket listener;
    private volatile Path data;

    /** Starts answering from the data folder and points this JVM's proxy settings at it. */
    public StubServer(Path data) throws Exception {
        this.data = data;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/tls/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        // Conscrypt, Robolectric's provider: SunJSSE first used after Conscrypt is installed breaks
        tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), null, null);
        listener = new ServerSocket();
        listener.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 0), 50);
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket s = listener.accept();
                    open.add(s);
                    Thread c = new Thread(() -> serve(s), "stub-connection");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-accept");
        accept.setDaemon(true);
        accept.start();
        String port = String.valueOf(listener.getLocalPort());
        for (String k : PROXY_KEYS) {
            savedProxy.put(k, System.getProperty(k));
            System.setProperty(k, k.endsWith("Host") ? "127.0.0.1" : port);
        }
    }

    public StubServer() throws Exception {
        this(Paths.get("stubs/data"));
    }

    /** Answers from another data folder from now on. */
    public void useData(Path data) {
        this.data = data;
    }

    /** Computes the answer to one request: {status, content type, body}. */
    Object[] answer(String host, String path, Map<String, String> query, Map<String, String> form) throws IOException {
        if (host.equals("images.sample-host.example") && path.startsWith("/global/api/services/")) {
            // ads config or banner by package name; an unknown app gets status 0
            String kind = path.endsWith("getDataByPackageName") ? "ads" : "banner";
            Path file = data.resolve(kind).resolve(form.getOrDefault("package_name", "") + ".json");
            return json(Files.exists(file) ? read(file) : "{\"status\":0,\"message\":\"No data found\",\"result\":[]}");
        }
        if (host.equals("images.sample-host.example") && path.startsWith("/global/uploads/")) {
            return image(path);
        }
        if (host.equals("banners.sample-host.example") && path.equals("/CricApi/bannerHalf.php")) {
            Path file = data.resolve("bannerHalf").resolve(form.getOrDefault("Package", "") + ".json");
            return json(Files.exists(file) ? read(file) : "{\"ResponseCode\":\"0\",\"data\":[]}");
        }
        if (host.equals("posts.example") && path.equals("/wp-json/wp/v2/posts")) {
            return json(posts(query));
        }
        if (host.endsWith(".firebaseio.com") || host.equals("livescore-db.example")) {
            return json(database(host, path));
        }
        return new Object[] {404, "text/plain", "no stub for " + host + path};
    }

    /** WordPress: posts of the category, newest first, per_page a page; past the end, []. */
    private String posts(Map<String, String> query) throws IOException {
        // Posts keep the order they have in posts.json and are never sorted here, whereas
        // WordPress orders them by date, newest first, by default.
        JSONArray all = array(read(data.resolve("posts.json")));
        // With no categories parameter this keeps only posts tagged with category 0, while
        // WordPress returns posts of every category. A comma list such as 3,5, which WordPress
        // accepts, fails to parse here and ends as a 500 answer.
        int category = Integer.parseInt(query.getOrDefault("categories", "0"));
        // per_page is neither capped nor checked here, while WordPress rejects values above 100
        // with a 400 error.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JSONArray inCategory = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject post = all.optJSONObject(i);
            JSONArray categories = post.optJSONArray("categories");
            for (int c = 0; categories != null && c < categories.length(); c++) {
                if (categories.optInt(c) == category) {
                    inCategory.put(post);
                    break;
                }
            }
        }
        JSONArray answer = new JSONArray();
        // A page past the end, or page 0, gives [] here, while WordPress answers such a page with
        // a 400 error.
        for (int i = (page - 1) * perPage; i >= 0 && i < page * perPage && i < inCategory.length(); i++) {
            answer.put(inCategory.opt(i));
        }
        // Only the JSON array is returned, without the X-WP-Total and X-WP-TotalPages headers that
        // WordPress sends with each page.
        return answer.toString();
    }

    /** Realtime Database REST: the JSON at the path in db/HOST.json, "null" where there is none. */
    private String database(String host, String path) throws IOException {
        Path file = data.resolve("db").resolve(host + ".json");
        if (!Files.exists(file) || !path.endsWith(".json")) {
            return "null";
        }
        Object node;
        try {
            node = new JSONTokener(read(file)).nextValue();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        for (String part : path.substring(1, path.length() - ".json".length()).split("/")) {
            if (!part.isEmpty()) {
                // Only objects are walked here, so a numeric part under a JSON array yields null.
                // The Realtime Database keeps arrays as keyed children and answers such a path
                // with the element.
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
            }
        }
        return node == null ? "null" : node.toString();
    }

    private Object[] image(String path) throws IOException {
        Path file = data.resolve("images").resolve(Paths.get(path).getFileName().toString());
        return Files.exists(file) ? new Object[] {200, "image/png", Files.readAllBytes(file)}
                : new Object[] {404, "text/plain", "no image " + path};
    }

    private static Object[] json(String body) {
        return new Object[] {200, "application/json; charset=utf-8", body};
    }

    private static JSONArray array(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private void serve(Socket raw) {
        try (Socket s0 = raw) {
            s0.setSoTimeout(15000);
            Socket s = s0;
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String scheme = "http";
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] requestLine = line.split(" ", 3);
                Map<String, String> headers = readHeaders(in);
                if (requestLine[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, "127.0.0.1", s.getPort(), true);
                    secure.setUseClientMode(false);
                    secure.startHandshake();
                    s = secure;
                    in = new BufferedInputStream(s.getInputStream());
                    out = s.getOutputStream();
                    scheme = "https";
                    continue;
                }
                byte[] body = readBody(in, headers);
                String target = requestLine[1];
                String host = headers.getOrDefault("host", "");
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    URI u = URI.create(target);
                    host = u.getHost();
                    target = u.getRawPath() + (u.getRawQuery() != null ? "?" + u.getRawQuery() : "");
                }
                host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                requests.add(host + " " + target);
                Object[] r;
                try {
                    r = answer(host, path, params(q < 0 ? "" : target.substring(q + 1)),
                            params(new String(body, StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    r = new Object[] {500, "text/plain", e.toString()};
                }
                byte[] bytes = r[2] instanceof byte[] ? (byte[]) r[2] : ((String) r[2]).getBytes(StandardCharsets.UTF_8);
                String head = "HTTP/1.1 " + r[0] + (((int) r[0]) == 200 ? " OK" : " Stub") + "\r\n"
                        + "Content-Type: " + r[1] + "\r\nContent-Length: " + bytes.length + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!requestLine[0].equals("HEAD")) {
                    out.write(bytes);
                }
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            open.remove(raw);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        String l;
        while ((l = readLine(in)) != null && !l.isEmpty()) {
            int i = l.indexOf(':');
            if (i > 0) {
                h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
            }
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        if (h.containsKey("content-length")) {
            return in.readNBytes(Integer.parseInt(h.get("content-length")));
        }
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(n));
            }
            readHeaders(in);
            return b.toByteArray();
        }
        return new byte[0];
    }

    /** Stops answering, drops kept-alive connections and puts the proxy settings back. */
    @Override
    public void close() throws IOException {
        listener.close();
        for (Socket s : open) {
            s.close();
        }
        savedProxy.forEach((k, v) -> {
            if (v == null) {
                System.clearProperty(k);
            } else {
                System.setProperty(k, v);
            }
        });
    }
}
