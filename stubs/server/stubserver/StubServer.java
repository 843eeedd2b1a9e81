package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server (the form-encoded mService.asmx endpoints and the outside services
 * the app calls), for tests and local runs: the JDK's HttpServer and gson. An endpoint is the last
 * segment of the request path. Every request's fields are kept, in order, so that a test reads back
 * what the app posted; the endpoints answer from the seed files in stubs/server/seed/ and from what
 * was posted before.
 */
public class StubServer {

    /** Answers one request: a String is sent as it is, anything else as JSON. */
    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    /** One request: its endpoint, form/query/multipart fields, and uploaded files. */
    public static class Request {
        public final String endpoint;
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
            this.endpoint = path.substring(path.lastIndexOf('/') + 1);
        }

        public String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    public static final File SEED_DIR = new File("stubs/server/seed");

    public final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> seeds = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        LoginEndpoints.register(this);
        TaskEndpoints.register(this);
        SyncEndpoints.register(this);
        SosEndpoints.register(this);
        WebEndpoints.register(this);
        CheckinEndpoints.register(this);
    }

    /** Starts a server with its own state on the port (0: any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    /** The fields of every request made to the endpoint, oldest first (files by their file names). */
    public List<Map<String, String>> received(String endpoint) {
        List<Map<String, String>> list = received.get(endpoint);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    /** The seed file stubs/server/seed/NAME.json, read once per server so that endpoints may change it. */
    public JsonElement seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(new File(SEED_DIR, n + ".json").toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("seed " + n, e);
            }
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        byte[] body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), request.fields);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
        }
        received.computeIfAbsent(request.endpoint, e -> Collections.synchronizedList(new ArrayList<>())).add(request.fields);

        Handler handler = handlers.get(request.endpoint);
        int status = 200;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = "no endpoint " + request.endpoint;
        } else {
            try {
                answer = handler.answer(request);
            } catch (Exception e) {
                status = 500;
                answer = String.valueOf(e);
            }
        }
        boolean json = !(answer instanceof String);
        byte[] out = (json ? gson.toJson(answer) : (String) answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", json ? "application/json; charset=utf-8" : ((String) answer).startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> fields) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: plain parts become fields, file parts files (and a field holding the file name). */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.files.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
                request.fields.put(name, fileName);
            } else if (name != null) {
                request.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** Runs the server on its own: java stubserver.StubServer [port] (8085 by default). */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Stub server on " + stub.url() + " (seed: " + SEED_DIR.getAbsolutePath() + ")");
    }
}
