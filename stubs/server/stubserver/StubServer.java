// Stand-in for the app's backend, which can't be had: a small working server on 127.0.0.1 built on the
// JDK's HTTP server. It serves the app's paths under /app (form-encoded and multipart POSTs), keeps all
// state in memory (see Api), stores uploads in a temp folder and serves them back under /app/files/, and
// prints security codes on its console in place of the SMS service. Run on its own with
// `java -cp <classes> stubserver.StubServer [port]`; tests start it in-process with StubServer.start(0).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Api api;

    private StubServer(int port) throws IOException {
        api = new Api(Files.createTempDirectory("stub-server-files"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/app", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app's Address.host is set to. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/app";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] files = api.dir.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        api.dir.toFile().delete();
    }

    /** The last security code printed for this phone number or login name, or null. */
    public String secCode(String phoneOrLoginName) {
        synchronized (api) {
            return api.codes.get(phoneOrLoginName);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server listening at " + s.url() + " (security codes are printed here)");
    }

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().substring("/app".length());
            if (path.startsWith("/files/") && x.getRequestMethod().equals("GET")) {
                Path f = api.dir.resolve(path.substring(7)).normalize();
                if (!f.startsWith(api.dir) || !Files.isRegularFile(f)) {
                    send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(x, 200, Api.contentType(f.getFileName().toString()), Files.readAllBytes(f));
                }
                return;
            }
            if (path.equals("/qr") && x.getRequestMethod().equals("GET")) {
                send(x, 200, "image/png", qr(query(x).getOrDefault("c", "")));
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            Api.Handler handler = api.routes.get(path);
            if (handler == null) {
                reply.put("code", 404);
                reply.put("message", "没有这个接口: " + path);
                reply.put("data", new LinkedHashMap<>());
            } else {
                Req r = read(x);
                try {
                    Object data;
                    synchronized (api) {
                        data = handler.run(r);
                    }
                    reply.put("code", 0);
                    reply.put("message", "ok");
                    reply.put("data", data == null ? new LinkedHashMap<>() : data);
                } catch (Api.No no) {
                    reply.put("code", no.code);
                    reply.put("message", no.getMessage());
                    reply.put("data", new LinkedHashMap<>());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply.put("code", 500);
                    reply.put("message", "服务器内部错误: " + e);
                    reply.put("data", new LinkedHashMap<>());
                }
            }
            send(x, 200, "application/json;charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its text fields, its uploaded files and the host it was sent to. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        String host;
    }

    record Upload(String field, String fileName, byte[] data) {
    }

    private static Map<String, String> query(HttpExchange x) {
        Map<String, String> m = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), m);
        return m;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Req read(HttpExchange x) throws IOException {
        Req r = new Req();
        String host = x.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isBlank() ? "127.0.0.1:" + x.getLocalAddress().getPort() : host;
        r.params.putAll(query(x));
        byte[] body = x.getRequestBody().readAllBytes();
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type, r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void multipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name != null) {
                if (fileName != null) r.files.add(new Upload(name, fileName, data));
                else r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A square image of the payload's bits: the check-in code shown on the detail screen. */
    private static byte[] qr(String payload) throws IOException {
        byte[] bits = payload.getBytes(StandardCharsets.UTF_8);
        int side = (int) Math.ceil(Math.sqrt(Math.max(1, bits.length * 8))), cell = 6, pad = 4 * cell;
        BufferedImage img = new BufferedImage(side * cell + 2 * pad, side * cell + 2 * pad, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) {
                int cx = (x - pad) / cell, cy = (y - pad) / cell, i = cy * side + cx;
                boolean on = x >= pad && y >= pad && cx < side && cy < side && i < bits.length * 8
                        && (bits[i / 8] >> (7 - i % 8) & 1) == 1;
                img.setRGB(x, y, on ? 0x000000 : 0xFFFFFF);
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
