/* Stand-in for kXML 1's org.kxml.parser.ParseEvent, which no registry serves:
 * one event read by the XmlParser stand-in, with the members that JaltaVia.XMLParse calls. */
package org.kxml.parser;

public class ParseEvent {
    private int type;
    private String name;
    private String text;

    ParseEvent(int type, String name, String text) {
        this.type = type;
        this.name = name;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
