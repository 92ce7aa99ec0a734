/*
 * Stand-in backend part for fitness buddies (CoveSocial). A buddy's message is posted for the
 * user of the request's session (POST /social/messages {toUserId, message}; the app has no such
 * call, a run or a test posts them as a buddy would) and kept in the collection "buddy_messages"
 * ({messageId, fromUserId, fromUserName, toUserId, message, createdDate}); GET /social/messages
 * answers the messages the user sent or received, in the order posted. A message to a user whose
 * push token OnboardingModule keeps (collection "fcm_tokens") is also kept as the push the server
 * would send to that token, in the collection "pushes" ({registrationId, data}), data being the
 * cheer message the app's push handler reads (type FITNESSBUDDY_CHEER_MESSAGE).
 */
package standin.server;

import static standin.server.StandInServer.user;
import static standin.server.StandInServer.string;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SocialModule implements StandInServer.Module {

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/social/messages", req -> {
            String user = user(req);
            String to = string(req.json(), "toUserId");
            String text = string(req.json(), "message");
            if (to == null || text == null) {
                throw new StandInServer.Answer(400, StandInServer.error("toUserId and message are needed"));
            }
            JsonObject message = new JsonObject();
            message.addProperty("messageId", UUID.randomUUID().toString());
            message.addProperty("fromUserId", user);
            message.addProperty("fromUserName", name(server, user));
            message.addProperty("toUserId", to);
            message.addProperty("message", text);
            message.addProperty("createdDate", LocalDateTime.now().withNano(0).toString());
            server.collection("buddy_messages").add(message);

            JsonObject token = find(server.collection("fcm_tokens"), "userId", to);
            if (token != null) {
                JsonObject data = new JsonObject();
                data.addProperty("type", "FITNESSBUDDY_CHEER_MESSAGE");
                data.add("fitnessMessageId", message.get("messageId"));
                data.add("senderUserName", message.get("fromUserName"));
                data.addProperty("message", text);
                JsonObject push = new JsonObject();
                push.add("registrationId", token.get("registrationId"));
                push.add("data", data);
                server.collection("pushes").add(push);
            }
            return StandInServer.ok(message);
        });

        server.route("GET", "/social/messages", req -> {
            String user = user(req);
            List<Object> mine = new ArrayList<>();
            for (Object o : server.collection("buddy_messages")) {
                JsonObject message = (JsonObject) o;
                if (user.equals(string(message, "fromUserId")) || user.equals(string(message, "toUserId"))) {
                    mine.add(message);
                }
            }
            return StandInServer.ok(mine);
        });
    }

    /** The name of the user's account, or the id when the account is not known here. */
    private static String name(StandInServer server, String user) {
        JsonObject account = find(server.collection("users"), "id", user);
        String name = account == null ? null : string(account, "name");
        return name != null ? name : user;
    }

    private static JsonObject find(List<Object> records, String key, String value) {
        for (Object o : records) {
            JsonObject record = (JsonObject) o;
            if (value.equals(string(record, key))) return record;
        }
        return null;
    }

}
