/*
 * Saves one JSON string per device id in a private preferences file. Storing the same TV again
 * overwrites its entry rather than adding a second one. Reads parse the saved strings again on
 * every call.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The devices that have been ready once, kept as JSON in the app's preferences under
 * ConnectableDevice.getId(). DiscoveryManager adds each device it found when it becomes ready.
 */
public class DeviceStore {
    private final SharedPreferences preferences;

    public DeviceStore(Context context) {
        preferences = context.getSharedPreferences("device_store", Context.MODE_PRIVATE);
    }

    public void addDevice(ConnectableDevice device) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(device.getId(), device.toJSONObject().toString()).apply();
    }

    /** The stored JSON of the device, or null when it was never stored. */
    public JSONObject getDevice(String id) {
        try {
            String json = preferences.getString(id, null);
            // A string that does not parse is treated the same as a missing device.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Every stored device's JSON, keyed by its id. */
    public JSONObject getStoredDevices() {
        JSONObject devices = new JSONObject();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                // Only addDevice writes this file, so every value here is a String. An entry that
                // fails to parse is logged and left out of the result.
                devices.put(entry.getKey(), new JSONObject((String) entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return devices;
    }
}
