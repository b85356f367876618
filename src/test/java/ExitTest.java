/*
 * Checks that after a download and a switch to English, leaving with the right key stores the
 * language, the channel and each row's status.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest {
    @Test
    public void languageChannelAndRowsAreSavedAndReadBack() throws Exception {
        Phone.feeds.put("/updater.xml", Phone.feed("1.0.0", "/updater.xml", "Alpha,1.0.0,1", "Beta,1.0.0,2"));
        Phone.start();
        Phone.refresh();
        Phone.key(Phone.DOWN);
        Phone.menu(1);
        Phone.english();
        Phone.key(Phone.RIGHT);
        String expected = "1.0.0 " + Phone.url("/updater.xml") + " Alpha:0 Beta:3";
        // A fresh RSHandler is made on each poll, so each check reads the store as it is at that
        // moment.
        Phone.waitFor(() -> {
            RSHandler store = new RSHandler();
            return store.getLanguage() == RSHandler.ENGLISH && Phone.saved(store).equals(expected);
        });
    }
}
