package app.firetv;

import android.content.Context;
import android.content.Intent;

import insignia.fire.tv.remote.MainActivity;

public class TvDeviceDetector {
    private static Context context;
    private static TvDeviceDetector instance = null;
    private a5.a_2 device;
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

    public void clearDevice() {
        if (device != null && device.z()) {
            device.d();
            device = null;
        }
    }
    public a5.a_2 getDevice() {
        return device;
    }

    public boolean isAndroidTv() {
        if (device == null) {
            return false;
        }

        String model = device.h();
        if (model == null) {
            return false;
        }

        return model.toLowerCase().contains("androidtv");
    }

    public boolean isConnected() {
        if (device != null) {
            return device.z();
        }
        return false;
    }
    public boolean isSamsungTv() {
        try {

            String model = device.h();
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

        String model = device.h();
        if (model == null) {
            return false;
        }

        return model.toLowerCase().contains("vizio");
    }

    public boolean isAmazon() {
        if (device == null) {
            return false;
        }

        String manufacturer = device.p();
        if (manufacturer == null) {
            return false;
        }

        return manufacturer.toLowerCase().contains("amazon");
    }

    public final boolean isWebOs() {
        if (device == null) {
            return false;
        }

        String model = device.h();
        if (model == null) {
            return false;
        }

        return model.toLowerCase().contains("webos");
    }

    public final boolean isRoku() {
        if (device == null) {
            return false;
        }

        String model = device.h();
        if (model == null) {
            return false;
        }

        return model.toLowerCase().contains("roku");
    }

    public void setDevice(a5.a_2 device) {
        this.device = device;
    }
}
