/*
 * Handles connection events for Samsung TVs. When a device is ready, it is registered with
 * TvDeviceDetector and DeviceRouter, then RemoteFragment replaces container_a, either at once or
 * after a one-time authorization notice tracked per device ID in PrefsStore. Pairing requests show
 * the same confirmation or code entry dialogs as PairingDialogListener, with the code sent back
 * through setPairingCode. Disconnects, capability changes and failures are only logged.
 */
package firetv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import insignia.fire.tv.remote.R;

import java.util.List;

import device.ConnectableDevice;
import device.DeviceListener;

import app.firetv.DeviceRouter;
import app.firetv.PrefsStore;
import app.firetv.TvDeviceDetector;

import app.remote.control.RemoteFragment;

public class SamsungDeviceListener implements DeviceListener {
    Context context;
    Activity activity;
    FragmentManager fragmentManager;
    AlertDialog pairingDialog;
    AlertDialog codeDialog;
    public SamsungDeviceListener(Context context, Activity activity,FragmentManager fragmentManager) {
        this.context = context;
        this.activity=activity;
        this.fragmentManager=fragmentManager;
    }
    @Override
    public void onDeviceReady(final ConnectableDevice device) {
        // The device is stored with TvDeviceDetector and passed to DeviceRouter by IP, ID and
        // model name before any UI change.
        TvDeviceDetector.getInstance(context).setDevice(device);
        DeviceRouter.getInstance(context)
                .connectDevice(
                        device.getIpAddress(),
                        device.getId(),
                        device.getModelName()
                );
        Log.v(">>model",">>"+device.getModelName());
        // Per-device flag key: an ID of abc gives "samsung_abc_alertShown"; a device not seen here
        // before reads false.
        boolean alertShown = PrefsStore
                .getInstance(context)
                .getBoolean("samsung_" + device.getId() + "_alertShown", false);

        // Known device: the notice is skipped. commit() is used here, while the dialog path below
        // uses commitAllowingStateLoss.
        if (alertShown) {
            // already displayed, skip the dialog and go directly to the remote
            RemoteFragment remoteFragment = new RemoteFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.container_a, remoteFragment)
                    .commit();
            return;
        }

// mark as shown
        PrefsStore.getInstance(context)
                .putBoolean("samsung_" + device.getId() + "_alertShown", true);
        // Not cancelable, so OK is the only way out, and OK is what opens RemoteFragment.
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogTheme))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.v(">>>>cdl",">>>onDeviceReady");
                        RemoteFragment remoteFragment = new RemoteFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container_a,remoteFragment)
                                .commitAllowingStateLoss();
                    }
                })
                .setCancelable(false);

        // The samsungauth string is parsed as HTML so its markup shows as formatting.
        dialog.setMessage(Html.fromHtml(context.getString(R.string.samsungauth)));
        AlertDialog alert = dialog.create();
        alert.show();
    }

    @Override
    public void onDeviceDisconnected(ConnectableDevice device) {
        Log.v(">>>>cdl",">>>onDeviceDisconnected");

    }

    @Override
    public void onPairingRequired(final ConnectableDevice device, DeviceService service, final DeviceService.PairingType pairingType) {
        Log.v(">>>>cdl",">>>onPairingRequired");

        // Same handling as PairingDialogListener: only FIRST_SCREEN, PIN_CODE and MIXED show a
        // dialog, and other types are ignored.
        switch (pairingType) {
            case FIRST_SCREEN:

                codeDialog = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.pairingwithtv))
                        .setMessage(context.getString(R.string.confirmconnection))
                        .setPositiveButton(context.getString(R.string.ok), null)
                        .setCancelable(false)
                        .setNegativeButton (context.getString(R.string.cancel),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                            }
                        }).create();
                if (!activity.isFinishing())
                {
                    codeDialog.show();
                }
                break;
            case PIN_CODE:
            case MIXED:
                final EditText input = new EditText(context);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.requestFocus();
                try {
                    // Numeric input only for the exact service ID "vizio"; otherwise, or if the
                    // lookup throws, the field stays text.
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
                                    // The trimmed code goes back to the device; an empty field
                                    // sends an empty string.
                                    device.setPairingCode(input.getText().toString().trim());
                                    inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel hides the keyboard and sends nothing to the device.
                                inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                            }
                        })
                        .create();
                // The dialog and forced keyboard appear only while the activity is not finishing.
                if (!activity.isFinishing())
                {
                    pairingDialog.show();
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
