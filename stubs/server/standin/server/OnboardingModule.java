/*
 * Stand-in backend, onboarding part (CoveOnboarding): sign-in by phone number and the accounts.
 * Sign-in is a stand-in: the code for a number is printed to the server's log (System.out), as
 * an SMS gateway would deliver it, and kept in the collection "phone_codes" ({phoneNumber, code}).
 * Accounts are kept by number in the collection "users" ({id, mobileNumber, name, emailId,
 * gender, birthDate, height, weight, dpUrl, isCloveUser}); push tokens in "fcm_tokens"
 * ({userId, registrationId}). A profile picture is kept as a data: URL in the account's dpUrl,
 * since this server answers JSON only.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnboardingModule implements StandInServer.Module {

    private static final String[] PROFILE_FIELDS = {"name", "emailId", "gender", "birthDate"};

    private final SecureRandom random = new SecureRandom();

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
            }
            System.out.println("SMS to " + number + ": your verification code is " + code);
            return StandInServer.ok(null);
        });

        server.route("POST", "/users/by-phone", req -> {
            JsonElement body = req.json();
            String number = field(body, "mobileNumber");
            checkCode(server, number, field(body, "verificationCode"));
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
                checkCode(server, number, field(sent, "verificationCode"));
                if (find(server, "users", "mobileNumber", number) != null) {
                    throw answer(409, "number already registered");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", nextId(server));
                user.addProperty("mobileNumber", number);
                for (String f : new String[]{"name", "emailId", "gender", "birthDate", "height", "weight",
                        "isCloveUser"}) {
                    if (sent.has(f)) user.add(f, sent.get(f));
                }
                user.addProperty("dpUrl", pictureUrl(parts.get("dp")));
                server.collection("users").add(user);
                server.collection("phone_codes").remove(find(server, "phone_codes", "phoneNumber", number));
                return StandInServer.ok(user);
            }
        });

        server.route("POST", "/users/{userId}/existing", req -> {
            JsonObject user = user(server, req.params.get("userId"));
            JsonElement sent = req.json();
            if (!user.get("mobileNumber").getAsString().equals(field(sent, "mobileNumber"))) {
                throw answer(403, "number does not belong to this account");
            }
            user.add("isCloveUser", sent.getAsJsonObject().get("isCloveUser"));
            return StandInServer.ok(user);
        });

        server.route("POST", "/users/remove", req -> {
            JsonElement sent = req.json();
            JsonObject user = user(server, field(sent, "userId"));
            if (!user.get("mobileNumber").getAsString().equals(field(sent, "mobileNumber"))) {
                throw answer(403, "number does not belong to this account");
            }
            server.collection("users").remove(user);
            return StandInServer.ok(null);
        });

        server.route("PUT", "/users/{userId}", req -> {
            JsonObject user = user(server, req.params.get("userId"));
            JsonObject sent = req.json().getAsJsonObject();
            for (String f : PROFILE_FIELDS) {
                if (sent.has(f)) user.add(f, sent.get(f));
            }
            return StandInServer.ok(user);
        });

        server.route("POST", "/users/{userId}/picture", req -> {
            JsonObject user = user(server, req.params.get("userId"));
            byte[] picture = multipart(req).get("picture");
            if (picture == null) throw answer(400, "picture part missing");
            user.addProperty("dpUrl", pictureUrl(picture));
            return StandInServer.ok(user);
        });

        server.route("POST", "/users/{userId}/fcm-token", req -> {
            String userId = req.params.get("userId");
            user(server, userId);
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

    /** Refuses a number without an issued code, or a code other than the one issued for it. */
    private static void checkCode(StandInServer server, String number, String code) {
        JsonObject issued = number == null ? null : find(server, "phone_codes", "phoneNumber", number);
        if (issued == null || !issued.get("code").getAsString().equals(code)) {
            throw answer(401, "invalid verification code");
        }
    }

    private static JsonObject user(StandInServer server, String userId) {
        for (Object o : server.collection("users")) {
            JsonObject user = (JsonObject) o;
            if (user.get("id").getAsString().equals(userId)) return user;
        }
        throw answer(404, "no user " + userId);
    }

    private static int nextId(StandInServer server) {
        int max = 0;
        for (Object o : server.collection("users")) max = Math.max(max, ((JsonObject) o).get("id").getAsInt());
        return max + 1;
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
