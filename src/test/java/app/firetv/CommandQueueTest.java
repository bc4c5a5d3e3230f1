package app.firetv;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import tvstubs.RokuTv;

public class CommandQueueTest {
    private final RokuTv roku = new RokuTv("127.0.3.10");

    @After
    public void stop() {
        CommandQueue.getInstance().reset();
        roku.stop();
    }

    @Test
    public void aVolumeKeyDropsOnlyTheVolumeKeysStillQueued() throws Exception {
        // The Roku is not up yet, so the keys wait in the queue.
        CommandQueue queue = CommandQueue.getInstance();
        queue.reset();
        for (String key : new String[] {"Select", "VolumeUp", "Home", "VolumeMute", "Back", "VolumeDown"}) {
            queue.pressKey("127.0.3.10", key);
        }
        roku.start();
        for (int i = 0; i < 50 && roku.received.size() < 4; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        assertEquals(Arrays.asList("keypress/Select", "keypress/Home", "keypress/Back", "keypress/VolumeDown"), roku.received);
    }
}
