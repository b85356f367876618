import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashGivesWayToTheEmptyList() throws Exception {
        Phone.start();
        assertTrue(Phone.rows().isEmpty());
    }
}
