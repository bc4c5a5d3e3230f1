/*
 * Manages one ADB shell connection to a Fire TV device on port 5555, and the key pair used to
 * authenticate it. getInstance returns a shared instance but replaces its Context on every call,
 * so toasts and preferences use the most recent caller's context. connect opens the connection and
 * records flags in shared preferences. sendKey and sendCommand write to that connection, and
 * disconnect closes it.
 */
package app.firetv;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import adb.AdbShellConnection;

import com.tananaev.adblib.AdbCrypto;
import com.tananaev.adblib.AdbStream;

public class ConnectionManager {
    private static volatile ConnectionManager instance = null;

    private AdbShellConnection connection = null;
    private AdbStream pairing = null;
    private String deviceAddress = null;
    private Context context = null;

    public static ConnectionManager getInstance(Context context) {
        ConnectionManager result = instance;
        if (result == null) {
            synchronized (ConnectionManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new ConnectionManager();
                }
            }
        }

        result.context = context;

        return result;
    }

    private void showNotConnectedToast() {
        Toast.makeText(context, "No Fire TV Device Connected", Toast.LENGTH_LONG).show();
    }

    /**
     * A failure while closing is only logged. The field is cleared anyway, so the next connect
     * starts fresh.
     */
    public void disconnect() {
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            connection = null;
        }
    }

    /**
     * Replaces the connection field without closing any existing connection, so call disconnect
     * first to release the old one.
     */
    public void connect(String ip) {
        deviceAddress = ip;

        connection = new AdbShellConnection(context, ip, 5555);
        connection.connect();

        SharedPreferences directConnect = context.getSharedPreferences("directconnect", Context.MODE_PRIVATE);
        SharedPreferences.Editor connectEdit = directConnect.edit();
        connectEdit.putBoolean("buffer4", true);
        connectEdit.apply();

        SharedPreferences paired = context.getSharedPreferences("pairingdone", Context.MODE_PRIVATE);
        SharedPreferences.Editor pairEdit = paired.edit();
        pairEdit.putBoolean("buffer3", false);
        pairEdit.apply();
    }

    /**
     * Returns at once. When no stored pair loads, generation runs on a new thread, so the pair may
     * not exist yet when this method returns.
     */
    public void ensureKeysGenerated() {
        // generate key pair
        AdbCrypto keyPair = KeyPairFiles.loadKeyPair(this.context.getFilesDir());
        if (keyPair == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KeyPairFiles.loadOrGenerateKeyPair(ConnectionManager.this.context.getFilesDir());
                }
            }).start();
        }
    }

    public boolean isPaired() { return pairing != null; }

    public void sendKey(String key) {
        // A closed or missing connection only shows a toast; the key is not kept for later.
        if (connection == null || connection.isClosed()) {
            showNotConnectedToast();

            return;
        }

        connection.send(key);
    }

    public void sendCommand(String command) { sendKey(command); }
}
