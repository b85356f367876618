/*
 * Switches to English and checks that the list's image folder and help file move to their EN
 * paths, and that choosing the language already set shows an alert form.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void switchingToEnglishReloadsTheEnglishArtAndTexts() throws Exception {
        Phone.start();
        Phone.english();
        assertEquals("/Res/QVGA/portraite/EN", Phone.field(Phone.list, "ImagesFolderPath"));
        assertEquals("/Res/TXT/EN/help.txt", Phone.field(Phone.list, "HELP_FILENAME"));

        // choosing the current language shows an alert
        Phone.menu(3);
        // FIRE chooses on the Settings screen; the expected text shows English was chosen while
        // already set.
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> Phone.current() instanceof MeltaNia.GForm);
        assertEquals("The language is already English", Phone.text());
    }
}
