import static org.junit.Assert.*;

import org.junit.Test;

public class HelpAboutTest {
    private static String open(int row) throws Exception {
        Phone.menu(row);
        Phone.waitFor(() -> Phone.current() instanceof MeltaNia.GForm);
        String text = Phone.text();
        Phone.back();
        return text;
    }

    @Test
    public void helpAndAboutInBothLanguages() throws Exception {
        Phone.start();
        assertTrue(open(4).contains("\u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u062E\u064A\u0627\u0631\u0627\u062A")); // "Options menu"
        assertTrue(open(5).contains("\n1.0"));
        Phone.menu(3);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.LEFT);
        Phone.waitFor(() -> Phone.field(Phone.list, "lang").equals(1));
        assertTrue(open(4).startsWith("Left key: Options menu."));
        assertEquals("Updater\nVersion 1.0\nBuild 0\nAll Rights Reserved\n\u00a9Example Soft 2008", open(5));
    }
}
