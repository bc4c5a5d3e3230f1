// Stand-in for ConnectSDK's com.connectsdk.core.Util helpers (ConnectSDK is not served).
package com.connectsdk.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;

public final class ConnectUtil {
    public static final String TAG = "Connect SDK";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The phone's Wi-Fi IPv4 address, or null when it has none (so nothing is multicast). */
    public static InetAddress getIpAddress(Context context) throws UnknownHostException {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        return InetAddress.getByAddress(new byte[] {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
    }

    /** True for a dotted IPv4 address. */
    public static boolean isValid(String ipAddress) {
        return ipAddress != null && ipAddress.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }

    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
