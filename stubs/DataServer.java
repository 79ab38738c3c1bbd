/*
 * Stand-in (stubs/) for the app's data server, which can't be reached from here. It answers a GET
 * whose action is station_list with the JSON document of station_list.json beside this file, and
 * 404 to anything else. Run it from the project's root: java stubs/DataServer.java PORT
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DataServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            if ("GET".equals(exchange.getRequestMethod()) && query != null
                    && Arrays.asList(query.split("&")).contains("action=station_list")) {
                byte[] body = Files.readAllBytes(Paths.get("stubs", "station_list.json"));
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Serving station_list on http://127.0.0.1:" + args[0] + "/?action=station_list");
    }
}
