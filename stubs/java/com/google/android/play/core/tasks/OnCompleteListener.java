// Stand-in for Google Play Core's tasks API (com.google.android.play.core.tasks):
// OnCompleteListener, called on the main thread once a Task is complete.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
