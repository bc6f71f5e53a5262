/*
 * Copies only the KickOff and TNGHttpClassLoader class files into an empty directory and serves
 * the test build's class tree from a JDK HttpServer on a free loopback port. KickOff is then
 * launched from that directory, with -kopath pointing at the server and -komain naming
 * TNGStringHexifier. A zero exit, the hexifier's self-check line and a logged request for its
 * class file show that the main came over HTTP.
 */
package org.fentaro.delta2.client.kickoff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fentaro.MainRun;
import org.fentaro.tnggui.http.TNGHttpClassLoader;
import org.fentaro.tnggui.util.TNGStringHexifier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** KickOff, with only itself and its loader on its class path, loads a program's classes over HTTP and runs its main. */
class KickOffTest {

	@TempDir
	Path dir;

	@Test
	void runsAMainLoadedOverHttp() throws Exception {
		// This is the directory KickOff was loaded from in the test build. It is both the copy
		// source and the server's document root.
		Path classes = Path.of(KickOff.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		for (Class<?> c : new Class<?>[] {KickOff.class, TNGHttpClassLoader.class}) {
			Path file = Path.of(c.getName().replace('.', '/') + ".class");
			Files.createDirectories(dir.resolve(file).getParent());
			Files.copy(classes.resolve(file), dir.resolve(file), StandardCopyOption.REPLACE_EXISTING);
		}
		// The server's handler threads add paths while the test thread reads them, so the list
		// must be thread-safe.
		List<String> served = new CopyOnWriteArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Dropping the leading slash lets the request path resolve inside the class tree. A
			// missing file gets 404 with no body, which is what the -1 length means.
			Path file = classes.resolve(exchange.getRequestURI().getPath().substring(1));
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			served.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			MainRun run = MainRun.run(dir.toString(), "", KickOff.class.getName(),
				"-kopath:http://127.0.0.1:" + server.getAddress().getPort() + "/",
				"-komain:" + TNGStringHexifier.class.getName());
			assertEquals(0, run.exit);
			assertTrue(run.err.contains("All 32K characters convert correctly."), run.err);
			assertTrue(served.contains("/org/fentaro/tnggui/util/TNGStringHexifier.class"), served.toString());
		} finally {
			server.stop(0);
		}
	}
}
