/*
 * Stand-in backend, onboarding part (CoveOnboarding): sign-in by phone number and the accounts.
 * Sign-in is a stand-in: the code for a number is printed to the server's log (System.out), as
 * an SMS gateway would deliver it, and kept in the collection "phone_codes" ({phoneNumber, code,
 * verified}). The lookup with the right code verifies the number; signing up (with the code) or
 * signing in an existing account then uses the code up and opens a session. Accounts are kept by
 * number in the collection "users" ({id, mobileNumber, name, emailId, gender, birthDate, height,
 * weight, dpUrl, isCloveUser}); push tokens in "fcm_tokens" ({userId, registrationId}). A
 * profile picture is kept as a data: URL in the account's dpUrl, since this server answers JSON
 * only. A wrong code is answered 403, not 401, which the client takes for an expired session.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnboardingModule implements StandInServer.Module {

    private static final String[] PROFILE_FIELDS = {"name", "emailId", "gender", "birthDate"};

    private final SecureRandom random = new SecureRandom();
    /** Account ids are never given twice, also after a removal. */
    private final AtomicInteger lastId = new AtomicInteger();

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/users/phone-verification", req -> {
            String number = field(req.json(), "phoneNumber");
            if (number == null || number.isEmpty()) throw answer(400, "phone number missing");
            String code = String.format("%06d", random.nextInt(1000000));
            synchronized (this) {
                JsonObject record = find(server, "phone_codes", "phoneNumber", number);
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("phoneNumber", number);
                    server.collection("phone_codes").add(record);
                }
                record.addProperty("code", code);
                record.addProperty("verified", false);
            }
            System.out.println("SMS to " + number + ": your verification code is " + code);
            return StandInServer.ok(null);
        });

        server.route("POST", "/users/by-phone", req -> {
            JsonElement body = req.json();
            String number = field(body, "mobileNumber");
            checkCode(server, number, field(body, "verificationCode")).addProperty("verified", true);
            JsonObject user = find(server, "users", "mobileNumber", number);
            JsonObject data = user == null ? new JsonObject() : user.deepCopy();
            data.addProperty("isExistingUser", user != null);
            return StandInServer.ok(data);
        });

        server.route("POST", "/users", req -> {
            Map<String, byte[]> parts = multipart(req);
            if (!parts.containsKey("user")) throw answer(400, "user part missing");
            JsonObject sent = new JsonParser().parse(new String(parts.get("user"), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            String number = field(sent, "mobileNumber");
            synchronized (this) {
                JsonObject issued = checkCode(server, number, field(sent, "verificationCode"));
                if (find(server, "users", "mobileNumber", number) != null) {
                    throw answer(409, "number already registered");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", lastId.incrementAndGet());
                user.addProperty("mobileNumber", number);
                for (String f : new String[]{"name", "emailId", "gender", "birthDate", "height", "weight",
                        "isCloveUser"}) {
                    if (sent.has(f)) user.add(f, sent.get(f));
                }
                user.addProperty("dpUrl", pictureUrl(parts.get("dp")));
                server.collection("users").add(user);
                return signIn(server, issued, user);
            }
        });

        server.route("POST", "/users/{userId}/existing", req -> {
            JsonObject user = user(server, req.params.get("userId"));
            JsonElement sent = req.json();
            synchronized (this) {
                JsonObject issued = checkVerified(server, user, field(sent, "mobileNumber"));
                user.add("isCloveUser", sent.getAsJsonObject().get("isCloveUser"));
                return signIn(server, issued, user);
            }
        });

        server.route("POST", "/users/remove", req -> {
            JsonElement sent = req.json();
            JsonObject user = user(server, field(sent, "userId"));
            checkVerified(server, user, field(sent, "mobileNumber"));
            server.collection("users").remove(user);
            return StandInServer.ok(null);
        });

        server.route("PUT", "/users/{userId}", req -> {
            JsonObject user = signedIn(server, req);
            JsonObject sent = req.json().getAsJsonObject();
            for (String f : PROFILE_FIELDS) {
                if (sent.has(f)) user.add(f, sent.get(f));
            }
            return StandInServer.ok(user);
        });

        server.route("POST", "/users/{userId}/picture", req -> {
            JsonObject user = signedIn(server, req);
            byte[] picture = multipart(req).get("picture");
            if (picture == null) throw answer(400, "picture part missing");
            user.addProperty("dpUrl", pictureUrl(picture));
            return StandInServer.ok(user);
        });

        server.route("POST", "/users/{userId}/fcm-token", req -> {
            String userId = signedIn(server, req).get("id").getAsString();
            String token = field(req.json(), "registrationId");
            if (token == null || token.isEmpty()) throw answer(400, "registration id missing");
            synchronized (this) {
                JsonObject record = find(server, "fcm_tokens", "userId", userId);
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("userId", userId);
                    server.collection("fcm_tokens").add(record);
                }
                record.addProperty("registrationId", token);
            }
            return StandInServer.ok(null);
        });
    }

    /** The number's code is used up and a session opened; the answer is the account with it. */
    private static Map<String, Object> signIn(StandInServer server, JsonObject issued, JsonObject user) {
        server.collection("phone_codes").remove(issued);
        JsonObject data = user.deepCopy();
        data.addProperty("sessionId", server.openSession(user.get("id").getAsString()));
        return StandInServer.ok(data);
    }

    /** The account of the path's userId, when the request's session is that account's. */
    private static JsonObject signedIn(StandInServer server, StandInServer.Request req) {
        String userId = req.params.get("userId");
        JsonObject user = user(server, userId);
        if (!userId.equals(req.user)) throw answer(403, "not signed in as user " + userId);
        return user;
    }

    /** The record of the account's number, when a lookup with its code verified it. */
    private static JsonObject checkVerified(StandInServer server, JsonObject user, String number) {
        JsonObject issued = find(server, "phone_codes", "phoneNumber", user.get("mobileNumber").getAsString());
        if (!user.get("mobileNumber").getAsString().equals(number) || issued == null
                || !issued.get("verified").getAsBoolean()) {
            throw answer(403, "number not verified for this account");
        }
        return issued;
    }

    /**
     * The record of the code issued for the number; refuses a number without one, or a code other
     * than the one issued.
     */
    private static JsonObject checkCode(StandInServer server, String number, String code) {
        JsonObject issued = number == null ? null : find(server, "phone_codes", "phoneNumber", number);
        if (issued == null || !issued.get("code").getAsString().equals(code)) {
            throw answer(403, "invalid verification code");
        }
        return issued;
    }

    private static JsonObject user(StandInServer server, String userId) {
        for (Object o : server.collection("users")) {
            JsonObject user = (JsonObject) o;
            if (user.get("id").getAsString().equals(userId)) return user;
        }
        throw answer(404, "no user " + userId);
    }

    private static JsonObject find(StandInServer server, String collection, String key, String value) {
        for (Object o : server.collection(collection)) {
            JsonObject record = (JsonObject) o;
            if (record.has(key) && record.get(key).getAsString().equals(value)) return record;
        }
        return null;
    }

    private static String field(JsonElement body, String name) {
        if (body == null || !body.isJsonObject()) return null;
        JsonElement value = body.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String pictureUrl(byte[] picture) {
        return picture == null || picture.length == 0 ? null
                : "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(picture);
    }

    private static StandInServer.Answer answer(int status, String message) {
        return new StandInServer.Answer(status, StandInServer.error(message));
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, byte[]> multipart(StandInServer.Request req) {
        String type = req.header("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (m == null || !m.find()) throw answer(400, "multipart body expected");
        byte[] body = req.body;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                int contentStart = headersEnd + 4;
                int contentEnd = next - 2; // the CRLF before the delimiter
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                parts.put(name.group(1), content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
