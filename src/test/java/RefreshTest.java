import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class RefreshTest {
    @Test
    public void marksFollowTheChannelAndItemVersions() throws Exception {
        Phone.feeds.put("/updater.xml", Phone.feed("1.0.0", "/updater.xml", "Alpha,1.0.0,1", "Beta,1.0.0,2"));
        Phone.start();
        Phone.refresh();
        assertEquals(Arrays.asList("Alpha", "Beta"), Phone.rows());

        Phone.feeds.put("/updater.xml", Phone.feed("1.1.0", "/updater.xml", "Alpha,1.0.1,1", "Beta,1.0.0,2", "Gamma,1.0.0,3"));
        Phone.refresh();
        assertEquals(Arrays.asList("Alpha#", "Beta", "Gamma%"), Phone.rows());

        Phone.refresh();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), Phone.rows());
    }
}
