/*
 * Stand-in backend, fitness goal and config part (CoveFitness, FitnessConfigApi): each user's
 * goals (e.g. the daily walking steps), numbered by the server, and each user's body measures
 * (height, weight, stride length), kept for the user of the request's session.
 * It also serves the app store's details page that the dashboard's version check reads: one row
 * per detail of the app (from data/store.json), each row's label and value in cells of class
 * "htlgb", so the check's eighth cell is the fourth row's value, the current version. The page's
 * address is set as the app's setting store.details.url when the server starts.
 */
package standin.server;

import static standin.server.StandInServer.user;
import static standin.server.StandInServer.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FitnessModule implements StandInServer.Module {

    /** The app's setting for the store's details page (DashboardActivity's version check). */
    public static final String STORE_PAGE_PROPERTY = "store.details.url";

    @Override
    public void register(StandInServer server) {
        List<Object> goals = server.collection("fitnessGoals");
        List<Object> configs = server.collection("fitnessConfigs");

        server.route("GET", "/fitness/goals", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject goal : goalsOf(goals, user(req))) mine.add(answer(goal));
            return StandInServer.ok(mine);
        });

        server.route("POST", "/fitness/goals", req -> {
            String user = user(req);
            JsonObject body = body(req);
            if (string(body, "activityType") == null || string(body, "activityBaseUnit") == null) {
                throw new StandInServer.Answer(400, StandInServer.error("activityType and activityBaseUnit are required"));
            }
            JsonObject goal = new JsonObject();
            goal.addProperty("userId", user);
            goal.addProperty("activityType", string(body, "activityType"));
            goal.addProperty("activityBaseUnit", string(body, "activityBaseUnit"));
            goal.addProperty("frequency", positive(body, "frequency"));
            goal.addProperty("target", positive(body, "target"));
            goal.addProperty("startDate", string(body, "startDate"));
            synchronized (goals) {
                goal.addProperty("goalId", goals.size() + 1);
                goals.add(goal);
            }
            return StandInServer.ok(answer(goal));
        });

        server.route("PUT", "/fitness/goals/{goalId}", req -> {
            JsonObject body = body(req);
            for (JsonObject goal : goalsOf(goals, user(req))) {
                if (!goal.get("goalId").getAsString().equals(req.params.get("goalId"))) continue;
                int frequency = positive(body, "frequency");
                int target = positive(body, "target");
                goal.addProperty("frequency", frequency);
                goal.addProperty("target", target);
                return StandInServer.ok(answer(goal));
            }
            throw new StandInServer.Answer(404, StandInServer.error("no goal " + req.params.get("goalId")));
        });

        server.route("POST", "/fitness/config", req -> {
            String user = user(req);
            JsonObject body = body(req);
            JsonObject config = new JsonObject();
            config.addProperty("userId", user);
            for (String measure : new String[]{"height", "weight", "strideLength"}) {
                String value = string(body, measure);
                try {
                    if (value == null || Double.parseDouble(value) <= 0) throw new NumberFormatException();
                } catch (NumberFormatException e) {
                    throw new StandInServer.Answer(400, StandInServer.error(measure + " must be a positive number"));
                }
                config.addProperty(measure, value);
            }
            // A user has one set of measures: a save replaces the earlier one.
            configs.removeIf(c -> Objects.equals(string((JsonObject) c, "userId"), user));
            configs.add(config);
            return StandInServer.ok(answer(config));
        });

        System.setProperty(STORE_PAGE_PROPERTY, server.baseUrl() + "store/apps/details");
        server.route("GET", "/store/apps/details", req -> {
            for (JsonElement app : server.data("store.json").getAsJsonObject().getAsJsonArray("apps")) {
                if (!Objects.equals(string(app.getAsJsonObject(), "id"), req.query.get("id"))) continue;
                StringBuilder page = new StringBuilder("<html><body>");
                for (JsonElement detail : app.getAsJsonObject().getAsJsonArray("details")) {
                    page.append("<div class=\"hAyfc\"><div class=\"htlgb\">")
                            .append(string(detail.getAsJsonObject(), "label"))
                            .append("</div><span class=\"htlgb\">")
                            .append(string(detail.getAsJsonObject(), "value"))
                            .append("</span></div>");
                }
                return new StandInServer.Page("text/html; charset=utf-8", page.append("</body></html>").toString());
            }
            throw new StandInServer.Answer(404, StandInServer.error("no app " + req.query.get("id")));
        });
    }

    private static JsonObject body(StandInServer.Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) throw new StandInServer.Answer(400, StandInServer.error("no data"));
        return body.getAsJsonObject();
    }

    private static List<JsonObject> goalsOf(List<Object> goals, String user) {
        List<JsonObject> mine = new ArrayList<>();
        for (Object o : goals) {
            if (Objects.equals(string((JsonObject) o, "userId"), user)) mine.add((JsonObject) o);
        }
        return mine;
    }

    /** A record as sent to the app: without the user it is kept for. */
    private static JsonObject answer(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("userId");
        return copy;
    }

    private static int positive(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || e.getAsInt() <= 0) {
            throw new StandInServer.Answer(400, StandInServer.error(name + " must be above 0"));
        }
        return e.getAsInt();
    }

}
