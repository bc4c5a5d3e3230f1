/*
 * Reacts to connection events for the TV families it is attached to. When a device becomes ready,
 * it records it with TvDeviceDetector and replaces container_a with RemoteFragment. When the
 * device asks for pairing, it shows either a confirmation dialog or a code entry dialog whose OK
 * button hands the code back through setPairingCode. The context, activity and fragment manager
 * given to the constructor are used later, whenever callbacks arrive, and every other callback
 * only logs.
 */
package firetv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import insignia.fire.tv.remote.R;

import java.util.List;

import device.ConnectableDevice;
import device.DeviceListener;

import app.firetv.TvDeviceDetector;

import app.remote.control.RemoteFragment;

/**
 * Device listener for webOS, Vizio and Android TVs. It answers pairing requests with a dialog, opens
 * RemoteFragment once the device is ready.
 */
public class PairingDialogListener implements DeviceListener {
    Context context;
    Activity activity;
    FragmentManager fragmentManager;
    /**
     * Last dialogs built; each new pairing request replaces the reference.
     */
    AlertDialog pairingDialog;
    AlertDialog codeDialog;
    public PairingDialogListener(Context context, Activity activity,FragmentManager fragmentManager) {
        this.context = context;
        this.activity=activity;
        this.fragmentManager=fragmentManager;
    }
    @Override
    public void onDeviceReady(final ConnectableDevice device) {
        TvDeviceDetector.getInstance(context).setDevice(device);

        Log.v(">>>>cdl",">>>onDeviceReady");
        RemoteFragment remoteFragment = new RemoteFragment();

        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of the transaction possibly being lost on restore.
        fragmentManager.beginTransaction()
                .replace(R.id.container_a,remoteFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDeviceDisconnected(ConnectableDevice device) {
        Log.v(">>>>cdl",">>>onDeviceDisconnected");

    }

    @Override
    public void onPairingRequired(final ConnectableDevice device, DeviceService service, final DeviceService.PairingType pairingType) {

        // Only FIRST_SCREEN, PIN_CODE and MIXED show anything; any other pairing type is ignored.
        switch (pairingType) {
            case FIRST_SCREEN:

                // Approval happens on the TV itself; both buttons only close the dialog, and
                // nothing is sent to the device.
                codeDialog = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.pairingwithtv))
                        .setMessage(context.getString(R.string.confirmconnection))
                        .setPositiveButton(context.getString(R.string.ok), null)
                        .setCancelable(false)
                        .setNegativeButton (context.getString(R.string.cancel),new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int whichButton) {
                                      }
                                }).create();
                // No dialog is shown while the activity is finishing, so no window is attached to
                // it.
                if (!activity.isFinishing())
                {
                    codeDialog.show();
                }
                break;
            case PIN_CODE:
            case MIXED:
                // Plain text by default; only the exact service ID "vizio" switches to numbers,
                // and an exception from the lookup leaves text input.
                final EditText input = new EditText(context);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.requestFocus();
                try {
                    if(device.getServiceId().equals("vizio")){
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.requestFocus();
                    }
                }catch (Exception e){}
                final InputMethodManager inputMethodManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                pairingDialog = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.enterpairingcode))
                        .setView(input)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (device != null) {
                                    // The code is trimmed before it is handed to the device; an
                                    // empty field sends an empty string.
                                    device.setPairingCode(input.getText().toString().trim());
                                    inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only hides the keyboard; no code is sent, so the device
                                // gets no answer from this dialog.
                                inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                            }
                        })
                        .create();
                if (!activity.isFinishing())
                {
                    pairingDialog.show();
                    // The keyboard is forced open right after the dialog appears so the code can
                    // be typed at once.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                }
                break;
        }


    }

    @Override
    public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
        Log.v(">>>>cdl",">>>onCapabilityUpdated");
    }

    @Override
    public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
        Log.v(">>>>cdl",">>>onConnectionFailed");
    }
}
