/*
 * Reads the Help form (menu row 4) and the About form (row 5), first in the default Arabic and
 * then after switching to English.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HelpAboutTest {
    @Test
    public void helpAndAboutInBothLanguages() throws Exception {
        Phone.start();
        assertTrue(Phone.open(4).contains("\u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u062E\u064A\u0627\u0631\u0627\u062A")); // "Options menu"
        // The Arabic About still carries "1.0" at the start of a line of its own.
        assertTrue(Phone.open(5).contains("\n1.0"));
        Phone.english();
        assertTrue(Phone.open(4).startsWith("Left key: Options menu."));
        assertEquals("Updater\nVersion 1.0\nBuild 0\nAll Rights Reserved\n\u00a9Example Soft 2008", Phone.open(5));
    }
}
