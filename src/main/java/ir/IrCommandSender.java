/*
 * Sends one IR key. The constructor keeps only the context, the carrier frequency, the pattern
 * text and the IR service. transmit() checks for an emitter, parses the pattern and hands it to
 * ConsumerIrManager, and send() is simply another name for transmit().
 */
package ir;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.view.View;
import android.widget.Toast;

/**
 * Sends one IR key: the pattern is the callers' comma-separated list of on/off durations in
 * microseconds, transmitted through ConsumerIrManager at the given carrier frequency in Hz.
 * A phone with no IR emitter transmits nothing and says so in a toast.
 */
public class IrCommandSender {

    private final Context context;
    private final int frequency;
    private final String pattern;
    private final ConsumerIrManager irManager;

    // The pressed view, its id and the activity are given by every caller; sending needs none.
    public IrCommandSender(View view, Context context, int keyId, int frequency, String pattern,
                           ConsumerIrManager irManager, Activity activity) {
        this.context = context;
        this.frequency = frequency;
        this.pattern = pattern;
        this.irManager = irManager;
    }

    /**
     * "8970, 4446, 598" gives {8970, 4446, 598}.
     */
    public static int[] parsePattern(String pattern) {
        // Splits on commas and trims the spaces around each number. An empty piece, for example
        // from a trailing comma, or any non-number throws NumberFormatException, which transmit()
        // does not catch.
        String[] parts = pattern.split(",");
        int[] durations = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            durations[i] = Integer.parseInt(parts[i].trim());
        }
        return durations;
    }

    public void send() {
        transmit();
    }

    public void transmit() {
        // Without an IR service (no emitter built in) getSystemService gives null.
        if (irManager == null || !irManager.hasIrEmitter()) {
            // The toast is the only feedback on such a phone; nothing is sent.
            Toast.makeText(context, "This phone has no IR emitter", Toast.LENGTH_SHORT).show();
            return;
        }
        // ConsumerIrManager takes the carrier in Hz and alternating on and off durations in
        // microseconds, beginning with on.
        irManager.transmit(frequency, parsePattern(pattern));
    }
}
