// Stand-in for the app-detail web service (app_detail.php): a local HTTP server that answers the
// app's POST with the entry for the posted package name, read from a JSON data file.
package landelor.oli_colory.ourpics.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class AppDetailServer {
    private final HttpServer server;
    private final File dataFile;

    private AppDetailServer(HttpServer server, File dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    /** Starts a server on 127.0.0.1 at a free port, answering from dataFile (read per request). */
    public static AppDetailServer start(File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AppDetailServer appDetailServer = new AppDetailServer(server, dataFile);
        server.createContext("/", appDetailServer::handle);
        server.start();
        return appDetailServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app_detail.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                status = 405;
                answer = "";
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String pname = formField(body, "pname");
                JSONObject all = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
                JSONObject entry = all.optJSONObject(pname);
                if (entry == null) {
                    entry = new JSONObject();
                    entry.put("Success", "False");
                    entry.put("Message", "No app found for " + pname);
                }
                answer = entry.toString();
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
