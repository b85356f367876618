/*
 * Starts on a 176 by 220 screen and paints the splash directly; the test passes if painting a
 * splash with no art throws nothing.
 */
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SmallScreenTest {
    @Test
    public void aScreenWithNoSplashArtShowsABlankSplash() throws Exception {
        Phone.device = new String[] {"--resizableDevice", "176", "220"};
        Phone.start();
        Splash splash = (Splash) Phone.field(MIDletBridge.getCurrentMIDlet(), "UpdaterSplashScreen");
        splash.paint(Image.createImage(176, 220).getGraphics());
    }
}
