// Stand-in for the stories API (List, fridayMessage; JWT-signed requests) and the live-stream list
// server: serves the JSON stored for each path on 127.0.0.1, first the operators' content of
// seed.json; a POST or PUT to a path replaces it. Also serves the files that the seeds name
// (files/: a station's stream, a placeholder image).
package com.privinia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.jsonwebtoken.Jwts;

public final class StoriesServer {
    public static final String STORIES = "/api/v1/app/";
    public static final String STREAMS = "/dvs/stream/dvs_youtube_urls.json";
    private static final String FILES = "/files/";
    private static final Map<String, String> data = new ConcurrentHashMap<>();
    private static String base;

    private StoriesServer() {
    }

    /** Starts the server once and returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (base != null) return base;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StoriesServer::handle);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(seed("seed.json")).getAsJsonObject().entrySet())
                data.put(e.getKey(), e.getValue().toString());
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return base;
    }

    /** A seed file of the class path (relative to this class unless it starts with "/"), its "{standin}/" pointed at this server. */
    public static String seed(String resource) {
        try (InputStream in = StoriesServer.class.getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{standin}/", start());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        int code = 200;
        byte[] body = new byte[0];
        String type = "application/json; charset=utf-8";
        if (method.equals("POST") || method.equals("PUT")) {
            try (InputStream in = ex.getRequestBody()) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonParser.parseString(json);
                data.put(path, json);
                code = 204;
            } catch (RuntimeException e) {
                code = 400;
            }
        } else if (path.startsWith(STORIES) && !signed(ex.getRequestHeaders().getFirst("Authorization"))) {
            code = 401;
        } else if (data.containsKey(path)) {
            body = data.get(path).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith(FILES) && StoriesServer.class.getResource(path.substring(1)) != null) {
            try (InputStream in = StoriesServer.class.getResourceAsStream(path.substring(1))) {
                body = in.readAllBytes();
            }
            type = URLConnection.guessContentTypeFromName(path);
        } else {
            code = 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A bearer JWT signed with the app's key and not expired. */
    private static boolean signed(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) return false;
        try {
            Jwts.parser().setSigningKey("JWT_SECRET_PLACEHOLDER".getBytes()).parseClaimsJws(auth.substring(7));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
