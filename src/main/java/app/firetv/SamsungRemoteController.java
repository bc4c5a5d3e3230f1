package app.firetv;

import ac.v0_2;
import ac.x0_2;

import android.content.Context;
import android.os.StrictMode;
import android.util.Base64;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungRemoteController implements v0_2 {
    private static SamsungRemoteController instance = null;

    private String initialCommand;
    private Context context;
    private String deviceId;
    private String host;
    private boolean commandPending;
    private ac.o0_2 connection;
    private boolean closeRequested = false;

    public static SamsungRemoteController getInstance() {
        if (instance == null) {
            instance = new SamsungRemoteController();
        }

        return instance;
    }

    public void disconnect() {
        new Thread() {
            @Override
            public void run() {
                if (connection != null && connection.y()) {
                    connection.e();
                    connection = null;
                }
            }
        }.start();
    }

    public void connect(Context context, String deviceId, String host) {
        this.host = host;
        this.context = context;
        this.deviceId = deviceId;

        new Thread() {
            @Override
            public void run() {
                try {
                    ac.s0_2 factory = new ac.s0_2().m(10000);

                    factory.n(SslContexts.getInstance("TLS"));

                    // The TV presents a certificate that does not match its address
                    factory.o(false);

                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

                    String value = PrefsStore.getInstance(context).getString(deviceId + "_token");
                    if (value.length() == 0) {
                        connection = factory.d("https://" + host + ":8002/api/v2/channels/samsung.remote.control?name=" + Base64.encodeToString("UniMote".getBytes("UTF-8"), Base64.NO_WRAP));
                    } else {
                        connection = factory.d("https://" + host + ":8002/api/v2/channels/samsung.remote.control?name=" + Base64.encodeToString("UniMote".getBytes("UTF-8"), Base64.NO_WRAP) + "&token=" + value);
                    }
                    connection.a(SamsungRemoteController.this);
                    connection.d();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void sendKey(String key) {
        new Thread() {
            @Override
            public void run() {
                if (connection != null && connection.y()) {
                    JSONObject object = new JSONObject();

                    try {
                        object.put("method", "ms.remote.control");

                        JSONObject params = new JSONObject();
                        params.put("Cmd", "Click");
                        params.put("DataOfCmd", key);
                        params.put("Option", "false");
                        params.put("TypeOfRemote", "SendRemoteKey");

                        object.put("params", params);

                        sendPayload(object.toString());
                    } catch (JSONException e) {
                    }
                } else {
                    if (context != null && host != null && host.length() > 0) {
                        connect(context, deviceId, host);
                    }
                }
            }
        }.start();
    }

    public void sendPayload(String payload) {
        if (connection != null && connection.y()) {
            connection.J(payload);
        }
    }

    @Override
    public void i(ac.o0_2 websocket, String text) throws JSONException {
        JSONObject object = new JSONObject(text);

        if (object.getString("event").equals("ms.channel.connect")) {
            JSONObject data = object.getJSONObject("data");

            // Store the token issued by the TV for later connections
            if (data != null) {
                if (!data.isNull("token")) {
                    String token = data.getString("token");

                    PrefsStore.getInstance(context).putString(deviceId + "_token", token);
                }
            }

            if (commandPending) {
                commandPending = false;

                sendPayload(initialCommand);

                Timer timer = new Timer();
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

    @Override
    public void A(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void B(ac.o0_2 websocket, byte[] binary) {

    }

    @Override
    public void a(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void b(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void c(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void d(ac.o0_2 websocket, x0_2 state) {

    }

    @Override
    public void e(ac.o0_2 websocket, ac.m0_2 threadType, Thread thread) {

    }

    @Override
    public void f(ac.o0_2 websocket, ac.m0_2 threadType, Thread thread) {

    }

    @Override
    public void g(ac.o0_2 websocket, ac.q0_2 cause) {

    }

    @Override
    public void h(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void j(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void k(ac.o0_2 websocket, ac.m0_2 threadType, Thread thread) {

    }

    @Override
    public void l(ac.o0_2 websocket, ac.q0_2 cause, byte[] data) {

    }

    @Override
    public void m(ac.o0_2 websocket, ac.q0_2 cause, List<ac.t0_2> frames) {

    }

    @Override
    public void n(ac.o0_2 websocket, ac.t0_2 frame, ac.t0_2 otherFrame, boolean flag) {

    }

    @Override
    public void o(ac.o0_2 websocket, ac.q0_2 cause, byte[] data) {

    }

    @Override
    public void p(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void q(ac.o0_2 websocket, ac.q0_2 cause) {

    }

    @Override
    public void r(ac.o0_2 websocket, ac.q0_2 cause, ac.t0_2 frame) {

    }

    @Override
    public void s(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void t(ac.o0_2 websocket, ac.q0_2 cause, ac.t0_2 frame) {

    }

    @Override
    public void u(ac.o0_2 websocket, byte[] data) {

    }

    @Override
    public void v(ac.o0_2 websocket, Map<String, List<String>> headers) {

    }

    @Override
    public void w(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void x(ac.o0_2 websocket, ac.t0_2 frame) {

    }

    @Override
    public void y(ac.o0_2 websocket, String text, List<String[]> headers) {

    }

    @Override
    public void z(ac.o0_2 websocket, Throwable cause) {

    }
}
