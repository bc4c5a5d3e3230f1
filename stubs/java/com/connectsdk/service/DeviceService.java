/*
 * Stand-in for ConnectSDK's DeviceService: one TV service of a ConnectableDevice, with every
 * capability the app uses. Each call is an HTTP POST of a short UTF-8 text body to
 * http://IP:PORT/PATH (tvstubs.ConnectSdkTv answers and records it), 200 meaning done:
 *   /connect    pairing type name, or NONE     /pair    the PIN (401 when wrong)   /disconnect
 *   /key        UP DOWN LEFT RIGHT OK BACK HOME  /mouse   button name   /universal  key code name
 *   /volume     UP DOWN   /channel  UP DOWN   /power  OFF
 * PORT goes by the service id: webOS 3000, Vizio 7345, Samsung 8001, any other kind 1925.
 */
package com.connectsdk.service;

import android.util.Log;

import com.connectsdk.core.ConnectUtil;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.UniversalKeyCode;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every key, pointer, channel, volume and power call is implemented here in the base class over
 * one HTTP scheme; in ConnectSDK, DeviceService implements none of these capabilities, and each
 * concrete service type speaks its own protocol.
 */
public class DeviceService implements KeyControl, MouseControl, TVControl, PowerControl, VolumeControl {

    public enum PairingType { FIRST_SCREEN, PIN_CODE, MIXED }

    /** Told, on the main looper, how connecting and pairing end. */
    public interface DeviceServiceListener {
        void onPairingRequired(DeviceService service, PairingType pairingType);

        void onConnectionSuccess(DeviceService service);

        void onConnectionFailure(DeviceService service, ServiceCommandError error);
    }

    // One thread for every request, so a TV gets the presses in the order they were made.
    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "connectsdk-requests");
        thread.setDaemon(true);
        return thread;
    });

    protected ServiceDescription serviceDescription;
    private PairingType pairingType;
    private DeviceServiceListener listener;
    private boolean connected;

    /**
     * The ServiceConfig argument is ignored here, while ConnectSDK's DeviceService keeps it and
     * hands it back from getServiceConfig.
     */
    public DeviceService(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
        this.serviceDescription = serviceDescription;
    }

    public String getServiceName() {
        return serviceDescription.getServiceID();
    }

    public void setPairingType(PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public void setListener(DeviceServiceListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Without a pairing type the service is ready once the TV answers; with one, a PIN is asked for. */
    public void connect() {
        send("/connect", pairingType == null ? "NONE" : pairingType.name(), new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (pairingType == null) {
                    connectionSucceeded();
                } else if (listener != null) {
                    listener.onPairingRequired(DeviceService.this, pairingType);
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
                connectionFailed(error);
            }
        });
    }

    public void sendPairingKey(String pairingKey) {
        send("/pair", pairingKey, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                connectionSucceeded();
            }

            @Override
            public void onError(ServiceCommandError error) {
                connectionFailed(error);
            }
        });
    }

    public void disconnect() {
        connected = false;
        send("/disconnect", "", null);
    }

    private void connectionSucceeded() {
        connected = true;
        if (listener != null) {
            listener.onConnectionSuccess(this);
        }
    }

    private void connectionFailed(ServiceCommandError error) {
        if (listener != null) {
            listener.onConnectionFailure(this, error);
        }
    }

    @Override
    public void up(ResponseListener<Object> listener) {
        send("/key", "UP", listener);
    }

    @Override
    public void down(ResponseListener<Object> listener) {
        send("/key", "DOWN", listener);
    }

    @Override
    public void left(ResponseListener<Object> listener) {
        send("/key", "LEFT", listener);
    }

    @Override
    public void right(ResponseListener<Object> listener) {
        send("/key", "RIGHT", listener);
    }

    @Override
    public void ok(ResponseListener<Object> listener) {
        send("/key", "OK", listener);
    }

    @Override
    public void back(ResponseListener<Object> listener) {
        send("/key", "BACK", listener);
    }

    @Override
    public void home(ResponseListener<Object> listener) {
        send("/key", "HOME", listener);
    }

    @Override
    public void sendUniversalKeyCode(UniversalKeyCode keyCode, ResponseListener<Object> listener) {
        send("/universal", keyCode.name(), listener);
    }

    @Override
    public void button(String name) {
        send("/mouse", name, null);
    }

    @Override
    public void channelUp(ResponseListener<Object> listener) {
        send("/channel", "UP", listener);
    }

    @Override
    public void channelDown(ResponseListener<Object> listener) {
        send("/channel", "DOWN", listener);
    }

    @Override
    public void powerOff(ResponseListener<Object> listener) {
        send("/power", "OFF", listener);
    }

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        send("/volume", "UP", listener);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        send("/volume", "DOWN", listener);
    }

    private int port() {
        String id = String.valueOf(getServiceName()).toLowerCase();
        return id.contains("webos") ? 3000 : id.contains("vizio") ? 7345 : id.contains("samsung") ? 8001 : 1925;
    }

    private void send(String path, final String body, final ResponseListener<Object> listener) {
        final String url = "http://" + serviceDescription.getIpAddress() + ":" + port() + path;
        REQUESTS.execute(new Runnable() {
            @Override
            public void run() {
                ServiceCommandError error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    int status = connection.getResponseCode();
                    connection.disconnect();
                    if (status != HttpURLConnection.HTTP_OK) {
                        error = new ServiceCommandError(url + " answered " + status);
                    }
                } catch (IOException e) {
                    error = new ServiceCommandError(url + ": " + e);
                }
                if (error != null) {
                    Log.w(ConnectUtil.TAG, error.getMessage());
                }
                if (listener != null) {
                    final ServiceCommandError result = error;
                    ConnectUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                listener.onSuccess(null);
                            } else {
                                listener.onError(result);
                            }
                        }
                    });
                }
            }
        });
    }
}
