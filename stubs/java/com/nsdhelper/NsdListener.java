// Stand-in for the NsdHelper library's NsdListener (com.nsdhelper is not served).
package com.nsdhelper;

public interface NsdListener {
    void onNsdRegistered(NsdService service);

    void onNsdDiscoveryFinished();

    void onNsdServiceFound(NsdService service);

    void onNsdServiceResolved(NsdService service);

    void onNsdServiceLost(NsdService service);

    void onNsdError(String serviceName, int errorCode, String errorMessage);
}
