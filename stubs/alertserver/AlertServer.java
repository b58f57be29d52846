/*
 * Stand-in for the app's alert server, which can't be reached here: takes the alert form POST,
 * records the alert and answers 200. The app keeps its own URL; a run points Ion's proxy setting
 * (Ion.getDefault(context).configure().proxy) at this server. Start: AlertServer [port].
 */
package alertserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AlertServer implements HttpHandler {
    /** The alerts received, oldest first: each maps the form's fields to their values. */
    public final List<Map<String, String>> alerts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;

    public AlertServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/alert", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        InputStream in = exchange.getRequestBody();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> alert = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                alert.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        alerts.add(alert);
        System.out.println("Alert received: " + alert);
        byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        AlertServer server = new AlertServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Alert server listening on 127.0.0.1:" + server.getPort()
                + "; point the app's Ion at it with proxy(\"127.0.0.1\", " + server.getPort() + ")");
    }
}
