// Stands in for com.google.android.material.floatingactionbutton.FloatingActionButton under
// Robolectric: a plain ImageButton that layouts and the app bar binding can name.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Only a plain ImageButton: none of Material's show, hide, size or elevation behaviour is present.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
