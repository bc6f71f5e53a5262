/*
 * Stand-in for the remote server the client's TNGHttpChannel talks to. It listens on 127.0.0.1
 * (JDK com.sun.net.httpserver, a thread pool) and takes every path: a POST body holding one
 * serialized Request is answered with status 200 and one serialized Response (StandInService);
 * "?ConnectTest=Y" / "?DRouterTest=Y" and ".../ConnectTest" answer the support tools' connection
 * tests; /stow echoes what SToW posts; /chemport is the page GetChemPortURL hands out.
 *
 *   java -cp <client classes>:<stub classes> stubs.server.StandInServer [port] [data dir]
 *
 * prints the channel URL for -channel:. Tests start it in-process with start(0) and stop().
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.fentaro.delta2.protocol.constants.ProtocolConstants;
import org.fentaro.delta2.protocol.request.Request;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.ServerFailureResponse;
import org.fentaro.delta2.protocol.so.Message;

public class StandInServer implements HttpHandler {

    /** The channel path; every path is answered alike, this one is also the support tools' default. */
    public static final String CHANNEL_PATH = "/delta/saclient/";

    private static final String SERIALIZED = "application/x-java-serialized-object";
    private static final ObjectInputFilter PROTOCOL_ONLY =
        ObjectInputFilter.Config.createFilter("org.fentaro.delta2.protocol.**;org.fentaro.tngbase.**;java.**;!*");

    private final HttpServer myServer;
    private final ExecutorService myExecutor;
    private final StandInService myService;

    private StandInServer(int port, File dir) throws IOException {
        myServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInService service;
        try {
            service = new StandInService(dir, "http://127.0.0.1:" + getPort());
        } catch (IOException e) {
            myServer.stop(0);
            throw e;
        }
        myService = service;
        myExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        });
        myServer.setExecutor(myExecutor);
        myServer.createContext("/", this);
        myServer.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one) with the data files of stubs/server. */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubs.server.dir", "stubs/server")));
    }

    public static StandInServer start(int port, File dir) throws IOException {
        return new StandInServer(port, dir);
    }

    public int getPort() {
        return myServer.getAddress().getPort();
    }

    /** The URL to give the client as -channel:. */
    public String getURL() {
        return "http://127.0.0.1:" + getPort() + CHANNEL_PATH;
    }

    public void stop() {
        myServer.stop(0);
        myExecutor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = args.length > 1 ? start(Integer.parseInt(args[0]), new File(args[1]))
                                               : start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getURL());
    }

    public void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> query = query(x.getRequestURI().getRawQuery());
            if ("Y".equals(query.get("ConnectTest")) || "Y".equals(query.get("DRouterTest"))) {
                x.getResponseHeaders().set(ProtocolConstants.ORG_CAS_SERVLET_CONNECTTEST, "OK");
                send(x, 200, "text/plain", ("Stand-in server: connection test OK for " + path + "\n").getBytes(StandardCharsets.US_ASCII));
            } else if (path.endsWith("/ConnectTest")) {
                x.getResponseHeaders().set(ProtocolConstants.ORG_CAS_ROUTER_RESULT, String.valueOf(ProtocolConstants.DROUTER_RC_CONNECTED));
                send(x, 200, "text/plain", ("Stand-in server: router test OK for " + path + "\n").getBytes(StandardCharsets.US_ASCII));
            } else if (path.startsWith("/stow")) {
                byte[] body = x.getRequestBody().readAllBytes();
                System.out.println("SToW transfer: " + new String(body, StandardCharsets.UTF_8));
                send(x, 200, "text/plain", body);
            } else if (path.startsWith("/chemport")) {
                send(x, 200, "text/html; charset=UTF-8",
                     myService.chemPortPage(query.get("artifact"), query.get("elements")).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(x.getRequestMethod())) {
                answer(x);
            } else {
                send(x, 404, "text/plain", ("Stand-in server: nothing at " + path + "\n").getBytes(StandardCharsets.US_ASCII));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            x.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    /** One serialized Request in, one serialized Response out, always with status 200. */
    private void answer(HttpExchange x) throws IOException {
        String type = x.getRequestHeaders().getFirst("Content-Type");
        InputStream in = x.getRequestBody();
        if (type != null && type.contains("gzip"))
            in = new GZIPInputStream(in);
        Object request;
        try {
            ObjectInputStream ois = new ObjectInputStream(in);
            ois.setObjectInputFilter(PROTOCOL_ONLY);
            request = ois.readObject();
        } catch (ClassNotFoundException | IOException | RuntimeException e) {
            request = e;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (request instanceof Request q) {
            synchronized (myService.lockFor(q)) {
                Response r = myService.answer(q);
                write(bytes, r);
            }
        } else {
            ServerFailureResponse r = new ServerFailureResponse();
            r.setSuccessful(false);
            r.setUserMessage(new Message("RequestNotReadable", new java.io.Serializable[] { String.valueOf(request) }));
            write(bytes, r);
        }
        x.getResponseHeaders().set(ProtocolConstants.ORG_CAS_ROUTE_ID, "stand-in-" + getPort());
        send(x, 200, SERIALIZED, bytes.toByteArray());
    }

    private static void write(ByteArrayOutputStream bytes, Response r) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(r);
        oos.close();
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        OutputStream out = x.getResponseBody();
        out.write(body);
        out.close();
    }
}
