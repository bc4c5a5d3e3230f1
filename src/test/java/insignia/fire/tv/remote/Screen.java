/*
 * Helpers that the other tests use to read a screen as plain text, to let both simulated and real
 * time pass, and to save a screenshot. text walks the view tree depth first. pass alternates short
 * real sleeps with running the main looper ahead. shot draws the window into a bitmap and writes
 * it out as PNG.
 */
package insignia.fire.tv.remote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: reads what a screen shows, writes it as a PNG, and lets time pass on the main looper. */
public final class Screen {
    private Screen() {
    }

    /** The texts of the shown TextViews (buttons included), one a line, in layout order. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView adds no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper for the given time, giving background threads real time to post to it. */
    public static void pass(long millis) {
        // Works in 100 ms rounds, with a partial round counted in full: pass(250) runs three
        // rounds, 300 ms of looper time.
        for (long waited = 0; waited < millis; waited += 100) {
            try {
                // Each round sleeps only 20 ms of real time while the looper moves 100 ms, so
                // pass(1000) gives other threads about 200 ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Runs whatever is due now, so tasks posted during the last sleep are handled before
        // returning.
        ShadowLooper.idleMainLooper();
    }

    public static File shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // A window that has not been laid out has zero size; 1080 by 1920 is used then so that the
        // bitmap can be created.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target if it is
        // missing.
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
