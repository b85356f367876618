/* Stand-in for kXML 1's org.kxml.parser.XmlParser, which no registry serves: it hands the parsing
 * on to kXML 2 (org.kxml2.io.KXmlParser) and gives its events in kXML 1's form, with the members
 * that JaltaVia.XMLParse calls. Types: 64 start tag, 16 end tag, 128 text, 32 the <?xml ...?>
 * declaration (its content as written), 8 end of document. */
package org.kxml.parser;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
    static final int END_DOCUMENT = 8;
    static final int END_TAG = 16;
    static final int PROCESSING_INSTRUCTION = 32;
    static final int START_TAG = 64;
    static final int TEXT = 128;

    private KXmlParser parser = new KXmlParser();
    private ParseEvent next;
    private boolean ended = false;

    public XmlParser(Reader reader) throws IOException {
        PushbackReader in = new PushbackReader(reader, 5);
        char[] start = new char[5];
        int len = in.read(start, 0, 5);
        if (len == 5 && new String(start).equals("<?xml")) {
            StringBuffer decl = new StringBuffer("xml");
            int c;
            while ((c = in.read()) != -1 && !(c == '>' && decl.charAt(decl.length() - 1) == '?')) {
                decl.append((char) c);
            }
            next = new ParseEvent(PROCESSING_INSTRUCTION, null, decl.toString().substring(0, decl.length() - 1));
        } else if (len > 0) {
            in.unread(start, 0, len);
        }
        try {
            parser.setInput(in);
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
    }

    /** The next event, not taken. */
    private ParseEvent peek() throws IOException {
        if (next == null) {
            if (ended) {
                throw new IOException("read past the end of the document");
            }
            try {
                int type = parser.next();
                if (type == XmlPullParser.START_TAG) {
                    next = new ParseEvent(START_TAG, parser.getName(), null);
                } else if (type == XmlPullParser.END_TAG) {
                    next = new ParseEvent(END_TAG, parser.getName(), null);
                } else if (type == XmlPullParser.TEXT) {
                    next = new ParseEvent(TEXT, null, parser.getText());
                } else {
                    next = new ParseEvent(END_DOCUMENT, null, null);
                    ended = true;
                }
            } catch (XmlPullParserException e) {
                throw new IOException(e.getMessage());
            }
        }
        return next;
    }

    public ParseEvent read() throws IOException {
        ParseEvent event = peek();
        next = null;
        return event;
    }

    /** Reads the next event, which must be of the given type and name. */
    public ParseEvent read(int type, String namespace, String name) throws IOException {
        ParseEvent event = read();
        if (event.getType() != type || (name != null && !name.equals(event.getName()))) {
            throw new IOException("expected " + name + ", found " + event.getName());
        }
        return event;
    }

    /** Passes over whitespace-only text; kXML 2 already passes over comments and processing instructions. */
    public void skip() throws IOException {
        while (peek().getType() == TEXT && peek().getText().trim().length() == 0) {
            next = null;
        }
    }
}
