// Stand-in for ConnectSDK's VizioService: a DeviceService for a Vizio TV (port 7345, see DeviceService).
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;

public class VizioService extends DeviceService {
    public VizioService(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
        super(serviceDescription, serviceConfig);
    }
}
