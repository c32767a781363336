// Stand-in for the ads server that PAds asks, which can't be reached from here. On
// 127.0.0.1 it answers every POST with the JSON file it was given, read anew for each request,
// and serves the files beside that file (the images the JSON names) to GET /<name>.
// Run: java stubs/ads-server/adsserver/AdsServer.java ads.json [port]
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdsServer {

	public static HttpServer start(final Path json, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Path file = null;
			String name = exchange.getRequestURI().getPath().substring(1);
			if (exchange.getRequestMethod().equals("POST"))
				file = json;
			else if (!name.isEmpty() && !name.contains("/"))
				file = json.toAbsolutePath().resolveSibling(name);
			exchange.getRequestBody().readAllBytes();
			if (file != null && Files.isRegularFile(file))
				send(exchange, 200, Files.readAllBytes(file));
			else
				send(exchange, 404, new byte[0]);
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8099;
		start(Paths.get(args[0]), port);
		System.out.println("-Dobdalio.ads.url=http://127.0.0.1:" + port + "/webservice_files/appview_for_ads.php");
	}
}
