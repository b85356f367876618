/*
 * Gives XMLParse small RSS documents as raw bytes and checks the Channel and item fields it fills:
 * titles, links, versions, ids, descriptions with their tags taken out, image sources, Arabic
 * titles in two encodings, and feeds that lack parts.
 */
package JaltaVia;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class XMLParseTest {
    /**
     * Builds one document around a title given as bytes, so the title can be in any encoding while
     * the rest stays ASCII.
     */
    private static Channel parse(String encoding, byte[] title) throws Exception {
        // A comment and newlines sit between the parts, and the expected fields show they are
        // passed over.
        String head = "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n<!-- feed -->\n<rss version=\"2.0\"><channel>\n"
                + "<title>Apps</title><link>http://localhost/u.xml</link><description>All apps</description><version>1.2.0</version>\n"
                + "<item><title>";
        String tail = "</title><link>http://localhost/a.jad</link>"
                + "<description>&lt;p&gt;&lt;img src=\"http://localhost/a.png\"/&gt;A &amp; B&lt;/p&gt;&lt;p&gt;more&lt;/p&gt;</description>"
                + "<version>1.0.3</version><id>7</id></item>\n<item><title>Plain</title><link>l</link>"
                + "<description><![CDATA[no tags]]></description><version>2.0.0</version><id>8</id></item>\n</channel></rss>";
        // head.length() also counts bytes, because ISO-8859-1 writes each of these ASCII
        // characters as one byte.
        byte[] bytes = new byte[head.length() + title.length + tail.length()];
        System.arraycopy(head.getBytes("ISO-8859-1"), 0, bytes, 0, head.length());
        // The title bytes go in unchanged between head and tail, whatever encoding the declaration
        // names.
        System.arraycopy(title, 0, bytes, head.length(), title.length);
        System.arraycopy(tail.getBytes("ISO-8859-1"), 0, bytes, head.length() + title.length, tail.length());
        return new XMLParse().getParse(new ByteArrayInputStream(bytes));
    }

    @Test
    public void readsTheChannelAndItsItems() throws Exception {
        Channel c = parse("utf-8", "Alpha".getBytes("UTF-8"));
        assertEquals("Apps", c.title);
        assertEquals("http://localhost/u.xml", c.link);
        assertEquals("All apps", c.des);
        assertEquals("1.2.0", c.version);
        assertEquals(2, c.length());
        assertEquals("Alpha", c.items[0].title);
        assertEquals("http://localhost/a.jad", c.items[0].link);
        assertEquals("1.0.3", c.items[0].ver);
        assertEquals(7, c.items[0].ID);
        // Only the first paragraph's text is expected, with "&amp;" decoded to "&", while the img
        // tag's src goes to imgSource.
        assertEquals("A & B", c.items[0].des);
        assertEquals("http://localhost/a.png", c.items[0].imgSource);
        // CDATA text is kept as written, and an item with no img tag leaves imgSource null.
        assertEquals("no tags", c.items[1].des);
        assertNull(c.items[1].imgSource);
    }

    @Test
    public void decodesArabicTitlesInUtf8AndWindows1256() throws Exception {
        String arabic = "\u0628\u0631\u0646\u0627\u0645\u062c";
        // The same six letters must come back from UTF-8 bytes and from windows-1256 bytes, so the
        // declared encoding picks the decoding.
        assertEquals(arabic, parse("utf-8", arabic.getBytes("UTF-8")).items[0].title);
        assertEquals(arabic, parse("windows-1256", arabic.getBytes("windows-1256")).items[0].title);
    }

    @Test
    public void readsAFeedWithMissingParts() throws Exception {
        // single quotes in the declaration, a channel without description, an item without version,
        // one with an empty title and description, and one without id, which is passed over
        String beh = new String("\u0628".getBytes("UTF-8"), "ISO-8859-1");
        String feed = "<?xml version='1.0' encoding='utf-8'?>\n<rss><channel><title>Apps</title><link>l</link><version>1.2.0</version>\n"
                + "<item><title>" + beh + "</title><link>a</link><description>A</description><id>1</id></item>\n"
                + "<item><title></title><link>b</link><description></description><version>1.0.0</version><id>2</id></item>\n"
                + "<item><title>C</title><link>c</link><description>C</description><version>1.0.0</version></item>\n"
                + "<item><title>D</title><link>d</link><description>D</description><version>1.0.0</version><id>4</id></item>\n"
                + "</channel></rss>";
        Channel c = new XMLParse().getParse(new ByteArrayInputStream(feed.getBytes("ISO-8859-1")));
        assertEquals("", c.des);
        assertEquals("1.2.0", c.version);
        // The third of the four items has no id, so the item titled D with id 4 ends up at index
        // 2.
        assertEquals(3, c.length());
        assertEquals("\u0628", c.items[0].title);
        // A missing version gives "" rather than null, as the missing channel description does.
        assertEquals("", c.items[0].ver);
        assertEquals("", c.items[1].title);
        assertEquals("", c.items[1].des);
        assertEquals(4, c.items[2].ID);
    }
}
