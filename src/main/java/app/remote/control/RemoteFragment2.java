/*
 * Shows a remote-control pad of sixteen image buttons and turns each touch into a key command for
 * the TV device that is currently stored. The four directional buttons use touch listeners, so
 * holding one sends a key-down and releasing it sends the matching key-up. The other twelve send
 * one key press per click. All three send methods take the same path: they ask the detector
 * singleton for the stored device, read its address, and pass the key name to the command queue
 * singleton, or show a long toast when the address is null or empty.
 */
package app.remote.control;

import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.firetv.CommandQueue;
import app.firetv.TvDeviceDetector;

import insignia.fire.tv.remote.R;

public class RemoteFragment2 extends Fragment {

    /**
     * Each button field is assigned once in onCreateView from the inflated layout and is used
     * there only to attach a listener, so all of them stay null until the view is created.
     */
    private ImageButton upButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private ImageButton downButton;
    private ImageButton refreshButton;
    private ImageButton recordButton;
    private ImageButton starButton;
    private ImageButton rewindButton;
    private ImageButton playButton;
    private ImageButton forwardButton;
    private ImageButton volumeUpButton;
    private ImageButton volumeDownButton;
    private ImageButton powerButton;
    private ImageButton okButton;
    private ImageButton backButton;
    private ImageButton homeButton;

    /**
     * Takes no arguments and sets no bundle, so the fragment carries no state of its own beyond
     * what onCreateView builds.
     */
    public static RemoteFragment2 newInstance() {
        return new RemoteFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself. Attaching it here would give the view a parent twice, and the later
        // add would fail.
        View view = inflater.inflate(R.layout.fragment_remote_roku, viewgroup, false);

        // Initialize buttons
        powerButton = view.findViewById(R.id.btn_on_off);
        backButton = view.findViewById(R.id.btn_back);
        homeButton = view.findViewById(R.id.btn_home);
        okButton = view.findViewById(R.id.btn_ok);
        leftButton = view.findViewById(R.id.btn_left);
        upButton = view.findViewById(R.id.btn_up);
        rightButton = view.findViewById(R.id.btn_right);
        downButton = view.findViewById(R.id.btn_down);
        refreshButton = view.findViewById(R.id.btn_refresh);
        recordButton = view.findViewById(R.id.btn_record);
        starButton = view.findViewById(R.id.btn_star);
        rewindButton = view.findViewById(R.id.btn_backward);
        playButton = view.findViewById(R.id.btn_play);
        forwardButton = view.findViewById(R.id.btn_forward);
        volumeDownButton = view.findViewById(R.id.btn_voldown);
        volumeUpButton = view.findViewById(R.id.btn_volup);

        // Directional buttons handled with touch for key down/up
        downButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // ACTION_DOWN sends the key down; ACTION_UP, or ACTION_CANCEL when the system
                // cancels the gesture, sends the key up. ACTION_MOVE sends nothing.
                int what = event.getAction();
                switch (what)
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        // Haptic feedback fires only on the initial press, not again on release.
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                        sendKeyDown("Down");

                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        sendKeyUp("Down");

                        break;
                    }
                }

                // Returning false lets the button's own touch handling run as well, so its pressed
                // drawable state still changes. Because an image button is clickable by default,
                // it keeps receiving the gesture, and that is how the later ACTION_UP or
                // ACTION_CANCEL reaches this listener.
                return false;
            }
        });

        // Same down/up pattern as the Down button, with the key name Right.
        rightButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int what = event.getAction();
                switch (what)
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                        sendKeyDown("Right");

                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        sendKeyUp("Right");

                        break;
                    }
                }

                return false;
            }
        });

        // Same down/up pattern, with the key name Left.
        leftButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int what = event.getAction();
                switch (what)
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                        sendKeyDown("Left");

                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        sendKeyUp("Left");

                        break;
                    }
                }

                return false;
            }
        });

        // Same down/up pattern, with the key name Up.
        upButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int what = event.getAction();
                switch (what)
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                        sendKeyDown("Up");

                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        sendKeyUp("Up");

                        break;
                    }
                }

                return false;
            }
        });

        // A click listener fires once, after the finger lifts inside the button. The buttons from
        // here on therefore send a single press instead of a down/up pair, and holding them does
        // not repeat.
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                // The OK button sends the key name Select.
                sendKeyPress("Select");
            }
        });

        powerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("Power");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("Back");
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("Home");
            }
        });

        // The key string, not the button's field name, decides the command. This button sends
        // InstantReplay, the record button sends VolumeMute and the star button sends Info.
        refreshButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("InstantReplay");
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("VolumeMute");
            }
        });

        starButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("Info");
            }
        });

        // Rewind and forward are single presses of Rev and Fwd, so each tap skips once instead of
        // scanning while held.
        rewindButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("Rev");
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("Fwd");
            }
        });

        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("Play");
            }
        });

        volumeUpButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("VolumeUp");
            }
        });

        volumeDownButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                sendKeyPress("VolumeDown");
            }
        });

        return view;
    }

    /**
     * Gets the device from the detector singleton twice, once to test it and once to read its
     * address. A missing device returns silently with no feedback. A device with a non-empty
     * address gets one press through the command queue. A null or empty address shows the toast.
     */
    public void sendKeyPress(String key)
    {
        // A null device is ignored without a toast, unlike a device whose address is null or
        // empty.
        if (TvDeviceDetector.getInstance(getContext()).getDevice() == null)
        {
            return;
        }
        String ip = TvDeviceDetector.getInstance(getContext()).getDevice().getAddress();

        // Both null and the empty string fail this test. For example, an address of "" goes to the
        // toast branch and nothing is queued.
        if (ip != null && ip.length() > 0)
        {
            CommandQueue.getInstance().pressKey(ip, key);
        }
        else
        {
            // getString needs the fragment to be attached to an activity. That holds here because
            // the method is called only from listeners on this fragment's live view.
            Toast.makeText(getActivity(), getString(R.string.noroku), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same device checks as sendKeyPress but queues a key-down. Its pair is the sendKeyUp
     * call that the same touch listener makes on ACTION_UP or ACTION_CANCEL.
     */
    public void sendKeyDown(String key)
    {
        if (TvDeviceDetector.getInstance(getContext()).getDevice() == null)
        {
            return;
        }
        String ip = TvDeviceDetector.getInstance(getContext()).getDevice().getAddress();

        if (ip != null && ip.length() > 0)
        {
            CommandQueue.getInstance().keyDown(ip, key);
        }
        else
        {
            Toast.makeText(getActivity(), getString(R.string.noroku), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called on ACTION_UP or ACTION_CANCEL with the same key name that was passed to sendKeyDown on ACTION_DOWN.
     */
    public void sendKeyUp(String key)
    {
        if (TvDeviceDetector.getInstance(getContext()).getDevice() == null)
        {
            return;
        }
        // The device is looked up again rather than remembered from the key-down. If the device is
        // cleared between press and release, the key-up is dropped at the null check above.
        String ip = TvDeviceDetector.getInstance(getContext()).getDevice().getAddress();

        if (ip != null && ip.length() > 0)
        {
            CommandQueue.getInstance().keyUp(ip, key);
        }
        else
        {
            Toast.makeText(getActivity(), getString(R.string.noroku), Toast.LENGTH_LONG).show();
        }
    }
}
