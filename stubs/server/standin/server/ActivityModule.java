/*
 * Stand-in backend part for the daily activity and heart rate sync (CoveActivityTracker,
 * HearRateApiManager). What a user uploads is kept for that user (the user of the request's
 * session; a request without one is answered 401), one record a day:
 * - collection "activity": the uploaded day of an activity (steps: activityType "WALK", value =
 *   the day's steps, calories, meters; sleep: "SLEEP", value in minutes, deepSleep, lightSleep;
 *   each with its timeLog) with "userId" added, one per user, activityType and date. The
 *   leaderboard part ranks users by the WALK values kept here.
 * - collection "heartRate": the uploaded day of heart rate (min, max, timeLog) with "userId"
 *   added, one per user and date.
 * A day uploaded again replaces the kept one. Dates arrive as yyyy-M-d or yyyy-MM-dd and are kept
 * as yyyy-MM-dd. A download gives back the user's days from startDate to endDate (both included),
 * oldest first, with their timeLog only when withTimeLog is true.
 */
package standin.server;

import static standin.server.StandInServer.user;
import static standin.server.StandInServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ActivityModule implements StandInServer.Module {

    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2}).*");

    @Override
    public void register(StandInServer server) {
        List<Object> activity = server.collection("activity");
        List<Object> heartRate = server.collection("heartRate");

        server.route("POST", "/activities", req -> {
            String user = user(req);
            JsonArray days = list(req, "data");
            for (JsonElement day : days) {
                JsonObject record = day.getAsJsonObject();
                if (string(record, "activityType") == null) {
                    throw new StandInServer.Answer(400, StandInServer.error("a day without activityType"));
                }
                keep(activity, user, record, "activityType");
            }
            return StandInServer.ok(days);
        });

        server.route("GET", "/activities/{activityType}", req ->
                StandInServer.ok(daysOf(activity, user(req), req, "activityType", req.params.get("activityType"))));

        server.route("POST", "/heartrate", req -> {
            String user = user(req);
            JsonArray days = list(req, "heartRateDataList");
            for (JsonElement day : days) keep(heartRate, user, day.getAsJsonObject(), null);
            return StandInServer.ok(days);
        });

        server.route("GET", "/heartrate", req -> StandInServer.ok(daysOf(heartRate, user(req), req, null, null)));
    }

    private static JsonArray list(StandInServer.Request req, String name) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has(name)
                || !body.getAsJsonObject().get(name).isJsonArray()) {
            throw new StandInServer.Answer(400, StandInServer.error("no " + name));
        }
        return body.getAsJsonObject().getAsJsonArray(name);
    }

    /**
     * Keeps the day for the user in place of the one kept for the same date (and the same value of
     * the field sameField, when given).
     */
    private static synchronized void keep(List<Object> records, String user, JsonObject day, String sameField) {
        day.addProperty("date", date(string(day, "date")).toString());
        for (Object o : records) {
            JsonObject kept = (JsonObject) o;
            if (user.equals(string(kept, "userId")) && string(day, "date").equals(string(kept, "date"))
                    && (sameField == null || string(day, sameField).equals(string(kept, sameField)))) {
                records.remove(o);
            }
        }
        JsonObject record = day.deepCopy();
        record.addProperty("userId", user);
        records.add(record);
    }

    /** The user's days in the request's range, oldest first, as the client reads them. */
    private static JsonArray daysOf(List<Object> records, String user, StandInServer.Request req,
                                    String field, String value) {
        LocalDate start = date(req.query.get("startDate"));
        LocalDate end = date(req.query.get("endDate"));
        boolean withTimeLog = Boolean.parseBoolean(req.query.get("withTimeLog"));
        List<JsonObject> days = new ArrayList<>();
        for (Object o : records) {
            JsonObject kept = (JsonObject) o;
            LocalDate date = LocalDate.parse(string(kept, "date"));
            if (!user.equals(string(kept, "userId")) || date.isBefore(start) || date.isAfter(end)
                    || (field != null && !value.equals(string(kept, field)))) {
                continue;
            }
            JsonObject day = kept.deepCopy();
            day.remove("userId");
            if (!withTimeLog) day.remove("timeLog");
            days.add(day);
        }
        days.sort(Comparator.comparing(day -> string(day, "date")));
        JsonArray out = new JsonArray();
        days.forEach(out::add);
        return out;
    }

    private static LocalDate date(String text) {
        Matcher m = text == null ? null : DATE.matcher(text);
        if (m == null || !m.matches()) {
            throw new StandInServer.Answer(400, StandInServer.error("not a date: " + text));
        }
        return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

}
