import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class ExitTest {
    static String saved(RSHandler store) {
        Vector apps = store.getCurrAppsList();
        StringBuilder rows = new StringBuilder(store.getChannelVer() + " " + store.getChannelLink());
        for (int i = 0; apps != null && i < apps.size(); i++) {
            AppInfo app = (AppInfo) apps.elementAt(i);
            rows.append(" ").append(app.name).append(":").append(app.Status);
        }
        return rows.toString();
    }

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
        Phone.waitFor(() -> {
            RSHandler store = new RSHandler();
            return store.getLanguage() == RSHandler.ENGLISH && saved(store).equals(expected);
        });
    }
}
