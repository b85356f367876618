import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class RefreshTest {
    @Test
    public void feedItemsBecomeMarkedRows() throws Exception {
        Phone.feeds.put("/updater.xml", Phone.feed("1.0.0", "/updater.xml", "Updater,1.0.0,0", "Alpha,1.0.0,1"));
        Phone.start();
        Phone.refresh();
        // The first refresh leaves the rows unmarked.
        assertEquals(Arrays.asList("Updater", "Alpha"), Phone.rows());

        Phone.feeds.put("/updater.xml", Phone.feed("1.1.0", "/updater.xml", "Updater,1.0.0,0", "Alpha,1.0.1,1", "Gamma,1.0.0,3"));
        Phone.refresh();
        // "#" marks an item whose version changed and "%" a new item, as Gamma with id 3 is.
        assertEquals(Arrays.asList("Updater", "Alpha#", "Gamma%"), Phone.rows());

        // the same channel version clears the marks
        Phone.refresh();
        assertEquals(Arrays.asList("Updater", "Alpha", "Gamma"), Phone.rows());

        // an UPDATED Updater (id 0) asks to be downloaded; the left key downloads it
        Phone.feeds.put("/updater.xml", Phone.feed("1.2.0", "/updater.xml", "Updater,1.0.10,0", "Alpha,1.0.1,1", "Gamma,1.0.0,3"));
        Phone.refresh();
        assertEquals(Arrays.asList("Updater#", "Alpha", "Gamma"), Phone.rows());
        // The refresh leaves the Arabic new-version notice form showing, with the left key offered
        // to download.
        assertTrue(Phone.text().startsWith("\u064A\u0648\u062C\u062F \u0625\u0635\u062F\u0627\u0631 \u062C\u062F\u064A\u062F"));
        Phone.key(Phone.LEFT);
        Phone.waitFor(() -> Phone.messages.toString().contains(Phone.url("/Updater.jad")));
        Phone.waitFor(() -> Phone.rows().get(0).equals("Updater$"));
        assertSame(Phone.list, Phone.current()); // handed to the phone: no connection-problem alert

        // a channel whose link is another address is read from there, and the stored list is dropped
        Phone.feeds.put("/updater.xml", Phone.feed("1.3.0", "/second.xml", "Alpha,1.0.1,1"));
        Phone.feeds.put("/second.xml", Phone.feed("0.1.0", "/second.xml", "Delta,1.0.0,4"));
        Phone.refresh();
        assertEquals(Arrays.asList("Delta"), Phone.rows());
    }
}
