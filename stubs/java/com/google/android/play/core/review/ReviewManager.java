// Stand-in for Google Play's in-app review library (com.google.android.play:review):
// ReviewManager. Play decides whether a review may be asked for; this stand-in, with no store
// behind it, answers that none is offered (the request task fails) unless a test has called
// setReviewOffered(true). launchReviewFlow shows nothing; it counts the launches for tests.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * A concrete class here, where the Play review library declares ReviewManager as an interface.
 */
public class ReviewManager {

    private static boolean reviewOffered = false;
    private static int launchCount = 0;

    ReviewManager() {
    }

    /** For tests only: whether the stand-in store offers a review. */
    public static synchronized void setReviewOffered(boolean offered) {
        reviewOffered = offered;
    }

    /** For tests only: how many review flows have been launched. */
    public static synchronized int getLaunchCount() {
        return launchCount;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        synchronized (ReviewManager.class) {
            if (reviewOffered) {
                return Task.success(new ReviewInfo());
            }
        }
        return Task.failure(new IllegalStateException("No review is offered"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        synchronized (ReviewManager.class) {
            launchCount++;
        }
        // As in Play, the flow's task succeeds whether or not the user reviewed.
        return Task.success(null);
    }
}
