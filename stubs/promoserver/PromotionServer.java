/*
 * Stand-in for the promotion server (the real one can't be had here), on the JDK's HTTP server.
 * POST /getPromotionAppsList takes an InitReq as JSON and answers, as InitResp JSON, the entry
 * for the request's packageName in promotions.json beside this file; a package it does not hold
 * gets an answer with no promotion version. "{base}" in the data stands for this server's own
 * address, so the cover URLs point at GET /covers/NAME.png, which it serves too.
 *
 * Run: java -cp target/classes:$(gson jar) promoserver.PromotionServer PORT
 */
package promoserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PromotionServer {

    /** Starts the server on 127.0.0.1 at the port (0: any free port) and returns it running. */
    public static HttpServer start(int port) throws IOException {
        final JsonObject data;
        try (InputStream in = PromotionServer.class.getResourceAsStream("promotions.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getPromotionAppsList", exchange -> {
            JsonObject req = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String packageName = req.has("packageName") ? req.get("packageName").getAsString() : "";
            String answer = data.has(packageName)
                    ? data.get(packageName).toString().replace("{base}", baseUrl(exchange))
                    : "{}";
            reply(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/covers/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/covers/".length());
            InputStream in = name.matches("[a-z0-9_]+\\.png")
                    ? PromotionServer.class.getResourceAsStream("covers/" + name) : null;
            if (in == null) {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                try (InputStream cover = in) {
                    reply(exchange, 200, "image/png", cover.readAllBytes());
                }
            }
        });
        server.start();
        return server;
    }

    private static String baseUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Promotion server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
