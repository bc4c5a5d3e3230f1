/*
 * Builds a Vizio device by hand from a fixed ServiceDescription, whose address comes from the
 * vizio.test.ip system property or a built-in fallback, wraps it in a VizioService and
 * ConnectableDevice, and logs its JSON form and the stored devices. Three buttons then drive it in
 * order of use: connect, send the pairing PIN typed into the text field, and send a volume-up key.
 */
package insignia.fire.tv.remote.activities;

import device.ConnectableDevice;
import device.DeviceListener;
import device.DeviceStore;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.VizioService;
import com.connectsdk.service.capability.UniversalKeyCode;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;

import insignia.fire.tv.remote.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class VisioTvTestActivity extends AppCompatActivity {
    ConnectableDevice deviceHandle;
    DeviceService deviceService;
    DeviceListener connectListener;
    ServiceDescription serviceDescription;
    /**
     * Maps a device id to its JSON snapshot; it is filled once in onCreate and is only used for
     * logging.
     */
    Map<String, JSONObject> jsonByKey = new ConcurrentHashMap<>();
    /**
     * Maps a service name to its service; onCreate puts the single Vizio service in it.
     */
    Map<String, DeviceService> serviceByKey = new ConcurrentHashMap<>();
    VizioService vizioService;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_test);
        serviceDescription = new ServiceDescription("Vizio","1",System.getProperty("vizio.test.ip","192.168.0.102"));
        serviceDescription.setFriendlyName("check");
        serviceDescription.setModelName("check");
        serviceDescription.setModelNumber("check");
        serviceDescription.setModelDescription("check");
        serviceDescription.setUUID("check");
        serviceDescription.setServiceID("Vizio");
        serviceDescription.setDevice("check");
        // Both fields hold one object: deviceService is used for the generic device calls, while
        // vizioService is used for the Vizio-only pairing key and key-code calls.
        deviceService = vizioService = new VizioService(serviceDescription, new ServiceConfig(serviceDescription));
        serviceByKey.put(deviceService.getServiceName(),deviceService);
        deviceHandle = new ConnectableDevice(serviceDescription);
        deviceHandle.addService(deviceService);
        jsonByKey.put(deviceHandle.getId(),deviceHandle.toJSONObject());
        DeviceStore deviceStore = new DeviceStore(this);
        deviceStore.getDevice(deviceHandle.getId());
        Log.v(">>>Visioget",">>>"+deviceStore.getStoredDevices());
        Log.v(">>>Visio",">>>"+jsonByKey.toString());
        // Every callback only logs its event name under the Visio tag.
        connectListener = new DeviceListener() {

            @Override
            public void onPairingRequired(ConnectableDevice device,
                                          DeviceService service, DeviceService.PairingType pairingType) {

                Log.v(">>>Visio",">>>onPairingRequired");


            }

            @Override
            public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
                Log.v(">>>Visio",">>>onConnectionFailed");

            }

            @Override
            public void onDeviceReady(ConnectableDevice device) {
                Log.v(">>>Visio",">>>onDeviceReady");
            }

            @Override
            public void onDeviceDisconnected(ConnectableDevice device) {
                Log.v(">>>Visio",">>>onDeviceDisconnected");

            }

            @Override
            public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
                Log.v(">>>Visio",">>>onCapabilityUpdated");

            }
        };



        findViewById(R.id.send).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The PIN is trimmed, so spaces typed before or after it are not sent with the
                // key.
                EditText pinNumber = findViewById(R.id.text);

                vizioService.sendPairingKey(pinNumber.getText().toString().trim());

            }


        });



        findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is attached before connect() so that a pairing-required event
                // reaches it, and clearing the pairing type before connect means no pairing type
                // has been chosen in advance.
                deviceHandle.addListener(connectListener);
                deviceHandle.setPairingType(null);
                deviceHandle.connect();

            }
        });

        findViewById(R.id.check_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null listener means the result of the key press is not reported back.
                vizioService.sendUniversalKeyCode(UniversalKeyCode.VOLUME_UP,null);
            }
        });



    }

}
