/*
 * Checks that FIRE on a list row opens a form with that item's description, and that with no feed
 * loaded the same menu row shows a prompt instead.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DetailsTest {
    @Test
    public void fireOnARowShowsItsDescription() throws Exception {
        Phone.start();
        assertTrue(Phone.open(2).startsWith("\u0631\u062C\u0627\u0621 \u062A\u062D\u062F\u064A\u062F")); // "please select"

        Phone.feeds.put("/updater.xml", Phone.feed("1.0.0", "/updater.xml", "Alpha,1.0.0,1", "Beta,1.0.0,2"));
        Phone.refresh();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> Phone.current() instanceof MeltaNia.GForm);
        // The feed wraps the description as "<p>About Beta</p>", and the form shows it without the
        // tags.
        assertEquals("About Beta", Phone.text());
        Phone.waitFor(() -> Phone.field(Phone.current(), "Direction").equals(1)); // left to right, after the Arabic alert
    }
}
