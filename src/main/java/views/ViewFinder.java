/*
 * A static lookup helper that searches only below a root view.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookup for the binding classes.
 */
public final class ViewFinder {

    /**
     * Finds the view with the id among rootView's descendants, leaving rootView itself out.
     * Returns null when rootView has no children or none of them holds the id.
     */
    public static View findChildViewById(View rootView, int id) {
        // A plain View has no children, so there is nothing to search.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            // findViewById on each child checks that child and everything under it, so the first
            // match in child order wins and the root itself is never matched.
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
