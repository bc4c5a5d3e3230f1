/*
 * Stores the ADB key pair as public.key and private.key in a given directory. loadKeyPair reads
 * the files, generateKeyPair creates and saves a new pair, and loadOrGenerateKeyPair combines the
 * two. Any failure gives null rather than an exception. closeQuietly closes a resource without
 * blocking the main thread.
 */
package app.firetv;

import adb.AndroidBase64;

import android.os.Looper;

import com.tananaev.adblib.AdbCrypto;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class KeyPairFiles {
    public static AdbCrypto loadKeyPair(File fileDir) {
        AdbCrypto kp = null;

        File publicFile = new File(fileDir, "public.key");
        File privateFile = new File(fileDir, "private.key");
        // Both files must exist. If only one does, this returns null, and loadOrGenerateKeyPair
        // then writes a fresh pair over both.
        if (publicFile.exists() && privateFile.exists()) {
            try {
                kp = AdbCrypto.loadAdbKeyPair(new AndroidBase64(), privateFile, publicFile);
            } catch (Exception ignore) { }
        }

        return kp;
    }

    public static AdbCrypto generateKeyPair(File fileDir) {
        AdbCrypto kp = null;

        File publicFile = new File(fileDir, "public.key");
        File privateFile = new File(fileDir, "private.key");
        try {
            kp = AdbCrypto.generateAdbKeyPair(new AndroidBase64());
            kp.saveAdbKeyPair(privateFile, publicFile);
        } catch (Exception ignore) {
            kp = null;
        }

        return kp;
    }

    /**
     * The stored pair, or a new one saved in its place. One caller at a time, so callers on other
     * threads all get the pair that the files hold.
     */
    public static synchronized AdbCrypto loadOrGenerateKeyPair(File fileDir) {
        AdbCrypto kp = loadKeyPair(fileDir);
        return kp != null ? kp : generateKeyPair(fileDir);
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
            // On the main thread the close runs on a new thread, and true is returned before it
            // finishes. In that case the result does not tell whether the close succeeded.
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
