/*
 * Keeps one WebSocket open to a TV's remote-control channel on port 8002 and sends key presses as
 * JSON text messages. connect opens the socket on its own thread and adds a saved per-device token
 * to the URL when one exists. onTextMessage saves the token the TV returns with its connect event.
 * sendKey sends when the socket is open and otherwise starts a reconnect from the stored context,
 * deviceId and host.
 */
package app.firetv;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import android.content.Context;
import android.os.StrictMode;
import android.util.Base64;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungRemoteController extends WebSocketAdapter {
    /**
     * Created lazily without locking; all callers share one connection.
     */
    private static SamsungRemoteController instance = null;

    private String initialCommand;
    private Context context;
    private String deviceId;
    private String host;
    /**
     * Read and cleared in onTextMessage: when set, initialCommand is sent once the channel connect
     * event arrives.
     */
    private boolean commandPending;
    private WebSocket connection;
    /**
     * Decides whether the delayed task after the pending command presses enter or disconnects.
     */
    private boolean closeRequested = false;

    public static SamsungRemoteController getInstance() {
        if (instance == null) {
            instance = new SamsungRemoteController();
        }

        return instance;
    }

    /**
     * Runs on a new thread. It does nothing when no socket is open, and leaves the field set in
     * that case.
     */
    public void disconnect() {
        new Thread() {
            @Override
            public void run() {
                if (connection != null && connection.isOpen()) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }.start();
    }

    /**
     * Returns at once, and failures such as handshake or timeout errors are only printed, so
     * callers learn nothing of them. The values stored first are the ones sendKey later uses to
     * reconnect.
     */
    public void connect(Context context, String deviceId, String host) {
        this.host = host;
        this.context = context;
        this.deviceId = deviceId;

        new Thread() {
            @Override
            public void run() {
                try {
                    WebSocketFactory factory = new WebSocketFactory().setConnectionTimeout(10000);

                    factory.setSSLContext(SslContexts.getInstance("TLS"));

                    // The TV presents a certificate that does not match its address
                    factory.setVerifyHostname(false);

                    // Relaxes StrictMode for this worker thread only.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

                    // The key is deviceId plus "_token"; an empty value means no token yet, so the
                    // URL leaves out the token parameter.
                    String value = PrefsStore.getInstance(context).getString(deviceId + "_token");
                    if (value.length() == 0) {
                        connection = factory.createSocket("https://" + host + ":8002/api/v2/channels/samsung.remote.control?name=" + Base64.encodeToString("UniMote".getBytes("UTF-8"), Base64.NO_WRAP));
                    } else {
                        connection = factory.createSocket("https://" + host + ":8002/api/v2/channels/samsung.remote.control?name=" + Base64.encodeToString("UniMote".getBytes("UTF-8"), Base64.NO_WRAP) + "&token=" + value);
                    }
                    // Registered before connect so that the connect event is not missed.
                    connection.addListener(SamsungRemoteController.this);
                    connection.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * When the socket is not open the key is not queued: only a reconnect is started, and this
     * press is lost.
     */
    public void sendKey(String key) {
        new Thread() {
            @Override
            public void run() {
                if (connection != null && connection.isOpen()) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("method", "ms.remote.control");

                        JSONObject params = new JSONObject();
                        params.put("Cmd", "Click");
                        params.put("DataOfCmd", key);
                        // Option is the string "false", not a boolean.
                        params.put("Option", "false");
                        params.put("TypeOfRemote", "SendRemoteKey");

                        object.put("params", params);

                        sendPayload(object.toString());
                    } catch (JSONException e) {
                    }
                } else {
                    // A reconnect needs an earlier connect call; without one nothing happens.
                    if (context != null && host != null && host.length() > 0) {
                        connect(context, deviceId, host);
                    }
                }
            }
        }.start();
    }

    /**
     * Drops the payload silently when not connected.
     */
    public void sendPayload(String payload) {
        if (connection != null && connection.isOpen()) {
            connection.sendText(payload);
        }
    }

    /**
     * A message without an event field, or a connect event without data, throws JSONException out
     * of this method, and the library passes it to handleCallbackError.
     */
    @Override
    public void onTextMessage(WebSocket websocket, String text) throws JSONException {
        JSONObject object = new JSONObject(text);

        if (object.getString("event").equals("ms.channel.connect")) {
            JSONObject data = object.getJSONObject("data");

            // Store the token issued by the TV for later connections
            if (data != null) {
                if (!data.isNull("token")) {
                    String token = data.getString("token");

                    // Overwrites any earlier token for the same device, so the next connect uses
                    // the latest one.
                    PrefsStore.getInstance(context).putString(deviceId + "_token", token);
                }
            }

            if (commandPending) {
                commandPending = false;

                sendPayload(initialCommand);

                Timer timer = new Timer();
                // Runs 1500 ms after the pending command is sent, on the Timer's own thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!closeRequested) {
                            sendKey("KEY_ENTER");
                        } else {
                            closeRequested = false;
                            disconnect();
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * These overrides are empty: frames, errors, closes and send failures are all ignored, so only
     * onTextMessage(String) changes state.
     */
    @Override
    public void onFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) {

    }

    @Override
    public void onContinuationFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onTextFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onBinaryFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState state) {

    }

    @Override
    public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException cause) {

    }

    @Override
    public void onCloseFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onPingFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) {

    }

    @Override
    public void onMessageDecompressionError(WebSocket websocket, WebSocketException cause, byte[] data) {

    }

    @Override
    public void onMessageError(WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) {

    }

    /**
     * The connection field is not cleared here; sendKey relies on isOpen() to notice a closed
     * socket.
     */
    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame frame, WebSocketFrame otherFrame, boolean closedByServer) {

    }

    @Override
    public void onTextMessageError(WebSocket websocket, WebSocketException cause, byte[] data) {

    }

    @Override
    public void onPongFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onError(WebSocket websocket, WebSocketException cause) {

    }

    @Override
    public void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {

    }

    @Override
    public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) {

    }

    @Override
    public void onTextMessage(WebSocket websocket, byte[] data) {

    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {

    }

    @Override
    public void onFrameSent(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onFrameUnsent(WebSocket websocket, WebSocketFrame frame) {

    }

    @Override
    public void onSendingHandshake(WebSocket websocket, String text, List<String[]> headers) {

    }

    /**
     * Exceptions thrown by listener methods such as onTextMessage arrive here and are dropped.
     */
    @Override
    public void handleCallbackError(WebSocket websocket, Throwable cause) {

    }
}
