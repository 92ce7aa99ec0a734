/*
 * Stand-in backend, events part (CoveEvents): the race events with their sign-up forms come from
 * data/events.json; a submitted form is kept per user and event, and the events read marks the
 * option the user chose as selected.
 */
package standin.server;

import static standin.server.StandInServer.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;
import java.util.UUID;

public final class EventsModule implements StandInServer.Module {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/events", req -> {
            JsonObject data = server.data("events.json").getAsJsonObject();
            for (Object o : server.collection("eventForms")) {
                JsonObject submitted = (JsonObject) o;
                if (!Objects.equals(string(submitted, "userId"), req.user)) continue;
                JsonObject option = option(data, string(submitted, "eventId"), string(submitted, "formName"),
                        string(submitted, "raceCategory"));
                if (option != null) option.addProperty("isSelected", true);
            }
            return StandInServer.ok(data);
        });

        server.route("POST", "/events/forms/{formName}", req -> {
            JsonElement body = req.json();
            if (body == null || !body.isJsonObject()) {
                throw new StandInServer.Answer(400, StandInServer.error("no form data"));
            }
            JsonObject form = body.getAsJsonObject();
            String formName = req.params.get("formName");
            String eventId = string(form, "eventId");
            String raceCategory = string(form, "raceCategory");
            if (option(server.data("events.json").getAsJsonObject(), eventId, formName, raceCategory) == null) {
                throw new StandInServer.Answer(404, StandInServer.error(
                        "no event " + eventId + " with form " + formName + " and option " + raceCategory));
            }
            JsonObject kept = null;
            for (Object o : server.collection("eventForms")) {
                JsonObject submitted = (JsonObject) o;
                if (Objects.equals(string(submitted, "userId"), req.user) && eventId.equals(string(submitted, "eventId"))
                        && formName.equals(string(submitted, "formName"))) {
                    kept = submitted;
                }
            }
            if (kept == null) {
                // The first sign-up for an event joins its race; a later one changes the choice.
                kept = new JsonObject();
                kept.addProperty("userId", req.user);
                kept.addProperty("eventId", eventId);
                kept.addProperty("formName", formName);
                kept.addProperty("raceJoinId", UUID.randomUUID().toString());
                server.collection("eventForms").add(kept);
            }
            kept.addProperty("raceCategory", raceCategory);
            kept.add("location", form.get("location"));
            kept.addProperty("formSubmitId", UUID.randomUUID().toString());

            JsonObject answer = new JsonObject();
            answer.addProperty("raceJoinId", string(kept, "raceJoinId"));
            answer.addProperty("eventId", eventId);
            answer.addProperty("formSubmitId", string(kept, "formSubmitId"));
            return StandInServer.ok(answer);
        });
    }

    /** The option of that value in a field of the event's form, or null. */
    private static JsonObject option(JsonObject data, String eventId, String formName, String value) {
        for (JsonElement event : data.getAsJsonArray("events")) {
            if (!Objects.equals(string(event.getAsJsonObject(), "eventId"), eventId)) continue;
            for (JsonElement form : event.getAsJsonObject().getAsJsonArray("forms")) {
                if (!Objects.equals(string(form.getAsJsonObject(), "formName"), formName)) continue;
                for (JsonElement field : form.getAsJsonObject().getAsJsonArray("fields")) {
                    for (JsonElement option : field.getAsJsonObject().getAsJsonArray("options")) {
                        if (Objects.equals(string(option.getAsJsonObject(), "value"), value)) return option.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

}
