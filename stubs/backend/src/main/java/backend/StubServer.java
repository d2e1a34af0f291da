/*
 * STAND-IN for the app's REST backend, which can't be had here (see README). A small server on the
 * loopback interface, JDK com.sun.net.httpserver + gson only, keeping one user's shop in memory
 * (class Shop). Every endpoint of com.dorrotia.network.IApiNetwork is a POST routed by the last
 * segment of its path, answered with HTTP 200 and the Result envelope {code, status, data, userInfo};
 * an unknown endpoint answers HTTP 404. It also serves the product images and banner animations it
 * names (/img/...) and the pages its policy and share links name (/pages/..., /s/...). Two control paths, for tests only:
 * /__stub/deliver?orderGroupNo=X marks an order delivered, so that returns and exchanges can be tried;
 * /__stub/pay?orderId=X marks a Cashfree gateway order (issued unpaid by the block request) paid.
 * Start: stubs/run.sh PORT. From tests: StubServer.start(0), then
 * TransportManager.setBaseUrlOverride(server.baseUrl()).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Shop shop = new Shop();
    /** Test hook: when non-zero, the next API call is answered with this HTTP status and no body. */
    private volatile int failNext;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Shop shop() {
        return shop;
    }

    public void failNext(int httpStatus) {
        failNext = httpStatus;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("/img/")) {
                byte[] png = shop.image(name);
                send(ex, png == null ? 404 : 200, name.endsWith(".json") ? "application/json" : "image/png", png == null ? new byte[0] : png);
                return;
            }
            if (path.startsWith("/pages/") || path.startsWith("/s/")) {
                send(ex, 200, "text/html", ("<html><body><h1>" + name + "</h1><p>Stand-in page.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            int fail = failNext;
            if (fail != 0) {
                failNext = 0;
                send(ex, fail, "text/plain", new byte[0]);
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.isBlank() ? null : JsonParser.parseString(text);
            Object answer;
            synchronized (shop) {
                answer = shop.answer(new Shop.Call(name, path.startsWith("/__stub/"), query, body,
                        ex.getRequestHeaders().getFirst("user_data"), base));
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** A solid square in the given colour, the placeholder picture of a product. */
    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, new Color(rgb).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A still animation (Lottie JSON) of a solid 360x160 rectangle in the given colour, the placeholder of an animated banner. */
    static byte[] lottie(int rgb) {
        String colour = String.format("#%06x", rgb);
        return ("{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":360,\"h\":160,\"layers\":[{\"ind\":1,\"ty\":1,\"sc\":\""
                + colour + "\",\"sw\":360,\"sh\":160,\"ip\":0,\"op\":30,\"st\":0,\"ks\":{\"o\":{\"a\":0,\"k\":100},"
                + "\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[0,0,0]},\"a\":{\"a\":0,\"k\":[0,0,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}}}]}")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** AES/ECB/PKCS5Padding with the key's bytes, Base64 text: the cipher of the app's app.util.AesCipher. */
    static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the text is not a cipher text of this key. */
    static String decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
