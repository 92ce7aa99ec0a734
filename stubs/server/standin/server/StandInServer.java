/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine
 * that answers the REST calls of com.renvaria.coveaccess from what it has been sent. It keeps
 * everything in memory; content the app only reads (events, plan templates, badges) comes from
 * the data folder (stubs/server/data, or the folder named by -Dstandin.data).
 * Each part of the API is a Module that registers its routes; MODULES lists them.
 * Start: see the README (tests start it in-process with StandInServer.start(0)).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** One part of the API: registers its routes on the server. */
    public interface Module {
        void register(StandInServer server);
    }

    /** Handles one request; returns the body to send as JSON with status 200, or throws Answer. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with another status. */
    public static final class Answer extends RuntimeException {
        public final int status;
        public final Object body;

        public Answer(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** An answer that is not JSON: a page of text with its content type (e.g. an HTML page). */
    public static final class Page {
        public final String contentType;
        public final String text;

        public Page(String contentType, String text) {
            this.contentType = contentType;
            this.text = text;
        }
    }

    /** A request: its path parameters, query, headers and body, and the user of its session. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;
        /** The user id of the session named by the SESSION_HEADER, or null when it names none. */
        public String user;

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return body.length == 0 ? null : new JsonParser().parse(text());
        }

        public <T> T as(Class<T> type) {
            return GSON.fromJson(text(), type);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    /** Modules of the API parts, each in its own file beside this one. */
    static final List<Module> MODULES = new ArrayList<>();

    static {
        // each part adds one line, MODULES.add(new XModule()), under its name

        // device
        MODULES.add(new DeviceModule());

        // events
        MODULES.add(new EventsModule());

        // onboarding
        MODULES.add(new OnboardingModule());

        // fitness goal and config
        MODULES.add(new FitnessModule());

        // activity and heart rate sync
        MODULES.add(new ActivityModule());

        // run sessions and live race
        MODULES.add(new RunSessionModule());

        // preparation plans
        MODULES.add(new PlansModule());

        // leaderboard
        MODULES.add(new LeaderboardModule());

        // timeline and media
        MODULES.add(new TimelineModule());

        // social and push tokens
        MODULES.add(new SocialModule());
    }

    /** The header of the client (CoveApi.getCustomHeaders) that names the user's session. */
    public static final String SESSION_HEADER = "x-session-id";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            String path = template.startsWith("/") ? template : "/" + template;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    /** Collections of JSON records kept by the modules, by name. */
    private final Map<String, List<Object>> collections = new ConcurrentHashMap<>();
    /** Open sessions: session id to user id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Every request received, as "METHOD path", for a run or a test to read. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final File dataDir;

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::dispatch);
        for (Module module : MODULES) module.register(this);
    }

    /** Starts a server on the port (0 picks a free one) with the default data folder. */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("standin.data", "stubs/server/data")));
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer server = new StandInServer(port, dataDir);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's client is pointed at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a route; {name} in the template matches one path segment. */
    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    /** A collection of records kept in memory, created empty on first use. */
    public List<Object> collection(String name) {
        return collections.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /**
     * Opens a session for a user (signing up or in) and returns its id, which the client then
     * sends in SESSION_HEADER. A request naming a session that is not open is answered 401.
     */
    public String openSession(String userId) {
        String sessionId = java.util.UUID.randomUUID().toString();
        sessions.put(sessionId, userId);
        return sessionId;
    }

    /** Closes a session (signing out); its further requests are answered 401. */
    public void closeSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** Reads a JSON file of the data folder. */
    public JsonElement data(String fileName) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, fileName).toPath()),
                StandardCharsets.UTF_8));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        log.add(method + " " + path);
        int status = 404;
        Object answer = error("no route for " + method + " " + path);
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) continue;
            Request request = new Request(method, path, body);
            for (int i = 0; i < route.names.size(); i++) request.params.put(route.names.get(i), m.group(i + 1));
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(java.net.URLDecoder.decode(kv[0], "UTF-8"),
                            kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k, v.isEmpty() ? "" : v.get(0)));
            try {
                String session = request.header(SESSION_HEADER);
                if (session != null) {
                    request.user = sessions.get(session);
                    if (request.user == null) throw new Answer(401, error("session expired"));
                }
                answer = route.handler.handle(request);
                status = 200;
            } catch (Answer a) {
                status = a.status;
                answer = a.body;
            } catch (Exception e) {
                status = 500;
                answer = error(String.valueOf(e));
            }
            break;
        }
        String type = answer instanceof Page ? ((Page) answer).contentType : "application/json; charset=utf-8";
        byte[] out = (answer instanceof Page ? ((Page) answer).text
                : answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The body of an error answer. */
    public static Map<String, Object> error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "error");
        m.put("message", message);
        return m;
    }

    /** The body of a successful answer: {"status": "success", "message": "", "data": data}. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "success");
        m.put("message", "");
        m.put("data", data);
        return m;
    }

    /** The user of the request's session; a request with no session is answered 401. */
    public static String user(Request req) {
        if (req.user == null) throw new Answer(401, error("not signed in"));
        return req.user;
    }

    /** The named field of a JSON object as a string; null when the body is no object or lacks it. */
    public static String string(JsonElement body, String name) {
        if (body == null || !body.isJsonObject()) return null;
        JsonElement value = body.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A part of a multipart/form-data body. */
    public static final class Part {
        public String contentType = "application/octet-stream";
        public byte[] content;
    }

    /** The parts of a multipart/form-data body, by name. */
    public static Map<String, Part> multipart(Request req) {
        String type = req.header("Content-Type");
        Matcher boundary = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (boundary == null || !boundary.find()) throw new Answer(400, error("not a multipart body"));
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // Put a line break before the first delimiter, so every part sits between two delimiters.
        byte[] body = new byte[req.body.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(req.body, 0, body, 2, req.body.length);
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:") && line.contains("name=\"")) {
                    int from = line.indexOf("name=\"") + 6;
                    name = line.substring(from, line.indexOf('"', from));
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - headersEnd - 4);
            part.content = content.toByteArray();
            if (name != null) parts.put(name, part);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    /** Runs the server until the process is stopped: [port] (default 8088). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StandInServer server = start(port);
        System.out.println("stand-in backend at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
