// Stands in for androidx.appcompat.app.AlertDialog under Robolectric: a real android.app.Dialog
// in the given theme whose content is the title (when set) above the custom view.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog extends Dialog {

    /**
     * Unlike AppCompat's AlertDialog, which lays out title, message and buttons from the theme,
     * this stacks only a fixed-size title view above the custom view.
     */
    protected AlertDialog(Context context, int themeResId, CharSequence title, View view) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(getContext());
            int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
            titleView.setPadding(padding, padding, padding, padding / 2);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setText(title);
            content.addView(titleView);
        }
        if (view != null) {
            content.addView(view);
        }
        setContentView(content);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private View view;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(context, themeResId, title, view);
        }
    }
}
