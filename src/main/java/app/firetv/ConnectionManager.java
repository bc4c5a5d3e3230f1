package app.firetv;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import y4.g_2;

public class ConnectionManager {
    private static volatile ConnectionManager instance = null;

    private g_2 connection = null;
    private y4.e_2 pairing = null;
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
        Context context = this.context;
        Toast toast = Toast.makeText(context, "No Fire TV Device Connected", 1);

        toast.show();
    }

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

    public void connect(String ip) {
        deviceAddress = ip;

        connection = new g_2(context, ip, 5555);
        connection.g();

        SharedPreferences directConnect = context.getSharedPreferences("directconnect", 0);
        SharedPreferences.Editor connectEdit = directConnect.edit();
        connectEdit.putBoolean("buffer4", true);
        connectEdit.apply();

        SharedPreferences paired = context.getSharedPreferences("pairingdone", 0);
        SharedPreferences.Editor pairEdit = paired.edit();
        pairEdit.putBoolean("buffer3", false);
        pairEdit.apply();
    }

    public void ensureKeysGenerated() {
        // generate key pair
        y4.c_2 keyPair = KeyPairFiles.loadKeyPair(this.context.getFilesDir());
        if (keyPair == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KeyPairFiles.generateKeyPair(ConnectionManager.this.context.getFilesDir());
                }
            }).start();
        }
    }

    public boolean isPaired() { return pairing != null; }

    public void sendKey(String key) {
        if (connection == null || connection.d()) {
            showNotConnectedToast();

            return;
        }

        connection.f(key);
    }
}
