/*
 * Stand-in for the maker's update-information server: a small HTTP server on this machine's
 * loopback address that answers every request with the newest version code it was given.
 * Run: java updateserver.UpdateInfoServer PORT VERSION_CODE
 */
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateInfoServer {
	private final HttpServer server;

	public UpdateInfoServer(int port, final int newestVersionCode) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			byte[] body = String.valueOf(newestVersionCode).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The address to give the app's update.server setting. */
	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new UpdateInfoServer(Integer.parseInt(args[0]), Integer.parseInt(args[1])).url());
	}
}
