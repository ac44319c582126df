/*
 * Stand-in for the app's video server, which can't be had: it answers the five request names the
 * app posts, from the data file it is given (stubs/server/videos.json by default), and keeps the
 * like and view counts in memory. Every thumbnail and icon address is its own placeholder PNG.
 */
package videoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoServer {
    private final JSONObject data;
    private final byte[] placeholder;
    private HttpServer server;
    private String base;
    private String token;

    public VideoServer() throws IOException, JSONException {
        this(new File("stubs/server/videos.json"));
    }

    public VideoServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        placeholder = Files.readAllBytes(new File(dataFile.getParentFile(), "placeholder.png").toPath());
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one) and returns the base address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().startsWith("/img/")) {
                send(exchange, "image/png", placeholder);
                return;
            }
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, "application/json", answer(request, exchange.getRequestHeaders().getFirst("Authorization")).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, "application/json", reply(0, "bad request").getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String answer(JSONObject request, String authorization) throws JSONException {
        String name = request.getString("name");
        JSONObject param = request.getJSONObject("param");
        if (name.equals("generateToken")) {
            if (!data.getString("email").equals(param.optString("name")) || !data.getString("pass").equals(param.optString("mobile"))) {
                return reply(0, "wrong email or pass");
            }
            token = UUID.randomUUID().toString();
            return reply(1, token);
        }
        if (token == null || !("Bearer " + token).equals(authorization)) {
            return reply(0, "invalid token");
        }
        switch (name) {
            case "Getrecords":
                return reply(1, withAddresses(data.getJSONArray("videos"), "vid_thumb"));
            case "MoreApps":
                return reply(1, withAddresses(data.getJSONArray("apps"), "AppIcon"));
            case "UpdateLikes":
                return count(param.optString("vid"), "likes");
            case "UpdateViews":
                return count(param.optString("vid"), "views");
            default:
                return reply(0, "unknown request " + name);
        }
    }

    private String count(String vid, String key) throws JSONException {
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (video.getString("id").equals(vid)) {
                video.put(key, String.valueOf(Integer.parseInt(video.getString(key)) + 1));
                return reply(1, key + " updated");
            }
        }
        return reply(0, "no video " + vid);
    }

    /** A copy of the items whose image path is made an address of this server. */
    private JSONArray withAddresses(JSONArray items, String imageKey) throws JSONException {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            item.put(imageKey, base + item.getString(imageKey));
            copy.put(item);
        }
        return copy;
    }

    private static String reply(int status, Object result) {
        return new JSONObject(Map.of("response", Map.of("status", status, "result", result))).toString();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
