/*
 * Shows a store-rating dialog until the user picks "Rate now". start() loads the saved answer into
 * memory, and showPrompt() checks that copy. Picking "Rate now" saves the answer before opening
 * the store page.
 */
package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Asks the user to rate the app in the store. Once the user has chosen "Rate now", that is
 * stored and the prompt is not shown again; "Later" only closes it.
 */
public class RatingHelper {

    private static final String PREFS = "ratinghelper";
    private static final String KEY_ANSWERED = "answered";

    private final Context context;
    /**
     * In-memory copy of the saved answer. It is false until start() runs, so a prompt shown before
     * start() appears even if the user already answered.
     */
    private boolean answered;

    /**
     * Keeps only the context; showPrompt receives the activity it needs for the dialog.
     */
    public RatingHelper(Context context, Activity activity) {
        this.context = context;
    }

    /**
     * Reads the stored answer; call before showPrompt.
     */
    public void start() {
        answered = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ANSWERED, false);
    }

    public void showPrompt(final Activity activity) {
        if (answered) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("Does the remote work for you? Please rate it in the store.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer is stored before the store page opens, so even a launch that
                        // fails counts as answered.
                        storeAnswer();
                        openStorePage(activity);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    private void storeAnswer() {
        answered = true;
        // The in-memory flag is set first, so the prompt is suppressed at once even though apply()
        // writes to disk later.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ANSWERED, true).apply();
    }

    private void openStorePage(Activity activity) {
        try {
            // An https store link, which a browser can open if no store app handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have an app installed to open this URL.", Toast.LENGTH_LONG).show();
        }
    }
}
