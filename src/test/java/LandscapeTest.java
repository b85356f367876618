/*
 * Starts the MIDlet on a resizable 320 by 240 screen and checks that the splash and the list pick
 * the landscape art.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LandscapeTest {
    @Test
    public void theLandscapeScreenLoadsItsOwnArt() throws Exception {
        Phone.device = new String[] {"--resizableDevice", "320", "240"};
        Phone.start();
        assertNotNull(Phone.field(Phone.field(MIDletBridge.getCurrentMIDlet(), "UpdaterSplashScreen"), "img_Splash"));
        // A screen wider than tall gives the landscape folder, and AR because Arabic is the
        // starting language.
        assertEquals("/Res/QVGA/landscape/AR", Phone.field(Phone.list, "ImagesFolderPath"));
        // There is no assertion here: the paint passes only if drawing the landscape screen throws
        // nothing.
        Phone.display().paint(Image.createImage(320, 240).getGraphics());
    }
}
