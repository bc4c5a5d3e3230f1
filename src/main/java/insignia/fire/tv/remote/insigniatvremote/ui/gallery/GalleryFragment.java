/*
 * Shows a TV remote screen in which each button sends one fixed infrared pattern. onCreateView
 * inflates the binding and reads the "tt" flag from the "checkbox" preferences. It also hides the
 * app bar buttons, caches the IR manager, application context and activity in fields, and may show
 * a custom dialog before attaching this fragment as the click listener of 24 buttons. onClick maps
 * the clicked view's id to one pattern string and hands it, with those cached fields, to a new
 * IrCommandSender. onResume shows the app bar buttons again, and onDestroyView drops the binding
 * and dismisses the dialog.
 */
package insignia.fire.tv.remote.insigniatvremote.ui.gallery;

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
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.insigniatvremote.RemoteSelection;

import app.remote.binding.FragmentInsigniaTvRemote01Binding;

import ir.IrCommandSender;

import viewmodel.GalleryViewModel;

public class GalleryFragment extends Fragment implements View.OnClickListener {

    /**
     * View binding for the remote layout; set in onCreateView and cleared in onDestroyView, so it
     * is only valid while the fragment's view exists.
     */
    private FragmentInsigniaTvRemote01Binding binding;
    /**
     * Application context taken from the hosting activity; it is passed to every IrCommandSender
     * created in onClick.
     */
    Context appContext;
    /**
     * Read from the "tt" key of the "checkbox" preferences; nothing in this fragment writes it
     * back.
     */
    boolean tutorialSeen=false;
    String simpleName;
    /**
     * Hosting activity cached in onCreateView and handed to each IrCommandSender together with the
     * context and IR manager.
     */
    Activity activity;
    private GalleryViewModel viewModel;
    /**
     * Looked up once per view creation and shared by every button press.
     */
    private ConsumerIrManager irManager;
    /**
     * Holds the dialog from showConfirmDialog so onDestroyView can dismiss it; stays null when the
     * dialog was never shown.
     */
    private AlertDialog confirmDialog;
    /**
     * Builds the view and fills every field that onClick reads before any listener is attached, so
     * a click can never see them unset.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
         // Scoped to this fragment, so the same ViewModel instance is returned again when the view
         // is recreated while the fragment lives.
         viewModel =
                new ViewModelProvider(this).get(GalleryViewModel.class);

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentInsigniaTvRemote01Binding.inflate(inflater, container, false);
       final View root = binding.getRoot();

        // The default false means the dialog appears on every view creation until some other code
        // stores true under "tt".
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("checkbox", Context.MODE_PRIVATE);
        tutorialSeen=sharedPreferences.getBoolean("tt",false);

        // Hides the app bar buttons once per view creation; onResume later shows them again.
        RemoteSelection.setAppBarButtonsVisibility(getActivity(), View.GONE);
        // Fetched through getSystemService with the IR service name and cast; it is passed
        // unchanged to each sender in onClick.
        irManager = (ConsumerIrManager) getActivity().getSystemService(Context.CONSUMER_IR_SERVICE);
        // getApplicationContext yields the app-wide context, which outlives this activity, rather
        // than the activity's base context.
        appContext=getActivity().getBaseContext().getApplicationContext();
        simpleName = getActivity().getClass().getSimpleName();

        // Assigned before showConfirmDialog and the listener setup, so both can rely on it.
        activity= getActivity();
        // The dialog is shown only while the "tt" preference is not set
        if(!tutorialSeen){
            showConfirmDialog(root);
        }

        // All 24 buttons share this fragment as listener; onClick tells them apart by view id, and
        // each id here has a matching case there.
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


        // The observer body is empty, so text updates from the ViewModel change nothing on screen;
        // it is bound to the view lifecycle, so it stops with the view.
        viewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {

            }
        });

        // Returned to the fragment manager, which attaches it to the container.
        return root;
    }

    /**
     * Runs when the view is torn down, but the fragment object itself may live on and get a new
     * view later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy held by the binding, because the fragment can outlive its
        // view.
        binding = null;
        // Dismissing here keeps the dialog window from outliving the view it was shown for; the
        // null check covers the case where the "tt" flag skipped the dialog.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }


    /**
     * Runs on first display and whenever the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume always runs after onCreateView, so showing the buttons follows hiding them on
        // first display. It is repeated each time the fragment returns to the foreground.
        RemoteSelection.setAppBarButtonsVisibility(getActivity(), View.VISIBLE);
    }

    /**
     * Builds and shows a custom-layout dialog sized to at least half the visible window, with one
     * button that opens MainActivity and one that only closes it.
     */
    public void showConfirmDialog(View root ) {

        // Filled below with the part of the window not covered by system bars; the dialog's
        // minimum size is derived from it.
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

          // Uses the CustomAlertDialog style from resources; the builder is discarded after
          // create().
          final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomAlertDialog);

        // findViewById searches only the subtree of the fragment root; the result serves only as
        // the inflation parent, and inflate accepts null there.
        ViewGroup viewGroup = root.findViewById(android.R.id.content);

        // attachToRoot is false, so the dialog view is not added to viewGroup; setView below
        // places it inside the dialog.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.customview, viewGroup, false);
        // Half of the visible frame, truncated by the int cast; for a 1081 by 2001 frame this
        // gives a minimum of 540 by 1000.
        dialogView.setMinimumWidth((int)(displayRectangle.width() * 0.50f));
        dialogView.setMinimumHeight((int)(displayRectangle.height() * 0.50f));
        alertDialog.setView(dialogView);
        // create() is needed before the listeners are set up, because both button handlers dismiss
        // this exact instance.
        final AlertDialog dialogTV = alertDialog.create();
        // Stored so onDestroyView can close it if the view goes away while it is still open.
        confirmDialog = dialogTV;
        // Both buttons are looked up in the inflated dialog view, not in the fragment root,
        // because they belong to the customview layout.
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        Button buttonNo = dialogView.findViewById(R.id.buttonNo);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Closes the dialog and starts MainActivity on top of the current activity.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // Dismissed before startActivity, so the dialog is closed before the new
                    // activity comes to the front.
                    dialogTV.dismiss();
                    startActivity(intent);

            }
        });
        // Closes the dialog without any other effect; the "tt" flag stays unchanged, so the dialog
        // returns on the next view creation.
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogTV.dismiss();

            }
        });
        // Showing happens only after both listeners are attached, so no tap can reach a button
        // that has no handler.
        dialogTV.show();
    }


    // Each button sends its own raw IR pattern at a carrier of 38400 Hz
    @Override
    public void onClick(View v) {
        // The switch has no default, so a click from any view without a matching case sends
        // nothing.
        switch (v.getId()){
            case R.id.Power:
                // A new sender is built on each press from the view, the cached context, the
                // button id, the carrier, the pattern string and the cached IR manager and
                // activity, and send() is called on it at once.
                new IrCommandSender(v,appContext, R.id.Power,38400,
                        "8970, 4446, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 598, 1586, 598, 494, 598, 520, 572, 520, 572, 520, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 572, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                // Each case ends with break; without it control would fall through and also send
                // the next case's pattern in the same click.
                break;

            case R.id.Channel_Up:
                new IrCommandSender(v,appContext, R.id.Channel_Up,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Channel_Down:
                // Same construction as the other cases; only the button id and the pattern string
                // change from one case to the next.
                new IrCommandSender(v,appContext, R.id.Channel_Down,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 598, 1586, 598, 520, 572, 520, 572, 520, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 1586, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Input:
                new IrCommandSender(v,appContext, R.id.Input,38400,
                        "8970, 4446, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 572, 1612, 598, 494, 598, 520, 572, 520, 572, 520, 598, 494, 598, 1612, 572, 520, 572, 1612, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1612, 572, 43446, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Menu:
                new IrCommandSender(v,appContext, R.id.Menu,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 598, 1586, 598, 520, 572, 1612, 598, 1612, 598, 1612, 598, 43446, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Mute:
                new IrCommandSender(v,appContext, R.id.Mute,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1586, 598, 520, 572, 520, 572, 520, 598, 494, 598, 1612, 572, 520, 572, 520, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Navigate_Down:
                new IrCommandSender(v,appContext, R.id.Navigate_Down,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1586, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 43446, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Navigate_Left:
                new IrCommandSender(v,appContext, R.id.Navigate_Left,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 572, 520, 572, 520, 598, 494, 598, 1612, 598, 494, 572, 520, 598, 1586, 598, 520, 572, 1612, 598, 1612, 598, 1612, 598, 43446, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Navigate_Right:
                new IrCommandSender(v,appContext, R.id.Navigate_Right,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 1612, 572, 520, 572, 520, 598, 494, 598, 494, 598, 1612, 572, 520, 598, 1586, 598, 520, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Navigate_Up:
                new IrCommandSender(v,appContext, R.id.Navigate_Up,38400,
                        "8996, 4420, 598, 520, 572, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 1586, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 43446, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.zero:
                // The ten digit keys each pass their own pattern; the string is handed over
                // verbatim, in the same comma-separated form used by every case.
                new IrCommandSender(v,appContext, R.id.zero,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.one:
                new IrCommandSender(v,appContext, R.id.one,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 520, 572, 520, 572, 520, 598, 1586, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.two:
                new IrCommandSender(v,appContext, R.id.two,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.three:
                new IrCommandSender(v,appContext, R.id.three,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.four:
                new IrCommandSender(v,appContext, R.id.four,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 598, 494, 598, 494, 650, 442, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.five:
                new IrCommandSender(v,appContext, R.id.five,38400,
                        "8996, 4420, 598, 520, 572, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.six:
                new IrCommandSender(v,appContext, R.id.six,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 650, 442, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.seven:

                // A blank line before the constructor has no effect; this case builds and sends
                // its sender exactly like the others.
                new IrCommandSender(v,appContext, R.id.seven,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.eight:
                new IrCommandSender(v,appContext, R.id.eight,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 1612, 598, 494, 598, 520, 572, 520, 572, 520, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.nine:
                new IrCommandSender(v,appContext, R.id.nine,38400,
                        "8996, 4446, 572, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Volume_Up:
                new IrCommandSender(v,appContext, R.id.Volume_Up,38400,
                        "8996, 4446, 572, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Volume_Down:
                new IrCommandSender(v,appContext, R.id.Volume_Down,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 494, 598, 1612, 598, 1586, 598, 520, 572, 520, 598, 494, 598, 494, 598, 494, 598, 1612, 572, 520, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Select:

                new IrCommandSender(v,appContext, R.id.Select,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1586, 598, 494, 598, 520, 572, 1612, 598, 1612, 598, 1612, 598, 43446, 8892, 2236, 546, 99996" ,irManager,activity).send();
                break;

            case R.id.Exit:
                // Exit is the last case and ends with its own break, as every case above does.
                new IrCommandSender(v, appContext, R.id.Exit,38400,
                        "8996, 4420, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 598, 1586, 598, 1612, 598, 494, 598, 494, 598, 520, 572, 520, 572, 520, 572, 1612, 598, 494, 598, 520, 572, 1612, 598, 1612, 598, 1612, 598, 43420, 8892, 2236, 546, 99996", irManager,activity).send();
                // After the break nothing else runs in onClick, so each click sends at most one
                // pattern.
                break;
        }

    }
}
