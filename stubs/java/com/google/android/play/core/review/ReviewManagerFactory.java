// Stand-in for Google Play's in-app review library (com.google.android.play:review):
// ReviewManagerFactory, which gives the app its ReviewManager.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        // The context is ignored here, unlike Play's factory, which builds its manager from it.
        return new ReviewManager();
    }
}
