/*
 * Checks the first start: splash art loaded, an empty list, a full paint of the list, Arabic as
 * the language, and that pausing then resuming brings back the About form that was showing.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
    @Test
    public void splashGivesWayToTheEmptyListAndResumeShowsTheLastScreen() throws Exception {
        Phone.start();
        assertNotNull(Phone.field(Phone.field(MIDletBridge.getCurrentMIDlet(), "UpdaterSplashScreen"), "img_Splash"));
        assertTrue(Phone.rows().isEmpty());
        Phone.display().paint(Image.createImage(240, 320).getGraphics()); // the list's art is all there
        assertEquals(0, Phone.field(Phone.list, "lang")); // Arabic by default

        Phone.menu(5);
        Phone.waitFor(() -> Phone.current() instanceof MeltaNia.GForm);
        Object about = Phone.current();
        MIDletBridge.getMIDletAccess().pauseApp();
        // The list is made current during the pause, so the wait passes only if startApp puts the
        // About form back.
        Phone.display().setCurrent(Phone.list);
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor(() -> Phone.current() == about);
    }
}
