/*
 * Drives the list by pointer. A tap selects a row and a second tap on it opens its form. A drag
 * followed by a tap selects the first row. A tap in the footer opens the Options menu, whose Help
 * row is then tapped.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TouchTest {
    @Test
    public void tapsSelectOpenAndChoose() throws Exception {
        Phone.feeds.put("/updater.xml", Phone.feed("1.0.0", "/updater.xml", "Alpha,1.0.0,1", "Beta,1.0.0,2", "Gamma,1.0.0,3"));
        Phone.start();
        Phone.refresh();
        // Taps at y = 76; the first tap only selects, so the list stays current.
        Phone.tap(120, 27 + 33 + 16); // the second row
        Phone.waitFor(() -> Phone.list.getSelectedIndex() == 1);
        assertSame(Phone.list, Phone.current());
        // Tapping the already selected row opens it, as FIRE does.
        Phone.tap(120, 27 + 33 + 16);
        Phone.waitFor(() -> Phone.current() instanceof MeltaNia.GForm);
        assertEquals("About Beta", Phone.text());
        Phone.back();

        // a drag, then a tap on the first row selects it
        Phone.display().pointerPressed(120, 200);
        Phone.display().pointerDragged(120, 180);
        // oldY at 180 shows the first drag step was taken in before the next one.
        Phone.waitFor(() -> Phone.field(Phone.list, "oldY").equals(180));
        Phone.display().pointerDragged(120, 150);
        // After the second step the list has set disableReleaseEffect, and only then comes the
        // release.
        Phone.waitFor(() -> (Boolean) Phone.field(Phone.list, "disableReleaseEffect"));
        Phone.display().pointerReleased(120, 150);
        // Taps at y = 43, inside the first row.
        Phone.tap(120, 27 + 16);
        Phone.waitFor(() -> Phone.list.getSelectedIndex() == 0);

        Phone.tap(20, 310); // the footer's left third
        Phone.waitFor(MeltaNia.GSubMenu::isShown);
        // Works out to y = 245, the Help row, the same form that menu row 4 opens.
        Phone.tap(50, 320 - 27 - 168 + 8 + 4 * 25 + 12); // the menu's Help row
        Phone.waitFor(() -> Phone.current() instanceof MeltaNia.GForm);
        // This is the same text HelpAboutTest looks for in the Arabic Help.
        assertTrue(Phone.text().contains("\u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u062E\u064A\u0627\u0631\u0627\u062A"));
    }
}
