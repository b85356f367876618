package JaltaVia;

public class UTF8{
        
        public UTF8(){};
        
    public static String decode(byte[] in, int textLen){
                String out = "";  
                
                int numBytes = 0;
                int latinCount = 0;
                int arabCount = 0;
                if (in.length == 0)
                        return out;
                                         
                if ( (in[0] & 0xC0) == 0xC0)
                        numBytes = 2;
                else if ( (in[0] & 0xE0) == 0xE0)
                        numBytes = 3;
                        
                
                // Parse the data
                try{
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
                                short sh = 0;
                                sh = in[i];
                                char c = (char)(sh & 0x00ff);
                                out += c;
                                latinCount++;
                        }else{
                                byte b1 = 0x00;
                                byte b2 = 0x00;
                                
                                b1 = in[i];
                                b2 = in[i+1];
                                
                                b1 = (byte)(b1 &  (byte)0x1F);
                                b2 = (byte)(b2 &  (byte)0x3F);
                                
                                short s = (short)b1;
                                s = (short)(s << 6);
                                s = (short)(s | (short)b2);
                                
                                char ch = (char)s;
                                out += ch;
                                arabCount++;
                        }

                        
                    }
            
                }catch(Exception ex){
                }

		if (arabCount > latinCount){
			 XMLParse.rightAllign = true;}
		return out;
	}
        
}
