// Stand-in for the maker's two servers (policies index and cross-promotion ad index): serves stubs/server/data/.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves each file of stubs/server/data/ (relative to the working folder, the repo root) at
 * http://127.0.0.1:8765/NAME, the port of the app's string resources; anything else is 404.
 */
public class StubServer {
    public static final int PORT = 8765;
    public static final File DATA = new File("stubs/server/data");
    public static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(DATA, name);
        if (name.isEmpty() || name.contains("/") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Serving " + DATA + " on http://127.0.0.1:" + PORT + "/");
    }
}
