/*
 * Stand-in backend, events part (CoveEvents): the race events with their sign-up forms come from
 * data/events.json; a submitted form is kept per user and event, and the events read marks the
 * option the user chose as selected.
 */
package standin.server;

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
                if (!Objects.equals(str(submitted, "userId"), req.user)) continue;
                JsonObject option = option(data, str(submitted, "eventId"), str(submitted, "formName"),
                        str(submitted, "raceCategory"));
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
            String eventId = str(form, "eventId");
            String raceCategory = str(form, "raceCategory");
            if (option(server.data("events.json").getAsJsonObject(), eventId, formName, raceCategory) == null) {
                throw new StandInServer.Answer(404, StandInServer.error(
                        "no event " + eventId + " with form " + formName + " and option " + raceCategory));
            }
            JsonObject kept = null;
            for (Object o : server.collection("eventForms")) {
                JsonObject submitted = (JsonObject) o;
                if (Objects.equals(str(submitted, "userId"), req.user) && eventId.equals(str(submitted, "eventId"))
                        && formName.equals(str(submitted, "formName"))) {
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
            answer.addProperty("raceJoinId", str(kept, "raceJoinId"));
            answer.addProperty("eventId", eventId);
            answer.addProperty("formSubmitId", str(kept, "formSubmitId"));
            return StandInServer.ok(answer);
        });
    }

    /** The option of that value in a field of the event's form, or null. */
    private static JsonObject option(JsonObject data, String eventId, String formName, String value) {
        for (JsonElement event : data.getAsJsonArray("events")) {
            if (!Objects.equals(str(event.getAsJsonObject(), "eventId"), eventId)) continue;
            for (JsonElement form : event.getAsJsonObject().getAsJsonArray("forms")) {
                if (!Objects.equals(str(form.getAsJsonObject(), "formName"), formName)) continue;
                for (JsonElement field : form.getAsJsonObject().getAsJsonArray("fields")) {
                    for (JsonElement option : field.getAsJsonObject().getAsJsonArray("options")) {
                        if (Objects.equals(str(option.getAsJsonObject(), "value"), value)) return option.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
