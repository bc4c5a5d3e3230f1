/*
 * Builds the values this phone reports about itself from the platform. The MAC address comes from
 * the network interfaces, with a fixed fallback if none can be read, and the name comes from Build
 * fields.
 */
package app.firetv;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What this phone tells a TV about itself: its network hardware address and its name.
 */
public class DeviceInfo {
    /**
     * The hardware address of the first non-loopback interface that has one, as hex bytes (joined
     * by ':' when withColons is set); Android's placeholder 02:00:00:00:00:00 when none is readable.
     */
    public static String getMacAddress(boolean withColons) {
        // The first byte, 2, and five zeros give the placeholder 02:00:00:00:00:00 if no interface
        // supplies an address.
        byte[] mac = {2, 0, 0, 0, 0, 0};
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Loopback interfaces are skipped. getHardwareAddress may return null, so such
                // interfaces are passed over as well.
                byte[] address = nif.isLoopback() ? null : nif.getHardwareAddress();
                if (address != null && address.length > 0) {
                    mac = address;
                    break;
                }
            }
        } catch (Exception ignore) {
        }
        StringBuilder text = new StringBuilder();
        for (byte b : mac) {
            if (withColons && text.length() > 0) {
                text.append(':');
            }
            // Each byte prints as two uppercase hex digits, with negative bytes shown unsigned.
            // For example, {10, -1} gives "0A:FF" with colons and "0AFF" without.
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    public static String getDeviceName() {
        // The check is case-sensitive. With manufacturer "Acme", model "Acme X1" stays "Acme X1",
        // while model "X1" becomes "Acme X1".
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }
}
