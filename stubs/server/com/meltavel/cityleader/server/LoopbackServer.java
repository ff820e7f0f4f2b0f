// Stand-in for the app's backend (the "gateway" API server and the Qiniu upload/CDN host), for tests and the
// Launch start. A small com.sun.net.httpserver server on 127.0.0.1 with a free port; state is in memory.
package com.meltavel.cityleader.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's server on loopback. Answers POST {@code gateway}, {@code gateway/v2} and {@code preview} routed by
 * the {@code code} header, takes Qiniu form uploads on {@code /} and serves stored files on {@code GET /files/<key>}.
 * <pre>
 *   LoopbackServer server = LoopbackServer.start();   // or LoopbackServer.shared() for one per JVM
 *   String base = server.url();                       // "http://127.0.0.1:PORT/" -> the "urlip" setting
 *   String code = server.lastCheckCode();             // the last SMS check code it "sent"
 * </pre>
 */
public class LoopbackServer {
    private static LoopbackServer shared;
    private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Handlers handlers;
    private final List<String> log = new ArrayList<>();
    private int logRead;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> checkCodes = new LinkedHashMap<>();
    private String lastCheckCode;

    private LoopbackServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        handlers = new Handlers(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "loopback-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("started on " + url());
    }

    /** Starts a new server on a free loopback port. */
    public static LoopbackServer start() throws IOException {
        return new LoopbackServer();
    }

    /** One server per JVM, started on first use (the app reads the base url once per class load). */
    public static synchronized LoopbackServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    /** Base url ending with "/", e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The state, for tests that want to look at what the app changed. */
    public Handlers handlers() {
        return handlers;
    }

    /** The last check code "sent by SMS" (printed to the log), or null. */
    public synchronized String lastCheckCode() {
        return lastCheckCode;
    }

    /** The last check code sent to that phone, or null. */
    public synchronized String checkCode(String phone) {
        String code = null;
        for (Map.Entry<String, String> e : checkCodes.entrySet()) {
            if (e.getKey().startsWith(phone + "|")) {
                code = e.getValue();
            }
        }
        return code;
    }

    /** Every log line so far. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** The log lines written since the last call. */
    public synchronized List<String> newLogLines() {
        List<String> lines = new ArrayList<>(log.subList(logRead, log.size()));
        logRead = log.size();
        return lines;
    }

    synchronized void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    synchronized void smsSent(String phone, String type, String code) {
        checkCodes.remove(phone + "|" + type);
        checkCodes.put(phone + "|" + type, code);
        lastCheckCode = code;
        log("SMS check code for " + phone + " (" + type + "): " + code);
    }

    synchronized String storedCheckCode(String phone, String type) {
        return checkCodes.get(phone + "|" + type);
    }

    synchronized void consumeCheckCode(String phone, String type) {
        checkCodes.remove(phone + "|" + type);
    }

    synchronized void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    // ---------------------------------------------------------------- protocol

    /** The AES key the client derives: md5 (upper hex) of the sorted chars of utoken+ts, chars 8..23, lower case. */
    static String oskey(String utoken, String ts) {
        char[] chars = (utoken + ts).toCharArray();
        Arrays.sort(chars);
        return md5(new String(chars)).substring(8, 24).toLowerCase();
    }

    /** Upper-case hex MD5, as the client's Md5Util.md5. */
    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] aes(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && (path.equals("/gateway") || path.equals("/gateway/v2") || path.equals("/preview"))) {
                api(ex, path);
            } else if ("POST".equals(method) && path.equals("/")) {
                upload(ex);
            } else if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] data = file(path.substring("/files/".length()));
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                } else {
                    send(ex, 200, contentType(path), data, null);
                }
            } else if ("GET".equals(method) && path.startsWith("/debug/sms")) {
                String query = ex.getRequestURI().getQuery();
                String phone = query != null && query.startsWith("phone=") ? query.substring(6) : null;
                String code = phone == null ? lastCheckCode() : checkCode(phone);
                send(ex, 200, "text/plain", String.valueOf(code).getBytes(StandardCharsets.UTF_8), null);
            } else if ("GET".equals(method)) {
                String html = handlers.page(path);
                if (html == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                } else {
                    send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8), null);
                }
            } else {
                send(ex, 405, "text/plain", new byte[0], null);
            }
        } catch (Exception e) {
            log("internal error: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        String codeHeader = ex.getRequestHeaders().getFirst("code");
        int code = codeHeader == null ? -1 : Integer.parseInt(codeHeader.trim());
        String utoken = String.valueOf(ex.getRequestHeaders().getFirst("utoken"));
        String ts = String.valueOf(ex.getRequestHeaders().getFirst("ts"));
        boolean encrypted = "true".equalsIgnoreCase(ex.getRequestHeaders().getFirst("skey"));
        String key = oskey(utoken, ts);
        String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String raw = formField(form, "data");
        if (!key.equals(ex.getRequestHeaders().getFirst("oskey"))) {
            log(code + " rejected: oskey does not match utoken+ts");
            envelope(ex, Handlers.FAIL, "签名错误", null, false, key);
            return;
        }
        String json;
        if (raw == null || raw.isEmpty()) {
            json = "{}";
        } else if (encrypted) {
            byte[] cipherText = Base64.getMimeDecoder().decode(URLDecoder.decode(raw, "UTF-8"));
            json = new String(aes(Cipher.DECRYPT_MODE, key, cipherText), StandardCharsets.UTF_8);
        } else {
            json = raw;
        }
        JsonElement parsed = JsonParser.parseString(json);
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        if (path.equals("/preview")) {
            log("preview " + json.length() + " chars");
            send(ex, 200, "text/html;charset=UTF-8", handlers.preview(body).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        Object result;
        try {
            result = handlers.handle(code, utoken, body);
        } catch (Handlers.Fail f) {
            log(code + " " + path + " -> state " + f.state + " " + f.getMessage());
            envelope(ex, f.state, f.getMessage(), null, encrypted, key);
            return;
        }
        log(code + " " + path + (encrypted ? " (encrypted)" : "") + " -> ok");
        envelope(ex, 0, "", result, encrypted, key);
    }

    private void envelope(HttpExchange ex, int state, String msg, Object data, boolean encrypted, String key) throws Exception {
        JsonObject env = new JsonObject();
        env.addProperty("state", state);
        env.addProperty("msg", msg);
        if (data != null) {
            JsonElement tree = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
            if (encrypted) {
                byte[] cipherText = aes(Cipher.ENCRYPT_MODE, key, GSON.toJson(tree).getBytes(StandardCharsets.UTF_8));
                env.addProperty("data", Base64.getEncoder().encodeToString(cipherText));
            } else {
                env.add("data", tree);
            }
        } else {
            env.add("data", null);
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8), null);
    }

    /** Qiniu form upload (parts token, key, optional crc32, file) or the site's "appfile" upload. */
    private void upload(HttpExchange ex) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        parseMultipart(readAll(ex.getRequestBody()), type, parts, names);
        Map<String, String> reqId = new HashMap<>();
        reqId.put("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        if (parts.containsKey("token")) {
            String token = new String(parts.get("token"), StandardCharsets.UTF_8);
            String fileKey = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : names.get("file");
            byte[] data = parts.get("file");
            String error = handlers.checkUploadToken(token);
            if (error == null && data == null) {
                error = "file is empty";
            }
            if (error == null && parts.containsKey("crc32")) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(data);
                if (!String.valueOf(crc.getValue()).equals(new String(parts.get("crc32"), StandardCharsets.UTF_8).trim())) {
                    error = "crc32 mismatch";
                }
            }
            if (error != null) {
                log("upload rejected: " + error);
                // Every rejection here, whether a bad token, an empty file or a crc32 mismatch,
                // gets status 401. Qiniu keeps 401 for failed authorization and answers a crc32
                // mismatch with 406.
                send(ex, 401, "application/json", ("{\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8), reqId);
                return;
            }
            // Uploaded files are kept only in the in-memory map and are lost when the JVM exits,
            // unlike Qiniu's persistent storage.
            putFile(fileKey, data);
            log("upload " + fileKey + " (" + data.length + " bytes)");
            JsonObject reply = new JsonObject();
            // The reply's hash is the lower-case hex MD5 of the bytes. Qiniu's own upload reply
            // carries its etag instead, a URL-safe Base64 string built from SHA-1 over 4 MB blocks
            // of the file. A client that compares this value with a locally computed Qiniu etag
            // will therefore never match against this stub.
            reply.addProperty("hash", md5(new String(data, StandardCharsets.ISO_8859_1)).toLowerCase());
            reply.addProperty("key", fileKey);
            send(ex, 200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), reqId);
        } else if (parts.containsKey("appfile")) {
            String fileKey = UUID.randomUUID() + "-" + names.get("appfile");
            putFile(fileKey, parts.get("appfile"));
            log("appfile " + fileKey);
            JsonObject data = new JsonObject();
            data.addProperty("url", url() + "files/" + fileKey);
            envelope(ex, 0, "", data, false, null);
        } else {
            send(ex, 400, "application/json", "{\"error\":\"no file\"}".getBytes(StandardCharsets.UTF_8), reqId);
        }
    }

    // ---------------------------------------------------------------- plumbing

    private static void send(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, byte[]> parts, Map<String, String> fileNames) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, content);
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    fileNames.put(name, fileName);
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attr) {
        String marker = " " + attr + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + attr + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int valueStart = i + marker.length();
        return headers.substring(valueStart, headers.indexOf('"', valueStart));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String contentType(String path) {
        String lowerPath = path.toLowerCase();
        if (lowerPath.endsWith(".png")) return "image/png";
        if (lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg")) return "image/jpeg";
        if (lowerPath.endsWith(".gif")) return "image/gif";
        if (lowerPath.endsWith(".mp4")) return "video/mp4";
        if (lowerPath.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (lowerPath.endsWith(".html")) return "text/html;charset=UTF-8";
        return "application/octet-stream";
    }
}
