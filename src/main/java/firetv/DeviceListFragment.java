/*
 * Shows the TVs found by Connect SDK discovery in a list and routes a tap on a row to a connection
 * path chosen by the device's lowercased service ID. Discovery callbacks append DeviceEntry rows
 * to the devices list that NameListAdapter shares. onCreateView wires the views, creates one
 * listener per TV family, reads two stored pairing flags and then starts discovery; onDestroyView
 * removes this fragment as a discovery listener. Fire TV rows either go straight to RemoteFragment
 * through ConnectionManager, or pair through FireTvPairing with PairingCallback, which stores the
 * flags and swaps in RemoteFragment. Other families attach a DeviceListener and call connect(),
 * and that listener takes over from there.
 */
package firetv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import insignia.fire.tv.remote.R;

import java.util.ArrayList;

import device.ConnectableDevice;
import device.DeviceListener;

import app.firetv.AppState;
import app.firetv.ConnectionManager;
import app.firetv.FireTvPairing;
import app.firetv.ItemClickSupport;
import app.firetv.TvDeviceDetector;

import app.remote.control.RemoteFragment;

import insignia.fire.tv.remote.insigniatvremote.RemoteSelection;

import model.DeviceEntry;

import ui.adapters.NameListAdapter;

import connect.ConnectHelper;

public class DeviceListFragment extends Fragment implements DiscoveryManagerListener
{
    private TextView titleView;
    private RecyclerView deviceList;
    private NameListAdapter deviceAdapter;
    private ImageButton closeButton;
    private Button irButton;
    private ProgressBar progressBar;
    private DeviceListViewModel viewModel;
    private TextView devicesLabel;
    /**
     * One listener per TV family; the click handler attaches the matching one to a device before
     * calling connect().
     */
    private DeviceListener vizioListener;
    private DeviceListener webOsListener;
    private DeviceListener androidTvListener;
    private DeviceListener rokuListener;
    private DeviceListener samsungListener;

    /**
     * Backing list shared with deviceAdapter, so a click position indexes straight into it and
     * list order is screen order; rows are only appended, on the main thread, in onDeviceAdded.
     */
    private ArrayList<DeviceEntry> devices = new ArrayList<>();
    ConnectHelper connectHelper = new ConnectHelper();
    /**
     * Boxed flags read from preferences in onCreateView; comparing them with == true or == false
     * unboxes them. They are read once per view, so values stored later by PairingCallback take
     * effect only when the view is created again.
     */
    Boolean pairingDone,directConnect;

    /**
     * Fire TV pairing path: records the device with TvDeviceDetector, starts the FireTvPairing
     * client for its IP, tags AppState with that IP, and installs a PairingCallback bound to this
     * device so pairing results can open the remote.
     */
    private void connectToDevice(ConnectableDevice device) {
        TvDeviceDetector.getInstance(B()).setDevice(device);
        FireTvPairing.getInstance(B()).initClientAndConnect(device.getIpAddress());
        AppState.INSTANCE.setCurrentTag(device.getIpAddress());
        FireTvPairing.getInstance(B()).setListener(new PairingCallback(device));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_c, container, false);

        titleView = view.findViewById(R.id.tv_title);
        deviceList = view.findViewById(R.id.recycler_devices);
        closeButton = view.findViewById(R.id.btn_close);
        progressBar = view.findViewById(R.id.progressBar);
        irButton = view.findViewById(R.id.btn_ir);
        devicesLabel = view.findViewById(R.id.tv_devices);
        // Each of the five listeners gets B() twice and its support fragment manager; they open a
        // remote screen in container_a when a device is ready. A new set is made every time the
        // view is created.
        vizioListener = new PairingDialogListener(B(), B(), B().getSupportFragmentManager());
        androidTvListener = new PairingDialogListener(B(), B(), B().getSupportFragmentManager());
        webOsListener = new PairingDialogListener(B(), B(), B().getSupportFragmentManager());
        rokuListener = new SimpleDeviceListener(B(), B(), B().getSupportFragmentManager());
        samsungListener = new SamsungDeviceListener(B(), B(), B().getSupportFragmentManager());


        // Closing goes through onBackPressed on B(), so the back handling in place there decides
        // what shows next.
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                B().onBackPressed();
            }
        });
        // The IR button opens the infrared remotes.
        irButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                B().startActivity(new Intent(B(), RemoteSelection.class));
            }
        });

        deviceAdapter = new NameListAdapter(B(), devices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(B());
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(deviceAdapter);
        // Stored pairing state: buffer3 in pairingdone and buffer4 in directconnect. Both read
        // false when never written, which sends Fire TV taps to the method dialog.
        pairingDone=B().getSharedPreferences("pairingdone", Context.MODE_PRIVATE).getBoolean("buffer3",false);
        directConnect=B().getSharedPreferences("directconnect", Context.MODE_PRIVATE).getBoolean("buffer4",false);
        ItemClickSupport.attach(deviceList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView,int position,View v)
            {
                // Stays empty if the lookup below throws; an empty ID matches no case, so the tap
                // then does nothing.
                String serviceId = "";

                try{
                     // Prefer the service ID; when it is null, fall back to the model name, which
                     // takes a path only if it equals one of the case labels. Both are lowercased,
                     // so "DIAL, FireTV" would match "dial, firetv".
                     serviceId = devices.get(position).device != null
                            ? (devices.get(position).device.getServiceId() != null
                                ? devices.get(position).device.getServiceId().toLowerCase()
                                : devices.get(position).device.getModelName().toLowerCase())
                            : "";
                }catch (Exception e){
                    Log.v(">>>>web>>", "YourTVModelissss"+"");
                }
                Log.v(">>>>web>>", serviceId);
                // Combined IDs are listed in both orders, e.g. "dial, firetv" and "firetv, dial",
                // so either join order takes the same path; any unlisted ID falls through with no
                // action.
                switch(serviceId){
                    case "dial, firetv":
                    case "firetv, dial":
                    case "firetv":
                    case "dial":
                        // Fire TV: the stored pairing state decides which connection path is used
                        if(pairingDone==false && directConnect==true){
                            // Flag table: pairingDone false with directConnect true opens the
                            // remote directly; true with false (what PairingCallback.onConnected
                            // stores) reconnects through FireTvPairing; both false, as on first
                            // run, or both true, shows the method dialog.
                            showRemoteForDevice(position);
                        }else if(pairingDone==true && directConnect==false) {
                            connectToDevice(devices.get(position).device);
                        } else {
                            showPairingMethodDialog(position);
                        }
                        break;
                    case "androidtv2, dial":
                    case "._androidtvremote._tcp":
                    case "._androidtvremote2._tcp":
                    case "androidtv2":
                    case "androidtv":
                    case "dial, androidtv2":
                        // Android TV: no pairing type is forced, so the device and
                        // PairingDialogListener handle whatever pairing the service asks for;
                        // onDeviceReady there opens RemoteFragment.
                        devices.get(position).device.addListener(androidTvListener);
                        devices.get(position).device.setPairingType(null);
                        devices.get(position).device.connect();
                        break;
                    case "dial, samsungtv":
                    case "samsungtv, dial":
                    case "samsungtv, dlna":
                    case "dlna, samsungtv":
                    case "samsungtv":
                        // Samsung: PIN code pairing is set before connect(); SamsungDeviceListener
                        // shows the PIN prompt and, once the device is ready, the one-time
                        // authorization notice.
                        devices.get(position).device.setPairingType(DeviceService.PairingType.PIN_CODE);
                        devices.get(position).device.addListener(samsungListener);
                        devices.get(position).device.connect();
                        Log.v(">>model", ">>" + devices.get(position).device.getModelName());

                        break;
                    case "vizio":
                        // Vizio uses PairingDialogListener, which switches the code field to
                        // numeric input for the exact service ID "vizio".
                        devices.get(position).device.addListener(vizioListener);
                        devices.get(position).device.setPairingType(null);
                        devices.get(position).device.connect();
                        break;
                    case "dial, webos tv":
                    case "webos tv":
                    case "webos tv, dlna":
                    case "webos tv, dial":
                    case "webos tv, samsungtv":
                    case "samsungtv, webos tv":
                    case "dlna, webos tv":
                        // webOS, including IDs combined with samsungtv, goes through
                        // PairingDialogListener with PIN code pairing rather than through the
                        // Samsung listener.
                        devices.get(position).device.addListener(webOsListener);
                        devices.get(position).device.setPairingType(DeviceService.PairingType.PIN_CODE);
                        devices.get(position).device.connect();
                        Log.v(">>>>web>>", "webos tv");
                        break;
                    case "roku, dial":
                    case "roku":
                    case "dial, roku":
                        // Roku uses SimpleDeviceListener, which shows no pairing UI and opens
                        // RemoteFragment2 when the device is ready.
                        devices.get(position).device.addListener(rokuListener);
                        devices.get(position).device.setPairingType(null);
                        devices.get(position).device.connect();
                        break;
                }

            }
        });
        // Connect SDK's getInstance requires init to have run, and startDiscovery calls
        // getInstance, so this order matters.
        DiscoveryManager.init(B());

        startDiscovery();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);
        // The view model comes from a provider owned by B() rather than by this fragment; its
        // status observer is bound to the view lifecycle, so it stops receiving once the view is
        // destroyed.
        viewModel = new ViewModelProvider(B()).get(DeviceListViewModel.class);
        viewModel.getStatus().observe(getViewLifecycleOwner(),new Observer<CharSequence>()
        {
            @Override
            public void onChanged(CharSequence string)
            {
                // status updates are not displayed
            }
        });
    }


    @Override
    public void onDeviceAdded(DiscoveryManager manager,final ConnectableDevice device)
    {
        // Details of the discovered device plus the device itself, which the click handler later
        // uses to read the service ID and connect.
        final DeviceEntry entry = new DeviceEntry();
        entry.uuid = device.getUuid();
        entry.modelName = device.getModelName();
        entry.name = device.getFriendlyName();
        entry.ipAddress = device.getIpAddress();
        entry.device = device;
        Log.v(">>>>connect",">>>"+device.getManufacturer());
        // plain DIAL devices are listed only when made by Amazon
        if(!device.getServiceId().equals("DIAL")||device.getManufacturer().equals("Amazon")) {
            // The row is added two seconds later on the main looper, so list and adapter changes
            // happen on the UI thread; notifyDataSetChanged redraws the whole list.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    devices.add(entry);
                    deviceAdapter.notifyDataSetChanged();
                    // The delayed task can run after the view is destroyed, when getString on a
                    // detached fragment throws; the exception is only printed so the app keeps
                    // running.
                    try {
                        updateStatusText();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },2000);
        }

    }

    /**
     * Updates, removals and failures are ignored, so a row, once added, stays in devices for the
     * life of this fragment instance.
     */
    @Override
    public void onDeviceUpdated(DiscoveryManager manager,ConnectableDevice device)
    {

    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager,ConnectableDevice device)
    {

    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager,ServiceCommandError error)
    {

    }

    public void updateStatusText()
    {
        // An empty list shows the searching text and the spinner; one or more entries hide the
        // spinner.
        if (devices.size() == 0)
        {
            titleView.setText(getString(R.string.searching));
            progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            // Each literal "(devices)" in the founddevices text is replaced by the count, so with
            // 3 entries that part reads 3.
            titleView.setText(B().getString(R.string.founddevices).replace("(devices)","" + devices.size()));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Direct path: connects through ConnectionManager only when it reports no pairing, ensuring
     * keys exist first, then records the device and replaces container_a with RemoteFragment
     * without waiting for the connection result.
     */
    public void showRemoteForDevice(int position)
    {
        ConnectionManager connectionManager = ConnectionManager.getInstance(B());
        if (!connectionManager.isPaired())
        {
            connectionManager.ensureKeysGenerated();
            connectionManager.connect(devices.get(position).device.getIpAddress());
        }
        TvDeviceDetector.getInstance(B()).setDevice(devices.get(position).device);
        RemoteFragment remoteFragment = new RemoteFragment();
        FragmentManager fragmentManager = B().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container_a,remoteFragment)
                .commit();
    }
    /**
     * Asks how to connect a Fire TV: a guide button explains the TV-side steps, one button takes
     * the direct ConnectionManager path and another the FireTvPairing path. The final position
     * parameter lets each button act on the tapped row.
     */
    public void showPairingMethodDialog(final int position)
    {
        final androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(),R.style.CustomAlertDialog);
        ViewGroup content = requireActivity().findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_firetv_check,content,false);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Select your Preferred Methods?");
        final androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        TextView guideButton = dialogView.findViewById(R.id.Guide);
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide is sized to 90% of the visible window frame; a 1080 by 1920 frame
                // gives 972 by 1728 pixels, the float product truncated by the int cast.
                Rect bounds = new Rect();
                B().getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
                final androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(),R.style.CustomAlertDialog);
                ViewGroup content = requireActivity().findViewById(android.R.id.content);
                final View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_firetv_guide,content,false);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (bounds.width() * 0.9f),(int) (bounds.height() * 0.9f));
                dialogView.setLayoutParams(params);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setTitle("On Fire TV Navigate to:");
                final androidx.appcompat.app.AlertDialog guideDialog = dialogBuilder.create();
                guideDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                guideDialog.show();
                // This size is applied after show() and replaces the WRAP_CONTENT layout set just
                // before it.
                guideDialog.getWindow().setLayout((int) (bounds.width() * 0.9f), (int) (bounds.height() * 0.9f));
                Button btnOK = guideDialog.findViewById(R.id.btn_go);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideDialog.dismiss();
                    }
                });
                // Opening the guide closes the method dialog, so the user taps the device row
                // again to pick a path.
                dialog.dismiss();
            }
        });
        // Direct choice: unlike showRemoteForDevice, it generates keys and connects without
        // checking isPaired, then opens RemoteFragment at once.
        TextView directButton = dialogView.findViewById(R.id.dialog_rating_button_rate_later);
        directButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TvDeviceDetector.getInstance(B()).setDevice(devices.get(position).device);
                ConnectionManager.getInstance(B()).ensureKeysGenerated();
                ConnectionManager.getInstance(B()).connect(devices.get(position).device.getIpAddress());
                RemoteFragment remoteFragment = new RemoteFragment();
                FragmentManager fragmentManager = B().getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.container_a,remoteFragment)
                        .commit();
                dialog.dismiss();
            }
        });
        // Pairing choice: goes through connectToDevice, so RemoteFragment opens only from
        // PairingCallback.onConnected.
        TextView manual = dialogView.findViewById(R.id.dialog_rating_button_never_rate);
        manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectToDevice(devices.get(position).device);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * FireTvPairing listener bound to one device: after pairing it connects, and once connected it
     * stores the flags and opens the remote.
     */
    private class PairingCallback implements FireTvPairing.PairingListener {
        private final ConnectableDevice device;

        PairingCallback(ConnectableDevice device) {
            this.device = device;
        }

        // The activity the callback was made in: the callback outlives this fragment once the
        // remote replaces it, so its B() calls below go to that activity, not to the fragment.
        private final FragmentActivity activity = DeviceListFragment.this.B();

        private FragmentActivity B() {
            return activity;
        }

        /**
         * Pairing finished: opens the connection to the same IP; only onConnected moves the UI on.
         */
        @Override public void onPaired() {
            FireTvPairing.getInstance(B()).connect(device.getIpAddress());
            Log.v(">>>getFireTvIP","onPinRequested");

        }

        /**
         * Failure is only logged; the list stays on screen and the row can be tapped again.
         */
        @Override public void onFailed() {
            Log.v(">>>getFireTvIP","onConnectionFailed ");

        }

        @Override public void onConnected() {
            Log.v(">>>getFireTvIP","onConnected");
            // Stores pairingDone true and directConnect false, the pair that makes later Fire TV
            // taps call connectToDevice without the dialog once the list view is created again.
            SharedPreferences sharedPref=B().getSharedPreferences("pairingdone", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPref.edit();
            editor.putBoolean("buffer3",true);
            editor.apply();
            SharedPreferences sharedPref2=B().getSharedPreferences("directconnect", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2=sharedPref2.edit();
            editor2.putBoolean("buffer4",false);
            editor2.apply();
            // Plain commit() throws if the activity has already saved its state, unlike the
            // commitAllowingStateLoss used by the device listeners.
            RemoteFragment remoteFragment = new RemoteFragment();
            FragmentManager fragmentManager = B().getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container_a,remoteFragment)
                    .commit();
        }
    }

    /**
     * The listener is registered before start() so devices found immediately reach onDeviceAdded.
     * This runs on every onCreateView; onDestroyView removes the listener again.
     */
    public void startDiscovery()
    {
        DiscoveryManager.getInstance().registerDefaultDeviceTypes();
        // Pairing level ON allows services that need pairing, so connect() on such devices can
        // lead to onPairingRequired in the attached listener.
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        DiscoveryManager.getInstance().addListener(this);
        DiscoveryManager.getInstance().start();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Only the listener is removed here; discovery keeps running, and onDeviceAdded tasks
        // already posted still run.
        DiscoveryManager.getInstance().removeListener(this);
    }
}
