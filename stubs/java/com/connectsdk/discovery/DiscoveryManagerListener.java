// Stand-in for ConnectSDK's DiscoveryManagerListener: told of the TVs DiscoveryManager finds.
package com.connectsdk.discovery;

import com.connectsdk.service.command.ServiceCommandError;

import device.ConnectableDevice;

public interface DiscoveryManagerListener {
    void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);

    void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device);

    void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device);

    void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error);
}
