/*
 * Builds the numeric, media, colour, teletext-mix and back keypad of a TV remote, and sends each
 * press to the connected device over one of several transports. onCreateView inflates the layout,
 * binds every button, reads two persisted connection flags once, and attaches a click listener to
 * each button. Each listener gives haptic feedback, then asks the TvDeviceDetector singleton which
 * kind of device is active. It routes the key to DeviceRouter by name, to a Connect SDK
 * capability, to FireTvPairing, to a ConnectionManager shell command, or to AndroidTVManager. At
 * the end, buttons that the detected device type does not use are hidden.
 */
package app.remote.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.TVControl;

import app.firetv.ConnectionManager;
import app.firetv.DeviceRouter;
import app.firetv.FireTvPairing;
import app.firetv.KeyCode;
import app.firetv.TvDeviceDetector;

import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.utils.androidtv.AndroidTVManager;

/**
 * Holds no state beyond the button references; the routing choice is made again on every click
 * from the detector and the two flags captured in onCreateView.
 */
public class ControlFragment extends Fragment {
    /**
     * Digit keys, bound to btn_0 to btn_9; each one's listener follows the same five-branch
     * routing chain and differs only in the values it sends.
     */
    private ImageButton oneButton;
    private ImageButton twoButton;
    private ImageButton threeButton;
    private ImageButton fourButton;
    private ImageButton fiveButton;
    private ImageButton sixButton;
    private ImageButton sevenButton;
    private ImageButton eightButton;
    private ImageButton nineButton;
    private ImageButton zeroButton;

    /**
     * Bound to btn_pre; its listener sends a mix of keys that differs by transport, including a
     * channel-down call on Connect SDK devices.
     */
    private ImageButton backButton;

    /**
     * Bound to btn_min; its listener has no Android TV branch, and the button is hidden when the
     * device is an Android TV.
     */
    private ImageButton ttxMixButton;

    /**
     * Media transport keys; their listeners skip the Connect SDK branch used by the digit keys.
     */
    private ImageButton rewindButton;
    private ImageButton forwardButton;
    private ImageButton playButton;
    private ImageButton pauseButton;

    /**
     * Bound in the order btn_a red, btn_b yellow, btn_c green, btn_d blue; they send only on
     * key-name devices and are hidden for Fire TV, Android TV and generic TVs.
     */
    private ImageButton redButton;
    private ImageButton yellowButton;
    private ImageButton greenButton;
    private ImageButton blueButton;

    /**
     * Creates the fragment with no arguments Bundle, so onCreateView reads nothing from
     * getArguments and relies only on preferences and the detector.
     */
    public static ControlFragment newInstance() {
        return new ControlFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here as well would add it twice.
        final View rootView = inflater.inflate(R.layout.fragment_control, container, false);

        // Each id must exist in fragment_control; findViewById returns null for a missing id, and
        // the later setOnClickListener call would then throw NullPointerException.
        oneButton = rootView.findViewById(R.id.btn_1);
        twoButton = rootView.findViewById(R.id.btn_2);
        threeButton = rootView.findViewById(R.id.btn_3);
        fourButton = rootView.findViewById(R.id.btn_4);
        fiveButton = rootView.findViewById(R.id.btn_5);
        sixButton = rootView.findViewById(R.id.btn_6);
        sevenButton = rootView.findViewById(R.id.btn_7);
        eightButton = rootView.findViewById(R.id.btn_8);
        nineButton = rootView.findViewById(R.id.btn_9);
        zeroButton = rootView.findViewById(R.id.btn_0);

        // The back key is taken from btn_pre, not from an id named after back.
        backButton = rootView.findViewById(R.id.btn_pre);

        ttxMixButton = rootView.findViewById(R.id.btn_min);

        forwardButton = rootView.findViewById(R.id.btn_forward);
        rewindButton = rootView.findViewById(R.id.btn_rewind);
        playButton = rootView.findViewById(R.id.btn_play);
        pauseButton = rootView.findViewById(R.id.btn_pause);

        // The colour buttons use the letter ids a to d, not colour names, so the order given here
        // is the only link between id and colour.
        redButton = rootView.findViewById(R.id.btn_a);
        yellowButton = rootView.findViewById(R.id.btn_b);
        greenButton = rootView.findViewById(R.id.btn_c);
        blueButton = rootView.findViewById(R.id.btn_d);

        // Both flags are read once, when the view is created, and captured as final locals by
        // every listener. A change to either preference takes effect only after the view is
        // recreated, and a missing key reads as false.
        SharedPreferences pairedDevice = B().getSharedPreferences("pairingdone", Context.MODE_PRIVATE);
        final boolean pairingDone = pairedDevice.getBoolean("buffer3", false);

        SharedPreferences directConnect = B().getSharedPreferences("directconnect", Context.MODE_PRIVATE);
        // This flag comes from preference file "directconnect", key "buffer4", under the same
        // read-once rule as pairingDone. When both flags are false, a Fire TV press sends
        // nothing unless the device also reports isAndroidTv.
        final boolean directConnectDone = directConnect.getBoolean("buffer4", false);

        // This listener is the template for all ten digit keys: the same five branches run in the
        // same order, and only the key name, button string, KeyCode constant and two numeric codes
        // change.
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Branches are tried in this order, and only the first match sends anything: key
                // names, then Connect SDK, then Fire TV over pairing, then Fire TV over the direct
                // connection, then Android TV. A Fire TV with both pairingDone and
                // directConnectDone set therefore always goes through FireTvPairing and never through
                // ConnectionManager. When no branch matches, the click gives haptic feedback and
                // nothing else. The device type is looked up through getInstance on every click,
                // so a change of device is seen at the next press, unlike the two preference
                // flags.
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    // Key-name devices take a string key name, so the same DeviceRouter call
                    // serves every button that has a name.
                    DeviceRouter.getInstance(B()).sendKey("KEY_1");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    // The device is looked up again inside the guard rather than kept in a local,
                    // so each getDevice call goes back to the detector.
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        // A Connect SDK device without MouseControl ignores the press; the chain
                        // does not fall through to the Fire TV or Android TV branches, because the
                        // outer else-if has already matched.
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            // The digit goes to MouseControl.button as a one-character string, "1"
                            // for this key.
                            localMouse.button("1");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    // The paired path takes its numeric code from the KeyCode enum rather than a
                    // literal, unlike the two paths below.
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_1.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    // The shell command ends in a newline so the receiving shell runs it as one
                    // line. Digit d sends keyevent 144 plus d, so 1 gives 145 and 9 gives 153.
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 145\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    // The Android TV path uses a separate numbering from the shell path: digit d
                    // sends 7 plus d, so 1 gives 8, not 145.
                    AndroidTVManager.getInstance(B()).sendKeyCode(8);
                }
            }
        });

        // Same chain as digit 1, with KEY_2, button "2", NUM_2, shell keyevent 146 and Android TV
        // code 9, each one step above digit 1.
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_2");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("2");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_2.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 146\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(9);
                }
            }
        });

        // Digit 3: KEY_3, button "3", NUM_3, keyevent 147 and Android TV code 10.
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_3");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("3");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_3.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 147\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(10);
                }
            }
        });

        // Digit 4: KEY_4, button "4", NUM_4, keyevent 148 and Android TV code 11.
        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_4");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("4");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_4.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 148\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(11);
                }
            }
        });

        // Digit 5: KEY_5, button "5", NUM_5, keyevent 149 and Android TV code 12.
        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_5");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("5");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_5.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 149\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(12);
                }
            }
        });

        // Digit 6: KEY_6, button "6", NUM_6, keyevent 150 and Android TV code 13.
        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_6");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("6");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_6.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 150\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(13);
                }
            }
        });

        // Digit 7: KEY_7, button "7", NUM_7, keyevent 151 and Android TV code 14.
        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_7");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("7");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_7.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 151\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(14);
                }
            }
        });

        // Digit 8: KEY_8, button "8", NUM_8, keyevent 152 and Android TV code 15.
        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_8");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("8");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_8.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 152\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(15);
                }
            }
        });

        // Digit 9 has the highest values of the ten: KEY_9, button "9", NUM_9, keyevent 153 and
        // Android TV code 16.
        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_9");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("9");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_9.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 153\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(16);
                }
            }
        });

        // Zero is the base of both numeric series: keyevent 144 and Android TV code 7. That is why
        // digit d maps to 144 plus d and 7 plus d; for example, 5 gives 149 and 12.
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B())
                            .sendKey("KEY_0");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            localMouse.button("0");
                        }
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.NUM_0.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 144\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(7);
                }
            }
        });

        // Unlike the digits, this chain ends after the shell branch, so an Android TV, or a Fire
        // TV without directConnectDone, gets haptic feedback only.
        ttxMixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // ttxMix has no paired Fire TV path and no Android TV path. For a Fire TV, the
                // condition on the shell branch reduces to directConnectDone set and pairingDone
                // not set. With both flags set, the press sends nothing, because the pairing path
                // is never taken for this button.
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_TTX_MIX");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice() != null) {
                        if (TvDeviceDetector.getInstance(B()).getDevice().getCapability(MouseControl.class) != null) {
                            MouseControl localMouse = TvDeviceDetector.getInstance(B()).getDevice()
                                    .getCapability(MouseControl.class);
                            // The Connect SDK path sends the two-character string "51" to
                            // MouseControl.button instead of a single digit.
                            localMouse.button("51");
                        }
                    }
                } else if ((!TvDeviceDetector.getInstance(B()).isFireTv() || !pairingDone)
                        && TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    // Paired Fire TV has no key for this button; only the direct connection sends one
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 233\n");
                }
            }
        });

        // The back listener uses a different capability from the digits on Connect SDK devices and
        // has no Android TV branch; the button is also hidden on Android TV.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    // On key-name devices this sends KEY_1, the same name the one button sends, so
                    // both buttons produce an identical key there.
                    DeviceRouter.getInstance(B()).sendKey("KEY_1");
                } else if (TvDeviceDetector.getInstance(B()).isConnectSdkDevice()) {
                    // Here the device reference is not null-checked before getCapability, unlike
                    // the digit branch, and the TVControl capability is required instead of
                    // MouseControl.
                    if (TvDeviceDetector.getInstance(B()).isConnected() && TvDeviceDetector.getInstance(B()).getDevice()
                            .getCapability(TVControl.class) != null) {
                        // channelDown gets a null listener, so no success or error callback
                        // reaches this fragment.
                        TvDeviceDetector.getInstance(B()).getDevice().getCapability(TVControl.class)
                                .channelDown(null);
                    }
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    // The paired path sends the BACK code from KeyCode, while the other paths send
                    // a channel-down call or keyevent 167.
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.BACK.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    // keyevent 167 is a literal and is not derived from the digit series.
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 167\n");
                }
            }
        });

        // The media keys have no Connect SDK branch. A Connect SDK device that is not also
        // reported as Fire TV or Android TV gets feedback and nothing else.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_REWIND");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.MEDIA_REWIND.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    // For rewind, the shell path and the Android TV path share the same number,
                    // 88, unlike the digits, whose two numberings differ.
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 88\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(88);
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    // Fast forward follows the rewind pattern with KEY_FF, MEDIA_FAST_FORWARD, and
                    // 87 on both the shell and Android TV paths.
                    DeviceRouter.getInstance(B()).sendKey("KEY_FF");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.MEDIA_FAST_FORWARD.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 87\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(87);
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    // Play sends KEY_PLAY by name, MEDIA_PLAY when paired, and 126 on both numeric
                    // paths.
                    DeviceRouter.getInstance(B()).sendKey("KEY_PLAY");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.MEDIA_PLAY.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 126\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(126);
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    // Under key names the pause button sends KEY_STOP, while the paired path sends
                    // MEDIA_PAUSE and both numeric paths send 127.
                    DeviceRouter.getInstance(B()).sendKey("KEY_STOP");
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && pairingDone) {
                    FireTvPairing.getInstance(B())
                            .sendKeyCode(KeyCode.MEDIA_PAUSE.getCode());
                } else if (TvDeviceDetector.getInstance(B()).isFireTv() && directConnectDone) {
                    ConnectionManager.getInstance(B())
                            .sendCommand("input keyevent 127\n");
                } else if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                    AndroidTVManager.getInstance(B()).sendKeyCode(127);
                }
            }
        });

        // The four colour listeners have a single branch: only key-name devices receive anything,
        // and every other device gets haptic feedback only.
        redButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_RED");
                }
            }
        });

        // Yellow follows red's single-branch pattern with the name KEY_YELLOW.
        yellowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_YELLOW");
                }
            }
        });

        // Green follows red's single-branch pattern with the name KEY_GREEN.
        greenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_GREEN");
                }
            }
        });

        // Blue follows red's single-branch pattern with the name KEY_BLUE.
        blueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                if (TvDeviceDetector.getInstance(B()).usesKeyNames()) {
                    DeviceRouter.getInstance(B()).sendKey("KEY_BLUE");
                }
            }
        });

        // Visibility is decided once, from the detector state at view creation, and is not updated
        // if the device changes later; a device first detected afterwards keeps every button
        // shown. Hidden buttons keep their listeners, but GONE views receive no clicks.
        if (TvDeviceDetector.getInstance(B()).isFireTv() ||
                TvDeviceDetector.getInstance(B()).isAndroidTv() ||
                TvDeviceDetector.getInstance(B()).isGenericTv()) {
            redButton.setVisibility(View.GONE);
            yellowButton.setVisibility(View.GONE);
            greenButton.setVisibility(View.GONE);
            blueButton.setVisibility(View.GONE);
            // On Android TV, ttxMix and back are also hidden, since neither listener has an
            // Android TV branch and a press would do nothing.
            if (TvDeviceDetector.getInstance(B()).isAndroidTv()) {
                ttxMixButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
            }
        }

        // Every listener was attached before the view is returned, so the buttons respond as soon
        // as it is shown.
        return rootView;
    }
}
