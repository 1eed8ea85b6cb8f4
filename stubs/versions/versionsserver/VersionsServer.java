// Stand-in for the versions server that DialogManagements asks. It answers
// GET /android/versions.php?app=NAME with the record kept for NAME in versions.properties beside
// this file, as {"data":[record]}, and with 404 for a name it has no record for. It listens on
// 127.0.0.1:80; the hosts file beside its folder maps the server's name to that address.
package versionsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class VersionsServer {
	public static final String DATA = "stubs/versions/versionsserver/versions.properties";

	public static HttpServer start() throws IOException {
		Properties records = new Properties();
		try (Reader in = Files.newBufferedReader(Paths.get(DATA))) {
			records.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/android/versions.php", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String record = query != null && query.startsWith("app=") ? records.getProperty(query.substring(4)) : null;
			String body = record == null ? "{\"error\":\"no record\"}" : "{\"data\":[" + record + "]}";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(record == null ? 404 : 200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}
}
