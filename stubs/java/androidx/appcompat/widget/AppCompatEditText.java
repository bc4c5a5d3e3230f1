// Stands in for androidx.appcompat.widget.AppCompatEditText under Robolectric: a plain EditText
// that the app's CustomEditText extends.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppCompatEditText extends EditText {
    /**
     * Only the inflation constructor; AppCompat's also accepts a Context alone or a style
     * attribute.
     */
    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
