// Stand-in for the ad config server (stubs/).
package adserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the ad config server (stubs/): answers the POST that DuckAdsController sends with
 * the config file of the posted medium_id from a folder of JSON files, and 404 for an unknown
 * medium. Listens on a free loopback port.
 */
public class ConfigServer {

    private final HttpServer server;

    public ConfigServer(final Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v11", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = new byte[0];
                int status = 404;
                try {
                    String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    String mediumId = JSON.parseObject(request).getString("medium_id");
                    Path config = folder.resolve(mediumId + ".json");
                    if (mediumId != null && Files.isRegularFile(config)) {
                        body = Files.readAllBytes(config);
                        status = 200;
                    }
                } catch (RuntimeException e) {
                    status = 400;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** The address to give DuckAdsController through the system property duckads.config.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v11";
    }

    public void stop() {
        server.stop(0);
    }
}
