/*
 * Combines one TV's discovery data with its Connect SDK services and passes the services'
 * callbacks on to DeviceListeners. addService gives every service the same serviceListener, so all
 * pairing, success and failure events go through one place. Failures are forwarded at once, but
 * readiness is reported only after each success, once every service is connected. The pairing type
 * is copied into each service when connect() runs, so call setPairingType and addService before
 * connect(). All getters read directly from the description.
 */
package device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV: the ServiceDescription data discovery found, its DeviceServices keyed by service name, and
 * the DeviceListeners told how connecting goes. connect() connects every service with the pairing
 * type set here; with a PIN pairing type, onPairingRequired asks for the code and setPairingCode
 * sends it. The device is ready when all its services are connected.
 */
public class ConnectableDevice {
    private final ServiceDescription description;
    /**
     * Keyed by service name, so adding a second service with the same name replaces the first. A
     * concurrent map lets callbacks loop over the services while others are being added.
     */
    private final Map<String, DeviceService> services = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so each callback loop walks a snapshot, and a listener added during a
     * callback does not disturb that loop.
     */
    private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until setPairingType is called; connect() passes whatever value is here at that moment.
     */
    private DeviceService.PairingType pairingType;

    private final DeviceService.DeviceServiceListener serviceListener = new DeviceService.DeviceServiceListener() {
        @Override
        public void onPairingRequired(DeviceService service, DeviceService.PairingType pairingType) {
            for (DeviceListener listener : listeners) {
                listener.onPairingRequired(ConnectableDevice.this, service, pairingType);
            }
        }

        @Override
        public void onConnectionSuccess(DeviceService service) {
            // Every success re-checks all services. With two services, the first success does
            // nothing and the second fires onDeviceReady. A later reconnect success fires it
            // again.
            if (isConnected()) {
                for (DeviceListener listener : listeners) {
                    listener.onDeviceReady(ConnectableDevice.this);
                }
            }
        }

        @Override
        public void onConnectionFailure(DeviceService service, ServiceCommandError error) {
            for (DeviceListener listener : listeners) {
                listener.onConnectionFailed(ConnectableDevice.this, error);
            }
        }
    };

    public ConnectableDevice(ServiceDescription description) {
        this.description = description;
    }

    /**
     * For a device entered by hand: every description field not set here, such as manufacturer or
     * service ID, stays unset.
     */
    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String modelNumber) {
        description = new ServiceDescription();
        description.setIpAddress(ipAddress);
        description.setFriendlyName(friendlyName);
        description.setModelName(modelName);
        description.setModelNumber(modelNumber);
    }

    /** The same for every ConnectableDevice of one address. */
    public String getId() {
        // A name-based UUID of the address text, so the same address always gives the same id. A
        // null address becomes the text "null", which means every device without an address shares
        // one id.
        return UUID.nameUUIDFromBytes(String.valueOf(getIpAddress()).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getIpAddress() {
        return description.getIpAddress();
    }

    public String getAddress() {
        return description.getIpAddress();
    }

    public String getFriendlyName() {
        return description.getFriendlyName();
    }

    public String getModelName() {
        return description.getModelName();
    }

    public String getManufacturer() {
        return description.getManufacturer();
    }

    public String getServiceId() {
        return description.getServiceID();
    }

    public String getUuid() {
        return description.getUUID();
    }

    public void addService(DeviceService service) {
        services.put(service.getServiceName(), service);
        service.setListener(serviceListener);
    }

    public void addListener(DeviceListener listener) {
        // contains() compares with equals, so adding a listener twice still notifies it only once
        // per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public void connect() {
        for (DeviceService service : services.values()) {
            // The pairing type is applied at connect time; changing it afterwards affects only the
            // next connect().
            service.setPairingType(pairingType);
            service.connect();
        }
    }

    public void setPairingCode(String pairingCode) {
        for (DeviceService service : services.values()) {
            // The code is sent to every service, not only the one that raised onPairingRequired.
            service.sendPairingKey(pairingCode);
        }
    }

    public boolean isConnected() {
        for (DeviceService service : services.values()) {
            if (!service.isConnected()) {
                return false;
            }
        }
        // With no services the loop above finds nothing unconnected. This check makes an empty
        // device count as not connected.
        return !services.isEmpty();
    }

    public void disconnect() {
        for (DeviceService service : services.values()) {
            service.disconnect();
        }
        // Listeners are told at once, without waiting for the services to report that they have
        // disconnected.
        for (DeviceListener listener : listeners) {
            listener.onDeviceDisconnected(this);
        }
    }

    /** The service that offers the capability (KeyControl, MouseControl, ...), or null. */
    public <T> T getCapability(Class<T> capability) {
        for (DeviceService service : services.values()) {
            // Returns the first match in the map's iteration order, which is not the order
            // services were added. If two services offer the same capability, which one is
            // returned is not fixed.
            if (capability.isInstance(service)) {
                return capability.cast(service);
            }
        }
        return null;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // This is the form DeviceStore saves. Android's org.json drops a key whose value is
            // null, so a hand-made device's JSON has no manufacturer or serviceId.
            json.put("id", getId());
            json.put("ipAddress", getIpAddress());
            json.put("friendlyName", getFriendlyName());
            json.put("modelName", getModelName());
            json.put("manufacturer", getManufacturer());
            json.put("serviceId", getServiceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
