/*
 * Stand-in TV for the requests of the ConnectSDK stand-in (com.connectsdk.service.DeviceService,
 * which documents them): a webOS, Vizio or Samsung TV, or any other kind a ConnectableDevice
 * connects to. An HTTP server on ip:port that records each POST as "PATH BODY" (e.g.
 * "/connect PIN_CODE", "/pair 1234", "/key UP", "/universal POWER"), answers /pair 200 when the
 * body is its PIN (then it is paired) and 401 otherwise, and answers every other call 200.
 */
package tvstubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConnectSdkTv {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public volatile boolean paired;

    private final String ip;
    private final int port;
    private final String pin;
    private HttpServer server;

    public ConnectSdkTv(String ip, int port, String pin) {
        this.ip = ip;
        this.port = port;
        this.pin = pin;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(ip, port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(body.isEmpty() ? path : path + " " + body);
                int status = 200;
                if (path.equals("/pair")) {
                    if (body.equals(pin)) {
                        paired = true;
                    } else {
                        status = 401;
                    }
                }
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
