/*
 * Holds the currently selected device and classifies it for the remote screens by case-insensitive
 * checks on its service id or manufacturer. The singleton keeps a static context, replaced on each
 * getInstance call, which isSamsungTv uses to open MainActivity when its check throws.
 */
package app.firetv;

import android.content.Context;
import android.content.Intent;

import device.ConnectableDevice;

import insignia.fire.tv.remote.MainActivity;

public class TvDeviceDetector {
    private static Context context;
    private static TvDeviceDetector instance = null;
    private ConnectableDevice device;
    private boolean scanning = false;
    public boolean pairingRequired = false;
    public boolean connectingAllowed = false;

    public static TvDeviceDetector getInstance(Context ctx) {
        context = ctx;
        if (instance == null) {
            instance = new TvDeviceDetector();
        }

        return instance;
    }

    /**
     * Only a connected device is disconnected and cleared; a device that is not connected stays
     * set.
     */
    public void clearDevice() {
        if (device != null && device.isConnected()) {
            device.disconnect();
            device = null;
        }
    }
    public ConnectableDevice getDevice() {
        return device;
    }

    /**
     * Substring match, so any service id containing "androidtv" in any letter case qualifies.
     */
    public boolean isAndroidTv() {
        if (device == null) {
            return false;
        }

        String model = device.getServiceId();
        if (model == null) {
            return false;
        }

        return model.toLowerCase().contains("androidtv");
    }

    public boolean isConnected() {
        if (device != null) {
            return device.isConnected();
        }
        return false;
    }
    /**
     * Unlike its siblings this uses an exact match and has no null checks. A null device or
     * service id throws, the exception is caught, MainActivity is launched from the stored
     * context, and false is returned.
     */
    public boolean isSamsungTv() {
        try {

            String model = device.getServiceId();
            if (model.toLowerCase().equals("samsungtv")) {
                return true;
            }
        } catch (Exception e) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            return false;
        }

        return false;
    }

    public boolean isVizio() {
        if (device == null) {
            return false;
        }

        String model = device.getServiceId();
        if (model == null) {
            return false;
        }

        return model.toLowerCase().contains("vizio");
    }

    /**
     * Checks the manufacturer rather than the service id.
     */
    public boolean isAmazon() {
        if (device == null) {
            return false;
        }

        String manufacturer = device.getManufacturer();
        if (manufacturer == null) {
            return false;
        }

        return manufacturer.toLowerCase().contains("amazon");
    }

    public final boolean isWebOs() {
        if (device == null) {
            return false;
        }

        String model = device.getServiceId();
        if (model == null) {
            return false;
        }

        return model.toLowerCase().contains("webos");
    }

    public final boolean isRoku() {
        if (device == null) {
            return false;
        }

        String model = device.getServiceId();
        if (model == null) {
            return false;
        }

        return model.toLowerCase().contains("roku");
    }

    // A kind that ControlFragment has no branch for (Vizio, Roku and any other).
    public boolean isGenericTv() {
        // isSamsungTv runs last, so a device with a null service id that passes the earlier checks
        // also launches MainActivity.
        return device != null && !isAmazon() && !isAndroidTv() && !isWebOs() && !isSamsungTv();
    }

    public void setDevice(ConnectableDevice device) {
        this.device = device;
    }

    // The remote screens ask for these checks by the transport they pick.
    public boolean isFireTv() { return isAmazon(); }
    /**
     * Delegates to the exact-match check and shares its MainActivity side effect when the service
     * id is missing.
     */
    public boolean usesKeyNames() { return isSamsungTv(); }
    public boolean isConnectSdkDevice() { return isWebOs(); }
    public boolean usesMouseButtons() { return isWebOs(); }
    public boolean supportsUniversalKeys() { return isVizio(); }
}
