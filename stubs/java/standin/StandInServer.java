package standin;

import com.bribenex.sdk.SDKConfigData;
import com.bribenex.sdk.mi.utils.HmacSHA1Encryption;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for two servers that can't be had here, on 127.0.0.1 at the port of the config's
 * hqUrl: Xiaomi's session check (it checks the HmacSHA1 signature of appId, session and uid with
 * the app secret) and the game's HQ server (a token post gets a new random token, every other
 * post {"code":0}). Every post is printed and kept in posts.
 */
public class StandInServer {
    /** One form post that the server got. */
    public static class Post {
        public final String path;
        public final Map<String, String> form;

        Post(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }
    }

    public final BlockingQueue<Post> posts = new LinkedBlockingQueue<Post>();
    /** The age and adult flag that a passed session check answers. */
    public volatile String adult = "407", age = "18";
    private final String appSecret;
    private final HttpServer server;

    public StandInServer(SDKConfigData config, String appSecret) throws IOException {
        this.appSecret = appSecret;
        int port = URI.create(config.getString("hqUrl")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new TreeMap<String, String>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : null);
            }
        }
        String path = exchange.getRequestURI().getPath();
        System.out.println("stand-in server got " + path + " " + form);
        posts.add(new Post(path, form));
        String answer;
        if (path.endsWith("/loginvalidate")) {
            answer = sessionCheck(form);
        } else if (path.endsWith("/getToken")) {
            answer = "{\"token\":\"" + UUID.randomUUID() + "\"}";
        } else {
            answer = "{\"code\":0}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String sessionCheck(Map<String, String> form) {
        String text = "appId=" + form.get("appId") + "&session=" + form.get("session") + "&uid=" + form.get("uid");
        try {
            if (HmacSHA1Encryption.HmacSHA1Encrypt(text, appSecret).equals(form.get("signature"))) {
                return "{\"errcode\":200,\"adult\":\"" + adult + "\",\"age\":\"" + age + "\"}";
            }
        } catch (Exception e) {
            return "{\"errcode\":500,\"errMsg\":\"" + e + "\"}";
        }
        return "{\"errcode\":1525,\"errMsg\":\"signature error\"}";
    }
}
