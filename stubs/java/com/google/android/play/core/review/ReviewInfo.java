// Stand-in for Google Play's in-app review library (com.google.android.play:review):
// ReviewInfo, the token that a successful requestReviewFlow gives for launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
