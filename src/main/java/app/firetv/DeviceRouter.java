/*
 * Routes Samsung TV remote commands to one of two backends based on the model series.
 * connectDevice parses the model and records whether it is a supported series. It connects through
 * SamsungRemoteSession if so, and through SamsungRemoteController otherwise. sendKey and
 * disconnect follow the same choice, so connectDevice must run first. getInstance keeps one
 * instance and replaces the stored Context on each call.
 */
package app.firetv;

import android.content.Context;

public class DeviceRouter {
    /**
     * Defaults to false, so before any connectDevice call, commands go to SamsungRemoteController.
     */
    private boolean supported;
    private String model;
    private static DeviceRouter instance = null;
    private static Context appContext;

    public static DeviceRouter getInstance(Context context) {
        appContext = context;

        if (instance == null) {
            instance = new DeviceRouter();
        }

        return instance;
    }

    public void connectDevice(String id, String name, String model) {
        supported = isSupportedSeries(model);

        this.model = model;

        if (!supported) {
            SamsungRemoteController.getInstance().connect(appContext, name, id);
        }
        else {
            SamsungRemoteSession.getInstance().connect(id);
        }
    }

    /**
     * Drops dashes and the first two characters, removes all digits, and maps the first remaining
     * letter. For example, "UN55F6300" becomes "55F6300", then "F", giving F_SERIES. Letters with
     * no branch give UNKNOWN_SERIES. So do models too short for substring(2), which throws an
     * exception that is caught.
     */
    public TvSeries parseSeries(String model) {
        TvSeries series = TvSeries.UNKNOWN_SERIES;

        if (model == null) {
            return series;
        }

        try {
            if (model.length() <= 0)
                return series;

            model = model.replace("-", "");
            if (model.length() <= 0)
                return series;

            model = model.substring(2);
            model = model.replaceAll("\\d", "");

            if (model.length() <= 0)
                return series;

            String check = model.substring(0, 1).toLowerCase();

            if (check.equals("a"))
                series = TvSeries.A_SERIES;
            if (check.equals("b"))
                series = TvSeries.B_SERIES;
            if (check.equals("c"))
                series = TvSeries.C_SERIES;
            if (check.equals("d"))
                series = TvSeries.D_SERIES;
            if (check.equals("e"))
                series = TvSeries.E_SERIES;
            if (check.equals("f"))
                series = TvSeries.F_SERIES;
            if (check.equals("h"))
                series = TvSeries.H_SERIES;
            if (check.equals("j"))
                series = TvSeries.J_SERIES;
            if (check.equals("k"))
                series = TvSeries.K_SERIES;
            if (check.equals("m"))
                series = TvSeries.M_SERIES;
            if (check.equals("q"))
                series = TvSeries.Q_SERIES;
            if (check.equals("n"))
                series = TvSeries.N_SERIES;
            if (check.equals("t"))
                series = TvSeries.T_SERIES;
        }
        catch (Exception ignore) {

        }

        return series;
    }

    public void disconnect() {
        if (!supported) {
            SamsungRemoteController.getInstance().disconnect();
        }
        else {
            SamsungRemoteSession.getInstance().disconnect();
        }
    }

    /**
     * Only series A through F count as supported. Later series and unknown models do not.
     */
    public boolean isSupportedSeries(String model) {
        TvSeries series = parseSeries(model);
        boolean value = false;

        if (series == TvSeries.A_SERIES ||
                series == TvSeries.B_SERIES ||
                series == TvSeries.C_SERIES ||
                series == TvSeries.D_SERIES ||
                series == TvSeries.E_SERIES ||
                series == TvSeries.F_SERIES) {
            value = true;
        }

        return value;
    }

    public boolean isSupported() {
        return supported;
    }

    public void sendKey(String key) {
        if (!supported) {
            SamsungRemoteController.getInstance().sendKey(key);
        }
        else {
            SamsungRemoteSession.getInstance().sendMessage(key);
        }
    }

    /**
     * Returns the same flag as isSupported.
     */
    public boolean usesContentsKey() { return isSupported(); }
}
