/*
 * ConnectableDevice calls these from its service listener and from disconnect(). onPairingRequired
 * fires once per service that asks, onConnectionFailed once per failing service, onDeviceReady
 * once all services are up, and onDeviceDisconnected when disconnect() is called.
 */
package device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;

/**
 * Told, on the main looper, how connecting a ConnectableDevice goes.
 */
public interface DeviceListener {
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device);

    /**
     * service is the one asking, and pairingType tells which kind of code it wants.
     */
    void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType);

    void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
