/*
 * Runs two device searches side by side, the Connect SDK DiscoveryManager and an NSD search for
 * "_amzn-wplay._tcp." services, and turns every hit into a DeviceEntry in one list shown by a
 * RecyclerView. Both paths post the new entry to the main looper after 2000 ms, then notify the
 * adapter and call refreshSearchStatus to update the title and spinner. Tapping an entry works out
 * a lowercase type string and, for two Vizio-style values, attaches deviceListener and starts a
 * connection. nsdListener must be assigned before startNsdDiscovery, because the helper is built
 * with the field's value at that moment; onDestroy stops NSD and detaches this activity from the
 * discovery manager.
 */
package insignia.fire.tv.remote.activities;

import device.ConnectableDevice;
import device.DeviceListener;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.VizioService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;
import com.nsdhelper.NsdHelper;
import com.nsdhelper.NsdListener;
import com.nsdhelper.NsdService;

import java.util.ArrayList;
import java.util.List;

import app.firetv.ItemClickSupport;
import insignia.fire.tv.remote.R;
import model.DeviceEntry;
import ui.adapters.NameListAdapter;

public class SearchActivity extends AppCompatActivity
        implements DiscoveryManagerListener {
    private ProgressBar progressBar;
    private ProgressDialog loadingDialog;
    private RecyclerView deviceList;
    private NameListAdapter deviceAdapter;
    /**
     * Backing list shared with deviceAdapter; the click handler's position indexes straight into
     * it, and it is only appended to from runnables posted to the main looper.
     */
    private ArrayList<DeviceEntry> devices = new ArrayList<>();
    private Button irButton;
    private TextView titleText;
    private TextView devicesText;
    private ImageButton closeButton;
    private String pendingKey;
    /**
     * Rebuilt on every tap of a "._viziocast._tcp" entry, so it holds the description from the
     * latest such tap.
     */
    ServiceDescription serviceDescription;
    /**
     * Created in startNsdDiscovery and used again in onDestroy to stop discovery and unregister
     * the service.
     */
    NsdHelper nsdHelper;
    /**
     * Assigned in onCreate just before startNsdDiscovery, which hands it to the NsdHelper
     * constructor.
     */
    NsdListener nsdListener;

    /**
     * Auto-resolve is turned on so that found services are resolved and reach onNsdServiceResolved
     * with a host IP, which is where list entries are made.
     */
    private void startNsdDiscovery() {
        nsdHelper = new NsdHelper(this,nsdListener);
        nsdHelper.setLogEnabled(true); //Optionally enable tracing
        nsdHelper.setAutoResolveEnabled(true);
        nsdHelper.setDiscoveryTimeout(10);
        nsdHelper.registerService("Chat", "_http._tcp.");
        nsdHelper.startDiscovery("_amzn-wplay._tcp.");
    }



    /**
     * With an empty list the title shows the searching text and the spinner stays visible;
     * otherwise "(devices)" in the founddevices string is replaced by the count, e.g. 3 entries
     * turn "(devices)" into "3", and the spinner is hidden.
     */
    public void refreshSearchStatus() {
        if(devices.size() == 0) {
            titleText.setText(getString(R.string.searching));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(getString(R.string.founddevices).replace("(devices)",devices.size()+""));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing; a dialog that exists
     * but is not showing is left in place.
     */
    public void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Device types and the pairing level are set before start() so the scan runs with them, and
     * this activity is added as a listener so that onDeviceAdded receives the results.
     */
    public void startDiscoveryManager() {
        DiscoveryManager.getInstance().registerDefaultDeviceTypes();
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        DiscoveryManager.getInstance().addListener(this);
        DiscoveryManager.getInstance().start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        titleText = this.findViewById(R.id.tv_title);
        deviceList = this.findViewById(R.id.recycler_devices);
        closeButton = this.findViewById(R.id.btn_close);
        progressBar = this.findViewById(R.id.progressBar);
        irButton = this.findViewById(R.id.btn_ir);
        devicesText = this.findViewById(R.id.tv_devices);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter wraps the same devices list, so appending to the list and calling
        // notifyDataSetChanged is enough to redraw the rows.
        deviceAdapter = new NameListAdapter(this,devices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(deviceAdapter);

        ItemClickSupport.attach(deviceList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {



                // The type is the lowercased service id; if reading it throws (for example when
                // toLowerCase meets a null id) the lowercased model name is used instead. A
                // service id of "Vizio" becomes "vizio" and takes the second case; any value
                // matching neither case leaves the tap with no effect.
                String deviceType;
                try{

                    deviceType  = devices.get(position).device.getServiceId().toLowerCase();
                } catch (Exception e){

                    deviceType = devices.get(position).device.getModelName().toLowerCase();
                }

                Log.v(">>>>>checkItem",">>>>"+ devices.get(position).device.getServiceId());

                        switch (deviceType) {

                            // Replaces the tapped entry's device with one built from a
                            // ServiceDescription copied from the old device's fields. The new
                            // service and the listener are then added to the new object, which now
                            // sits at the same list position.
                            case "._viziocast._tcp":
                                serviceDescription = new ServiceDescription("Vizio", "1", devices.get(position).device.getIpAddress());
                                serviceDescription.setFriendlyName(devices.get(position).device.getFriendlyName());
                                serviceDescription.setModelName(devices.get(position).device.getModelName());
                                serviceDescription.setModelNumber(devices.get(position).device.getModelName());
                                serviceDescription.setModelDescription("check");
                                serviceDescription.setServiceID("Vizio");
                                serviceDescription.setDevice(devices.get(position).device.getFriendlyName());
                                DeviceEntry deviceEntry1 = new DeviceEntry();
                                deviceEntry1.name = devices.get(position).device.getFriendlyName();
                                deviceEntry1.type = devices.get(position).device.getModelName();
                                deviceEntry1.address = devices.get(position).device.getIpAddress();
                                deviceEntry1.device = new ConnectableDevice(deviceEntry1.address,deviceEntry1.name,deviceEntry1.type,deviceEntry1.type);
                                devices.get(position).device = new ConnectableDevice(serviceDescription);
                                // The service config is built from the same description, and
                                // connect is called on the service itself rather than on the
                                // device.
                                VizioService service = new VizioService(serviceDescription, new ServiceConfig(serviceDescription));

                                devices.get(position).device.addService(service);
                                devices.get(position).device.addListener(deviceListener);

                                service.connect();

                                break;
                            // Connects the existing device object as discovered, with its pairing
                            // type cleared; connection and pairing events go to deviceListener.
                            case "vizio":
                                devices.get(position).device.addListener(deviceListener);
                                devices.get(position).device.setPairingType(null);
                                devices.get(position).device.connect();

                                break;

                        }

            }
        });

        // DiscoveryManager is initialised here, before startDiscoveryManager calls getInstance on
        // it.
        DiscoveryManager.init(getApplicationContext());

        startDiscoveryManager();

        nsdListener = new NsdListener() {

            @Override
            public void onNsdServiceResolved(NsdService service) {
                Log.v(">>>>>onNsdResolved",service.getType()+":"+service.getHostIp());
                // The NSD service type is stored as the entry type and passed as both the third
                // and fourth ConnectableDevice arguments.
                final DeviceEntry deviceEntry = new DeviceEntry();
                deviceEntry.name = service.getName();
                deviceEntry.type = service.getType();
                deviceEntry.address = service.getHostIp();
                deviceEntry.device = new ConnectableDevice(deviceEntry.address,deviceEntry.name,deviceEntry.type,deviceEntry.type);
                Log.v(">>>>connect",">>>"+deviceEntry.name + service.getHostName());
                // The Handler runs the add on the main thread, where the list and adapter are
                // touched. Nothing checks for an existing entry, so each resolution of a service
                // adds another row.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        devices.add(deviceEntry);
                        deviceAdapter.notifyDataSetChanged();
                        refreshSearchStatus();
                    }
                }, 2000);
            }

            @Override
            public void onNsdServiceFound(NsdService service) {
                // A service was found.
                Log.v(">>>>>onNsd",""+service.getHostName());
            }

            @Override
            public void onNsdServiceLost(NsdService service) {
                // A service was lost.
                Log.v(">>>>onNsd",">>>onNsdServiceLost");
            }

            @Override
            public void onNsdDiscoveryFinished() {
                // The service discovery is finished

                Log.v(">>>>onNsd",">>>onNsdDiscoveryFinished");
            }

            @Override
            public void onNsdRegistered(NsdService service) {
                // The service registering is finished
                Log.v(">>>>onNsd",">>>onNsdRegistered");
            }

            @Override
            public void onNsdError(String serviceName, int errorCode, String errorMessage) {
                Log.v(">>>>onNsd",">>>onNsdError");
            }

        };

        startNsdDiscovery();

    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
        final DeviceEntry deviceEntry = new DeviceEntry();
        deviceEntry.name = device.getFriendlyName();
        deviceEntry.type = device.getModelName();
        deviceEntry.address = device.getIpAddress();
        deviceEntry.device = device;
        Log.v(">>>>connect",">>>"+deviceEntry.address);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                devices.add(deviceEntry);
                deviceAdapter.notifyDataSetChanged();
                refreshSearchStatus();
            }
        }, 2000);

    }

    /**
     * Updates, removals and discovery failures leave the list unchanged.
     */
    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {

    }

    /**
     * Stops NSD discovery and unregisters the service before removing this listener, so no further
     * results arrive for the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        nsdHelper.stopDiscovery();
        nsdHelper.unregisterService();
        DiscoveryManager.getInstance().removeListener(this);
    }


    /**
     * Shared by both tap cases; each callback logs its event name under the checkItem tag and
     * builds a Toast with makeText.
     */
    private DeviceListener deviceListener = new DeviceListener() {

        @Override
        public void onPairingRequired(ConnectableDevice device,
                                      DeviceService service, DeviceService.PairingType pairingType) {

            Log.v(">>>>>checkItem","onPairingRequired");

            Toast.makeText(SearchActivity.this,"onDeviceReady",Toast.LENGTH_LONG);

        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            Log.v(">>>>>checkItem","onConnectionFailed");

            Toast.makeText(SearchActivity.this,"onDeviceReady",Toast.LENGTH_LONG);
        }

        @Override
        public void onDeviceReady(ConnectableDevice device) {
            Log.v(">>>>>checkItem","onDeviceReady");

            Toast.makeText(SearchActivity.this,"onDeviceReady",Toast.LENGTH_LONG);


        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            Log.v(">>>>>checkItem","onDeviceDisconnected");

            Toast.makeText(SearchActivity.this,"onDeviceReady",Toast.LENGTH_LONG);

        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
            Log.v(">>>>>checkItem","onCapabilityUpdated");

            Toast.makeText(SearchActivity.this,"onDeviceReady",Toast.LENGTH_LONG);

        }
    };

    /**
     * pendingKey and the loading dialog are cleared together, and only when a key is pending.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(pendingKey != null) {
            pendingKey = null;
            dismissLoadingDialog();
        }
    }
}
