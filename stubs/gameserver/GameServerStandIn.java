// Stand-in for the game's server (report receiver and connection test), which cannot be had
// here; it runs on this machine.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class GameServerStandIn {
    private final HttpServer server;
    private volatile Map<String, String> lastReport;

    private GameServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at the port, or any free port for 0. */
    public static GameServerStandIn start(int port) throws IOException {
        GameServerStandIn standIn = new GameServerStandIn(
                HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The form of the last report received, or null if none came. */
    public Map<String, String> getLastReport() {
        return lastReport;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/cgi-bin/tool/error_report_receiver.cgi")
                && exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = parseForm(body);
            lastReport = form;
            String data = form.get("data");
            respond(exchange, 200, data != null && !data.isEmpty() ? "-99" : "-1");
        } else if (path.equals("/soft/game/common/connection_test.json")) {
            respond(exchange, 200, "{\"result\":\"ok\"}");
        } else {
            respond(exchange, 404, "not found");
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void respond(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServerStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(standIn.getUrl());
    }
}
