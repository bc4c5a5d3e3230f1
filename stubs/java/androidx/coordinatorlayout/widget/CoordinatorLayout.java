// Stands in for androidx.coordinatorlayout.widget.CoordinatorLayout under Robolectric: a
// FrameLayout, so children are placed by android:layout_gravity (app:layout_anchor is not read).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Behaviors from app:layout_behavior are not applied either, unlike the real CoordinatorLayout.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
