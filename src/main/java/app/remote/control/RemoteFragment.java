/*
 * Builds the remote screen and routes each button press to a TV through one of several transports:
 * a key name through DeviceRouter, shell text through ConnectionManager, key codes through
 * FireTvPairing or AndroidTVManager, or capabilities of the device that TvDeviceDetector holds.
 * Every key button handler walks an if/else chain in a fixed order, so the first matching check
 * wins and no later transport is tried for that press. Two connection flags are read from shared
 * preferences once per view creation and captured by all handlers. Each key handler ends with
 * countTap, and the view also starts a Play review request whose result the rating dialog's
 * never-rate button may launch.
 */
package app.remote.control;

import static android.content.Context.MODE_PRIVATE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.UniversalKeyCode;
import com.connectsdk.service.capability.VolumeControl;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.utils.androidtv.AndroidTVManager;

import app.firetv.ConnectionManager;
import app.firetv.DeviceRouter;
import app.firetv.FireTvPairing;
import app.firetv.KeyCode;
import app.firetv.TvDeviceDetector;

import rating.RatingHelper;

import com.google.android.play.core.tasks.Task;

/**
 * Remote-control screen. Each button sends one key to the current TV through the first transport
 * whose device check matches, and every press counts toward a rating prompt. A 10-second timer
 * also offers a rating dialog unless the stored rated flag is set; the view's end cancels it.
 */
public class RemoteFragment extends Fragment {
    /**
     * Key buttons plus btnDisconnect and btnReconnect, all bound in onCreateView; btnReconnect is
     * only made visible, while the click that clears the connection flags is attached to
     * reConnect.
     */
    private ImageButton btnOk, btnUp, btnLeft, btnRight, btnDown, btnOnOff, btnVolDown, btnVolUp, btnBack, btnHome, btnSource, btnChUp, btnChDown, btnTools, btnGuide, btnExit, btnMute, btnMenu, btnInfo, btnDisconnect, btnReconnect, btnHdmi;
    /**
     * Chooses which universal power code the next press sends on the supportsUniversalKeys path:
     * true sends POWER, false sends POWER_ON. It starts true for each new fragment instance and
     * flips on every press that takes that path.
     */
    private boolean powerToggle = true;

    /**
     * Built with requireContext() and B() in onCreateView; countTap calls showPrompt on it when
     * the tap count reaches six.
     */
    private RatingHelper rateHelper;
    /**
     * One-shot rating timer, started in onCreateView and cancelled in onDestroyView.
     */
    private CountDownTimer timer;
    /**
     * Reset to 1 on every onCreateView and raised by one per key press in countTap.
     */
    int tapCount;

    /**
     * The view with id re_connect; its click clears both connection flags and returns to
     * MainActivity, exactly as btnDisconnect does.
     */
    private TextView reConnect;
//in app rate
    ReviewManager reviewManager;
    /**
     * Null until requestReviewFlow completes successfully; requestReview does nothing while it is
     * null, so a never-rate tap before that completion, or after a failed request, launches no
     * review.
     */
    private ReviewInfo reviewInfo;

    /**
     * Plain factory with no arguments; all state is set up in onCreateView, not here.
     */
    public static RemoteFragment newInstance() {
        return new RemoteFragment();
    }

    /**
     * Read once from the haverate file's buffer1 key with default false, so it is never null when
     * onFinish unboxes it. Writing buffer1 from the never-rate button does not change this field;
     * the new value is seen the next time onCreateView reads it.
     */
    Boolean hasRated;

    /**
     * Inflates the layout, starts the rating machinery, reads the two connection flags and wires
     * every button. directConnectDone and pairingDone must be read before the listeners are
     * created, because each anonymous listener captures their values here and never rereads the
     * preferences.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote, container, false);

        //In app Rate Design
        rateHelper = new RatingHelper(requireContext(), B());
        // Started before any listener exists, so it is ready before any press can reach countTap
        // and its showPrompt call.
        rateHelper.start();
        // Starts at 1, not 0, so with countTap's check for 6 the prompt comes on the fifth press:
        // 1 becomes 2, 3, 4, 5, then 6.
        tapCount = 1;

        //in-app Rate

        reviewManager = ReviewManagerFactory.create(requireContext());
        // Asks for review info up front; requestReview can only launch the flow once
        // onReviewInfoReady has stored the result.
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // The bound method reference makes this fragment the target, so reviewInfo is set on this
        // instance when the task completes.
        request.addOnCompleteListener(RemoteFragment.this ::onReviewInfoReady);


        // The rated flag lives in the haverate file under buffer1; the never-rate button is the
        // only code here that sets it to true.
        SharedPreferences ratedPrefs = B().getSharedPreferences("haverate", MODE_PRIVATE);
        hasRated = ratedPrefs.getBoolean("buffer1", false);

        // Ask about the remote after ten seconds unless the user has already rated
        timer = new CountDownTimer(10000, 20000) {
            // The tick callback is empty, so the 20000 ms interval has no visible effect; only
            // onFinish acts.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            // Runs once, 10000 ms after timer.start(), unless onDestroyView has cancelled the
            // timer first.
            @Override
            public void onFinish() {
                // Any exception from building or showing the dialog is swallowed, for example
                // requireContext() throwing IllegalStateException when the fragment is no longer
                // attached; the dialog is then simply not shown.
                try {
                    // Uses the value read at view creation: after never-rate in an earlier view no
                    // dialog appears, while rate-later leaves the flag false so the dialog comes
                    // back on the next view.
                    if (!hasRated) {
                        showRatingDialog();
                    }
                } catch (Exception e) {

                }
            }
        };
        // Each recreation of the view builds and starts a fresh timer; the previous one was
        // cancelled in onDestroyView.
        timer.start();

        // Each id must exist in fragment_remote; an id absent from the layout leaves its field
        // null and the setOnClickListener call below throws.
        btnUp = view.findViewById(R.id.btn_up);
        btnLeft = view.findViewById(R.id.btn_left);
        btnRight = view.findViewById(R.id.btn_right);
        btnDown = view.findViewById(R.id.btn_down);
        btnOk = view.findViewById(R.id.btn_ok);
        btnOnOff = view.findViewById(R.id.btn_onoff);
        btnGuide = view.findViewById(R.id.btn_guide);
        btnHdmi = view.findViewById(R.id.btn_hdmi);
        btnHome = view.findViewById(R.id.btn_home);
        btnVolUp = view.findViewById(R.id.btn_volup);
        btnVolDown = view.findViewById(R.id.btn_voldown);
        btnChUp = view.findViewById(R.id.btn_chup);
        btnChDown = view.findViewById(R.id.btn_chdown);
        btnTools = view.findViewById(R.id.btn_tools);
        btnInfo = view.findViewById(R.id.btn_info);
        btnBack = view.findViewById(R.id.btn_back);
        btnExit = view.findViewById(R.id.btn_exit);
        btnMenu = view.findViewById(R.id.btn_menu);
        btnMute = view.findViewById(R.id.btn_mute);
        btnSource = view.findViewById(R.id.btn_source);
        btnDisconnect = view.findViewById(R.id.btn_disconnect);
        btnReconnect = view.findViewById(R.id.btn_reconnect);
        reConnect = view.findViewById(R.id.re_connect);

        // pairingDone comes from the pairingdone file's buffer3 key and directConnectDone from
        // directconnect's buffer4, both defaulting to false when never written.
        SharedPreferences pairedDevice = B().getSharedPreferences("pairingdone", MODE_PRIVATE);
        boolean pairingDone = pairedDevice.getBoolean("buffer3", false);

        SharedPreferences directConnect = B().getSharedPreferences("directconnect", MODE_PRIVATE);
        boolean directConnectDone = directConnect.getBoolean("buffer4", false);

        // Only one of the two buttons is made visible here: btnReconnect when either flag is true,
        // btnDisconnect when both are false. The other keeps the visibility the layout gave it.
        if (pairingDone || directConnectDone) {
            btnReconnect.setVisibility(View.VISIBLE);
        } else {
            btnDisconnect.setVisibility(View.VISIBLE);
        }

        // Clears both connection flags, then opens MainActivity. apply() updates the in-memory
        // preferences at once and saves to disk in the background, so any later read of these keys
        // sees false; the flags already captured by this view's handlers keep their old values.
        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pairedDevice = B().getSharedPreferences("pairingdone", MODE_PRIVATE);
                SharedPreferences.Editor editor = pairedDevice.edit();
                editor.putBoolean("buffer3", false);
                editor.apply();

                SharedPreferences directConnect = B().getSharedPreferences("directconnect", MODE_PRIVATE);
                SharedPreferences.Editor edit = directConnect.edit();
                edit.putBoolean("buffer4", false);
                edit.apply();

                Intent backToPairActivity = new Intent(B(), MainActivity.class);
                startActivity(backToPairActivity);

            }
        });

        // Same steps as the btnDisconnect handler, so a change to the file names or keys must be
        // made in both places.
        reConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pairedDevice = B().getSharedPreferences("pairingdone", MODE_PRIVATE);
                SharedPreferences.Editor editor = pairedDevice.edit();
                editor.putBoolean("buffer3", false);
                editor.apply();

                SharedPreferences directConnect = B().getSharedPreferences("directconnect", MODE_PRIVATE);
                SharedPreferences.Editor edit = directConnect.edit();
                edit.putBoolean("buffer4", false);
                edit.apply();

                Intent backToPairActivity = new Intent(B(), MainActivity.class);
                startActivity(backToPairActivity);
            }
        });


        // Dispatch order for OK: Samsung, Fire TV direct connect, Fire TV pairing, mouse buttons,
        // Android TV, then KeyControl. When both Fire TV flags are true the direct-connect branch
        // wins because it is tested first.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Haptic feedback runs on every press, even when no branch matches and nothing is
                // sent.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // TvDeviceDetector.getInstance(B()) is called again for each check rather than
                // cached, so each test sees the detector's state at press time, unlike the two
                // captured preference flags.
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_ENTER");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    // Direct-connect commands are shell text: "input keyevent", a number and a
                    // trailing newline. The isAndroidTv() branch uses the same number for most
                    // buttons, but OK (66 vs 23) and Tools (176 vs 284) differ,
                    // so check both paths when changing a key.
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 66\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    // The pairing path sends a named code from KeyCode rather than a raw number,
                    // so its value is kept in that enum, not in this file.
                    FireTvPairing.getInstance(B()).sendKey(KeyCode.OK.getCode());
                } else if (TvDeviceDetector.getInstance(B()).usesMouseButtons()) {
                    // Once usesMouseButtons() is true no later branch runs; if the device is
                    // disconnected, null or lacks MouseControl, the press sends nothing but still
                    // counts toward countTap.
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null && TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class).button("ENTER");
                    }
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(23);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class) != null) {
                    // Last resort, reached only when no earlier check matched; it needs both a
                    // connection and a KeyControl capability, and passes null for the listener
                    // argument.
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).ok(null);
                }

                // Counted after the send attempt, whether or not any branch matched.
                countTap();

            }
        });


        // Up follows the same order as OK but has no mouse-button branch; the shell and Android TV
        // paths both send 19.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    // These Log.v calls only record which branch handled the press; Up is the only
                    // handler that logs.
                    Log.v(">>>>FireTvControl", ">>>SamsungControl");
                    DeviceRouter.getInstance(B()).sendKey("KEY_UP");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    Log.v(">>>>FireTvControl", ">>>FireTVControl");
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 19\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B()).sendKey(KeyCode.DPAD_UP.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    Log.v(">>>>FireTvControl", ">>>AndroidTVManager");
                    AndroidTVManager.getInstance(B()).sendKeyCode(19);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class) != null) {
                    Log.v(">>>>FireTvControl", ">>>StreamingManager");
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).up(null);
                }

                countTap();
            }
        });

        // Left uses the same chain as Up, sending 21 on both the shell and Android TV paths.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_LEFT");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 21\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B()).sendKey(KeyCode.DPAD_LEFT.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(21);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).left(null);
                }

                countTap();
            }
        });

        // Right uses the same chain as Up, sending 22 on both numeric paths.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_RIGHT");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 22\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.DPAD_RIGHT.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(22);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).right(null);
                }

                countTap();
            }
        });

        // Down uses the same chain as Up, sending 20 on both numeric paths.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_DOWN");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 20\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.DPAD_DOWN.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(20);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).down(null);
                }

                countTap();
            }
        });

        // Power adds a universal-key branch before the PowerControl fallback; the shell and
        // Android TV paths both send 26.
        btnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_POWER");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 26\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B()).sendKey(KeyCode.POWER.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(26);
                } else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    // Alternates between power off and power on on every press
                    if (powerToggle) {
                        // Flipping sets up the next press. Trace from a new fragment: press one
                        // sends POWER and sets false, press two sends POWER_ON and sets true,
                        // press three sends POWER again.
                        powerToggle = !powerToggle;
                        // When supportsUniversalKeys() is true, getDevice() and its KeyControl
                        // capability must be non-null, since neither is checked before this call.
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.POWER, null);
                    } else {
                        powerToggle = !powerToggle;
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.POWER_ON, null);
                    }

                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(PowerControl.class) != null) {
                    // This fallback uses PowerControl rather than KeyControl and can only turn the
                    // set off.
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(PowerControl.class).powerOff(null);
                }

                countTap();

            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    // Samsung Home sends KEY_CONTENTS instead of KEY_HOME when DeviceRouter
                    // reports usesContentsKey(); every other Samsung button sends one fixed key
                    // name.
                    if (!DeviceRouter.getInstance(B()).usesContentsKey()) {
                        DeviceRouter.getInstance(B()).sendKey("KEY_HOME");
                    } else {
                        DeviceRouter.getInstance(B()).sendKey("KEY_CONTENTS");
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    // Home sends 3 on both the shell and Android TV paths.
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 3\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.HOME.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(3);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).home(null);
                }
                countTap();

            }
        });

        // HDMI has no Fire TV branches, so a press goes from the Samsung check straight to Android
        // TV and then universal keys; with no KeyControl fallback, a device that passes none of
        // these checks gets nothing.
        btnHdmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_HDMI");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(243);
                } else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.KEY_HDMI, null);
                }
                countTap();
            }
        });


        // Guide uses the same three-branch chain as HDMI, sending 172 on the Android TV path.
        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_GUIDE");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(172);

                } else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.GUIDE, null);
                }

                countTap();
            }
        });

        // Volume falls back to VolumeControl instead of KeyControl; the shell and Android TV paths
        // both send 24.
        btnVolUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_VOLUP");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 24\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B()).sendKey(KeyCode.VOLUME_UP.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(24);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(VolumeControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(VolumeControl.class).volumeUp(null);
                }

                countTap();
            }
        });

        // Same chain as volume up, sending 25 on both numeric paths.
        btnVolDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_VOLDOWN");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 25\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.VOLUME_DOWN.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(25);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(VolumeControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(VolumeControl.class).volumeDown(null);
                }

                countTap();


            }
        });

        // Channel keys fall back to TVControl; up sends 166 on both the shell and Android TV
        // paths.
        btnChUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_CHUP");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 166\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.CHANNEL_UP.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(166);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(TVControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(TVControl.class).channelUp(null);
                }

                countTap();
            }
        });

        // Same chain as channel up, sending 167 on both numeric paths.
        btnChDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_CHDOWN");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 167\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.CHANNEL_DOWN.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(167);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(TVControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(TVControl.class).channelDown(null);
                }

                countTap();
            }
        });

        // Back sends 4 on both numeric paths; Exit's Android TV path sends the same 4.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_RETURN");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 4\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.BACK.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(4);
                } else if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class) != null) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).back(null);
                }

                countTap();
            }
        });

        // Checks mouse buttons before Android TV, and its pairing path reuses KeyCode.MENU, the
        // same code the Menu button sends over pairing.
        btnTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_TOOLS");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 176\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B()).sendKey(KeyCode.MENU.getCode());
                } else if (TvDeviceDetector.getInstance(B()).usesMouseButtons()) {

                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null && TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class).button("TOOLS");
                    }
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(284);
                }
                else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.TOOLS, null);
                }

                countTap();
            }
        });

        // Exit has no Fire TV branches; on Android TV it sends 4, the same code as Back, and a
        // device that passes no check gets nothing.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_EXIT");
                } else if (TvDeviceDetector.getInstance(B()).usesMouseButtons()) {

                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null && TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class).button("EXIT");
                    }
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(4);
                } else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.EXIT, null);
                }

                countTap();

            }
        });

        // Info has no Android TV branch, so an Android TV device not caught by the Fire TV or
        // mouse checks falls through to the universal-key check; the shell path sends 165.
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_INFO");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 165\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.INFO.getCode());
                } else if (TvDeviceDetector.getInstance(B()).usesMouseButtons()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null && TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class).button("INFO");
                    }
                } else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.INFO, null);
                }
                countTap();
            }
        });

        // Menu sends 82 on both numeric paths; its order matches Mute and Source: Samsung, two
        // Fire TV paths, mouse buttons, Android TV, then universal keys.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_MENU");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 82\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.MENU.getCode());
                } else if (TvDeviceDetector.getInstance(B()).usesMouseButtons()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null && TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class).button("MENU");
                    }
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(82);
                } else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.MENU, null);
                }
                countTap();
            }
        });


        // Mute sends 164 on both numeric paths and has no KeyControl or VolumeControl fallback
        // after the universal-key check.
        btnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_MUTE");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 164\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.MUTE.getCode());
                } else if (TvDeviceDetector.getInstance(B()).usesMouseButtons()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null && TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class).button("MUTE");
                    }
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(164);
                } else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.MUTE, null);
                }

                countTap();
            }
        });

        // Source sends 178 on both numeric paths and KeyCode.INPUT over pairing.
        btnSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).isSamsungTv()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_SOURCE");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B()).sendCommand("input keyevent 178\n");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {

                    FireTvPairing.getInstance(B()).sendKey(KeyCode.INPUT.getCode());
                } else if (TvDeviceDetector.getInstance(B()).usesMouseButtons()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null && TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class).button("SOURCE");
                    }
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(178);
                } else if (TvDeviceDetector.getInstance(B()).supportsUniversalKeys()) {
                    TvDeviceDetector.getInstance(B()).getDevice().getCapability(KeyControl.class).sendUniversalKeyCode(UniversalKeyCode.SOURCE, null);
                }
                countTap();
            }
        });

        return view;
    }

    /**
     * Only the rating timer is stopped here; the review request and rateHelper are not touched.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this cancel, onFinish could still fire up to 10 seconds after the view is gone
        // and try to build the dialog.
        timer.cancel();
    }

    /**
     * Shared by every key button handler but not by the disconnect handlers. The check uses
     * equality, so the prompt shows once per view: presses after the fifth move tapCount to 7, 8
     * and beyond and never match again until onCreateView resets it.
     */
    public void countTap() {
        tapCount = tapCount + 1;
        if (tapCount == 6) {
            rateHelper.showPrompt(B());
        }
    }


    //show rate app dailog
    public void showRatingDialog() {
        // Uses the CustomAlertDialog style and the dialog_smart layout; the rate-later and
        // never-rate ids must exist in that layout or the findViewById calls below return null.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog);
        // The activity's content view is passed only as the parent for layout parameters;
        // attachToRoot is false, so the dialog view is not added to it.
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        View dialog = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_smart, viewGroup, false);
        builder.setView(dialog);
        builder.setTitle("Is your Remote Working?");

        // Created before the button listeners so both can capture alertDialog and dismiss it.
        final AlertDialog alertDialog = builder.create();

        TextView rateLaterButton = dialog.findViewById(R.id.dialog_rating_button_rate_later);
        // Rate later only dismisses; buffer1 stays false, so the timer offers the dialog again the
        // next time the view is created.
        rateLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView neverRateButton = dialog.findViewById(R.id.dialog_rating_button_never_rate);
        neverRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the user as rated in the same haverate file and buffer1 key that
                // onCreateView reads, which suppresses the dialog in later views.
                SharedPreferences ratedPrefs = B().getSharedPreferences("haverate", MODE_PRIVATE);
                SharedPreferences.Editor editor = ratedPrefs.edit();
                editor.putBoolean("buffer1", true);
                editor.apply();


                // Starts the Play review flow if review info is ready; if not, the tap only sets
                // the flag and closes the dialog.
                requestReview();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    //in app rate

    private void onReviewInfoReady(Task<ReviewInfo> task) {
        // Success stores the review info for requestReview; failure only logs, leaving reviewInfo
        // null so later requestReview calls do nothing.
        if (task.isSuccessful()) {
            // We can get the review info object
            Log.v(">>>>>>myTag", "Review can be requested");
            reviewInfo = task.getResult();
        } else {
            // There was some problem, continue regardless of the result.

            Log.v(">>>>>>myTag", "error");
        }
    }

    /**
     * Both checks are needed: reviewManager is null before onCreateView runs, and reviewInfo is
     * null until the request succeeds.
     */
    public void requestReview() {
        if (reviewManager != null && reviewInfo != null) {
            // Launches with B() and the stored reviewInfo; the completion listener is a static
            // method, so it holds no reference to this fragment.
            Task<Void> flow = reviewManager.launchReviewFlow(B(), reviewInfo);
            flow.addOnCompleteListener(RemoteFragment::onReviewFlowFinished);
        }
    }

    /**
     * Only logs; the flow's completion carries no result this code uses.
     */
    private static void onReviewFlowFinished(Task<Void> task) {
        // Let's continue

        Log.v(">>>>>>myTag", "Review process completed");
    }
}
