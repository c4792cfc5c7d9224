/*
 * Stand-in for the channel's web servers, which cannot be reached from here. It serves the files
 * of the stubs/ folder (the news feed, the TV programme, ver.txt and a picture) over plain HTTP on
 * 127.0.0.1, and routes every https URL opened in this JVM to that server, same path, so that the
 * app's own fetching code (HttpURLConnection and jsoup) runs unchanged.
 */
package feeds;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedServer {

    /** The server's port; a system property, since every Robolectric sandbox must read it. */
    public static final String PORT = "feeds.port";
    /** The folder that is served, "stubs" unless a test points it at data of its own. */
    public static final String ROOT = "feeds.root";

    private FeedServer() {
    }

    /** Starts the server and the https routing once per JVM. */
    public static synchronized void start() throws IOException {
        if (System.getProperty(PORT) != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path root = Paths.get(System.getProperty(ROOT, "stubs")).toAbsolutePath().normalize();
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String name = file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                    : name.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", Integer.getInteger(PORT), url.getFile()).openConnection();
            }
        });
    }
}
