package terra.backend;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's backend (a server that cannot be had here): a small HTTP server on this
 * machine with the paths the SDK's requests use. It reverses the body encoding of NativeDtLibrary,
 * keeps every decoded request for a test to read, and answers from its own state: whether the app
 * is banned (with or without the new app), whether purchases are valid, and which paths fail.
 */
public class BackendServer {
    private final byte[] key;
    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private volatile boolean banned;
    private volatile JSONObject newAppInfo;
    private volatile boolean purchasesValid = true;

    /** One request as the server read it: its path, method and decoded body. */
    public static final class Received {
        public final String path;
        public final String method;
        public final JSONObject body;

        Received(String path, String method, JSONObject body) {
            this.path = path;
            this.method = method;
            this.body = body;
        }
    }

    public BackendServer(int port, String secretKey, String salt) throws IOException {
        key = sha256(secretKey + salt);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void setHealth(boolean banned, String iconUrl, String appName, String packageName) throws JSONException {
        this.banned = banned;
        newAppInfo = appName == null ? null : new JSONObject().put("iconUrl", iconUrl)
                .put("appNameUpdate", appName).put("packageForInstall", packageName);
    }

    public void setPurchasesValid(boolean valid) {
        purchasesValid = valid;
    }

    /** Answers this path with the status code (500, say), or with a body no client can read (-1). */
    public synchronized void fail(String path, int status) {
        failures.put(path, status);
    }

    /** Answers this path normally again. */
    public synchronized void recover(String path) {
        failures.remove(path);
    }

    public List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    /** The conversion id of a statistic, which its request encrypts on top of the body's encoding. */
    public String decryptConversionId(String encrypted) throws GeneralSecurityException {
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"),
                new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String text = decodeLight(read(exchange.getRequestBody()));
        JSONObject body;
        try {
            body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            respond(exchange, 400, "{\"error\":\"unreadable body\"}");
            return;
        }
        received.add(new Received(path, exchange.getRequestMethod(), body));
        Integer failure;
        synchronized (this) {
            failure = failures.get(path);
        }
        if (failure != null) {
            respond(exchange, failure < 0 ? 200 : failure, failure < 0 ? "<html>not json" : "{\"error\":\"failed\"}");
            return;
        }
        try {
            respond(exchange, 200, new JSONObject().put("data", answer(path)).toString());
        } catch (JSONException e) {
            respond(exchange, 500, "{}");
        }
    }

    private JSONObject answer(String path) throws JSONException {
        switch (path) {
            case "health/strike":
                JSONObject health = new JSONObject().put("banned", banned);
                if (newAppInfo != null) health.put("newAppInfo", newAppInfo);
                return health;
            case "purchases/check":
                return new JSONObject().put("valid", purchasesValid);
            default:
                return new JSONObject().put("ok", true);
        }
    }

    private String decodeLight(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
