/*
 * Connects adblib to android.util.Base64, using NO_WRAP so the encoded public key contains no
 * inserted line breaks.
 */
package adb;

import android.util.Base64;

import com.tananaev.adblib.AdbBase64;

/**
 * adblib's Base64 encoder, done by android.util.Base64 (used for the ADB public key payload).
 */
public class AndroidBase64 implements AdbBase64 {
    @Override
    public String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
