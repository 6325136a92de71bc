/*
 * Stand-in for the app's picture server (IMAGE_DIR), which can't be had here. It serves the files of
 * stubs/pictureserver/kar at /ma_wall_1/kar/<name> and answers 404 for any other path. The app reaches
 * it when the JVM's http.proxyHost and http.proxyPort point at it.
 * Run alone: java -cp target/classes pictureserver.PictureServer PORT
 */
package pictureserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class PictureServer {
	static final String PREFIX = "/ma_wall_1/kar/";
	static final Path FOLDER = Paths.get("stubs", "pictureserver", "kar");

	private final HttpServer server;

	private PictureServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public static PictureServer start(int port) throws IOException {
		return new PictureServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
		Path file = FOLDER.resolve(name);
		if (name.matches("kar_\\d{3}\\.jpg") && Files.isRegularFile(file)) {
			byte[] body = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		PictureServer server = start(Integer.parseInt(args[0]));
		System.out.println("Picture server on port " + server.port() + ", serving " + FOLDER.toAbsolutePath());
	}
}
