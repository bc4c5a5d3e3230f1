// Stands in for androidx.appcompat.widget.AppCompatButton under Robolectric: a plain Button that
// layouts can name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppCompatButton extends Button {
    /**
     * Only the inflation constructor; AppCompat's also accepts a Context alone or a style
     * attribute.
     */
    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
