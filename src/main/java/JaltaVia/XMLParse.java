/*
 * Parses an RSS document with the kXML pull parser into a Channel. parse reads the XML declaration
 * to pick a text encoding and collects the channel's title, link, description and version. It then
 * walks the rest of the document, gathering each item's fields and passing them to its own
 * itemParsed, which builds curChannel and appends items to it. getParse drives this, turns the
 * appended items into the channel's array and closes the stream. The static encoding and
 * rightAllign fields are shared by every instance, and UTF8.decode also writes rightAllign.
 */
package JaltaVia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

public class XMLParse implements RSSListener
{
        /**
         * Created by the channel callback in itemParsed; items are appended to it, so the channel
         * callback must come before any item callback.
         */
        private Channel curChannel;

        /*=================================================*\
                              Global variables
        \*=================================================*/
        public static boolean rightAllign = false; // Determine whether to right or left allign coded language
        /**
         * Holds the value of the last quoted attribute in the XML declaration, set by getEncoding
         * and read in parse to choose how item text is converted.
         */
        public static String encoding = "";

        public void parse (InputStream in) throws IOException
         {

            // An InputStreamReader with no charset uses the platform default; the declared
            // encoding only steers the later conversion of item text.
            Reader reader = new InputStreamReader(in);
            XmlParser parser = new XmlParser(reader);
            ParseEvent pe = null;
            int countProperties = 0;

            // The first event is expected to be the XML declaration; getEncoding needs at least
            // two matching quote characters in its text.
            pe = parser.read(); // <?xml
            getEncoding(pe);// Encoding
            parser.skip();
            // Asks the parser for a start tag (type 64) named rss, then one named channel.
            parser.read(64, null, "rss"); // <rss
            parser.skip();
            pe = parser.read(64, null, "channel"); // <channel
            
            String name = pe.getName();

            String  itemID = null;
            String version = null;
            String description = null;
            String link = null;

            String title = null;

            // 64 = start tag, 16 = end tag
            while (countProperties < 4 && !(pe.getType() == 64 && pe.getName().equals("item"))
                    && !(pe.getType() == 16 && pe.getName().equals("channel"))){

                    // After a known start tag, one more read takes its text event, so pe is left
                    // on text rather than a tag when the loop ends by count; any four matches end
                    // it, even if one tag name repeats.
                    pe = parser.read();

                    if (pe.getType() == 64 && pe.getName().equals("title")) {
                         pe = parser.read();
                         title = pe.getText();
                         countProperties++;
                      }else if (pe.getType() == 64 && pe.getName().equals("link")) {
                         pe = parser.read();
                         link = pe.getText();
                         countProperties++;
                      }else if (pe.getType() == 64 && pe.getName().equals("description")) {
                         pe = parser.read();
                         description = pe.getText();
                         countProperties++;
                      }else if (pe.getType() == 64 && pe.getName().equals("version")) {
                         pe = parser.read();
                         version = pe.getText();
                         countProperties++;
                      }


            }
            // Only title and description get an empty default here; the channel's itemID is always
            // null.
            if (title == null)
                   title = "";
            if (description == null)
                   description = "";
            // Send the properties to Channel (Callback) to be set
            itemParsed(TYPE_CHANNEL, title.trim(), link.trim(), description.trim(), version.trim(), itemID);
            
	    
	    // Runs until an end tag named rss is seen; each pass handles one element at the channel's
	    // level.
	    boolean trucking = true;
	    
            
	    while (trucking) {
                
		if (!(pe.getType() == 64 && pe.getName().equals("item"))) // the channel's loop may stop on the first <item>
		    pe = parser.read();
                    
                
                // Only start tags are acted on; text and end tags between elements fall through to
                // the rss check.
                if (pe.getType() == 64) {
                    
                            name = pe.getName();
                        
                        
                        if (name.equals("item")){
                            // Fields are reset for each item so a value from the previous item
                            // never carries over.
                            itemID = null;
                            version = null;
                            description = null;
                            link = null;
                            title = null;
                            
                            // Reads up to the end tag named item; child tags not listed below are
                            // read past one event at a time and ignored.
                            while ((pe.getType() != 16)
                                         || (!pe.getName().equals(name))) {

                                 pe = parser.read();
                                 
                                 
                                 if (pe.getType() == 64 && pe.getName().equals("title")){
                                          pe = parser.read();
                                          title = pe.getText();

                                 }
                                    

                                 else if (pe.getType() == 64 && pe.getName().equals("link")){
                                          pe = parser.read();
                                          link = pe.getText();

                                 }


                                 else if (pe.getType() == 64 && pe.getName().equals("description")){
                                          pe = parser.read();
                                          description = pe.getText();
                                 }

                                 else if (pe.getType() == 64 && pe.getName().equals("version")){

                                                 pe = parser.read();
                                                 version = pe.getText();
                                 }
                                    
                                 else if (pe.getType() == 64 && pe.getName().equals("id")){
                                                 pe = parser.read();
                                                 itemID = pe.getText();
                                                 
                                 }

                            }// End While
                            // Missing fields become empty strings; only itemID may stay null, and
                            // that decides below whether the item is kept.
                            if (description == null)
                                   description = "";
                            if (link == null)
                                   link = "";
                            if (title == null)
                                   title = "";
                            if (version == null)
                                   version = "";

                                

                               // The conversion works on String.getBytes of the already-decoded
                               // text, which uses the platform default charset; for utf-8 the
                               // length passed is the trimmed string's character count. Other
                               // encodings are only trimmed.
                               if (encoding.equalsIgnoreCase("windows-1256")){

                                   title = Windows1256.resolve(title.trim().getBytes());
                                   description = Windows1256.resolve(description.trim().getBytes());


                               }else if(encoding.equalsIgnoreCase("utf-8")){
                                   title = UTF8.decode(title.trim().getBytes(), title.trim().length());
                                   description = UTF8.decode(description.trim().getBytes(), description.trim().length());
                               }else{ // LATIN                                   
                                   title = title.trim();
                                   description = description.trim();
                               }



                            if (itemID != null) // an item without an id can't be matched with the stored list
                                itemParsed(TYPE_ITEM, title.trim(), link.trim(), description.trim(), version.trim(), itemID.trim());
                       } else{
                            // Go to next </"name"> then start reading again
                            while ((pe.getType() != 16)
                                         || (!pe.getName().equals(name))){

                              // Any other start tag is skipped up to the first end tag with the
                              // same name, so its contents are ignored.
                              pe = parser.read();
                        }
                    }

                }
                if (pe.getType() == 16 && (pe.getName().equals("rss"))){
			trucking = false;
                }
            }// End While
            

         }

        // *********************************************************************
         
         public Channel getParse(InputStream in) throws Exception{
		
            // Parse channel and items
            try
            {
                    // Return null if the document does not open as an input stream
                    if (in == null) return null;

                    // Parse the items and channel, setting them as they are read
                    parse(in);

                    // check if the channel is null or some other bug
                    if (curChannel == null){
                        in.close();
                        return null;
                    }

                    // Set the array of items from the vector
                    curChannel.setItems();

                    // Close the stream and return the file
                    in.close();

                    // The items array was filled by setItems above; with no items it stays null
                    // and length() returns 0.
                    return curChannel;
            }catch (IOException ex){
                // Only IOException is caught here; other exceptions, such as a
                // NumberFormatException from an item id that is not an integer, leave getParse
                // without closing the stream.
                ex.printStackTrace();

                in.close();

                return null;
            }

         }


        /* *********************************************************************
                       Interface RSSListener implementation
        ********************************************************************* */

        /**
         *  Creates a channel or adds an item to the current channel
         */
        public void itemParsed(int type,
                                                          String title,
                                                          String link,
                                                          String description, String version, String ID)
        {
            // TYPE_CHANNEL replaces curChannel with a new Channel; any other type appends to the
            // current one, splitting the description into text and image source through
            // ParseHTMLTags, while Channel.appendItem turns ID into an int with Integer.parseInt.
            if (type == TYPE_CHANNEL)
                    curChannel = new Channel(title, link, description, version);
            else
                    curChannel.appendItem(title, link, ParseHTMLTags(description), version, ID);
                    
        }

        // **************************** HTML Parsing *********************************
        /*
         * Extracts the text of the first <p> tag and an image source, if any
         */
        private String[] ParseHTMLTags(String in){

                // Index 0 holds the text, index 1 the image source, or null when none is found.
                String[] out = new String[2];
                out[0] = "";
                out[1] = null;
                
                boolean hasStartTag = false;
                boolean hasEndTag = false;
                
                // if it has no HTML tags at all then return it as is
                if (!in.startsWith("<")){
                    out[0] = in;
                    out[1] = null;
                    return out;
                }
                char[] broken = in.toCharArray();

                for (int i = 0; i< broken.length; i++){

                        if (broken[i] == '<')
                            hasStartTag = true;

                        if (hasStartTag && broken[i] == '>'){

                            hasEndTag = true;
                            break;
                        }
                }

                if (!hasStartTag && !hasEndTag){
                    out[0] = in;
                    out[1] = null;
                    return out;
                }

                
                boolean tagLocated = false;
                // <p> tag, optionally followed by an image
                for (int i = 1; i<broken.length; i++){

                        // Matches any "<p" start, then waits for the '>' that closes that tag.
                        if (broken[i] == 'p' && broken[i - 1] == '<'){
                            i++;
                            tagLocated = true;
                        }
                        if (broken[i] == '>' && tagLocated){
                            tagLocated = false;
                            i++;
                            // Looks for an <img directly after the <p> tag; i+=10 steps over the
                            // ten characters of <img src=" so i lands on the first character of
                            // the source.
                            if ((broken[i] == '<') && (broken[i + 1] == 'i') && (broken[i + 2] == 'm') && (broken[i + 3] == 'g')){ // add a img flag

                                i+=10;
                                out[1] = "";
                                
                                // For <p><img src="a.jpg" alt="x">Hello</p> this collects a.jpg,
                                // skips to the '>' of the img tag, and the loop below collects
                                // Hello.
                                while(broken[i] != ' ' && broken[i] != '"' && broken[i] != '>'){
                                    
                                    out[1] += broken[i++];
                                }

                                 if( (broken[i]) != '>'){ // skip rest of tag until ">"
                                     while(broken[i] != '>')
                                         i++ ;
                                 }

                                 if (broken[i] == '>')
                                 i++;

                            }// end if
                            
                            // Text runs up to the next '<', so only the part of the paragraph
                            // before any inner tag is kept.
                            while(broken[i] != '<'){ // end of <p>
                                 out[0] += broken[i++];
                            }
                            break;
                         }//end if
                    }//end for

                tagLocated = false;
                // Fallback when no image was found right after a <p>: searches the whole string
                // for <img.
                if (out[1] == null){
                    for (int i = 1; i<broken.length; i++){
                            try{
                                if ((broken[i] == 'i') && (broken[i - 1] == '<') && (broken[i + 1] == 'm') && (broken[i + 2] == 'g')){
                                    // From the 'i' of <img, 8 steps reach the opening quote in
                                    // <img src="; the check below then copies up to the closing
                                    // quote, giving b.png for <img src="b.png">.
                                    i+=8;
                                    tagLocated = true;
                                }
                            }catch(ArrayIndexOutOfBoundsException aeo){
                                // An "<i" too near the end of the input stops the search with no
                                // image but keeps the text found so far.
                                out[1] = null;
                              return out;
                           }

                            if ((broken[i] == '"') && tagLocated){ // add a img flag
                                tagLocated = false;
                                // Scanning continues after a match, so when several images are
                                // present the last one's source is kept.
                                out[1] = "";
                                i++;
                                while(broken[i] != '"'){ // double quotae " 
                                     out[1] += broken[i++];
                                }
                            }

                    }

                }
                
                return out;
        }

        /* ***********************************************************************
                               Private parse method
        ************************************************************************ */


        
        
        private void getEncoding(ParseEvent pe){
                // The value is read from the declaration's text, between its last quote character
                // and the matching quote before it.
                String text = pe.getText();
                String endPart = "";
                
                char [] chars = text.toCharArray();
                // The later of the last double and last single quote marks the end of the value;
                // for version="1.0" encoding="utf-8" it walks back from the final quote and copies
                // utf-8.
                int index = Math.max(text.lastIndexOf('"'), text.lastIndexOf('\''));
                char quote = chars[index];

                while (chars[index - 1] != quote)
                        index --;
                 // Record encodin
                while (chars[index] != quote){
                        endPart += chars[index];
                        index++;
                }

                // ready the encoding
                encoding = endPart;

                // Sets rightAllign on every parse: true for windows-1256 and false otherwise,
                // replacing any earlier value; UTF8.decode may set it to true later.
                if (encoding.equalsIgnoreCase("windows-1256"))
                    rightAllign = true;
                else rightAllign = false; 

        }
            
}
