// Stands in for com.google.android.material.navigation.NavigationView under Robolectric: a
// FrameLayout holding the drawer's content, under the name that layouts and the binding use.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    /**
     * app:menu and app:headerLayout are ignored here; Material's NavigationView inflates them into
     * the drawer.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
