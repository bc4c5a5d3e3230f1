package connect;

/**
 * Held by DeviceListFragment, which connects each device through the device's own listener, so
 * nothing here is called beyond the constructor.
 */
public class ConnectHelper {
}
