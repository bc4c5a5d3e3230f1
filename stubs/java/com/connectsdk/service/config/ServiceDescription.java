// Stand-in for ConnectSDK's ServiceDescription: what discovery learned about one TV service.
package com.connectsdk.service.config;

public class ServiceDescription {
    /**
     * Filter, port, model number, model description and device can be set but have no getter here,
     * unlike ConnectSDK's ServiceDescription, which exposes all of them and holds more fields
     * besides.
     */
    private String serviceFilter;
    private String uuid;
    private String ipAddress;
    private String serviceID;
    private int port;
    private String friendlyName;
    private String modelName;
    private String modelNumber;
    private String modelDescription;
    private String manufacturer;
    private String device;
    private long lastDetection;

    public ServiceDescription() {
    }

    public ServiceDescription(String serviceFilter, String uuid, String ipAddress) {
        this.serviceFilter = serviceFilter;
        this.uuid = uuid;
        this.ipAddress = ipAddress;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public void setServiceFilter(String serviceFilter) {
        this.serviceFilter = serviceFilter;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public long getLastDetection() {
        return lastDetection;
    }

    public void setLastDetection(long lastDetection) {
        this.lastDetection = lastDetection;
    }
}
