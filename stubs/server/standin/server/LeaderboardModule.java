/*
 * Stand-in backend part for the leaderboard (CoveLeaderboardApi). It computes ranks and badges
 * from what the other parts keep, at each request:
 * - a user's steps on a day are the larger of the highest WALK step count uploaded for that day
 *   (collection "activity": {userId, activityType, date, value}) and the sum of totalSteps of the
 *   runs that started that day (collection "sessions": {user, session: {sessionStartDate,
 *   totalSteps}}); dates are "yyyy-MM-dd..." strings or epoch milliseconds;
 * - users rank by their steps in a day, a week (Monday to Sunday) or a calendar month, among the
 *   users who share their locality, city, state or country (all users while they have no address);
 *   equal steps share a rank; totalUsers counts the users with steps in that period and area;
 * - each ranking (period and area) gets an id, kept in "leaderboard_rankings", that the top-ranks
 *   call takes; names come from the accounts in "users" ({id, name});
 * - the addresses users save are kept in "leaderboard_locations";
 * - badges and their rules come from the data file badges.json (its "rules" say how each is
 *   earned).
 */
package standin.server;

import static standin.server.StandInServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class LeaderboardModule implements StandInServer.Module {

    private static final String[] AREA_FIELDS = {"locality", "city", "administrativeArea", "country"};
    private static final String[] FILTERS = {"LOCALITY", "CITY", "STATE", "COUNTRY"};
    /** How many recent periods a rank history holds, by rank type. */
    private static final Map<String, Integer> HISTORY = Map.of("DAY", 14, "WEEK", 12, "MONTH", 12);
    private static final int TOP = 10;

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/leaderboard/badges", req -> {
            List<Object> badges = new ArrayList<>();
            for (JsonElement b : badges(server)) {
                JsonObject badge = b.getAsJsonObject();
                Map<String, Object> out = badgeOut(badge);
                out.put("badgeDescription", badge.get("badgeDescription"));
                List<Object> levels = new ArrayList<>();
                for (JsonElement l : badge.getAsJsonArray("levels")) levels.add(levelOut(l.getAsJsonObject()));
                out.put("badgeLevels", levels);
                badges.add(out);
            }
            return StandInServer.ok(Map.of("badges", badges));
        });

        server.route("GET", "/leaderboard/users/{userId}/badges", req -> {
            String user = req.params.get("userId");
            TreeMap<LocalDate, Integer> days = steps(server).getOrDefault(user, new TreeMap<>());
            List<LocalDate> runs = runDays(server, user);
            List<Object> badges = new ArrayList<>();
            for (JsonElement b : badges(server)) {
                JsonObject badge = b.getAsJsonObject();
                List<Object> levels = new ArrayList<>();
                boolean earned = false;
                for (JsonElement l : badge.getAsJsonArray("levels")) {
                    JsonObject level = l.getAsJsonObject();
                    LocalDate on = earnedOn(badge.get("rule").getAsString(), level.get("threshold").getAsLong(), days, runs);
                    Map<String, Object> out = levelOut(level);
                    out.put("obtainedDate", on == null ? null : on + "T00:00:00.000Z");
                    levels.add(out);
                    earned |= on != null;
                }
                if (earned) {
                    Map<String, Object> out = badgeOut(badge);
                    out.put("badgeLevels", levels);
                    badges.add(out);
                }
            }
            return StandInServer.ok(Map.of("badges", badges));
        });

        server.route("GET", "/leaderboard/users/{userId}/rank", req -> myRank(server, req.params.get("userId")));

        server.route("PUT", "/leaderboard/users/{userId}/location", req -> {
            String user = req.params.get("userId");
            JsonObject sent = req.json().getAsJsonObject();
            synchronized (this) {
                List<Object> locations = server.collection("leaderboard_locations");
                locations.remove(location(server, user));
                JsonObject location = new JsonObject();
                location.addProperty("userId", user);
                for (String f : AREA_FIELDS) location.add(f, sent.get(f));
                locations.add(location);
            }
            return myRank(server, user);
        });

        server.route("GET", "/leaderboard/users/{userId}/ranks", req -> {
            String rankType = req.query.getOrDefault("rankType", "DAY");
            String filterType = req.query.getOrDefault("filterType", "LOCALITY");
            if (!HISTORY.containsKey(rankType) || !List.of(FILTERS).contains(filterType)) {
                throw new StandInServer.Answer(400, StandInServer.error("unknown rank or filter type"));
            }
            List<Map<String, Object>> ranks = history(server, req.params.get("userId"), rankType, filterType);
            return StandInServer.ok(Map.of("ranks", ranks.subList(0, Math.min(HISTORY.get(rankType), ranks.size()))));
        });

        server.route("GET", "/leaderboard/ranks/{rankId}/top", req -> {
            JsonObject ranking = null;
            for (Object o : server.collection("leaderboard_rankings")) {
                if (((JsonObject) o).get("id").getAsString().equals(req.params.get("rankId"))) ranking = (JsonObject) o;
            }
            if (ranking == null) throw new StandInServer.Answer(404, StandInServer.error("no such ranking"));
            String filterType = ranking.get("filterType").getAsString();
            JsonElement area = ranking.get("area");
            Map<String, Integer> standing = standing(server, ranking.get("rankType").getAsString(),
                    LocalDate.parse(ranking.get("periodStart").getAsString()), filterType,
                    area.isJsonNull() ? null : area.getAsString());
            List<Object> top = new ArrayList<>();
            for (Map.Entry<String, Integer> e : standing.entrySet()) {
                if (top.size() == TOP) break;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("rank", rankOf(standing, e.getValue()));
                row.put("userName", userName(server, e.getKey()));
                row.put("steps", e.getValue());
                top.add(row);
            }
            return StandInServer.ok(Map.of("topRanks", top));
        });
    }

    /** The latest daily rank in the user's locality, and the best of all their daily ranks there. */
    private Map<String, Object> myRank(StandInServer server, String user) {
        List<Map<String, Object>> days = history(server, user, "DAY", "LOCALITY");
        Map<String, Object> best = null;
        for (Map<String, Object> day : days) {
            if (best == null || (int) day.get("rank") < (int) best.get("rank")) best = day;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rank", days.isEmpty() ? null : days.get(0).get("rank"));
        if (best != null) {
            Map<String, Object> bestRank = new LinkedHashMap<>();
            for (String f : new String[]{"id", "rank", "totalUsers", "steps"}) bestRank.put(f, best.get(f));
            best = bestRank;
        }
        data.put("bestRank", best);
        return StandInServer.ok(data);
    }

    /** The user's rank in every period of the type in which they have steps, newest first. */
    private List<Map<String, Object>> history(StandInServer server, String user, String rankType, String filterType) {
        TreeMap<LocalDate, Integer> mine = periodSteps(steps(server).getOrDefault(user, new TreeMap<>()), rankType);
        JsonObject location = location(server, user);
        String area = area(location, filterType);
        List<Map<String, Object>> ranks = new ArrayList<>();
        for (LocalDate start : mine.descendingKeySet()) {
            Map<String, Integer> standing = standing(server, rankType, start, filterType, area);
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("id", rankingId(server, rankType, start, filterType, area));
            rank.put("rank", rankOf(standing, mine.get(start)));
            rank.put("steps", mine.get(start));
            rank.put("totalUsers", standing.size());
            rank.put("rankDate", start.toString());
            Map<String, Object> userLocation = new LinkedHashMap<>();
            for (String f : AREA_FIELDS) userLocation.put(f, location == null ? null : location.get(f));
            rank.put("userLocation", userLocation);
            ranks.add(rank);
        }
        return ranks;
    }

    /** Steps of the users of the area (all users when area is null) in one period, most first. */
    private Map<String, Integer> standing(StandInServer server, String rankType, LocalDate start, String filterType, String area) {
        List<Map.Entry<String, Integer>> rows = new ArrayList<>();
        for (Map.Entry<String, TreeMap<LocalDate, Integer>> e : steps(server).entrySet()) {
            Integer steps = periodSteps(e.getValue(), rankType).get(start);
            if (steps == null || steps <= 0) continue;
            if (area != null && !area.equalsIgnoreCase(area(location(server, e.getKey()), filterType))) continue;
            rows.add(Map.entry(e.getKey(), steps));
        }
        rows.sort((a, b) -> b.getValue() - a.getValue());
        Map<String, Integer> standing = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> row : rows) standing.put(row.getKey(), row.getValue());
        return standing;
    }

    /** 1 + the number of users with more steps, so equal steps share a rank. */
    private static int rankOf(Map<String, Integer> standing, int steps) {
        int better = 0;
        for (int s : standing.values()) if (s > steps) better++;
        return better + 1;
    }

    private synchronized int rankingId(StandInServer server, String rankType, LocalDate start, String filterType, String area) {
        List<Object> rankings = server.collection("leaderboard_rankings");
        for (Object o : rankings) {
            JsonObject r = (JsonObject) o;
            if (r.get("rankType").getAsString().equals(rankType) && r.get("periodStart").getAsString().equals(start.toString())
                    && r.get("filterType").getAsString().equals(filterType)
                    && (r.get("area").isJsonNull() ? area == null : r.get("area").getAsString().equals(area))) {
                return r.get("id").getAsInt();
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", rankings.size() + 1);
        r.addProperty("rankType", rankType);
        r.addProperty("periodStart", start.toString());
        r.addProperty("filterType", filterType);
        r.addProperty("area", area);
        rankings.add(r);
        return rankings.size();
    }

    /** Steps per period start (the day, the week's Monday or the month's first day). */
    private static TreeMap<LocalDate, Integer> periodSteps(TreeMap<LocalDate, Integer> days, String rankType) {
        TreeMap<LocalDate, Integer> periods = new TreeMap<>();
        for (Map.Entry<LocalDate, Integer> e : days.entrySet()) {
            LocalDate day = e.getKey();
            LocalDate start = rankType.equals("WEEK") ? day.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY))
                    : rankType.equals("MONTH") ? day.withDayOfMonth(1) : day;
            periods.merge(start, e.getValue(), Integer::sum);
        }
        return periods;
    }

    /** Each user's steps by day: the larger of the day's uploaded walk count and its runs' steps. */
    private static Map<String, TreeMap<LocalDate, Integer>> steps(StandInServer server) {
        Map<String, TreeMap<LocalDate, Integer>> walked = new HashMap<>();
        for (Object o : server.collection("activity")) {
            JsonObject r = StandInServer.GSON.toJsonTree(o).getAsJsonObject();
            if (!"WALK".equals(string(r, "activityType")) || string(r, "userId") == null) continue;
            LocalDate day = day(r.get("date"));
            int value = (int) Double.parseDouble(string(r, "value"));
            walked.computeIfAbsent(string(r, "userId"), k -> new TreeMap<>()).merge(day, value, Math::max);
        }
        Map<String, TreeMap<LocalDate, Integer>> ran = new HashMap<>();
        for (Object o : server.collection("sessions")) {
            JsonObject r = StandInServer.GSON.toJsonTree(o).getAsJsonObject();
            JsonObject session = r.getAsJsonObject("session");
            LocalDate day = day(session.get("sessionStartDate"));
            int value = session.has("totalSteps") ? session.get("totalSteps").getAsInt() : 0;
            ran.computeIfAbsent(string(r, "user"), k -> new TreeMap<>()).merge(day, value, Integer::sum);
        }
        for (Map.Entry<String, TreeMap<LocalDate, Integer>> e : ran.entrySet()) {
            TreeMap<LocalDate, Integer> days = walked.computeIfAbsent(e.getKey(), k -> new TreeMap<>());
            e.getValue().forEach((day, steps) -> days.merge(day, steps, Math::max));
        }
        return walked;
    }

    /** The start day of each of the user's runs, in order. */
    private static List<LocalDate> runDays(StandInServer server, String user) {
        List<LocalDate> days = new ArrayList<>();
        for (Object o : server.collection("sessions")) {
            JsonObject r = StandInServer.GSON.toJsonTree(o).getAsJsonObject();
            if (user.equals(string(r, "user"))) days.add(day(r.getAsJsonObject("session").get("sessionStartDate")));
        }
        days.sort(null);
        return days;
    }

    /** The day a level is earned by the badge's rule (see "rules" in badges.json), or null. */
    private static LocalDate earnedOn(String rule, long threshold, TreeMap<LocalDate, Integer> days, List<LocalDate> runs) {
        switch (rule) {
            case "dailySteps":
                for (Map.Entry<LocalDate, Integer> e : days.entrySet()) if (e.getValue() >= threshold) return e.getKey();
                return null;
            case "totalSteps":
                long total = 0;
                for (Map.Entry<LocalDate, Integer> e : days.entrySet()) {
                    total += e.getValue();
                    if (total >= threshold) return e.getKey();
                }
                return null;
            case "runs":
                return runs.size() >= threshold ? runs.get((int) threshold - 1) : null;
            default:
                throw new IllegalStateException("badges.json names an unknown rule: " + rule);
        }
    }

    private static JsonArray badges(StandInServer server) throws Exception {
        return server.data("badges.json").getAsJsonObject().getAsJsonArray("badges");
    }

    private static Map<String, Object> badgeOut(JsonObject badge) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : new String[]{"badgeId", "badgeName", "badgeImageUrl"}) out.put(f, badge.get(f));
        return out;
    }

    private static Map<String, Object> levelOut(JsonObject level) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : new String[]{"levelId", "levelName", "levelDescription", "levelImageUrl"}) out.put(f, level.get(f));
        return out;
    }

    private static JsonObject location(StandInServer server, String user) {
        for (Object o : server.collection("leaderboard_locations")) {
            if (user.equals(string((JsonObject) o, "userId"))) return (JsonObject) o;
        }
        return null;
    }

    /** The location's value at the filter's level, or null (no address: rank among all users). */
    private static String area(JsonObject location, String filterType) {
        return location == null ? null : string(location, AREA_FIELDS[List.of(FILTERS).indexOf(filterType)]);
    }

    private static String userName(StandInServer server, String user) {
        for (Object o : server.collection("users")) {
            JsonObject account = StandInServer.GSON.toJsonTree(o).getAsJsonObject();
            if (user.equals(string(account, "id")) && string(account, "name") != null) return string(account, "name");
        }
        return "User " + user;
    }

    /** A day from "yyyy-MM-dd..." or from epoch milliseconds (this machine's time zone). */
    private static LocalDate day(JsonElement date) {
        String s = date.getAsString();
        if (s.matches("\\d+")) return Instant.ofEpochMilli(Long.parseLong(s)).atZone(ZoneId.systemDefault()).toLocalDate();
        return LocalDate.parse(s.substring(0, 10));
    }

}
