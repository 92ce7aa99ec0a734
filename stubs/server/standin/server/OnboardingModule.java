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

import static standin.server.StandInServer.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OnboardingModule implements StandInServer.Module {

    private static final String[] PROFILE_FIELDS = {"name", "emailId", "gender", "birthDate"};

    private final SecureRandom random = new SecureRandom();
    /** Account ids are never given twice, also after a removal. */
    private final AtomicInteger lastId = new AtomicInteger();

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/users/phone-verification", req -> {
            String number = string(req.json(), "phoneNumber");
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
            String number = string(body, "mobileNumber");
            checkCode(server, number, string(body, "verificationCode")).addProperty("verified", true);
            JsonObject user = find(server, "users", "mobileNumber", number);
            JsonObject data = user == null ? new JsonObject() : user.deepCopy();
            data.addProperty("isExistingUser", user != null);
            return StandInServer.ok(data);
        });

        server.route("POST", "/users", req -> {
            Map<String, StandInServer.Part> parts = StandInServer.multipart(req);
            if (!parts.containsKey("user")) throw answer(400, "user part missing");
            JsonObject sent = new JsonParser().parse(new String(parts.get("user").content, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            String number = string(sent, "mobileNumber");
            synchronized (this) {
                JsonObject issued = checkCode(server, number, string(sent, "verificationCode"));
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
                JsonObject issued = checkVerified(server, user, string(sent, "mobileNumber"));
                user.add("isCloveUser", sent.getAsJsonObject().get("isCloveUser"));
                return signIn(server, issued, user);
            }
        });

        server.route("POST", "/users/remove", req -> {
            JsonElement sent = req.json();
            JsonObject user = user(server, string(sent, "userId"));
            checkVerified(server, user, string(sent, "mobileNumber"));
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
            StandInServer.Part picture = StandInServer.multipart(req).get("picture");
            if (picture == null) throw answer(400, "picture part missing");
            user.addProperty("dpUrl", pictureUrl(picture));
            return StandInServer.ok(user);
        });

        server.route("POST", "/users/{userId}/fcm-token", req -> {
            String userId = signedIn(server, req).get("id").getAsString();
            String token = string(req.json(), "registrationId");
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

    private static String pictureUrl(StandInServer.Part picture) {
        return picture == null || picture.content.length == 0 ? null
                : "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(picture.content);
    }

    private static StandInServer.Answer answer(int status, String message) {
        return new StandInServer.Answer(status, StandInServer.error(message));
    }

}
