/*
 * Tests DeviceRouter under Robolectric. The first test checks which model strings map to which
 * series and which use the legacy socket. The second uses two stub Samsung TVs to check that the
 * token each TV issues is saved in PrefsStore under that device's id and sent back only to that
 * TV.
 */
package app.firetv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import insignia.fire.tv.remote.Screen;
import tvstubs.SamsungTv;

@RunWith(RobolectricTestRunner.class)
public class DeviceRouterTest {
    @Test
    public void theLetterAfterTheSizeNamesTheSeriesAndOnlyAToFUseTheLegacySocket() {
        DeviceRouter router = DeviceRouter.getInstance(RuntimeEnvironment.getApplication());
        // Each row is a model, its expected series and whether it is supported. For "UA-55D8000"
        // the letter after the size 55 is D, despite the hyphen. R ("UE55RU7400") is not a known
        // series. Strings too short to contain a letter, plus "" and null, must give
        // UNKNOWN_SERIES rather than throw.
        String[][] cases = {
            {"LE40C650", "C_SERIES", "true"}, {"UA-55D8000", "D_SERIES", "true"},
            {"UN46ES6500", "E_SERIES", "true"}, {"UE40F6400", "F_SERIES", "true"},
            {"UE55H6400", "H_SERIES", "false"}, {"QN65Q80T", "Q_SERIES", "false"},
            {"UN55TU7000", "T_SERIES", "false"}, {"UE55RU7400", "UNKNOWN_SERIES", "false"},
            {"UE", "UNKNOWN_SERIES", "false"}, {"A", "UNKNOWN_SERIES", "false"},
            {"", "UNKNOWN_SERIES", "false"}, {null, "UNKNOWN_SERIES", "false"},
        };
        for (String[] c : cases) {
            // The model is used as the assertion message, so a failing row names itself.
            assertEquals(c[0], c[1], router.parseSeries(c[0]).name());
            assertEquals(c[0], Boolean.parseBoolean(c[2]), router.isSupportedSeries(c[0]));
        }
    }

    @Test
    public void eachTvIsSentBackTheTokenItGave() throws Exception {
        SamsungTv first = new SamsungTv("127.0.5.7");
        SamsungTv second = new SamsungTv("127.0.5.8");
        first.start();
        second.start();
        try {
            // The first connection sends no token; the TV replies with one, which the router
            // stores as "first_token".
            connect(first, "127.0.5.7", "first");
            // A second TV under a different id must start with no token of its own, not the first
            // TV's.
            connect(second, "127.0.5.8", "second");
            // Reconnecting the first id sends the stored token, and the stub marks it as matched.
            connect(first, "127.0.5.7", "first");
            assertEquals(List.of("connect name=UniMote token=none matched=false",
                    "connect name=UniMote token=" + first.getToken() + " matched=true"), first.received);
            assertEquals(List.of("connect name=UniMote token=none matched=false"), second.received);
        } finally {
            first.stop();
            second.stop();
        }
    }

    // As SamsungDeviceListener hands a new-series TV over; waits until the TV's token is stored.
    private static void connect(SamsungTv tv, String ip, String id) {
        // The model "UN55TU7000" is a T series TV, which is not supported on the legacy socket.
        int before = tv.received.size();
        DeviceRouter.getInstance(RuntimeEnvironment.getApplication()).connectDevice(ip, id, "UN55TU7000");
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // Calls Screen.pass(100) up to 100 times, until the TV has logged a new request and the
        // preferences hold that TV's current token.
        for (int i = 0; i < 100 && !(tv.received.size() > before && prefs.getString(id + "_token").equals(tv.getToken())); i++) {
            Screen.pass(100);
        }
    }
}
