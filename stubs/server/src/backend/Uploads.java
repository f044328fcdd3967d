/*
 * Stand-in for the picture storage cloud's upload host (Qiniu form upload), part of the back-end stand-in.
 * Takes a multipart upload (fields token, key, file) at /upload and stores the file under its key in
 * BackendServer.pictures, so that it is served back at /pictures/{key}.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps each valid upload in memory under its key.
 */
class Uploads {

    static void install(BackendServer server) {
        server.context("/upload", exchange -> upload(server, exchange));
    }

    private static void upload(BackendServer server, HttpExchange exchange) throws IOException {
        byte[] body = BackendServer.readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = type == null ? new HashMap<>() : parseMultipart(body, type);
        byte[] file = parts.get("file");
        byte[] key = parts.get("key");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        // Any token is accepted while the field is present, unlike Qiniu, which rejects a token
        // whose signature fails.
        if (!"POST".equals(exchange.getRequestMethod()) || file == null || key == null || parts.get("token") == null) {
            BackendServer.reply(exchange, 400, "application/json", "{\"error\":\"file, key and token required\"}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = new String(key, StandardCharsets.UTF_8);
        server.pictures.put(name, file);
        // The hash is plain hex SHA-1, unlike Qiniu's etag, which is URL-safe Base64.
        String answer = "{\"hash\":\"" + sha1(file) + "\",\"key\":\"" + name.replace("\"", "\\\"") + "\"}";
        BackendServer.reply(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Splits a multipart/form-data body into its parts by field name. */
    static Map<String, byte[]> parseMultipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the round trip.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
