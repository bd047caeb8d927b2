/*
 * Answers logins on the loopback address with the port, api_key, username and password read from a
 * properties file. Bad or non-object JSON, a missing field, or a wrong method, key or account all
 * end in the 401 answer. Each success's token differs because nanoTime goes into it.
 */
package subtitle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the subtitle service's login on this machine: a POST of {"username", "password"}
 * with an Api-Key header gets 200 with the user and a token made from the request when the key and
 * the account match its settings, else 401.
 */
public class SubtitleLoginServer {

    public static HttpServer start(String settingsFile) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = new FileReader(settingsFile)) {
            settings.load(reader);
        }
        return start(Integer.parseInt(settings.getProperty("port")), settings.getProperty("api_key"),
                settings.getProperty("username"), settings.getProperty("password"));
    }

    public static HttpServer start(int port, String apiKey, String username, String password) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/login", exchange -> {
            String answer = "{\"message\":\"unauthorized\",\"status\":401}";
            int status = 401;
            try {
                JsonObject account = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if ("POST".equals(exchange.getRequestMethod()) && apiKey.equals(exchange.getRequestHeaders().getFirst("Api-Key"))
                        && username.equals(account.get("username").getAsString()) && password.equals(account.get("password").getAsString())) {
                    JsonObject user = new JsonObject();
                    user.addProperty("username", username);
                    JsonObject body = new JsonObject();
                    body.add("user", user);
                    body.addProperty("token", UUID.nameUUIDFromBytes((username + apiKey + System.nanoTime()).getBytes(StandardCharsets.UTF_8)).toString());
                    body.addProperty("status", 200);
                    answer = body.toString();
                    status = 200;
                }
            } catch (RuntimeException ignored) {
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
