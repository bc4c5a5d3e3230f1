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
 * Maps each on-screen button to one fixed pattern string and sends it through IrCommandSender when
 * the button is clicked.
 */
public class RemoteControlFragment extends Fragment implements View.OnClickListener {

    private ConsumerIrManager irManager;
    Context context;
    Activity activity;
    String className;
    private FragmentSharpTvRemote02Binding binding;
    boolean tutorialSeen;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentSharpTvRemote02Binding.inflate(inflater, container, false);

       View subview = binding.getRoot();
       // Mode 0 is Context.MODE_PRIVATE. A missing "tt" key reads as false, so a fresh install
       // always gets the dialog.
       SharedPreferences sharedPreferencesCheckbox = B().getSharedPreferences("checkbox", 0);
       tutorialSeen = sharedPreferencesCheckbox.getBoolean("tt", false);
       // Reports 8 when the view is built, and g1 reports 0 through the same call. If either value
       // changes, keep the two paired.
       new RemoteSelection().onActivityIntEvent(B(),8);

        // The service is looked up once per view creation and shared by every sender built in
        // onClick.
        irManager = (ConsumerIrManager) B().getSystemService(Context.CONSUMER_IR_SERVICE);

        // The application context outlives this fragment. This context and activity are handed to
        // every IrCommandSender, so both must be set before any click. That holds because the
        // click listeners are attached after this point.
        context = B().getBaseContext().getApplicationContext();
        className = B().getClass().getSimpleName();
        activity = B();

        // The dialog appears on every view creation while "tt" is false. This fragment only reads
        // that flag and never writes it.
        if (tutorialSeen == false) {
            showConfirmDialog(subview);
        }

        // One listener, this fragment, serves all 24 buttons, and onClick tells them apart by view
        // id. Any button added here needs a matching case in onClick.
        subview.findViewById(R.Ids.Volume_Down).setOnClickListener(this);
        subview.findViewById(R.Ids.Menu).setOnClickListener(this);
        subview.findViewById(R.Ids.five).setOnClickListener(this);
        subview.findViewById(R.Ids.three).setOnClickListener(this);
        subview.findViewById(R.Ids.Power).setOnClickListener(this);
        subview.findViewById(R.Ids.one).setOnClickListener(this);
        subview.findViewById(R.Ids.Input).setOnClickListener(this);
        subview.findViewById(R.Ids.Select).setOnClickListener(this);
        subview.findViewById(R.Ids.two).setOnClickListener(this);
        subview.findViewById(R.Ids.Navigate_Up).setOnClickListener(this);
        subview.findViewById(R.Ids.eight).setOnClickListener(this);
        subview.findViewById(R.Ids.six).setOnClickListener(this);
        subview.findViewById(R.Ids.Exit).setOnClickListener(this);
        subview.findViewById(R.Ids.Channel_Up).setOnClickListener(this);
        subview.findViewById(R.Ids.seven).setOnClickListener(this);
        subview.findViewById(R.Ids.four).setOnClickListener(this);
        subview.findViewById(R.Ids.Volume_Up).setOnClickListener(this);
        subview.findViewById(R.Ids.Navigate_Down).setOnClickListener(this);
        subview.findViewById(R.Ids.zero).setOnClickListener(this);
        subview.findViewById(R.Ids.nine).setOnClickListener(this);
        subview.findViewById(R.Ids.Channel_Down).setOnClickListener(this);
        subview.findViewById(R.Ids.Mute).setOnClickListener(this);
        subview.findViewById(R.Ids.Navigate_Left).setOnClickListener(this);
        subview.findViewById(R.Ids.Navigate_Right).setOnClickListener(this);

        return subview;
    }

    @Override
    public void S0() {
        super.S0();
        // Runs after super.S0() and drops the reference to the inflated views. binding is non-null
        // only from onCreateView until this point.
        binding = null;
    }

    @Override
    public void g1() {
        super.g1();
        // This is the counterpart of the 8 reported in onCreateView. Each call uses a fresh
        // RemoteSelection, so the two calls share no instance.
        new RemoteSelection().onActivityIntEvent(B(),0);
    }

    // Dialog sized to half the visible window; OK opens MainActivity, No dismisses it
    public void showConfirmDialog(View subview) {
        Rect windowFrame = new Rect();
        // The frame excludes areas covered by system decorations such as the status bar, so
        // half-size is measured against the visible area only.
        B().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(I(), R.style.CustomAlertDialog);
        // This view group is used only as the inflation parent. With attachToRoot false, the
        // custom view is not added to it.
        ViewGroup viewGroup = subview.findViewById(android.R.id.content);
        View view =
                LayoutInflater.from(B()).inflate(R.layout.customview, viewGroup, false);
        // The cast truncates. For example, a 1081 x 2001 frame gives a 540 x 1000 minimum.
        int width = (int) (windowFrame.width() * .5f);
        int height = (int) (windowFrame.height() * .5f);
        // These minimum sizes keep the custom view at least half the visible window, even when its
        // layout would wrap to something smaller.
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        alertDialogBuilder.setView(view);
        // The dialog is created before the listeners are attached so the No handler can capture
        // alert11. Java requires that captured variable to be effectively final.
        AlertDialog alert11 = alertDialogBuilder.create();
        Button btnOk = view.findViewById(R.Ids.buttonOk);
        Button btnNo = view.findViewById(R.Ids.buttonNo);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(B(), MainActivity.class);
                // startActivity is called on the fragment, so the fragment must still be attached
                // when OK is tapped.
                startActivity(mainIntent);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert11.dismiss();
            }
        });
        alert11.show();
    }

    @Override
    public void onClick(View v) {
        IrCommandSender irCommandSender;
        // There is no default branch, so a button that gets this listener but has no case here
        // does nothing on click. Each of the 24 ids registered in onCreateView has exactly one
        // case below.
        switch (v.getId()) {

            case R.Ids.Channel_Down:
                // Each press builds a new sender. The id passed must match the case label, and
                // every case passes the same 38095 value and irManager. The pattern is passed as
                // one comma-separated string, and IrCommandSender does all the parsing.
                irCommandSender = new IrCommandSender(v, context, R.Ids.Channel_Down, 38095, "8892, 4472, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Channel_Up:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Channel_Up, 38095, "8892, 4472, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Exit:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Exit, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Input:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Input, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 43134, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Menu:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Menu, 38095, "8892, 4446, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 1638, 546, 1638, 546, 1638, 546, 43134, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Mute:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Mute, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Navigate_Down:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Navigate_Down, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Navigate_Left:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Navigate_Left, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Navigate_Right:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Navigate_Right, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Navigate_Up:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Navigate_Up, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);

                irCommandSender.send();
                break;

            case R.Ids.Power:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Power, 38095, "8892, 4446, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 1638, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 1638, 546, 1638, 546, 43134, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Select:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Select, 38095, "8892, 4472, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Volume_Down:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Volume_Down, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 43160, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.Volume_Up:
                irCommandSender = new IrCommandSender(v, context, R.Ids.Volume_Up, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.eight:
                irCommandSender = new IrCommandSender(v, context, R.Ids.eight, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.five:
                irCommandSender = new IrCommandSender(v, context, R.Ids.five, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 43160, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.four:
                irCommandSender = new IrCommandSender(v, context, R.Ids.four, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.nine:
                irCommandSender = new IrCommandSender(v, context, R.Ids.nine, 38095, "8892, 4472, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.one:
                irCommandSender = new IrCommandSender(v, context, R.Ids.one, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 43160, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.seven:
                irCommandSender = new IrCommandSender(v, context, R.Ids.seven, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.six:
                irCommandSender = new IrCommandSender(v, context, R.Ids.six, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.three:
                irCommandSender = new IrCommandSender(v, context, R.Ids.three, 38095, "8892, 4446, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 1664, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1664, 546, 546, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 1664, 546, 43134, 8892, 2210, 546, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.two:
                irCommandSender = new IrCommandSender(v, context, R.Ids.two, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

            case R.Ids.zero:
                irCommandSender = new IrCommandSender(v, context, R.Ids.zero, 38095, "8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186", irManager, activity);
                irCommandSender.send();
                break;

        }
    }

}
