/*
 * Shows a grid of TV remote buttons and turns each tap into an infrared send. onCreateView
 * inflates the layout through the binding and reads the "tt" flag from the "checkbox" preferences.
 * It then hides the app bar buttons, fetches the ConsumerIrManager, caches a context and an
 * activity for later sends, and registers this fragment as click listener on 24 buttons. onClick
 * maps the tapped view's id to a fixed timing string and hands it, with irManager, context and
 * activity, to a new IrCommandSender. When "tt" is false a dialog is shown first, and its OK
 * button opens MainActivity; onPause and onDestroyView undo the visibility change and close the
 * dialog.
 */
package app.remote.control2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.remote.binding.FragmentSharpTvRemote02Binding;
import ir.IrCommandSender;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.insigniatvremote.RemoteSelection;

/**
 * Acts as its own View.OnClickListener, so one onClick method serves every remote button and tells
 * them apart only by view id.
 */
public class RemoteControlFragment extends Fragment implements View.OnClickListener {

    /**
     * Fetched once per view creation and passed unchanged into every IrCommandSender built in
     * onClick.
     */
    private ConsumerIrManager irManager;
    /**
     * Kept so onDestroyView can reach the dialog after showConfirmDialog returns. It stays null
     * when "tt" was true and no dialog was built.
     */
    private AlertDialog confirmDialog;
    /**
     * Set in onCreateView before any listener is registered, so every click handler sees a
     * non-null value here.
     */
    Context context;
    /**
     * Holds the result of B() and is passed as the last argument to each IrCommandSender.
     */
    Activity activity;
    /**
     * Set from the simple class name of B()'s result; nothing else in this class reads it.
     */
    String className;
    private FragmentSharpTvRemote02Binding binding;
    /**
     * Copy of the "tt" preference taken in onCreateView. This class only reads that key and never
     * writes it, so the dialog keeps appearing on each view creation until something else stores
     * true there.
     */
    boolean tutorialSeen;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because a fragment must return its root view and let the
        // FragmentManager attach it; attaching here would add it to container twice.
        binding = FragmentSharpTvRemote02Binding.inflate(inflater, container, false);

       // The same root view is used both to look up the buttons and as the argument to
       // showConfirmDialog, then returned at the end.
       View subview = binding.getRoot();
       // A missing "tt" key reads as false, so a fresh install always gets the dialog.
       SharedPreferences sharedPreferencesCheckbox = B().getSharedPreferences("checkbox", Context.MODE_PRIVATE);
       tutorialSeen = sharedPreferencesCheckbox.getBoolean("tt", false);
       // Hides the app bar buttons when the view is built, and onPause shows them. If either value
       // changes, keep the two paired.
       RemoteSelection.setAppBarButtonsVisibility(B(), View.GONE);

        // Looked up before showConfirmDialog and before any listener is set, so no button tap can
        // run onClick with irManager still unset.
        irManager = (ConsumerIrManager) B().getSystemService(Context.CONSUMER_IR_SERVICE);

        // The application context outlives this fragment and its activity, so IrCommandSender
        // instances can hold it without keeping the view alive.
        context = B().getBaseContext().getApplicationContext();
        className = B().getClass().getSimpleName();
        activity = B();

        // The dialog is shown before the listeners below are registered, but it does not block, so
        // the remaining setup still runs in the same call.
        if (tutorialSeen == false) {
            showConfirmDialog(subview);
        }

        // Each of these 24 ids has a matching case in onClick. A new button needs both a line here
        // and a case there, or its taps either go nowhere or fall through the switch silently.
        subview.findViewById(R.id.Volume_Down).setOnClickListener(this);
        subview.findViewById(R.id.Menu).setOnClickListener(this);
        subview.findViewById(R.id.five).setOnClickListener(this);
        subview.findViewById(R.id.three).setOnClickListener(this);
        subview.findViewById(R.id.Power).setOnClickListener(this);
        subview.findViewById(R.id.one).setOnClickListener(this);
        subview.findViewById(R.id.Input).setOnClickListener(this);
        subview.findViewById(R.id.Select).setOnClickListener(this);
        subview.findViewById(R.id.two).setOnClickListener(this);
        subview.findViewById(R.id.Navigate_Up).setOnClickListener(this);
        subview.findViewById(R.id.eight).setOnClickListener(this);
        subview.findViewById(R.id.six).setOnClickListener(this);
        subview.findViewById(R.id.Exit).setOnClickListener(this);
        subview.findViewById(R.id.Channel_Up).setOnClickListener(this);
        subview.findViewById(R.id.seven).setOnClickListener(this);
        subview.findViewById(R.id.four).setOnClickListener(this);
        subview.findViewById(R.id.Volume_Up).setOnClickListener(this);
        subview.findViewById(R.id.Navigate_Down).setOnClickListener(this);
        subview.findViewById(R.id.zero).setOnClickListener(this);
        subview.findViewById(R.id.nine).setOnClickListener(this);
        subview.findViewById(R.id.Channel_Down).setOnClickListener(this);
        subview.findViewById(R.id.Mute).setOnClickListener(this);
        subview.findViewById(R.id.Navigate_Left).setOnClickListener(this);
        subview.findViewById(R.id.Navigate_Right).setOnClickListener(this);

        // Returned view becomes the fragment's view, and binding keeps a reference to it until
        // onDestroyView.
        return subview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView() and drops the inflated views. binding is non-null
        // only from onCreateView until this point.
        binding = null;
        // Dismissing here keeps the dialog window from outliving the view hierarchy it was built
        // from. Calling dismiss on a dialog that the user already closed has no effect, so no
        // extra state check is needed.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is the counterpart of the View.GONE set in onCreateView.
        RemoteSelection.setAppBarButtonsVisibility(B(), View.VISIBLE);
    }

    // Dialog sized to half the visible window; OK dismisses it and opens MainActivity, No dismisses it
    public void showConfirmDialog(View subview) {
        // Filled in place by getWindowVisibleDisplayFrame with the window area not covered by
        // system bars, which drives the size used below.
        Rect windowFrame = new Rect();
        B().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
        // requireContext throws if the fragment is not attached. This is safe here only because
        // the method is called from onCreateView.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog);
        // Used only as the layout parent for inflation. Since attachToRoot is false on the next
        // call, the inflated view is never added to this group.
        ViewGroup viewGroup = subview.findViewById(android.R.id.content);
        View view =
                LayoutInflater.from(B()).inflate(R.layout.customview, viewGroup, false);
        // Both sides are halved and truncated toward zero. For example, a visible frame of 1080 by
        // 2001 gives a minimum of 540 by 1000.
        int width = (int) (windowFrame.width() * .5f);
        int height = (int) (windowFrame.height() * .5f);
        // Minimums rather than fixed sizes, so the custom layout can still grow past half the
        // window if its content needs more room.
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        alertDialogBuilder.setView(view);
        // Built before the button listeners are attached so the anonymous classes below can
        // capture alert11, which is effectively final.
        AlertDialog alert11 = alertDialogBuilder.create();
        // Stored before show is called, so onDestroyView can dismiss the dialog even if the view
        // is torn down while it is open.
        confirmDialog = alert11;
        Button btnOk = view.findViewById(R.id.buttonOk);
        Button btnNo = view.findViewById(R.id.buttonNo);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Intent is built from B() at click time, not from the cached activity field.
                Intent mainIntent = new Intent(B(), MainActivity.class);
                // Dismissed before startActivity, so the dialog is closed rather than left on
                // screen behind the new activity.
                alert11.dismiss();
                startActivity(mainIntent);
            }
        });

        // No only closes the dialog and leaves the remote screen in place; neither button stores
        // anything to preferences.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert11.dismiss();
            }
        });
        // Returns at once; the two button listeners above handle the rest.
        alert11.show();
    }

    /**
     * Called for any of the 24 buttons registered in onCreateView, on the main thread.
     */
    @Override
    public void onClick(View v) {
        // Declared once and assigned in each case; every case builds a fresh instance and uses it
        // just once.
        IrCommandSender irCommandSender;
        // There is no default branch, so a view with an id not listed below does nothing. Case
        // labels on R.id values compile only while those ids are compile-time constants.
        switch (v.getId()) {

            // Each case passes the clicked view, the cached application context, the same id it
            // switched on, the constant 38095, one comma-separated timing string, irManager and
            // activity, and then calls send.
            case R.id.Channel_Down:
                // The id argument repeats the case label rather than reading v.getId(), so when
                // copying a case both the label and this argument must be changed together.
                irCommandSender = new IrCommandSender(v, context, R.id.Channel_Down, 38095, "8892, 4472, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // Same shape as Channel_Down; only the timing string differs between the two.
            case R.id.Channel_Up:
                irCommandSender = new IrCommandSender(v, context, R.id.Channel_Up, 38095, "8892, 4472, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // From here down, each case keeps the same argument order. Only the id and the timing
            // string change from one button to the next.
            case R.id.Exit:
                irCommandSender = new IrCommandSender(v, context, R.id.Exit, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // Timing strings in this case use 546 and 1664 rather than 572 and 1638. Each button
            // keeps its own string as written, so strings should not be copied from one case to
            // another.
            case R.id.Input:
                irCommandSender = new IrCommandSender(v, context, R.id.Input, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 43134, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.Menu:
                irCommandSender = new IrCommandSender(v, context, R.id.Menu, 38095, "8892, 4446, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 1638, 546, 1638, 546, 1638, 546, 43134, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.Mute:
                irCommandSender = new IrCommandSender(v, context, R.id.Mute, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // Navigation keys follow the same pattern as the channel and volume keys, with one
            // string per direction.
            case R.id.Navigate_Down:
                irCommandSender = new IrCommandSender(v, context, R.id.Navigate_Down, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.Navigate_Left:
                irCommandSender = new IrCommandSender(v, context, R.id.Navigate_Left, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.Navigate_Right:
                irCommandSender = new IrCommandSender(v, context, R.id.Navigate_Right, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // The blank line before send here does not change behavior; the case still builds one
            // sender and sends once.
            case R.id.Navigate_Up:
                irCommandSender = new IrCommandSender(v, context, R.id.Navigate_Up, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);

                irCommandSender.send();
                break;

            // Power uses the same constructor and send call as every other key; nothing here
            // checks or tracks the set's on or off state.
            case R.id.Power:
                irCommandSender = new IrCommandSender(v, context, R.id.Power, 38095, "8892, 4446, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 1638, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 1638, 546, 1638, 546, 43134, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.Select:
                irCommandSender = new IrCommandSender(v, context, R.id.Select, 38095, "8892, 4472, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // Volume_Down's string differs from Volume_Up's in more than the data part, so each
            // one stays exactly as written.
            case R.id.Volume_Down:
                irCommandSender = new IrCommandSender(v, context, R.id.Volume_Down, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 43160, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.Volume_Up:
                irCommandSender = new IrCommandSender(v, context, R.id.Volume_Up, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // Digit keys start here and run in alphabetical order of their ids rather than numeric
            // order, which matches no order used in onCreateView.
            case R.id.eight:
                irCommandSender = new IrCommandSender(v, context, R.id.eight, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.five:
                irCommandSender = new IrCommandSender(v, context, R.id.five, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 43160, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.four:
                irCommandSender = new IrCommandSender(v, context, R.id.four, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.nine:
                irCommandSender = new IrCommandSender(v, context, R.id.nine, 38095, "8892, 4472, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // Each digit has its own full timing string; none is derived from another at run time.
            case R.id.one:
                irCommandSender = new IrCommandSender(v, context, R.id.one, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 43160, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.seven:
                irCommandSender = new IrCommandSender(v, context, R.id.seven, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.six:
                irCommandSender = new IrCommandSender(v, context, R.id.six, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.three:
                irCommandSender = new IrCommandSender(v, context, R.id.three, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 43134, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.id.two:
                irCommandSender = new IrCommandSender(v, context, R.id.two, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            // Final case; after its break, control leaves the switch and onClick returns without
            // any further work.
            case R.id.zero:
                irCommandSender = new IrCommandSender(v, context, R.id.zero, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

        }
    }

}
