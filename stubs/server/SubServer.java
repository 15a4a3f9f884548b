// Stand-in for the app's server, computing its answers from data.txt (path, key, JSON).
package server;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

public class SubServer {
    public static void main(String[] args) throws Exception {
        start(18089);
    }

    public static HttpServer start(int port) throws Exception {
        List<String> rows = Files.readAllLines(Paths.get("stubs/server/data.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The first query value is the key: keyword, radio id; then offset and count
            String[] query = exchange.getRequestURI().getQuery().split("[=&]");
            List<String> items = new ArrayList<>();
            String radio = null;
            for (String row : rows) {
                if (row.startsWith(path + " " + query[1] + " ")) {
                    items.add(row.substring(row.indexOf('{')));
                }
                if (row.startsWith("/search ") && row.contains("{\"id\":" + query[1] + ",")) {
                    radio = row.substring(row.indexOf('{'));
                }
            }
            String body = items.isEmpty() ? null : "{\"radios\":" + items + "}";
            if (path.equals("/radio")) {
                body = radio == null ? "{\"rcode\":1}" : "{\"rcode\":0,\"radio\":" + radio + "}";
            } else if (path.equals("/programs")) {
                int offset = Math.min(Integer.parseInt(query[3]), items.size());
                body = "{\"version\":" + items.size() + ",\"programs\":"
                        + items.subList(offset, Math.min(offset + Integer.parseInt(query[5]), items.size())) + "}";
            }
            byte[] bytes = String.valueOf(body).getBytes("UTF-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
