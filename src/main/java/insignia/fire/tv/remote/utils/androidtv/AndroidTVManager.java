/*
 * A process-wide singleton that keeps at most one ADB shell connection, to the TV most recently
 * detected. Each key press checks the current TV address and connection state, and rebuilds the
 * connection before queueing the key event if needed.
 */
package insignia.fire.tv.remote.utils.androidtv;

import android.content.Context;

import adb.AdbShellConnection;

import app.firetv.TvDeviceDetector;

/**
 * Sends Android key codes to the detected Android TV as shell key events ("input keyevent N")
 * over its ADB port, connecting on the first key and again when the TV or the connection changes.
 */
public class AndroidTVManager {
    private static AndroidTVManager instance = null;

    private Context context;
    private AdbShellConnection connection = null;
    private String host = null;

    public static synchronized AndroidTVManager getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidTVManager();
        }
        // The stored context is replaced on every call, so the most recent caller's context is
        // used for detection and for the key pair files.
        instance.context = context;
        return instance;
    }

    public void sendKeyCode(int keyCode) {
        String ip = TvDeviceDetector.getInstance(context).getDevice().getIpAddress();
        // A new connection is made when there is none yet, when the old one has closed (including
        // a failed handshake), or when the detected TV's address differs from the connected one.
        if (connection == null || connection.isClosed() || !ip.equals(host)) {
            disconnect();
            host = ip;
            // Port 5555 is the usual ADB port for network debugging.
            connection = new AdbShellConnection(context, ip, 5555);
            connection.connect();
        }
        // Queued right after connect() on the connection's single worker thread, so it is written
        // once the shell is open. The newline ends the shell command.
        connection.send("input keyevent " + keyCode + "\n");
    }

    public void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
