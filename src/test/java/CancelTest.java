/*
 * Checks that pressing the right key while a refresh waits on the server cancels it, so the rows
 * from before stay. The server is held with a latch, so the request stays open until the cancel is
 * in.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class CancelTest {
    @Test
    public void theRightKeyOnPleaseWaitKeepsTheList() throws Exception {
        Phone.feeds.put("/updater.xml", Phone.feed("1.0.0", "/updater.xml", "Alpha,1.0.0,1"));
        Phone.start();
        Phone.refresh();
        Phone.feeds.put("/updater.xml", Phone.feed("2.0.0", "/updater.xml", "Alpha,1.0.0,1", "Beta,1.0.0,2"));
        // Each request now waits in the server's handler until this latch is counted down.
        Phone.hold = new CountDownLatch(1);
        Object before = Phone.field(Phone.list, "RSSC");
        Phone.menu(0);
        // A new RSSC object means the refresh has begun, and its request is parked on the latch.
        Phone.waitFor(() -> Phone.field(Phone.list, "RSSC") != before);
        Phone.key(Phone.RIGHT);
        Phone.waitFor(() -> RSSController.STOP);
        // Released only after STOP is set, so the Alpha-and-Beta feed arrives after the cancel and
        // must not become rows.
        Phone.hold.countDown();
        Phone.waitFor(() -> !(Boolean) Phone.field(Phone.list, "ScreenBlocked"));
        assertEquals(Arrays.asList("Alpha"), Phone.rows());
    }
}
