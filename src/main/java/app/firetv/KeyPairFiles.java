package app.firetv;

import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class KeyPairFiles {
    public static y4.c_2 loadKeyPair(File fileDir) {
        y4.c_2 kp = null;

        File keyDir = new File(fileDir, "public.key");
        File privateFile = new File(fileDir, "private.key");
        if (keyDir.exists() && privateFile.exists()) {
            try {
                kp = y4.c_2.d(new y4.f_2(), privateFile, keyDir);
            } catch (Exception ignore) { }
        }

        return kp;
    }

    public static y4.c_2 generateKeyPair(File fileDir) {
        y4.c_2 kp = null;

        File keyDir = new File(fileDir, "public.key");
        File privateFile = new File(fileDir, "private.key");
        try {
            kp = y4.c_2.b(new y4.f_2());
            kp.e(privateFile, keyDir);
        } catch (Exception ignore) {
            kp = null;
        }

        return kp;
    }

    public static boolean closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return false;
        }

        // Cannot do this on the main UI thread!
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            try {
                closeable.close();
                return true;
            }
            catch (IOException e) {
                return false;
            }
        }
        else {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        closeable.close();
                    }
                    catch (IOException ignore) {
                    }
                }
            });

            t.start();

            return true;
        }
    }
}
