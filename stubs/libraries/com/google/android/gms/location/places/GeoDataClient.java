/*
 * Stand-in for the Places part of Google Play services, which is not served: place autocomplete and
 * place photos, asked of the stand-in server named by the setting cove.api.url (the same setting
 * as the app's client). Each call runs off the main thread and completes its Task with the answer,
 * or fails it when the server can't be reached or answers an error.
 */
package com.google.android.gms.location.places;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GeoDataClient {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    GeoDataClient() {
    }

    /** The places whose name or address holds the query, those inside the bounds first. */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(final String query, final LatLngBounds bounds,
                                                                                 AutocompleteFilter filter) {
        // The filter is ignored, where the library narrows the predictions by it.
        return Tasks.call(EXECUTOR, new Callable<AutocompletePredictionBufferResponse>() {
            @Override
            public AutocompletePredictionBufferResponse call() throws Exception {
                String path = "places/autocomplete?input=" + URLEncoder.encode(query, "UTF-8");
                if (bounds != null) {
                    path += String.format(Locale.US, "&swLat=%f&swLng=%f&neLat=%f&neLng=%f", bounds.southwest.latitude,
                            bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude);
                }
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (JsonElement e : get(path).getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    predictions.add(new AutocompletePrediction(p.get("placeId").getAsString(),
                            p.get("primaryText").getAsString(), p.get("fullText").getAsString()));
                }
                return new AutocompletePredictionBufferResponse(predictions);
            }
        });
    }

    public Task<PlacePhotoMetadataResponse> getPlacePhotos(final String placeId) {
        return Tasks.call(EXECUTOR, new Callable<PlacePhotoMetadataResponse>() {
            @Override
            public PlacePhotoMetadataResponse call() throws Exception {
                List<PlacePhotoMetadata> photos = new ArrayList<>();
                for (JsonElement e : get("places/" + URLEncoder.encode(placeId, "UTF-8") + "/photos").getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    photos.add(new PlacePhotoMetadata(p.get("photoId").getAsString(), p.get("attributions").getAsString()));
                }
                return new PlacePhotoMetadataResponse(new PlacePhotoMetadataBuffer(photos));
            }
        });
    }

    public Task<PlacePhotoResponse> getPhoto(final PlacePhotoMetadata photoMetadata) {
        return Tasks.call(EXECUTOR, new Callable<PlacePhotoResponse>() {
            @Override
            public PlacePhotoResponse call() throws Exception {
                String image = get("places/photos/" + URLEncoder.encode(photoMetadata.photoId, "UTF-8"))
                        .getAsJsonObject().get("image").getAsString();
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                return new PlacePhotoResponse(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
        });
    }

    /** The data of the stand-in server's answer to a GET of the path. */
    private static JsonElement get(String path) throws IOException {
        String base = System.getProperty("cove.api.url");
        if (base == null) {
            throw new IOException("no stand-in server: the setting cove.api.url is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            JsonObject answer = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (status >= 400) {
                throw new IOException("places: " + status + " " + answer.get("message").getAsString());
            }
            return answer.get("data");
        } finally {
            connection.disconnect();
        }
    }
}
