/*
 * Stand-in for the school's server, which can't be had here. It keeps its state in memory, read at
 * start from a JSON data file (see example-data.json):
 *   "signed_in":      app_user_id -> the device tokens signed in for that user
 *   "online_classes": app_user_id -> that user's online classes
 *   "bank_details":   the school's bank accounts
 * and answers the app's calls from that state: POST logout, POST online_classes, GET bank_details.
 * Run: java -cp <gson jar> stubs/SchoolServer.java stubs/example-data.json [port, 8642 by default]
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SchoolServer {

    private final HttpServer server;
    private final Map<String, Set<String>> signedIn = new HashMap<>();
    private final JsonObject onlineClasses;
    private final JsonArray bankDetails;

    public SchoolServer(Reader data, int port) throws IOException {
        JsonObject state = new Gson().fromJson(data, JsonObject.class);
        for (Map.Entry<String, JsonElement> user : state.getAsJsonObject("signed_in").entrySet()) {
            Set<String> devices = new HashSet<>();
            user.getValue().getAsJsonArray().forEach(device -> devices.add(device.getAsString()));
            signedIn.put(user.getKey(), devices);
        }
        onlineClasses = state.has("online_classes") ? state.getAsJsonObject("online_classes") : new JsonObject();
        bankDetails = state.has("bank_details") ? state.getAsJsonArray("bank_details") : null;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/logout", exchange -> answer(exchange, logout(form(exchange))));
        server.createContext("/online_classes", this::onlineClasses);
        server.createContext("/bank_details", exchange -> answer(exchange, bankDetails()));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized boolean isSignedIn(Map<String, String> form) {
        return signedIn.getOrDefault(form.get("app_user_id"), new HashSet<>()).contains(form.get("device_token"));
    }

    private synchronized JsonObject logout(Map<String, String> form) {
        if (!isSignedIn(form)) {
            return status(false, "This device is not signed in.");
        }
        signedIn.get(form.get("app_user_id")).remove(form.get("device_token"));
        return status(true, null);
    }

    private void onlineClasses(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!isSignedIn(form)) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        JsonElement classes = onlineClasses.get(form.get("app_user_id"));
        if (classes == null) {
            answer(exchange, status(false, "Online classes are not available for this account."));
            return;
        }
        JsonObject body = status(true, null);
        body.add("data", classes);
        answer(exchange, body);
    }

    private JsonObject bankDetails() {
        if (bankDetails == null) {
            return status(false, "The school has no bank accounts.");
        }
        JsonObject body = status(true, null);
        body.add("data", bankDetails);
        return body;
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", String.valueOf(ok));
        if (message != null) {
            body.addProperty("message", message);
        }
        return body;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8642;
        try (Reader data = Files.newBufferedReader(Paths.get(args[0]))) {
            new SchoolServer(data, port);
        }
        System.out.println("School server stand-in on http://localhost:" + port + "/");
    }
}
