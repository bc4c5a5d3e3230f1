/*
 * A plain holder with public mutable fields. Fields the source did not fill stay null, so code
 * reading a row must know which source filled it.
 */
package model;

import device.ConnectableDevice;

/**
 * One row of a device list. Discovery fills uuid, modelName, ipAddress, name and device; NSD
 * results fill name, type, address and device. The list adapters show name.
 */
public class DeviceEntry {
    public String uuid;
    public String modelName;
    public String ipAddress;
    public ConnectableDevice device;
    public String name;
    public String type;
    public String address;
}
