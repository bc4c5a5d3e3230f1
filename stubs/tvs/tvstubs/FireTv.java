// Stand-in for an Amazon Fire TV's remote-control service as FireTvPairing uses it: the DIAL app
// launch probe over HTTP on 8009, and over HTTPS (self-signed, TLS 1.2) on 8080 the PIN display,
// the PIN verify that issues a client token, and the actions that need that token.
package tvstubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FireTv {
    /**
     * Each request received: "probe", "pin/display NAME", "pin/verify PIN", "action NAME" (token accepted),
     * "unauthorized NAME" (token missing or wrong); clear() to reset.
     */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final String host;
    private volatile String pin = "1234";
    private volatile String token;
    /** When set, the actions are answered with this page instead, as a TV's error page. */
    public volatile String errorPage;
    private HttpServer probeServer;
    private HttpsServer server;

    public FireTv(String host) {
        this.host = host;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /** The token the last right PIN got, or null before any. */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void start() throws Exception {
        probeServer = HttpServer.create(new InetSocketAddress(host, 8009), 0);
        probeServer.createContext("/apps/FireTVRemote", exchange -> {
            exchange.getRequestBody().readAllBytes();
            received.add("probe");
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        probeServer.start();

        server = HttpsServer.create(new InetSocketAddress(host, 8080), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SelfSignedCert.createContext(host)) {
            @Override
            public void configure(HttpsParameters params) {
                params.setProtocols(new String[] {"TLSv1.2"});
            }
        });
        server.createContext("/v1/FireTV/pin/display", exchange -> {
            received.add("pin/display " + field(body(exchange), "friendlyName"));
            answer(exchange, 200, "{\"description\":\"OK\"}");
        });
        server.createContext("/v1/FireTV/pin/verify", exchange -> {
            String entered = field(body(exchange), "pin");
            received.add("pin/verify " + entered);
            if (entered.equals(pin)) {
                token = UUID.randomUUID().toString();
                answer(exchange, 200, "{\"description\":\"" + token + "\"}");
            } else {
                answer(exchange, 400, "{\"description\":\"\"}");
            }
        });
        server.createContext("/v1/FireTV", exchange -> {
            body(exchange);
            String query = exchange.getRequestURI().getRawQuery();
            String action = query != null && query.startsWith("action=")
                    ? URLDecoder.decode(query.substring(7), StandardCharsets.UTF_8) : "";
            String sent = exchange.getRequestHeaders().getFirst("x-client-token");
            if (errorPage != null) {
                received.add("error page " + action);
                answer(exchange, 500, errorPage);
            } else if (token != null && token.equals(sent)) {
                received.add("action " + action);
                answer(exchange, 200, "{\"description\":\"OK\"}");
            } else {
                received.add("unauthorized " + action);
                answer(exchange, 401, "{\"description\":\"unauthorized\"}");
            }
        });
        server.start();
    }

    public void stop() {
        if (probeServer != null) {
            probeServer.stop(0);
            probeServer = null;
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
