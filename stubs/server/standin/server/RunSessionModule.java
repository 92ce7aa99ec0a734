/*
 * Stand-in backend part for run sessions (CoveRunTracking) and the live race socket.
 * Sessions: the app uploads each run (POST sessions); the server keeps it for the user of the
 * request's session (collection "sessions": {user, session}), gives it an id (fitnessSessionId)
 * and hands the user's sessions back (GET sessions, GET sessions/{id}). An upload with a
 * clientRefId the user already uploaded replaces that session and keeps its id.
 * Live race: during a race-day run the app sends "#HEADERS", "MRA_USR_LIVE", "MRA_USR_ALARM" and
 * "MRA_USR_EXIT" messages over a WebSocket. com.sun.net.httpserver has no WebSocket, so this
 * module serves one on its own plain ServerSocket (127.0.0.1, a free port): the RFC 6455 opening
 * handshake, then text frames (masked by the client; fragments joined), ping answered by pong,
 * close answered by close. Every text message is kept, parsed as JSON, in the collection "live",
 * in the order received. It sends no messages of its own. The socket's URL is set as the app's
 * setting runtracker.live.url (and printed) when the server starts.
 */
package standin.server;

import static standin.server.StandInServer.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RunSessionModule implements StandInServer.Module {

    /** The app's setting for the live race socket (TrackRunSessionService). */
    public static final String LIVE_URL_PROPERTY = "runtracker.live.url";

    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    @Override
    public void register(StandInServer server) {
        List<Object> sessions = server.collection("sessions");

        server.route("POST", "/sessions", req -> {
            String user = user(req);
            JsonObject session = req.json().getAsJsonObject();
            String clientRefId = session.has("clientRefId") && !session.get("clientRefId").isJsonNull()
                    ? session.get("clientRefId").getAsString() : null;
            Map<String, Object> kept = null;
            for (Map<String, Object> record : recordsOf(sessions, user)) {
                JsonObject old = (JsonObject) record.get("session");
                if (clientRefId != null && old.has("clientRefId") && clientRefId.equals(old.get("clientRefId").getAsString())) {
                    kept = record;
                }
            }
            if (kept == null) {
                session.addProperty("fitnessSessionId", UUID.randomUUID().toString());
                kept = new LinkedHashMap<>();
                kept.put("user", user);
                sessions.add(kept);
            } else {
                session.add("fitnessSessionId", ((JsonObject) kept.get("session")).get("fitnessSessionId"));
            }
            kept.put("session", session);
            return StandInServer.ok(session);
        });

        server.route("GET", "/sessions", req -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> record : recordsOf(sessions, user(req))) {
                JsonObject session = (JsonObject) record.get("session");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("fitnessSessionId", session.get("fitnessSessionId"));
                item.put("clientRefId", session.get("clientRefId"));
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", items);
            return StandInServer.ok(data);
        });

        server.route("GET", "/sessions/{fitnessSessionId}", req -> {
            for (Map<String, Object> record : recordsOf(sessions, user(req))) {
                JsonObject session = (JsonObject) record.get("session");
                if (session.get("fitnessSessionId").getAsString().equals(req.params.get("fitnessSessionId"))) {
                    return StandInServer.ok(session);
                }
            }
            throw new StandInServer.Answer(404, StandInServer.error("no such session"));
        });

        startLiveSocket(server.collection("live"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> recordsOf(List<Object> sessions, String user) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Object o : sessions) {
            Map<String, Object> record = (Map<String, Object>) o;
            if (user.equals(record.get("user"))) records.add(record);
        }
        return records;
    }

    private static void startLiveSocket(List<Object> messages) {
        final ServerSocket socket;
        try {
            socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("live race socket: " + e, e);
        }
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/event/live";
        System.setProperty(LIVE_URL_PROPERTY, url);
        System.out.println("stand-in live race socket at " + url);
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    Thread reader = new Thread(() -> serve(connection, messages), "live-race-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "live-race-socket");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** One WebSocket connection: the opening handshake, then frames until close. */
    private static void serve(Socket connection, List<Object> messages) {
        try (Socket s = connection) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String key = null;
            String line = readLine(in);
            if (line == null || !line.startsWith("GET ")) return;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();

            ByteArrayOutputStream text = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                if (b0 < 0) return;
                int b1 = in.readUnsignedByte();
                boolean fin = (b0 & 0x80) != 0;
                int opcode = b0 & 0x0F;
                long length = b1 & 0x7F;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];

                if (opcode == 0x8) {
                    writeFrame(out, 0x8, payload);
                    return;
                } else if (opcode == 0x9) {
                    writeFrame(out, 0xA, payload);
                } else if (opcode == 0x1 || opcode == 0x0) {
                    text.write(payload);
                    if (fin) {
                        messages.add(keep(new String(text.toByteArray(), StandardCharsets.UTF_8)));
                        text.reset();
                    }
                }
            }
        } catch (Exception e) {
            // the connection ended or broke; what was received is kept
        }
    }

    private static JsonElement keep(String message) {
        try {
            return new JsonParser().parse(message);
        } catch (RuntimeException notJson) {
            JsonObject raw = new JsonObject();
            raw.addProperty("text", message);
            return raw;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') return line.toString();
            if (c != '\r') line.append((char) c);
        }
        return line.length() > 0 ? line.toString() : null;
    }

    /** A server frame: unmasked, final. */
    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        }
        out.write(payload);
        out.flush();
    }
}
