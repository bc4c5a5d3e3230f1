// Stands in for androidx.appcompat.app.AppCompatActivity under Robolectric: a FragmentActivity
// (the app's activities use nothing of AppCompat beyond it).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Adds nothing to FragmentActivity, unlike AppCompat's, which adds a support action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
