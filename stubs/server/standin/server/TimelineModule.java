/*
 * Stand-in backend, timeline part (TimeLineManager, MediaUpload and the places stand-in of
 * stubs/libraries): keeps each user's timeline cards (check-ins, sleep, steps) and the uploaded
 * pictures, answers the timeline page by page, newest first, and deletes cards. A kept picture is
 * answered as a data: URL of the bytes that were sent. The places, and the files of their photos,
 * come from the data folder (places.json); autocomplete finds them by name or address.
 */
package standin.server;

import static standin.server.StandInServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class TimelineModule implements StandInServer.Module {

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/timeline", req -> {
            int page = Integer.parseInt(req.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(req.query.getOrDefault("size", "20"));
            List<JsonObject> cards = new ArrayList<>();
            for (Object o : server.collection("timeline")) {
                if (Objects.equals(string((JsonObject) o, "userId"), req.user)) cards.add((JsonObject) o);
            }
            cards.sort((a, b) -> Long.compare(timeStamp(b), timeStamp(a)));
            JsonArray answer = new JsonArray();
            for (int i = page * size; i < Math.min(cards.size(), (page + 1) * size); i++) {
                JsonObject card = cards.get(i).deepCopy();
                card.remove("userId");
                answer.add(card);
            }
            return StandInServer.ok(answer);
        });
        server.route("POST", "/timeline/checkins", req -> log(server, req, "CHECKIN", "checkInData"));
        server.route("POST", "/timeline/sleep", req -> log(server, req, "SLEEP", "sleepData"));
        server.route("POST", "/timeline/steps", req -> log(server, req, "FITNESS", "stepsData"));
        server.route("PUT", "/timeline/checkins/{logId}", req -> {
            JsonObject card = card(server, req);
            JsonObject checkIn = body(req);
            checkIn.addProperty("logId", req.params.get("logId"));
            card.add("checkInData", checkIn);
            return StandInServer.ok(checkIn);
        });
        server.route("DELETE", "/timeline/{logId}", req -> {
            server.collection("timeline").remove(card(server, req));
            return StandInServer.ok(null);
        });

        server.route("GET", "/places/autocomplete", req -> {
            String input = req.query.getOrDefault("input", "").toLowerCase();
            List<JsonObject> inBounds = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonElement e : server.data("places.json").getAsJsonObject().getAsJsonArray("places")) {
                JsonObject place = e.getAsJsonObject();
                if (input.isEmpty() || !(string(place, "name") + " " + string(place, "address")).toLowerCase().contains(input)) continue;
                JsonObject prediction = new JsonObject();
                prediction.addProperty("placeId", string(place, "placeId"));
                prediction.addProperty("primaryText", string(place, "name"));
                prediction.addProperty("fullText", string(place, "name") + ", " + string(place, "address"));
                (within(req, place) ? inBounds : others).add(prediction);
            }
            // The bounds bias the answer: the places inside them come first.
            inBounds.addAll(others);
            return StandInServer.ok(inBounds);
        });
        server.route("GET", "/places/{placeId}/photos", req -> {
            JsonArray photos = new JsonArray();
            for (JsonElement e : place(server, req.params.get("placeId")).getAsJsonArray("photos")) {
                JsonObject photo = new JsonObject();
                photo.addProperty("photoId", string(e.getAsJsonObject(), "photoId"));
                photo.addProperty("attributions", string(e.getAsJsonObject(), "attributions"));
                photos.add(photo);
            }
            return StandInServer.ok(photos);
        });
        server.route("GET", "/places/photos/{photoId}", req -> {
            for (JsonElement p : server.data("places.json").getAsJsonObject().getAsJsonArray("places")) {
                for (JsonElement e : p.getAsJsonObject().getAsJsonArray("photos")) {
                    if (!req.params.get("photoId").equals(string(e.getAsJsonObject(), "photoId"))) continue;
                    byte[] bytes = Files.readAllBytes(new File(server.dataDir, string(e.getAsJsonObject(), "file")).toPath());
                    JsonObject photo = new JsonObject();
                    photo.addProperty("photoId", req.params.get("photoId"));
                    photo.addProperty("image", Base64.getEncoder().encodeToString(bytes));
                    return StandInServer.ok(photo);
                }
            }
            throw new StandInServer.Answer(404, StandInServer.error("no photo " + req.params.get("photoId")));
        });
        server.route("GET", "/places/{placeId}/media", req -> {
            JsonArray media = new JsonArray();
            for (Object o : server.collection("media")) {
                if (req.params.get("placeId").equals(string((JsonObject) o, "placeId"))) media.add(item((JsonObject) o));
            }
            return StandInServer.ok(media);
        });
        server.route("POST", "/media", req -> upload(server, req, null));
        server.route("POST", "/places/{placeId}/media", req -> {
            place(server, req.params.get("placeId"));
            return upload(server, req, req.params.get("placeId"));
        });
    }

    /** Keeps a new card of the user and answers its data with the server's log id. */
    private static Object log(StandInServer server, StandInServer.Request req, String type, String key) {
        JsonObject data = body(req);
        if (string(data, "timeStamp") == null) {
            throw new StandInServer.Answer(400, StandInServer.error("a card needs its timeStamp"));
        }
        data.addProperty("logId", UUID.randomUUID().toString());
        JsonObject card = new JsonObject();
        card.addProperty("userId", req.user);
        card.addProperty("timelineDataType", type);
        card.add(key, data);
        server.collection("timeline").add(card);
        return StandInServer.ok(data);
    }

    /** The user's card of the log id in the path. */
    private static JsonObject card(StandInServer server, StandInServer.Request req) {
        String logId = req.params.get("logId");
        for (Object o : server.collection("timeline")) {
            JsonObject card = (JsonObject) o;
            if (!Objects.equals(string(card, "userId"), req.user)) continue;
            for (String key : new String[]{"checkInData", "sleepData", "stepsData"}) {
                if (card.has(key) && logId.equals(string(card.getAsJsonObject(key), "logId"))) return card;
            }
        }
        throw new StandInServer.Answer(404, StandInServer.error("no card " + logId));
    }

    /** Keeps the file part of a multipart upload and answers its media item. */
    private static Object upload(StandInServer server, StandInServer.Request req, String placeId) {
        Map<String, StandInServer.Part> parts = StandInServer.multipart(req);
        StandInServer.Part file = parts.get("file");
        if (file == null || parts.get("mediaClass") == null) {
            throw new StandInServer.Answer(400, StandInServer.error("an upload needs a mediaClass and a file"));
        }
        int priority = 0;
        for (Object o : server.collection("media")) {
            if (placeId != null && placeId.equals(string((JsonObject) o, "placeId"))) priority++;
        }
        JsonObject media = new JsonObject();
        media.addProperty("mediaId", UUID.randomUUID().toString());
        media.addProperty("mediaClass", new String(parts.get("mediaClass").content, StandardCharsets.UTF_8));
        media.addProperty("fileUrl", "data:" + file.contentType + ";base64," + Base64.getEncoder().encodeToString(file.content));
        media.addProperty("priorityX", priority);
        media.addProperty("placeId", placeId);
        media.addProperty("userId", req.user);
        server.collection("media").add(media);
        return StandInServer.ok(item(media));
    }

    /** A media item as the client reads it. */
    private static JsonObject item(JsonObject media) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"mediaId", "mediaClass", "fileUrl", "priorityX"}) item.add(key, media.get(key));
        return item;
    }

    private static JsonObject place(StandInServer server, String placeId) throws java.io.IOException {
        for (JsonElement e : server.data("places.json").getAsJsonObject().getAsJsonArray("places")) {
            if (placeId.equals(string(e.getAsJsonObject(), "placeId"))) return e.getAsJsonObject();
        }
        throw new StandInServer.Answer(404, StandInServer.error("no place " + placeId));
    }

    /** Whether the place lies in the bounds of the query, when it gives them. */
    private static boolean within(StandInServer.Request req, JsonObject place) {
        if (!req.query.containsKey("swLat")) return true;
        double lat = place.get("lat").getAsDouble();
        double lng = place.get("lng").getAsDouble();
        return lat >= Double.parseDouble(req.query.get("swLat")) && lat <= Double.parseDouble(req.query.get("neLat"))
                && lng >= Double.parseDouble(req.query.get("swLng")) && lng <= Double.parseDouble(req.query.get("neLng"));
    }

    private static JsonObject body(StandInServer.Request req) {
        JsonElement body = req.json();
        if (body == null || !body.isJsonObject()) {
            throw new StandInServer.Answer(400, StandInServer.error("no card data"));
        }
        return body.getAsJsonObject();
    }

    private static long timeStamp(JsonObject card) {
        for (String key : new String[]{"checkInData", "sleepData", "stepsData"}) {
            if (card.has(key)) return Long.parseLong(string(card.getAsJsonObject(key), "timeStamp"));
        }
        return 0;
    }

}
