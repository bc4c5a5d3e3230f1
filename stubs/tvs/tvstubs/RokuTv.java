// Stand-in for a Roku TV: the External Control Protocol over HTTP on port 8060 as CommandQueue and
// RokuService call it (POST /keypress/KEY, /keydown/KEY, /keyup/KEY, /launch/ID).
package tvstubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RokuTv {
    /** Each request received, as "keypress/Select", "keydown/Up", "keyup/Up", "launch/12"; clear() to reset. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** While set, each request is recorded, then answered only once this opens: a busy TV. */
    public volatile CountDownLatch hold;
    private final String host;
    private HttpServer server;

    public RokuTv(String host) {
        this.host = host;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, 8060), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            String kind = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
            boolean known = "POST".equals(exchange.getRequestMethod()) && path.length() > kind.length() + 1
                    && (kind.equals("keypress") || kind.equals("keydown") || kind.equals("keyup") || kind.equals("launch"));
            exchange.getRequestBody().readAllBytes();
            if (known) {
                received.add(path);
            }
            CountDownLatch busy = hold;
            if (busy != null) {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            exchange.sendResponseHeaders(known ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
