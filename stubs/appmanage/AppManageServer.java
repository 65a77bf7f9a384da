/*
 * Stand-in for the app-manage server, which can't be had here: serves the files of this folder
 * (app_manage.json and icons/) over HTTP on this machine. Tests and the start command run it.
 */
package appmanage;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class AppManageServer {
    private static HttpServer server;

    /** Serves the folder at the port of the given address, once; later calls do nothing. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        File root = new File("stubs/appmanage").getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("localhost", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : file.getName().endsWith(".png") ? "image/png" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
