// Stand-in for the versions server that DialogManagements asks. It answers
// GET /android/versions.php?app=NAME with the record kept for NAME in versions.properties beside
// this file, as {"data":[record]}, and with 404 for a name it has no record for. It listens for
// HTTPS on 127.0.0.1:443, with the key in the trust store that the build makes and hands to the
// test JVM; the hosts file beside its folder maps the server's name to that address.
package versionsserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VersionsServer {
	public static final String DATA = "stubs/versions/versionsserver/versions.properties";

	public static HttpServer start() throws Exception {
		Properties records = new Properties();
		try (Reader in = Files.newBufferedReader(Paths.get(DATA))) {
			records.load(in);
		}
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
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
