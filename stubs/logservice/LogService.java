// Stand-in for the log service the lab sends student actions to (outside code that is not
// available here). It accepts the HTTP POSTs of edu.cmu.oli.log.client.StreamLogger on this
// machine and appends each record, one line a POST (the form-encoded body as sent), to a file.
//
//   java stubs/logservice/LogService.java [port] [file]      (defaults: 8090, vlab-actions.log)

import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LogService {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		final String file = args.length > 1 ? args[1] : "vlab-actions.log";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			int status = 405;
			if ("POST".equals(exchange.getRequestMethod())) {
				try (InputStream in = exchange.getRequestBody()) {
					String record = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					synchronized (LogService.class) {
						try (Writer out = new FileWriter(file, StandardCharsets.UTF_8, true)) {
							out.write(record.replace('\n', ' ') + "\n");
						}
					}
				}
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("Log service on http://127.0.0.1:" + port + "/, appending to " + file);
	}
}
