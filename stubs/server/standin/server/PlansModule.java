/*
 * Stand-in backend part for preparation plans (CovePreparationPlanApi). The plan templates (weeks
 * of seven days, each day's run targets; a day without activities is a rest day) come from
 * data/plans.json. Starting a template keeps the user's active plan in the collection
 * "user_plans" ({userPlanId, userId, planTemplateId, activationDate, createdDate}); a user has at
 * most one. The active plan is answered as the template's schedule dated from the activation day
 * on, each activity with targetAchieved: the distance of the user's uploaded sessions of that
 * activity type on that day (collection "sessions" of RunSessionModule), none before the day has
 * come. Opting out removes the active plan.
 */
package standin.server;

import static standin.server.StandInServer.user;
import static standin.server.StandInServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PlansModule implements StandInServer.Module {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/plans", req -> {
            JsonObject data = server.data("plans.json").getAsJsonObject();
            JsonObject plan = req.user == null ? null : activePlan(server, req.user);
            JsonObject current = null;
            if (plan != null) {
                current = new JsonObject();
                for (String f : new String[]{"planTemplateId", "userPlanId", "activationDate", "createdDate"}) {
                    current.add(f, plan.get(f));
                }
            }
            data.add("currentPlan", current);
            return StandInServer.ok(data);
        });

        server.route("POST", "/plans/activate", req -> {
            String user = user(req);
            String templateId = string(req.json(), "planTemplateId");
            if (template(server, templateId) == null) {
                throw new StandInServer.Answer(404, StandInServer.error("no plan template " + templateId));
            }
            JsonObject plan = new JsonObject();
            synchronized (this) {
                if (activePlan(server, user) != null) {
                    throw new StandInServer.Answer(409, StandInServer.error("already subscribed to a plan"));
                }
                plan.addProperty("userPlanId", UUID.randomUUID().toString());
                plan.addProperty("userId", user);
                plan.addProperty("planTemplateId", templateId);
                plan.addProperty("activationDate", LocalDate.now().toString());
                plan.addProperty("createdDate", LocalDateTime.now().withNano(0).toString());
                server.collection("user_plans").add(plan);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userPlanId", plan.get("userPlanId").getAsString());
            data.put("planTemplateId", templateId);
            data.put("activationDate", plan.get("activationDate").getAsString());
            return StandInServer.ok(data);
        });

        StandInServer.Handler current = req -> {
            JsonObject plan = activePlan(server, user(req));
            if (plan == null) throw new StandInServer.Answer(404, StandInServer.error("no active plan"));
            return StandInServer.ok(withProgress(server, plan));
        };
        server.route("GET", "/plans/current", current);
        server.route("GET", "/plans/current/fitness", current);

        server.route("POST", "/plans/deactivate", req -> {
            JsonObject plan = activePlan(server, user(req));
            String userPlanId = string(req.json(), "userPlanId");
            if (plan == null || !plan.get("userPlanId").getAsString().equals(userPlanId)) {
                throw new StandInServer.Answer(404, StandInServer.error("no active plan " + userPlanId));
            }
            server.collection("user_plans").remove(plan);
            return StandInServer.ok(null);
        });
    }

    /** The active plan with the template's weeks, each day dated and its activities' progress. */
    private static JsonObject withProgress(StandInServer server, JsonObject plan) throws Exception {
        JsonObject data = plan.deepCopy();
        data.remove("userId");
        JsonObject schedule = template(server, plan.get("planTemplateId").getAsString())
                .getAsJsonObject("schedule").deepCopy();
        LocalDate date = LocalDate.parse(plan.get("activationDate").getAsString());
        for (JsonElement week : schedule.getAsJsonArray("weeks")) {
            for (JsonElement d : week.getAsJsonObject().getAsJsonArray("days")) {
                JsonObject day = d.getAsJsonObject();
                day.addProperty("date", date.toString());
                for (JsonElement a : day.getAsJsonArray("activities")) {
                    JsonObject activity = a.getAsJsonObject();
                    if (!date.isAfter(LocalDate.now())) {
                        activity.addProperty("targetAchieved", String.valueOf(distance(server,
                                plan.get("userId").getAsString(), activity.get("activityType").getAsString(), date)));
                    }
                }
                date = date.plusDays(1);
            }
        }
        data.add("schedule", schedule);
        return data;
    }

    /** The distance of the user's sessions of that type that started on that day. */
    @SuppressWarnings("unchecked")
    private static long distance(StandInServer server, String user, String type, LocalDate day) {
        long total = 0;
        for (Object o : server.collection("sessions")) {
            Map<String, Object> record = (Map<String, Object>) o;
            JsonObject session = (JsonObject) record.get("session");
            if (user.equals(record.get("user")) && type.equalsIgnoreCase(string(session, "sessionType"))
                    && String.valueOf(string(session, "sessionStartDate")).startsWith(day.toString())
                    && session.has("totalDistance")) {
                total += session.get("totalDistance").getAsLong();
            }
        }
        return total;
    }

    private static JsonObject template(StandInServer server, String templateId) throws Exception {
        JsonArray templates = server.data("plans.json").getAsJsonObject().getAsJsonArray("planTemplates");
        for (JsonElement t : templates) {
            if (t.getAsJsonObject().get("planTemplateId").getAsString().equals(templateId)) return t.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject activePlan(StandInServer server, String user) {
        for (Object o : server.collection("user_plans")) {
            JsonObject plan = (JsonObject) o;
            if (plan.get("userId").getAsString().equals(user)) return plan;
        }
        return null;
    }

}
