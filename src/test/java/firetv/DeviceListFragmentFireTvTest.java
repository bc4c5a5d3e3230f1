/*
 * Taps a seeded Fire TV in MainActivity's device list against two local stubs. FireTv records
 * pairing and action requests and holds a PIN and a token; AdbDaemon records shell commands. Three
 * stored values pick the path: buffer3 in pairingdone marks a finished PIN pairing, buffer4 in
 * directconnect a chosen ADB connection, and token in FireTVPrefs the issued token. With none of
 * them set, a method dialog asks which path to take. The tests cover that dialog, ADB keys and key
 * files, PIN pairing with wrong and right codes, re-pairing after the TV rejects the token, and
 * reuse of a stored choice.
 */
package firetv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.firetv.KeyPairFiles;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.config.ServiceDescription;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;
import tvstubs.AdbDaemon;
import tvstubs.FireTv;

/** A Fire TV tapped in MainActivity's device list: the method dialog, the ADB path and the PIN pairing path. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentFireTvTest {
    /**
     * Both stubs share one address, so the same Fire TV serves both the pairing path and the ADB
     * path.
     */
    private final FireTv tv = new FireTv("127.0.4.2");
    private final AdbDaemon adbd = new AdbDaemon("127.0.4.2");

    @Before
    public void startTv() throws Exception {
        // One Fire TV is seeded before each test; a test may overwrite the property before
        // tapping.
        System.setProperty("tv.devices", "FireTV|Amazon|AFTMM|Fire TV|127.0.4.2");
        tv.start();
        adbd.start();
    }

    @After
    public void stopTv() {
        tv.stop();
        adbd.stop();
    }

    private static MainActivity tapFireTv() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2.5 s lets discovery list the seeded TV before row 0 is tapped.
        Screen.pass(2500);
        ((RecyclerView) activity.findViewById(R.id.recycler_devices)).getChildAt(0).performClick();
        Screen.pass(100);
        return activity;
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls up to 250 times in 100 ms steps, about 25 s, then asserts, so a timeout fails here
        // rather than at a later, less clear check.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Screen.pass(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        // One pause after all the clicks lets the queued sends start.
        Screen.pass(100);
    }

    private static void setFlags(boolean pairingDone, boolean directConnect, String token) {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the activity is built and
        // reads them.
        context.getSharedPreferences("pairingdone", 0).edit().putBoolean("buffer3", pairingDone).commit();
        context.getSharedPreferences("directconnect", 0).edit().putBoolean("buffer4", directConnect).commit();
        context.getSharedPreferences("FireTVPrefs", 0).edit().putString("token", token).commit();
    }

    private static Dialog pinDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains custom_edit_text counts as the PIN dialog; the
        // method dialog or a closed PIN dialog gives null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.custom_edit_text) != null ? dialog : null;
    }

    @Test
    public void tapWithNoStoredStateShowsTheMethodDialogWhoseGuideOpensAndOkCloses() {
        tapFireTv();
        Dialog methods = ShadowDialog.getLatestDialog();
        String shown = Screen.text(methods.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Select your Preferred Methods?") && shown.contains("Direct connect (ADB)")
                && shown.contains("Pair with a PIN"));

        // Guide closes the method dialog and opens the guide dialog in its place.
        methods.findViewById(R.id.Guide).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertFalse(methods.isShowing());
        assertTrue(guide.isShowing());
        assertTrue(Screen.text(guide.getWindow().getDecorView()).contains("On Fire TV Navigate to:"));
        guide.findViewById(R.id.btn_go).performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void anIdListingFireTvBeforeDialAlsoShowsTheMethodDialog() {
        // The service id lists FireTV first among comma-separated ids; the TV must still be taken
        // as a Fire TV.
        System.setProperty("tv.devices", "FireTV, DIAL|Amazon|AFTMM|Fire TV|127.0.4.2");
        tapFireTv();
        Dialog methods = ShadowDialog.getLatestDialog();
        assertNotNull(methods);
        assertTrue(Screen.text(methods.getWindow().getDecorView()).contains("Select your Preferred Methods?"));
    }

    @Test
    public void theListTheRemoteReplacedTakesNoLaterTv() {
        // With the direct flag set, the tap opens the remote without any dialog.
        setFlags(false, true, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.pass(2500);
        RecyclerView list = activity.findViewById(R.id.recycler_devices);
        list.getChildAt(0).performClick();
        assertNotNull(activity.findViewById(R.id.btn_ok));

        ServiceDescription later = new ServiceDescription();
        later.setServiceID("Roku");
        later.setFriendlyName("Hall Roku");
        later.setIpAddress("127.0.4.7");
        // A Roku announced later to DiscoveryManager must not reach the list the remote replaced,
        // so the list's child count stays one.
        DiscoveryManager.getInstance().onServiceAdded(null, later);
        Screen.pass(2500);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void directChoiceMakesTheKeysConnectsOverAdbAndTheButtonsSendShellKeyEvents() {
        MainActivity activity = tapFireTv();
        Dialog methods = ShadowDialog.getLatestDialog();
        // The rate_later button of this dialog picks the direct ADB path and stores buffer4.
        methods.findViewById(R.id.dialog_rating_button_rate_later).performClick();
        assertFalse(methods.isShowing());
        assertNotNull(activity.findViewById(R.id.btn_ok));
        assertTrue(activity.getSharedPreferences("directconnect", 0).getBoolean("buffer4", false));

        press(activity, R.id.btn_ok);
        waitFor(() -> adbd.received.size() == 1);
        // After the first key, the files directory holds private.key and public.key.
        assertEquals("input keyevent 66", adbd.received.get(0));
        assertTrue(new File(activity.getFilesDir(), "private.key").exists() && new File(activity.getFilesDir(), "public.key").exists());

        // Control's digits on the shell path: 144 + the digit
        press(activity, R.id.control);
        int[] digits = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        press(activity, digits);
        // One OK key plus ten digits gives 11 commands. Digit d sits at index 1 + d; for example 7
        // is at index 8 as keyevent 151.
        waitFor(() -> adbd.received.size() == 11);
        for (int digit = 0; digit < 10; digit++) {
            assertEquals("input keyevent " + (144 + digit), adbd.received.get(1 + digit));
        }
    }

    @Test
    public void muteOnTheDirectPathSendsTheSpeakerMuteKey() {
        setFlags(false, true, null);
        MainActivity direct = tapFireTv();
        press(direct, R.id.btn_mute);
        waitFor(() -> adbd.received.size() == 1);
        // On the direct path btn_mute sends keyevent 164.
        assertEquals(List.of("input keyevent 164"), adbd.received);
    }

    @Test
    public void pairingChoiceRunsThePinPairingThenTheButtonsSendActionsWithTheToken() {
        MainActivity activity = tapFireTv();
        // never_rate picks PIN pairing: the app probes the TV and asks it to display a PIN for the
        // named app.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rating_button_never_rate).performClick();
        waitFor(() -> pinDialog() != null);
        assertEquals(Arrays.asList("probe", "pin/display Universal TV Remote"), tv.received);

        Dialog pin = pinDialog();
        EditText code = pin.findViewById(R.id.custom_edit_text);
        code.setText("12");
        // Two digits fail locally: the error is set and no request is sent, so the count stays at
        // two.
        pin.findViewById(R.id.btn_ok).performClick();
        assertEquals("Invalid code!", String.valueOf(code.getError()));
        assertEquals(2, tv.received.size());

        // four digits, but not the TV's PIN: no token, no pairing, the dialog stays for another try
        code.setText("0000");
        // The error is cleared so that waiting for it to return proves the TV's answer set it.
        code.setError(null);
        pin.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> code.getError() != null);
        assertEquals("Invalid code!", String.valueOf(code.getError()));
        assertTrue(pin.isShowing());
        assertNull(activity.getSharedPreferences("FireTVPrefs", 0).getString("token", null));
        assertEquals("pin/verify 0000", tv.received.get(2));

        // The right PIN stores the TV's token, probes and pings with it, sets buffer3, and opens
        // the remote while the dialog closes.
        code.setText(tv.getPin());
        pin.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_ok) != null);
        assertFalse(pin.isShowing());
        assertEquals(tv.getToken(), activity.getSharedPreferences("FireTVPrefs", 0).getString("token", null));
        assertEquals(Arrays.asList("pin/verify 1234", "probe", "action ping"), tv.received.subList(3, 6));
        assertTrue(activity.getSharedPreferences("pairingdone", 0).getBoolean("buffer3", false));

        press(activity, R.id.btn_ok);
        press(activity, R.id.control, R.id.btn_7);
        // OK becomes action select and Control's 7 becomes num_7; the Control tap adds no request.
        waitFor(() -> tv.received.size() == 8);
        assertEquals(Arrays.asList("action select", "action num_7"), tv.received.subList(6, 8));
    }

    @Test
    public void anErrorPageAnswerToThePingAsksForThePinAgain() {
        setFlags(true, false, "issued");
        tv.setToken("issued");
        // An HTML page answering the ping counts as a failed check, so the app falls back to
        // asking for a PIN.
        tv.errorPage = "<html>Service unavailable</html>";
        tapFireTv();
        waitFor(() -> pinDialog() != null);
        assertEquals(Arrays.asList("probe", "error page ping", "pin/display Universal TV Remote"), tv.received);
    }

    @Test
    public void anUnauthorizedAnswerToAnActionAsksForThePinAgainAndTheNewPinOpensTheRemoteWithTheNewToken() {
        setFlags(true, false, "issued");
        tv.setToken("issued");
        MainActivity activity = tapFireTv();
        waitFor(() -> activity.findViewById(R.id.btn_ok) != null);

        // The TV now rejects the stored token and holds a new PIN, as if it had forgotten the
        // pairing.
        tv.setToken("forgotten");
        tv.setPin("5678");
        tv.received.clear();
        // Home is refused, so the app probes and pings; the ping is refused too, and the PIN
        // prompt follows.
        press(activity, R.id.btn_home);
        waitFor(() -> pinDialog() != null);
        assertEquals(Arrays.asList("unauthorized home", "probe", "unauthorized ping", "pin/display Universal TV Remote"),
                tv.received);

        // the device list that made the pairing callback is gone: the remote replaced it
        Dialog pin = pinDialog();
        // Kept for comparison: a different btn_ok view afterwards proves the new pairing opened a
        // fresh remote.
        View remoteBefore = activity.findViewById(R.id.btn_ok);
        ((EditText) pin.findViewById(R.id.custom_edit_text)).setText("5678");
        pin.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_ok) != remoteBefore);
        // The new token replaces "issued" in FireTVPrefs, and the next action goes through with
        // it.
        assertEquals(tv.getToken(), activity.getSharedPreferences("FireTVPrefs", 0).getString("token", null));
        tv.received.clear();
        press(activity, R.id.btn_ok);
        waitFor(() -> tv.received.size() == 1);
        assertEquals(List.of("action select"), tv.received);
    }

    @Test
    public void theStoredFlagsPickThePathOnTheNextTap() throws Exception {
        // paired before, and the TV still knows the token: no dialog, the remote opens after the ping
        setFlags(true, false, "issued");
        tv.setToken("issued");
        MainActivity paired = tapFireTv();
        waitFor(() -> paired.findViewById(R.id.btn_ok) != null);
        // Only a probe and one ping come before the remote, and no dialog was ever shown.
        assertEquals(Arrays.asList("probe", "action ping"), tv.received);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // connected directly before: no dialog, the remote opens and the stored key pair is used again
        setFlags(false, true, null);
        File files = paired.getFilesDir();
        // A key pair made beforehand must be reused, not replaced; the public key bytes are
        // compared after a key has been sent.
        KeyPairFiles.generateKeyPair(files);
        byte[] publicKey = Files.readAllBytes(new File(files, "public.key").toPath());
        MainActivity direct = tapFireTv();
        assertNotNull(direct.findViewById(R.id.btn_ok));
        press(direct, R.id.btn_up);
        waitFor(() -> adbd.received.size() == 1);
        assertEquals(List.of("input keyevent 19"), adbd.received);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertArrayEquals(publicKey, Files.readAllBytes(new File(files, "public.key").toPath()));
    }
}
