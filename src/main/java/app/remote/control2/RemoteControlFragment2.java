/*
 * Shows a grid of TV remote buttons and sends an infrared pattern through IrCommandSender each
 * time one is tapped. When the view is created it reads a stored "tt" flag and hides the host's
 * app bar buttons; if the flag is false it also opens a custom confirmation dialog that can start
 * MainActivity. Every registered button goes to the single onClick, which picks a fixed pattern
 * string by view id and builds a new sender from the IR manager, application context and activity
 * that onCreateView stored in fields. onPause shows the app bar buttons again, and onDestroyView
 * drops the binding and closes the dialog.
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

import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.insigniatvremote.RemoteSelection;

import app.remote.binding.FragmentInsigniaTvRemote01Binding;
import ir.IrCommandSender;

/**
 * The fragment is the click listener for all of its buttons, so onClick must tell them apart by
 * view id, and a button only reacts if onCreateView registered it.
 */
public class RemoteControlFragment2 extends Fragment implements View.OnClickListener  {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; the buttons themselves are looked up through the root view, not through this
     * binding.
     */
    private FragmentInsigniaTvRemote01Binding binding;
    /**
     * Application context taken in onCreateView and passed to every IrCommandSender, so it stays
     * valid after this fragment's activity goes away.
     */
    Context context;
    Activity activity;
    String className;
    /**
     * Fetched once per view creation and shared by every sender built in onClick.
     */
    private ConsumerIrManager consumerIrManager;
    /**
     * Holds the most recent dialog built by showConfirmDialog so that onDestroyView can close it;
     * it stays null if the dialog was never needed.
     */
    private AlertDialog confirmDialog;
    /**
     * Copy of the stored "tt" preference, read only in onCreateView to decide whether the dialog
     * is shown.
     */
    boolean checkboxChecked;
    /**
     * Builds the view, reads the preference, stores the IR manager, context and activity in fields
     * for onClick, optionally opens the confirmation dialog, and registers this fragment on each
     * remote button. getActivity() is used without a null check, so this relies on the fragment
     * being attached while its view is created.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentInsigniaTvRemote01Binding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Private preferences file "checkbox"; nothing shown here writes to it, so the dialog
        // keeps appearing until some other code stores "tt" as true.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("checkbox", Context.MODE_PRIVATE);
        // A missing key reads as false, so on a first run the dialog is shown.
        checkboxChecked = sharedPreferences.getBoolean("tt", false);

        // Creating the view hides the app bar buttons and onPause shows them again. They are hidden
        // only when the view is built, not again when the fragment resumes with its existing view.
        RemoteSelection.setAppBarButtonsVisibility(getActivity(), View.GONE);

        // getSystemService returns null when the device offers no consumer IR service; the field
        // is then passed on unchanged to each sender.
        consumerIrManager = (ConsumerIrManager) getActivity().getSystemService(Context.CONSUMER_IR_SERVICE);
        // Keeps the application context rather than the activity, so senders do not hold a
        // reference that ties them to the activity's lifetime through this field.
        this.context = getActivity().getBaseContext().getApplicationContext();
        className = getActivity().getClass().getSimpleName();
        // The activity is stored separately from the context because IrCommandSender takes both.
        this.activity = this.getActivity();
        // Ask the user until the "tt" preference has been set
        if (!checkboxChecked) {
            // The dialog is built and shown before any listener is registered; show() does not
            // block, so registration below still runs while the dialog is open.
            showConfirmDialog(root);}

        // Each listed id gets this fragment as its listener; an id that is missing from the layout
        // would make findViewById return null and throw here.
        root.findViewById(R.id.Volume_Down).setOnClickListener(this);
        root.findViewById(R.id.Select).setOnClickListener(this);
        root.findViewById(R.id.Menu).setOnClickListener(this);
        root.findViewById(R.id.five).setOnClickListener(this);
        root.findViewById(R.id.two).setOnClickListener(this);
        root.findViewById(R.id.Navigate_Up).setOnClickListener(this);
        root.findViewById(R.id.eight).setOnClickListener(this);
        root.findViewById(R.id.six).setOnClickListener(this);
        root.findViewById(R.id.Exit).setOnClickListener(this);
        root.findViewById(R.id.Channel_Up).setOnClickListener(this);
        root.findViewById(R.id.seven).setOnClickListener(this);
        root.findViewById(R.id.four).setOnClickListener(this);
        root.findViewById(R.id.three).setOnClickListener(this);
        root.findViewById(R.id.Power).setOnClickListener(this);
        root.findViewById(R.id.one).setOnClickListener(this);
        root.findViewById(R.id.Volume_Up).setOnClickListener(this);
        root.findViewById(R.id.Navigate_Down).setOnClickListener(this);
        root.findViewById(R.id.Input).setOnClickListener(this);
        root.findViewById(R.id.zero).setOnClickListener(this);
        root.findViewById(R.id.nine).setOnClickListener(this);
        root.findViewById(R.id.Channel_Down).setOnClickListener(this);
        root.findViewById(R.id.Mute).setOnClickListener(this);
        root.findViewById(R.id.Navigate_Left).setOnClickListener(this);
        root.findViewById(R.id.Navigate_Right).setOnClickListener(this);


        // Returning root, not a new view, keeps the binding and the registered listeners tied to
        // the view the fragment displays.
        return root;

    }
    /**
     * Runs when the view is torn down, while the fragment itself may live on and later build a new
     * view through onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the old view hierarchy be garbage collected while the fragment
        // is kept.
        binding = null;
        // Dismissing here stops the dialog from outliving the view it was opened for; the null
        // check covers the case where "tt" was true and no dialog was ever built.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Paired with the hiding step in onCreateView so the app bar buttons come back whenever this
     * screen stops being in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        RemoteSelection.setAppBarButtonsVisibility(getActivity(), View.VISIBLE);

    }

/**
 * Builds a custom dialog sized from the visible window and wires its two buttons; it does not read
 * or write the "tt" preference, so the caller decides when it appears.
 */
public void showConfirmDialog(View root) {
    Rect displayFrame = new Rect();
    // Fills displayFrame with the part of the window not covered by system bars, which gives the
    // size used for the minimum dimensions below.
    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
    // The custom style is applied through the builder, so it affects the dialog window that wraps
    // the inflated layout.
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomAlertDialog);

    ViewGroup viewGroup = root.findViewById(android.R.id.content);
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // attachToRoot is false, so the inflated view is not added to any parent here; builder.setView
    // below is what places it in the dialog.
    View dialogView = inflater.inflate(R.layout.customview, viewGroup, false);
    // Minimum width and height are half of the visible frame, truncated to int; for example a 1080
    // by 2220 frame gives a minimum of 540 by 1110.
    dialogView.setMinimumWidth((int) (displayFrame.width() * 0.5f));
    dialogView.setMinimumHeight((int) (displayFrame.height() * 0.5f));
    builder.setView(dialogView);



    // The dialog is created but not shown until the buttons have listeners, so no tap can reach an
    // unwired button.
    AlertDialog dialog = builder.create();
    // Overwrites any earlier dialog reference, so onDestroyView only dismisses the most recent
    // one.
    confirmDialog = dialog;
    Button buttonOk = dialogView.findViewById(R.id.buttonOk);
    Button buttonNo = dialogView.findViewById(R.id.buttonNo);
    // OK closes this dialog and starts MainActivity. It stores no preference, so the dialog
    // returns the next time this view is created.
    buttonOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Start MainActivity
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // The intent is built before dismissing, and dismissing before startActivity keeps the
            // dialog from still being on screen over this fragment when the user comes back.
            dialog.dismiss();
            startActivity(intent);
        }
    });
    // The second button only closes the dialog and leaves the preference unchanged, so the
    // question comes back on the next view creation as well.
    buttonNo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        dialog.dismiss();
        }
    });
    // show() returns at once; the listeners above run later on the main thread when a button is
    // tapped.
    dialog.show();

}

    // Each button sends its own IR pattern at 38 kHz
    @Override
    public void onClick(View v) {
        // Left unassigned until a case sets it; the default branch returns early, which keeps
        // transmit from being reached without a sender.
        IrCommandSender irSender;

        // Matches on the tapped view's id; each case passes the same id as the third argument, so
        // it always equals v.getId() inside that case.
        switch (v.getId()) {

            // A new sender is created on every tap and used once, so no sender state carries over
            // between presses.
            case R.id.one:
                irSender = new IrCommandSender(v,context,
                        R.id.one,
                        38000,
                        "8944, 4394, 598, 1612, 598, 1612, 572, 494, 598, 494, 598, 494, 572, 494, 624, 468, 572, 494, 624, 468, 598, 1612, 572, 1612, 598, 1612, 624, 1586, 572, 1612, 624, 1586, 598, 1612, 572, 494, 598, 494, 572, 494, 598, 494, 624, 468, 572, 494, 598, 494, 572, 494, 598, 1612, 598, 1612, 598, 1586, 624, 1586, 572, 1612, 598, 1586, 598, 1612, 572, 1612, 598, 98670",
                        consumerIrManager, activity);
                break;

            case R.id.two:

                irSender = new IrCommandSender(v,context,
                        R.id.two,
                        38000,
                        "8944, 4394, 598, 1586, 598, 1612, 572, 494, 572, 494, 624, 468, 572, 494, 598, 494, 598, 494, 572, 494, 572, 1612, 598, 1612, 572, 1612, 572, 1612, 572, 1612, 572, 1612, 598, 1612, 598, 1612, 572, 494, 572, 494, 624, 468, 598, 468, 598, 494, 598, 494, 572, 494, 624, 468, 598, 1612, 572, 1612, 624, 1586, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 572, 98722",
                        consumerIrManager, activity);
                break;

            case R.id.three:

                irSender = new IrCommandSender(v,context,
                        R.id.three,
                        38000,
                        "8944, 4394, 598, 1586, 598, 1612, 598, 494, 572, 494, 624, 468, 598, 494, 572, 494, 598, 494, 572, 494, 572, 1612, 598, 1612, 598, 1586, 598, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 494, 572, 1612, 598, 494, 598, 494, 572, 494, 598, 494, 598, 468, 598, 494, 598, 1612, 572, 494, 572, 1612, 598, 1612, 624, 1586, 598, 1612, 598, 1612, 572, 1612, 624, 98696",
                        consumerIrManager, activity);
                break;

            case R.id.four:

                irSender = new IrCommandSender(v,context,
                        R.id.four,
                        38000,
                        "8944, 4394, 598, 1612, 624, 1586, 598, 494, 624, 468, 598, 494, 598, 494, 598, 494, 624, 468, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 624, 1586, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 624, 468, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 624, 1586, 598, 98696",
                        consumerIrManager, activity);
                break;

            case R.id.five:

                irSender = new IrCommandSender(v,context,
                        R.id.five,
                        38000,
                        "8944, 4394, 572, 1612, 624, 1586, 598, 494, 598, 494, 624, 468, 572, 494, 598, 494, 598, 494, 572, 494, 598, 1612, 624, 1586, 572, 1612, 598, 1612, 598, 1612, 572, 1612, 624, 1586, 598, 494, 624, 468, 598, 1612, 624, 468, 572, 494, 598, 494, 598, 494, 624, 468, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 1612, 598, 1612, 624, 1586, 624, 1586, 624, 98722",
                        consumerIrManager, activity);
                break;

            case R.id.six:

                irSender = new IrCommandSender(v,context,
                        R.id.six,
                        38000,
                        "8944, 4394, 598, 1612, 572, 1612, 598, 494, 598, 494, 572, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1586, 624, 1586, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 494, 572, 1612, 624, 468, 598, 494, 598, 494, 598, 494, 598, 494, 624, 468, 598, 1612, 598, 494, 624, 1586, 598, 1612, 598, 1612, 624, 1586, 598, 1612, 624, 98670",
                        consumerIrManager, activity);
                break;

            case R.id.seven:

                irSender = new IrCommandSender(v,context,
                        R.id.seven,
                        38000,
                        "8970, 4394, 624, 1586, 598, 1612, 572, 494, 598, 494, 598, 494, 624, 468, 598, 494, 624, 468, 572, 494, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 624, 1586, 572, 1612, 598, 1612, 598, 494, 572, 1612, 624, 1586, 598, 494, 572, 494, 598, 494, 572, 494, 598, 494, 598, 1612, 572, 494, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 98670",
                        consumerIrManager, activity);
                break;

            case R.id.eight:

                irSender = new IrCommandSender(v,context,
                        R.id.eight,
                        38000,
                        "8970, 4394, 598, 1612, 598, 1612, 598, 494, 598, 494, 624, 468, 598, 494, 624, 468, 598, 494, 598, 494, 624, 1586, 598, 1612, 624, 1586, 624, 1586, 624, 1586, 624, 1586, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 624, 468, 598, 494, 624, 468, 624, 468, 624, 468, 598, 494, 598, 494, 598, 494, 598, 1612, 624, 1586, 598, 1612, 598, 1612, 598, 1612, 598, 98670",
                        consumerIrManager, activity);
                break;

            case R.id.nine:

                irSender = new IrCommandSender(v,context,
                        R.id.nine,
                        38000,
                        "8996, 4368, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 624, 468, 598, 494, 624, 468, 598, 1612, 598, 494, 624, 468, 598, 494, 598, 494, 624, 1586, 598, 1612, 598, 1612, 598, 494, 624, 1586, 598, 1612, 598, 1612, 598, 1612, 598, 98644",
                        consumerIrManager, activity);
                break;

            case R.id.zero:

                irSender = new IrCommandSender(v,context,
                        R.id.zero,
                        38000,
                        "8970, 4394, 572, 1612, 598, 1612, 572, 494, 572, 494, 598, 494, 572, 494, 572, 494, 624, 468, 572, 494, 624, 1586, 598, 1612, 624, 1586, 598, 1612, 598, 1586, 572, 1612, 598, 1612, 598, 1612, 572, 494, 598, 494, 598, 1612, 572, 494, 624, 468, 598, 494, 624, 468, 598, 494, 572, 1612, 598, 1612, 598, 494, 572, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 98696",
                        consumerIrManager, activity);
                break;

            // Like every case, this passes the tapped view, the stored application context, the
            // fixed frequency value, a pattern string written out in full, the shared IR manager
            // and the stored activity.
            case R.id.Power:

                irSender = new IrCommandSender(v,context,
                        R.id.Power,
                        38000,
                        "8918, 4420, 546, 1690, 520, 1690, 572, 546, 520, 546, 546, 546, 546, 546, 520, 572, 598, 468, 598, 494, 598, 1612, 598, 1612, 598, 1638, 546, 1664, 546, 1664, 520, 1690, 546, 1638, 572, 546, 520, 572, 520, 1690, 546, 1664, 520, 598, 494, 572, 520, 598, 494, 598, 520, 1664, 546, 1664, 520, 546, 546, 546, 546, 1664, 546, 1664, 572, 1638, 546, 1664, 546, 98722",
                        consumerIrManager, activity);
                break;

            case R.id.Input:

                irSender = new IrCommandSender(v,context,
                        R.id.Input,
                        38000,
                        "8944, 4394, 624, 1612, 572, 1638, 546, 520, 546, 520, 572, 520, 546, 546, 572, 520, 572, 520, 546, 520, 572, 1638, 546, 1612, 598, 1638, 572, 1638, 546, 1638, 572, 1664, 546, 1664, 546, 1664, 546, 1664, 572, 1638, 572, 1638, 546, 520, 572, 520, 572, 520, 572, 520, 572, 520, 546, 520, 572, 520, 546, 546, 546, 1638, 572, 1638, 572, 1638, 546, 1638, 572, 98670",
                        consumerIrManager, activity);
                break;

            // Channel and volume buttons follow the same one-shot pattern as the digits; a
            // repeated press simply builds and sends again.
            case R.id.Channel_Up:
                irSender = new IrCommandSender(v,context,
                        R.id.Channel_Up,
                        38000,
                        "8944, 4420, 546, 1664, 520, 1664, 572, 520, 572, 520, 572, 520, 572, 520, 572, 520, 546, 546, 572, 520, 572, 1638, 546, 1638, 572, 1638, 546, 1638, 572, 1638, 572, 1638, 546, 1612, 572, 520, 598, 494, 546, 520, 572, 494, 598, 1612, 572, 494, 624, 468, 598, 494, 572, 1612, 598, 1638, 546, 1612, 598, 1612, 598, 494, 572, 1612, 598, 1612, 598, 1612, 598, 98644",
                        consumerIrManager, activity);
                break;

            case R.id.Channel_Down:
                irSender = new IrCommandSender(v,context,
                        R.id.Channel_Down,
                        38000,
                        "8944, 4394, 572, 1612, 572, 1638, 598, 468, 598, 468, 572, 494, 598, 494, 572, 494, 624, 494, 572, 494, 572, 1612, 572, 1612, 572, 1612, 572, 1612, 572, 1612, 572, 1612, 624, 1586, 598, 1612, 598, 468, 624, 468, 598, 494, 598, 1612, 624, 468, 598, 494, 598, 494, 598, 494, 598, 1586, 598, 1612, 598, 1612, 598, 468, 598, 1612, 572, 1612, 572, 1612, 598, 98722",
                        consumerIrManager, activity);
                break;

            case R.id.Volume_Up:
                irSender = new IrCommandSender(v,context,
                        R.id.Volume_Up,
                        38000,
                        "8944, 4420, 572, 1638, 572, 1638, 572, 520, 546, 520, 546, 520, 572, 520, 572, 494, 598, 494, 572, 520, 546, 1638, 572, 1638, 572, 1612, 546, 1612, 598, 1638, 546, 1664, 546, 1638, 572, 494, 624, 1612, 546, 520, 572, 520, 572, 1612, 572, 520, 572, 468, 572, 494, 598, 1612, 572, 494, 598, 1638, 598, 1586, 572, 494, 572, 1612, 572, 1612, 572, 1612, 598, 98644",
                        consumerIrManager, activity);
                break;

            case R.id.Volume_Down:
                irSender = new IrCommandSender(v,context,
                        R.id.Volume_Down,
                        38000,
                        "8944, 4394, 598, 1612, 572, 1612, 598, 494, 598, 494, 572, 494, 598, 494, 598, 494, 572, 494, 598, 494, 598, 1586, 572, 1612, 598, 1612, 572, 1612, 624, 1586, 572, 1612, 598, 1612, 598, 1612, 572, 1612, 624, 468, 598, 468, 598, 1612, 572, 494, 572, 494, 598, 494, 572, 494, 598, 494, 624, 1586, 572, 1612, 598, 494, 572, 1612, 598, 1612, 624, 1586, 572, 98722",
                        consumerIrManager, activity);
                break;

            case R.id.Mute:
                irSender = new IrCommandSender(v,context,
                        R.id.Mute,
                        38000,
                        "8970, 4394, 598, 1612, 624, 1586, 624, 468, 598, 494, 598, 494, 624, 468, 624, 468, 624, 468, 598, 494, 598, 1612, 624, 1586, 598, 1612, 598, 1612, 598, 1612, 624, 1586, 598, 1612, 598, 494, 598, 1612, 624, 1586, 598, 1612, 598, 494, 624, 468, 624, 468, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 598, 98644",
                        consumerIrManager, activity);
                break;

            case R.id.Navigate_Up:

                irSender = new IrCommandSender(v,context,
                        R.id.Navigate_Up,
                        38000,
                        "8970, 4394, 598, 1612, 598, 1612, 572, 494, 598, 494, 572, 494, 572, 494, 598, 494, 572, 520, 546, 520, 572, 1638, 546, 1612, 572, 1638, 572, 1612, 572, 1638, 572, 1638, 572, 1638, 546, 520, 572, 494, 572, 520, 546, 1638, 546, 1638, 546, 494, 572, 520, 572, 494, 572, 1664, 572, 1638, 572, 1612, 572, 520, 546, 546, 572, 1612, 572, 1612, 572, 1612, 598, 98722",
                        consumerIrManager, activity);
                break;

            // This case's pattern string is used as written; nothing here checks or scales the
            // values before they reach the sender.
            case R.id.Navigate_Right:
                irSender = new IrCommandSender(v,context,
                        R.id.Navigate_Right,
                        38000,
                        "8502, 4108, 546, 1534, 546, 1534, 572, 442, 546, 468, 546, 468, 572, 468, 546, 468, 546, 468, 546, 468, 546, 1534, 546, 1534, 546, 1534, 546, 1534, 572, 1534, 572, 1508, 572, 1508, 546, 1534, 572, 1534, 546, 468, 572, 1508, 546, 1534, 546, 468, 546, 468, 546, 468, 546, 468, 546, 468, 546, 1534, 546, 468, 546, 468, 546, 1534, 546, 1534, 546, 1534, 572, 98696",
                        consumerIrManager, activity);
                break;

            case R.id.Navigate_Left:
                irSender = new IrCommandSender(v,context,
                        R.id.Navigate_Left,
                        38000,
                        "8944, 4394, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 624, 468, 598, 1612, 598, 1612, 598, 1612, 624, 1586, 598, 1612, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 1612, 624, 468, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 624, 468, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 98722",
                        consumerIrManager, activity);
                break;

            case R.id.Navigate_Down:

                irSender = new IrCommandSender(v,context,
                        R.id.Navigate_Down,
                        38000,
                        "8970, 4394, 546, 1612, 572, 1612, 572, 520, 572, 494, 572, 520, 546, 520, 572, 520, 546, 520, 572, 520, 572, 1612, 572, 1612, 572, 1612, 572, 1612, 572, 1612, 598, 1612, 572, 1612, 624, 1586, 572, 494, 572, 520, 572, 1612, 572, 1612, 572, 494, 598, 494, 572, 494, 598, 494, 572, 1612, 624, 1586, 598, 494, 572, 494, 598, 1612, 598, 1612, 572, 1612, 598, 98644",
                        consumerIrManager, activity);
                break;

            case R.id.Select:

                irSender = new IrCommandSender(v,context,
                        R.id.Select,
                        38000,
                        "8970, 4394, 572, 1612, 572, 1612, 598, 494, 572, 494, 624, 468, 598, 494, 572, 494, 572, 494, 598, 494, 572, 1612, 572, 1612, 572, 1612, 572, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 494, 572, 1612, 572, 494, 598, 1612, 572, 494, 598, 494, 598, 468, 572, 494, 598, 1612, 572, 494, 598, 1612, 598, 494, 572, 1612, 598, 1612, 598, 1612, 572, 98696",
                        consumerIrManager, activity);
                break;

            case R.id.Menu:
                irSender = new IrCommandSender(v,context,
                        R.id.Menu,
                        38000,
                        "8970, 4394, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 624, 1586, 624, 1586, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 624, 468, 624, 468, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 624, 468, 624, 1586, 624, 1586, 624, 468, 598, 1612, 624, 468, 598, 1612, 624, 1586, 598, 1612, 598, 98644",
                        consumerIrManager, activity);
                break;

            // The last registered button handled here; any id added to the layout and registered
            // in onCreateView needs its own case, or it falls to default.
            case R.id.Exit:

                irSender = new IrCommandSender(v,context,
                        R.id.Exit,
                        38000,
                        "8944, 4394, 624, 1586, 624, 1586, 572, 494, 598, 494, 572, 494, 598, 494, 598, 494, 572, 520, 572, 494, 572, 1612, 572, 1612, 598, 1612, 572, 1612, 572, 1612, 598, 1612, 572, 1612, 624, 468, 598, 1612, 598, 1612, 598, 494, 598, 1612, 572, 494, 598, 494, 598, 494, 572, 1612, 598, 494, 624, 468, 598, 1612, 598, 494, 572, 1612, 598, 1612, 598, 1612, 572, 98696",
                        consumerIrManager, activity);
                break;


            // Reached only for a view whose id has no case; returning here sends nothing for that
            // tap.
            default:
                return;
        }

        // Sending happens once, after the switch, so every case only has to build its sender and
        // break.
        irSender.transmit();
    }




    }
