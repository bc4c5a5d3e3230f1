// Stand-in for ConnectSDK's ServiceConfig: the stored settings of one TV service, keyed by its UUID.
package com.connectsdk.service.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConfig {
    private static final String KEY_UUID = "UUID";

    private final String serviceUUID;

    public ServiceConfig(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public ServiceConfig(ServiceDescription description) {
        this(description.getUUID());
    }

    public ServiceConfig(JSONObject json) {
        this(json.optString(KEY_UUID, null));
    }

    /** Called after a setting changes; nothing in the app listens for config changes. */
    protected void notifyUpdate() {
    }

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_UUID, serviceUUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
