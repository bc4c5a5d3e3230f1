// Stands in for androidx.appcompat.widget.Toolbar under Robolectric: the platform's own toolbar
// view (title, navigation icon, menu), under the name that layouts and the app bar binding use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AppCompat's Toolbar extends ViewGroup directly, not the platform Toolbar, so all behaviour here
 * is the platform's.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
