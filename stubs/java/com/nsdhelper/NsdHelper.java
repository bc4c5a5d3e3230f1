/*
 * Stand-in for the NsdHelper library (Android network service discovery). Discovery finds the
 * services that the system property nsd.services names (entries split by ';', each
 * "type|name|host|port", type like _viziocast._tcp, a trailing dot ignored) of the asked type, and,
 * with auto-resolve on, resolves each host to its address, reporting the type as Android's
 * resolver does ("._viziocast._tcp"). Callbacks come on the main looper; after the discovery
 * timeout, onNsdDiscoveryFinished. After stopDiscovery no more results are reported.
 */
package com.nsdhelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NsdHelper {
    private static final String TAG = "NsdHelper";

    private final NsdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logEnabled;
    private boolean autoResolveEnabled;
    private int discoveryTimeout = 15;
    private volatile boolean stopped;

    public NsdHelper(Context context, NsdListener listener) {
        this.listener = listener;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setAutoResolveEnabled(boolean autoResolveEnabled) {
        this.autoResolveEnabled = autoResolveEnabled;
    }

    /** In seconds. */
    public void setDiscoveryTimeout(int discoveryTimeout) {
        this.discoveryTimeout = discoveryTimeout;
    }

    /** Nobody on the stand-in network browses for the phone's services, so registering is only acknowledged. */
    public void registerService(String name, String type) {
        log("register " + name + " " + type);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onNsdRegistered(new NsdService(name, type, null, null, 0));
            }
        });
    }

    public void unregisterService() {
        // Only logs here, whereas unregistering through Android's NsdManager stops advertising the
        // service.
        log("unregister");
    }

    public void startDiscovery(String type) {
        stopped = false;
        final String asked = withoutDot(type);
        log("discover " + asked);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No service is ever reported lost here, while Android's discovery reports one
                // that leaves the network through onServiceLost.
                for (String entry : System.getProperty("nsd.services", "").split(";")) {
                    final String[] fields = entry.trim().split("\\|");
                    if (fields.length != 4 || !withoutDot(fields[0]).equals(asked)) {
                        continue;
                    }
                    final String foundType = "." + asked;
                    log("found " + fields[1]);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNsdServiceFound(new NsdService(fields[1], foundType, null, null, 0));
                        }
                    });
                    if (autoResolveEnabled) {
                        try {
                            final String hostIp = InetAddress.getByName(fields[2]).getHostAddress();
                            log("resolved " + fields[1] + " at " + hostIp + ":" + fields[3]);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNsdServiceResolved(new NsdService(fields[1], foundType, fields[2], hostIp, Integer.parseInt(fields[3])));
                                }
                            });
                        } catch (final UnknownHostException e) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onNsdError(fields[1], 0, e.getMessage());
                                }
                            });
                        }
                    }
                }
            }
        }, "nsd-discovery").start();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNsdDiscoveryFinished();
                }
            }
        }, discoveryTimeout * 1000L);
    }

    public void stopDiscovery() {
        log("stop discovery");
        stopped = true;
    }

    // A helper made with no listener tells no one; a stopped one reports nothing more.
    private void post(final Runnable callback) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        callback.run();
                    }
                }
            });
        }
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    private static String withoutDot(String type) {
        return type.endsWith(".") ? type.substring(0, type.length() - 1) : type;
    }
}
