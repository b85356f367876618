/*
 * Checks that the download choice hands on only the selected row's link through the emulator,
 * marks that row with "$", and that the mark survives saving.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class DownloadTest {
    @Test
    public void handsTheSelectedLinkToThePhoneAndMarksTheRow() throws Exception {
        Phone.start();
        assertTrue(Phone.open(1).startsWith("\u0631\u062C\u0627\u0621 \u062A\u062D\u062F\u064A\u062F")); // "please select"

        Phone.feeds.put("/updater.xml", Phone.feed("1.0.0", "/updater.xml", "Alpha,1.0.0,1", "Beta,1.0.0,2"));
        Phone.refresh();
        Phone.key(Phone.DOWN);
        Phone.menu(1);
        // messages holds the texts from the emulator's message listener added in start, and the
        // handed-on link turns up there.
        Phone.waitFor(() -> Phone.messages.toString().contains(Phone.url("/Beta.jad")));
        assertFalse(Phone.messages.toString().contains(Phone.url("/Alpha.jad")));
        Phone.waitFor(() -> Phone.current() == Phone.list && Phone.rows().get(1).equals("Beta$"));
        // destroyApp saves the mark
        MIDletBridge.getMIDletAccess().destroyApp(true);
        // A new RSHandler reads back what destroyApp wrote: the "$" row as status 3 and the
        // unmarked row as 0.
        assertEquals("1.0.0 " + Phone.url("/updater.xml") + " Alpha:0 Beta:3", Phone.saved(new RSHandler()));
    }
}
