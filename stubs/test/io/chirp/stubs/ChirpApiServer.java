/*
 * Stand-in for the Chirp web API and analytics host (not reachable here): a small working
 * server on this machine. authenticate checks the key and secret it was started with and
 * answers a new token and permissions, with header X-Chirp-API: 1; create stores the posted data
 * under a new identifier; expand returns it, 404 for an unknown one; analytics keeps each JSON
 * payload. Every call but authenticate needs a token it gave out.
 *
 * Run alone: ChirpApiServer KEY SECRET [PORT]; point the SDK at it with the system properties
 * chirp.api.url and chirp.analytics.url set to the URL it prints.
 */
package io.chirp.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChirpApiServer {

    private final String appKey;
    private final String appSecret;
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> chirps = new ConcurrentHashMap<>();
    /** The analytics payloads received, in order. */
    public final List<JsonArray> analytics = new CopyOnWriteArrayList<>();
    /** While true, analytics uploads are refused with 500. */
    public volatile boolean refuseAnalytics = false;

    public ChirpApiServer(String appKey, String appSecret, int port) throws IOException {
        this.appKey = appKey;
        this.appSecret = appSecret;
        // Bound to the loopback address, so unlike the hosted API only this machine can reach it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("POST") && path.equals("/authenticate")) {
                JsonObject body = JsonParser.parseReader(reader(exchange)).getAsJsonObject();
                if (!appKey.equals(body.get("app_key").getAsString())
                        || !appSecret.equals(body.get("app_secret").getAsString())) {
                    send(exchange, 401, error("Unauthorised", 401));
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject permissions = new JsonObject();
                JsonArray operations = new JsonArray();
                for (String operation : new String[]{"say", "hear", "create", "read"}) {
                    operations.add(operation);
                }
                permissions.add("chirps", operations);
                permissions.addProperty("analytics", true);
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", token);
                answer.addProperty("refresh_token", UUID.randomUUID().toString());
                answer.add("permissions", permissions);
                send(exchange, 200, answer);
            } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("X-Auth-Token")))) {
                send(exchange, 401, error("Unauthorised", 401));
            } else if (method.equals("POST") && path.equals("/chirp")) {
                JsonObject body = JsonParser.parseReader(reader(exchange)).getAsJsonObject();
                JsonObject chirp = new JsonObject();
                String identifier = ChirpModem.randomIdentifier();
                chirp.addProperty("shortcode", identifier);
                chirp.add("data", body.get("data"));
                chirps.put(identifier, chirp);
                send(exchange, 200, chirp);
            } else if (method.equals("GET") && path.startsWith("/chirp/")) {
                JsonObject chirp = chirps.get(path.substring("/chirp/".length()));
                send(exchange, chirp == null ? 404 : 200, chirp == null ? error("Not found", 404) : chirp);
            } else if (method.equals("POST") && path.equals("/analytics")) {
                JsonArray payload = JsonParser.parseReader(reader(exchange)).getAsJsonArray();
                if (refuseAnalytics) {
                    send(exchange, 500, error("Internal server error", 500));
                } else {
                    analytics.add(payload);
                    send(exchange, 200, new JsonObject());
                }
            } else {
                send(exchange, 404, error("Not found", 404));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error("Bad request: " + e.getMessage(), 400));
        }
    }

    private static InputStreamReader reader(HttpExchange exchange) {
        return new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8);
    }

    private static JsonObject error(String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", code);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.getResponseHeaders().add("X-Chirp-API", "1");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ChirpApiServer server = new ChirpApiServer(args[0], args[1], args.length > 2 ? Integer.parseInt(args[2]) : 8080);
        System.out.println("Chirp API stand-in at " + server.url());
    }
}
