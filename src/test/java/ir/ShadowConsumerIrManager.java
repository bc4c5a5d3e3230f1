/*
 * Tests reach this shadow through Shadow.extract on the activity's IR service and read or set its
 * public fields directly. The sent list keeps growing across transmits until a test clears it.
 */
package ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric has no ConsumerIrManager of its own (getSystemService gives null): this one is made
 * without the system service, has an emitter unless a test says not, and records each transmit as
 * "frequency [pattern]".
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    public boolean emitter = true;
    public final List<String> sent = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return emitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        // Arrays.toString brackets the pattern, so transmit(38000, {9000, 4500}) records "38000
        // [9000, 4500]".
        sent.add(carrierFrequency + " " + Arrays.toString(pattern));
    }
}
