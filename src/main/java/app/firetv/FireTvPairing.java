/*
 * Pairs with and controls a TV over HTTP. connect probes the device on port 8009, then either
 * pings it with a stored token or asks the TV to show a PIN, and the entered PIN is exchanged for
 * a token that later commands carry. PairingClient builds every request, runs it on a new thread
 * and delivers each result on the main looper through Consumer callbacks, which FireTvPairing
 * chains into the next step. The singleton holds the shared HTTP client, a static context used for
 * the token preferences, and a listener told of connect, pair or failure. getInstance must run
 * before any token access, and connect must run before sendAction.
 */
package app.firetv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.utils.CustomEditText;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FireTvPairing {

    /**
     * Double-checked locking in getInstance relies on this being volatile, so other threads see a
     * fully built instance.
     */
    private static volatile FireTvPairing instance;
    /**
     * Static, and replaced on every getInstance call even when the instance already exists; it
     * backs the token preferences and is the context handed to the PIN dialog.
     */
    private static Context appContext;

    /**
     * Every PairingClient result is posted through this handler, so listener methods and dialog
     * work run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null; every notification checks it before calling.
     */
    private PairingListener listener;
    String host;
    /**
     * Recreated by connect and requestPinDisplay with the current httpClient; sendAction uses
     * whichever instance was created last.
     */
    PairingClient pairingClient;
    /**
     * Replaced by initClientAndConnect; the replacement takes effect because connect builds a new
     * PairingClient each time.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    public interface PairingListener {
        void onConnected();  // Called when the stored token is accepted by the TV
        void onPaired();  // Called when pairing succeeds
        void onFailed();  // Called when pairing fails or connection fails
    }

    /**
     * Shared request builder and runner for all pairing steps: each step creates a Request and
     * starts a thread, and execute hands the body back on the main looper.
     */
    private class PairingClient {
        private final String tag = "FireTVUtils";
        private OkHttpClient client;

        public PairingClient(OkHttpClient client) {
            this.client = client;
        }

        /**
         * The action is appended unescaped as the action query parameter on port 8080. The token
         * header is read from preferences when the request is built, which is why pingDevice first
         * checks that a token exists.
         */
        public void sendCommand(String tvAddress, String action, Consumer<String> onSuccess, Consumer<String> onFailure) {
            String url = "https://" + tvAddress + ":8080/v1/FireTV?action=" + action;

            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(null, new byte[0])) // Empty body required for POST
                    .addHeader("Content-Type", "application/json")
                    .addHeader("x-api-key", "0987654321")
                    .addHeader("x-client-token", getStoredToken())
                    .build();

            new Thread(() -> sendRequest(request, onSuccess, onFailure)).start();
        }

        private void sendRequest(Request request, Consumer<String> onSuccess, Consumer<String> onFailure) {
           execute(request, onSuccess, onFailure);
        }

        /**
         * Plain HTTP POST to port 8009 with no headers, used as a reachability check; any response
         * body counts as success and is passed on to pingDevice.
         */
        public void probeDevice(String tvAddress, Consumer<String> onSuccess, Consumer<String> onFailure) {
            String url = "http://" + tvAddress + ":8009/apps/FireTVRemote";

            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(null, new byte[0])) // Empty body required for POST
                    .build();

            new Thread(() -> sendRequestAndReport(request, onSuccess, onFailure)).start();
        }

        private void sendRequestAndReport(Request request, Consumer<String> onSuccess, Consumer<String> onFailure) {
            execute(request, onSuccess, onFailure);
        }

        /**
         * Asks the TV to show a PIN, naming this app with a string resource. A JSON failure is
         * reported at once on the calling thread, while network results arrive through
         * onDisplayResponse.
         */
        public void requestPinDisplay(Context context, String tvAddress, Consumer<String> onFailure) {
            String url = "https://" + tvAddress + ":8080/v1/FireTV/pin/display";

            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("friendlyName", context.getString(R.string.universal_tv_remote_display));

            } catch (JSONException e) {
                onFailure.accept("JSON Error: " + e.getLocalizedMessage());
                return;
            }

            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.get("application/json"), jsonBody.toString()))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("x-api-key", "0987654321")
                    .build();

            // Execute the request asynchronously
            new Thread(() -> onDisplayResponse(request, context, tvAddress, onFailure)).start();
        }

        /**
         * On success the PIN dialog is opened; a failure goes straight to onFailure without
         * showing it.
         */
        private void onDisplayResponse(Request request, Context context, String tvAddress, Consumer<String> onFailure) {
            execute(request, response -> {
                onPairingRequestResponse(context, tvAddress, onFailure, response);
            }, onFailure);
        }

        /**
         * Runs on the main thread by way of onPairingRequestResponse. When the activity is
         * finishing or destroyed it returns silently, so the listener hears nothing in that case.
         * setCancelable(false) also blocks the back key, so only OK with an accepted PIN, or
         * Cancel, closes the dialog.
         */
        private void showPairingDialog(Context context, String tvAddress, Consumer<String> onSuccess, Consumer<String> onFailure) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return; // Avoid showing dialog if activity is not active
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.dialog_pairing, null);
            builder.setView(dialogView);

            AlertDialog dialog = builder.create();
            dialog.setCancelable(false); // Prevent closing by tapping outside

            CustomEditText customEditText = dialogView.findViewById(R.id.custom_edit_text);
            customEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // Ensure only numbers can be entered

            AppCompatButton btnCancel = dialogView.findViewById(R.id.btn_cancel);
            AppCompatButton btnOk = dialogView.findViewById(R.id.btn_ok);

            btnCancel.setOnClickListener(v -> onCancelClicked(dialog, context, tvAddress, v));

            btnOk.setOnClickListener(v -> onOkClicked(context, tvAddress, customEditText, dialog, onSuccess, onFailure, v));
            dialog.show();
        }

        private void onOkClicked(Context context, String tvAddress, CustomEditText customEditText, AlertDialog dialog, Consumer<String> onSuccess, Consumer<String> onFailure, View v) {
            // User entered code, validate it
            submitPinVerification(context, tvAddress, customEditText, dialog, onSuccess, onFailure);
        }

        /**
         * Cancel still posts an empty verify request whose callbacks do nothing. Its only effect
         * is a token that handlePinVerifyResponse may save, and the listener is not notified.
         */
        private void onCancelClicked(AlertDialog dialog, Context context, String tvAddress, View v) {
            dialog.dismiss();
            startPinVerification(context, tvAddress, response -> {
            }, error -> {
            });
        }

        /**
         * Already on the main thread, because execute posted here; it posts once more to show the
         * dialog. Dialog failures are prefixed and then reported to the listener.
         */
        private void onPairingRequestResponse(Context context, String tvAddress, Consumer<String> onFailure, String response) {
            System.out.println("Pairing Request Response: " + response);
            mainHandler.post(() -> showPairingDialog(context, tvAddress, this::onPairingSuccess, error -> onPairingFailure(onFailure, error)));
        }

        private void onPairingSuccess(String response) {
            System.out.println("Pairing Successful: " + response);
            if (listener != null) {
                listener.onPaired();
            }
        }

        private void onPairingFailure(Consumer<String> onFailure, String error) {
            onFailure.accept("Pairing Failed: " + error);

            // Notify listener of failure
            if (listener != null) {
                listener.onFailed();
            }
        }

        /**
         * The body is an empty JSON-typed string rather than a PIN object.
         */
        private void startPinVerification(Context context, String tvAddress, Consumer<String> onSuccess, Consumer<String> onFailure) {
            String url = "https://" + tvAddress + ":8080/v1/FireTV/pin/verify";

            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.get("application/json"), "")) // Empty body required for POST
                    .addHeader("x-api-key", "0987654321")
                    .addHeader("Content-Type", "application/json")
                    .build();

            new Thread(() -> onVerifyResponse(request, onSuccess, onFailure)).start();
        }

        private void onVerifyResponse(Request request, Consumer<String> onSuccess, Consumer<String> onFailure) {
            execute(request, response -> handlePinVerifyResponse(onSuccess, onFailure, response), onFailure);
        }

        /**
         * Any non-empty description is taken as the token and stored before success is reported.
         * An empty or missing one is a failure, and a non-JSON body ends in onFailure.
         */
        private void handlePinVerifyResponse(Consumer<String> onSuccess, Consumer<String> onFailure, String response) {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                String code = jsonResponse.optString("description", "");
                if (!code.isEmpty()) {
                    saveToken(code);
                }
                if (!code.isEmpty()) {
                    onSuccess.accept(code);
                } else {
                    onFailure.accept("Cancel failed.");
                }

            } catch (JSONException e) {
                onFailure.accept("JSON Error: " + e.getLocalizedMessage());
            }
        }

        /**
         * apply writes asynchronously; getStoredToken reads the same file and key.
         */
        private void saveToken(String token) {
            SharedPreferences prefs = appContext.getSharedPreferences("FireTVPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("token", token);
            editor.apply();
        }

        /**
         * Requires exactly four characters: for example "123" or "12345" sets an error on the
         * field and keeps the dialog open without sending any request.
         */
        private void submitPinVerification(Context context, String tvAddress, CustomEditText customEditText, AlertDialog dialog, Consumer<String> onSuccess, Consumer<String> onFailure) {
            String enteredCode = customEditText.getText().toString();

            if (enteredCode.length() != 4) {
                customEditText.setError("Invalid code!");
                return;
            }

            // Prepare the JSON body
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("pin", enteredCode);
            } catch (JSONException e) {
                onFailure.accept("JSON Error: " + e.getLocalizedMessage());
                return;
            }

            // Create the request
            String url = "https://" + tvAddress + ":8080/v1/FireTV/pin/verify";
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.get("application/json"), jsonBody.toString()))
                    .addHeader("x-api-key", "0987654321")
                    .addHeader("Content-Type", "application/json")
                    .build();

            // Execute the request asynchronously
            new Thread(() -> {
                onPinSubmitResponse(request, onFailure, dialog);
            }).start();
        }

        /**
         * The result is handled on the main thread by onPinVerified, which decides whether the
         * dialog is dismissed.
         */
        private void onPinSubmitResponse(Request request, Consumer<String> onFailure, AlertDialog dialog) {
            execute(
                    request,
                    response -> onPinVerified(onFailure, dialog, response),
                    onFailure
            );
        }

        /**
         * Non-empty description: it is saved as the token, onPaired is called and the dialog is
         * dismissed. Empty description: the dialog stays open with an error. Non-JSON body:
         * onFailure is called and the dialog is still dismissed.
         */
        private void onPinVerified(Consumer<String> onFailure, AlertDialog dialog, String response) {
            try {
                // Parse JSON response
                JSONObject jsonResponse = new JSONObject(response);
                String description = jsonResponse.optString("description", "");

                if (!description.isEmpty()) {
                    saveToken(description);
                } else {
                    // The TV issued no token for this PIN: the dialog stays open for another try
                    ((CustomEditText) dialog.findViewById(R.id.custom_edit_text)).setError("Invalid code!");
                    return;
                }

                // Notify the listener on success
                if (listener != null) {
                    listener.onPaired();
                }

            } catch (JSONException e) {
                onFailure.accept("Error parsing response: " + e.getLocalizedMessage());
            }

            dialog.dismiss(); // Dismiss the dialog
        }

        /**
         * Blocks on the network and is called only from the worker threads started above. Any
         * response that has a body counts as success whatever its HTTP status, so callers inspect
         * the text themselves, as onPingResponse does. Exceptions, including TLS errors and
         * timeouts, become failure messages, and both callbacks run on the main looper.
         */
        public void execute(Request request, Consumer<String> onSuccess, Consumer<String> onFailure) {
            try {
                // Execute the request synchronously on the calling thread
                Response response = client.newCall(request).execute();

                if (response != null && response.body() != null) {
                    final String responseBody = response.body().string();
                    mainHandler.post(() -> onSuccess.accept(responseBody));   // Success callback
                } else {
                    mainHandler.post(() -> onFailure.accept("Response is null or empty."));  // Handle empty response
                }

            } catch (Exception e) {
                mainHandler.post(() -> onFailure.accept("Request Error: " + e.getLocalizedMessage()));  // Handle exceptions
            }
        }

    }

    /**
     * Acts only on API level N or later, where java.util.function.Consumer exists; below that
     * nothing is sent and no listener call is made.
     */
    private void requestPinDisplay(String tvAddress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pairingClient = new PairingClient(httpClient);
            pairingClient.requestPinDisplay(appContext, tvAddress, this::onPairingFailed);
        }
    }

    /**
     * Stores the given context before the null check, so the latest caller's context always wins.
     */
    public static FireTvPairing getInstance(Context context) {
        FireTvPairing result = instance;
        appContext = context;
        if (result == null) {
            synchronized (FireTvPairing.class) {
                result = instance;
                if (result == null) {
                    instance = result = new FireTvPairing();
                }
            }
        }
        return result;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setListener(PairingListener pairingListener) {
        this.listener = pairingListener;
    }

    /**
     * Below API N the fallback calls requestPinDisplay, which repeats the same version check and
     * so does nothing.
     */
    public void connect(String tvAddress) {
        setHost(tvAddress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pairingClient = new PairingClient(httpClient);
            // A successful probe leads to pingDevice; a failed probe ends the attempt with
            // listener.onFailed.
            pairingClient.probeDevice(tvAddress, response -> pingDevice(tvAddress, response), this::onConnectionFailed);
        } else {
            requestPinDisplay(tvAddress);
        }
    }

    /**
     * Checked TLS setup exceptions are rethrown as RuntimeException, and connect is then never
     * reached.
     */
    public void initClientAndConnect(String host) {
        try {
            httpClient = TrustAllClients.createClient();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        connect(host);
    }

    public String getHost() {
        return host;
    }

    private void onConnectionFailed(String error) {
        System.out.println("Connection failed: " + error);

// Notify listener of failure
        if (listener != null) {
            listener.onFailed();
        }
    }

    private void onPairingFailed(String error) {
        System.out.println("Failed to start pairing: " + error);

        // Notify listener of failure
        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Chooses between reusing the stored token and pairing anew. A description containing
     * "unauthorized" or "invalid" triggers a PIN request; anything else, including a missing
     * description, counts as connected.
     */
    private void onPingResponse(String tvIp, String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            // Not an answer of the remote service (an error page, say): treated as a failed ping
            onPingFailed(tvIp, response);
            return;
        }
        String description = json.optString("description", "");
        System.out.println("Ping successful: " + response);
        if ((description.contains("unauthorized") || description.contains("invalid"))) {
            //reconnect
            requestPinDisplay(tvIp);
        } else {
            // Notify listener that pairing is complete
            if (listener != null) {
                listener.onConnected();
            }
        }
    }

    private void onPingFailed(String ip, String error) {
        System.out.println("Ping failed: " + error);
        requestPinDisplay(ip);
    }

    /**
     * With no stored token there is nothing to ping with, so pairing starts directly.
     */
    private void pingDevice(String tvAddress, String probeResponse) {
        if (getStoredToken() != null) {
            pairingClient.sendCommand(tvAddress, "ping", response -> onPingResponse(tvAddress, response), error -> onPingFailed(tvAddress, error));
        } else {
            requestPinDisplay(tvAddress);
        }
    }

    /**
     * Receives the response body of a command. An unauthorized or invalid reply restarts the whole
     * connect flow for the saved host, which may end in a new PIN dialog.
     */
    private void onAuthError(String error) {
        if (error.contains("unauthorized") || error.contains("invalid")) {
            connect(getHost());
        }
    }

    private void postAuthError(String error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            onAuthError(error);
        });
    }

    private static void noOp(){}
    /**
     * Failure handler for sendAction: the error text is dropped and only an empty task is posted.
     */
    private static void postNoOp(String response) {
        new Handler(Looper.getMainLooper()).post(FireTvPairing::noOp);
    }

    /**
     * Returns null when no token is stored yet, and throws when getInstance has never supplied a
     * context.
     */
    public String getStoredToken() {
        if (appContext != null) {
            SharedPreferences prefs = appContext.getSharedPreferences("FireTVPrefs", Context.MODE_PRIVATE);
            return prefs.getString("token", null);  // Return null if no token is found
        }
        throw new IllegalStateException("Context has not been initialized");
    }

    /**
     * Requires connect to have created pairingClient first. The success body goes through
     * postAuthError so that a rejected token triggers re-pairing, while failures are ignored.
     */
    @SuppressLint("NewApi")
    public void sendAction(String action) {

        // A successful response is checked for an authorization error
        Consumer<String> onSuccess = this::postAuthError;
        Consumer<String> onFailure = FireTvPairing::postNoOp;
        pairingClient.sendCommand(getHost(), action, onSuccess, onFailure);
    }


    /**
     * sendKey and sendKeyCode pass the action string unchanged to sendAction.
     */
    public void sendKey(String action) { sendAction(action); }

    public void sendKeyCode(String action) { sendAction(action); }
}
