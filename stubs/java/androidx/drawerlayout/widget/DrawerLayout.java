// Stands in for androidx.drawerlayout.widget.DrawerLayout under Robolectric: a FrameLayout whose
// children with a left/right (start/end) android:layout_gravity are drawers, which stay closed
// (hidden) over the content.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Drawers stay GONE here, while the real DrawerLayout keeps closed ones off screen and can
        // open them.
        if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (side == Gravity.LEFT || side == Gravity.RIGHT)) {
            child.setVisibility(GONE);
        }
    }
}
