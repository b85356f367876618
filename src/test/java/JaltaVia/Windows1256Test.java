/*
 * Checks Windows1256.resolve against the JDK's windows-1256 decoder for every byte value, both for
 * the whole array and one byte at a time.
 */
package JaltaVia;

import static org.junit.Assert.*;

import org.junit.Test;

public class Windows1256Test {
    @Test
    public void matchesTheJdkCharset() throws Exception {
        byte[] all = new byte[256];
        // Values 128 to 255 become negative bytes after the cast, so the high half of the table is
        // covered too.
        for (int i = 0; i < 256; i++) all[i] = (byte) i;
        String jdk = new String(all, "windows-1256");
        assertEquals(jdk, Windows1256.resolve(all));
        for (int i = 0; i < 256; i++) assertEquals(jdk.charAt(i), Windows1256.resolve(all[i]));
    }
}
