/*
 * Connection listener that shows no pairing UI: once a device is ready, it is stored with
 * TvDeviceDetector and RemoteFragment2 replaces container_a, committed with state loss allowed;
 * pairing requests are ignored and other events are only logged.
 */
package firetv;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import insignia.fire.tv.remote.R;

import java.util.List;

import device.ConnectableDevice;
import device.DeviceListener;

import app.firetv.TvDeviceDetector;

import app.remote.control.RemoteFragment2;

public class SimpleDeviceListener implements DeviceListener {
    Context context;
    Activity activity;
    FragmentManager fragmentManager;
    public SimpleDeviceListener(Context context, Activity activity, FragmentManager fragmentManager) {
        this.context = context;
        this.activity=activity;
        this.fragmentManager=fragmentManager;
    }
    @Override
    public void onDeviceReady(final ConnectableDevice device) {
        TvDeviceDetector.getInstance(context).setDevice(device);

        Log.v(">>>>cdl",">>>onDeviceReady");
        // RemoteFragment2, not RemoteFragment, is the screen opened for devices using this
        // listener.
        RemoteFragment2 remoteFragment = new RemoteFragment2();

        fragmentManager.beginTransaction()
                .replace(R.id.container_a,remoteFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDeviceDisconnected(ConnectableDevice device) {
        Log.v(">>>>cdl",">>>onDeviceDisconnected");

    }

    /**
     * Pairing requests get no dialog and no code is sent back from here.
     */
    @Override
    public void onPairingRequired(final ConnectableDevice device, DeviceService service, final DeviceService.PairingType pairingType) {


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
