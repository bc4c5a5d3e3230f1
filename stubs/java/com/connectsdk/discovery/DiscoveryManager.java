/*
 * Stand-in for ConnectSDK's DiscoveryManager. start() reports to the listeners, on the main looper,
 * one device.ConnectableDevice per entry of the system property tv.devices (entries split by ';',
 * each "serviceId|manufacturer|modelName|friendlyName|ip") and one per service that a registered
 * DiscoveryProvider finds. A device is added once per address; a later report of that address is
 * an update. Each device gets one DeviceService (a VizioService for service id "Vizio"), and is
 * kept in the DeviceStore once it is ready.
 */
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.core.ConnectUtil;
import com.connectsdk.discovery.provider.VisioDiscoveryProvider;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.VizioService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import device.ConnectableDevice;
import device.DeviceListener;
import device.DeviceStore;

public class DiscoveryManager implements DiscoveryProviderListener {

    /**
     * Only ON exists here, while the real enum also has OFF.
     */
    public enum PairingLevel { ON }

    private static DiscoveryManager instance;

    private final Context context;
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DiscoveryProvider> providers = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    private boolean running;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    /** Each call starts afresh: the previous manager's providers stop and its listeners are dropped. */
    public static synchronized void init(Context context) {
        if (instance != null) {
            instance.stop();
        }
        instance = new DiscoveryManager(context.getApplicationContext());
    }

    public static synchronized DiscoveryManager getInstance() {
        // This gives null before init here, while the real getInstance throws an Error asking for
        // init(Context) first.
        return instance;
    }

    /** Registers the project's VisioDiscoveryProvider (once); tv.devices needs no provider. */
    public void registerDefaultDeviceTypes() {
        // Only one provider and one filter are registered here; the real method registers the
        // library's built-in device services with their discovery providers.
        if (providers.isEmpty()) {
            DiscoveryProvider vizio = new VisioDiscoveryProvider(context);
            vizio.addDeviceFilter(new DiscoveryFilter("Vizio", "_viziocast._tcp.local."));
            vizio.addListener(this);
            providers.add(vizio);
        }
    }

    /** Every device found here can pair, so the level filters none out. */
    public void setPairingLevel(PairingLevel pairingLevel) {
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (String entry : System.getProperty("tv.devices", "").split(";")) {
            String[] fields = entry.trim().split("\\|");
            if (fields.length == 5) {
                ServiceDescription description = new ServiceDescription();
                description.setServiceID(fields[0]);
                description.setManufacturer(fields[1]);
                description.setModelName(fields[2]);
                description.setFriendlyName(fields[3]);
                description.setIpAddress(fields[4]);
                description.setUUID(fields[4]);
                onServiceAdded(null, description);
            }
        }
        for (DiscoveryProvider provider : providers) {
            provider.start();
        }
    }

    /**
     * This is private here, while the real manager's stop() is public.
     */
    private void stop() {
        running = false;
        for (DiscoveryProvider provider : providers) {
            provider.stop();
        }
    }

    @Override
    public void onServiceAdded(DiscoveryProvider provider, final ServiceDescription description) {
        ConnectUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConnectableDevice device = devices.get(description.getIpAddress());
                if (device != null) {
                    for (DiscoveryManagerListener listener : listeners) {
                        listener.onDeviceUpdated(DiscoveryManager.this, device);
                    }
                    return;
                }
                device = new ConnectableDevice(description);
                ServiceConfig config = new ServiceConfig(description);
                device.addService("Vizio".equals(description.getServiceID())
                        ? new VizioService(description, config) : new DeviceService(description, config));
                device.addListener(storeWhenReady);
                devices.put(description.getIpAddress(), device);
                for (DiscoveryManagerListener listener : listeners) {
                    listener.onDeviceAdded(DiscoveryManager.this, device);
                }
            }
        });
    }

    @Override
    public void onServiceRemoved(DiscoveryProvider provider, final ServiceDescription description) {
        ConnectUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConnectableDevice device = devices.remove(description.getIpAddress());
                if (device != null) {
                    for (DiscoveryManagerListener listener : listeners) {
                        listener.onDeviceRemoved(DiscoveryManager.this, device);
                    }
                }
            }
        });
    }

    private final DeviceListener storeWhenReady = new DeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice device) {
            new DeviceStore(context).addDevice(device);
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
        }

        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
        }
    };
}
