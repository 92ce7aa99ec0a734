/*
 * Stand-in backend, device part: keeps the T-shirts registered by DeviceInfoManager
 * (CoveService.saveIotDevice), one record per Bluetooth address.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class DeviceModule implements StandInServer.Module {

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/iot/devices", req -> {
            JsonElement body = req.json();
            if (body == null || !body.isJsonObject() || !has(body.getAsJsonObject(), "btMacAddress")
                    || !has(body.getAsJsonObject(), "serialNumber")) {
                throw new StandInServer.Answer(400, StandInServer.error("btMacAddress and serialNumber are required"));
            }
            JsonObject device = body.getAsJsonObject();
            List<Object> devices = server.collection("devices");
            // A device registered again (paired anew) replaces its earlier record.
            devices.removeIf(d -> ((JsonObject) d).get("btMacAddress").equals(device.get("btMacAddress")));
            devices.add(device);
            return StandInServer.ok(device);
        });
    }

    private static boolean has(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && !o.get(name).getAsString().isEmpty();
    }
}
