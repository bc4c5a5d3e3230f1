// Stands in for androidx.constraintlayout.widget.ConstraintLayout under Robolectric: a
// RelativeLayout, so children are placed by the RelativeLayout attributes (android:layout_below,
// android:layout_alignParentEnd, ...); app:layout_constraint* attributes are not read.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
