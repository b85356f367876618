/*
 * Converts UTF-8 bytes into a String by hand: single bytes below 0x80 become characters as they
 * are, and other lead bytes are combined with the byte after them. Along the way it counts
 * one-byte against two-byte characters, and sets the shared XMLParse.rightAllign flag when the
 * two-byte ones outnumber the rest; it never clears the flag.
 */
package JaltaVia;

public class UTF8{
        
        public UTF8(){};
        
    public static String decode(byte[] in, int textLen){
                String out = "";  
                
                int latinCount = 0;
                int arabCount = 0;
                if (in.length == 0)
                        return out;
                                         
                
                // Parse the data
                try{
                    // Each pass first eats a run of ASCII bytes in the inner while and then
                    // handles one multi-byte step, which the step of 2 moves past; textLen bounds
                    // i as well as the array length.
                    for (int i=0; ( (i < in.length) && (i< textLen) ); i+=2){
                        
                        if (i >= in.length){
                            if (arabCount > latinCount)
                                XMLParse.rightAllign = true;
                             return out;
                        }
                        
                        
                        while ((in[i] & 0x80) == 0){
                            out += (char)in[i];
                            latinCount++;
                            
                            if ((++i < in.length) && (i< textLen))
                                continue;
                            else {
                                if (arabCount > latinCount)
                                    XMLParse.rightAllign = true;
                                 return out;
                            }
                                
                        }
                            
                        
                        
                        if ( (in[i] & 0xC0) == 0x80){
                                out += (char)(in[i] & 0x00ff);
                                latinCount++;
                        }else{
                                // For the bytes 0xD8 0xA7 this gives (0x18 << 6) | 0x27 = 0x627.
                                out += (char)(((in[i] & 0x1F) << 6) | (in[i+1] & 0x3F));
                                arabCount++;
                        }

                        
                    }
            
                }catch(Exception ex){
                }

		// Any exception above, such as reading in[i+1] past the end, also lands here, keeping the
		// characters gathered so far, and the flag is still decided.
		if (arabCount > latinCount){
			 XMLParse.rightAllign = true;}
		return out;
	}
        
}
