/*
 * Drives the shared CommandQueue against a stub Roku TV on a loopback address. The stub records
 * each request path in received and can hold back its reply on a latch, which lets a test keep
 * keys waiting in the queue.
 */
package app.firetv;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;

import tvstubs.RokuTv;

public class CommandQueueTest {
    private final RokuTv roku = new RokuTv("127.0.3.10");

    @After
    public void stop() {
        // The queue is a singleton, so it is reset after each test; otherwise leftover keys would
        // reach the next test's stub.
        CommandQueue.getInstance().reset();
        roku.stop();
    }

    private void waitFor(int received) throws InterruptedException {
        // Polls for up to 50 × 100 ms until the expected number of requests arrives, then waits
        // 200 ms more so any unexpected extra request also shows up.
        for (int i = 0; i < 50 && roku.received.size() < received; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
    }

    @Test
    public void aVolumeKeyDropsOnlyTheVolumeKeysStillQueuedNotTheOneBeingSent() throws Exception {
        // The Roku holds its answer to the first key, so the next keys wait in the queue.
        CommandQueue queue = CommandQueue.getInstance();
        queue.reset();
        roku.hold = new CountDownLatch(1);
        roku.start();
        queue.pressKey("127.0.3.10", "VolumeUp");
        waitFor(1);
        // VolumeUp is held at the TV while these four are queued. VolumeDown then removes the
        // queued VolumeMute, but not VolumeUp, which is already being sent, and not the non-volume
        // keys.
        for (String key : new String[] {"Home", "VolumeMute", "Back", "VolumeDown"}) {
            queue.pressKey("127.0.3.10", key);
        }
        roku.hold.countDown();
        waitFor(4);
        assertEquals(Arrays.asList("keypress/VolumeUp", "keypress/Home", "keypress/Back", "keypress/VolumeDown"), roku.received);
    }

    @Test
    public void aKeyTheTvDidNotTakeIsDroppedAndTheNextKeysStillGo() throws Exception {
        CommandQueue queue = CommandQueue.getInstance();
        queue.reset();
        // Nothing is listening yet, so sending Home fails.
        queue.pressKey("127.0.3.10", "Home");
        // Waits for the failed Home to finish before the stub starts, so a retry would be
        // recorded.
        Thread.sleep(500);
        roku.start();
        queue.pressKey("127.0.3.10", "Select");
        waitFor(1);
        // Only Select arrived, which shows that Home was dropped rather than retried and did not
        // block the queue.
        assertEquals(List.of("keypress/Select"), roku.received);
    }
}
