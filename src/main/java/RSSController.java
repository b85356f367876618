/*
 * Downloads and parses an XML channel on its own thread, which the constructor starts, and turns
 * the channel's items into AppInfo objects. The URL comes from the XML_URL application property
 * unless a non-null one is passed in. When the parsed channel names a different link, the thread
 * follows that link and flags the change. It repeats until the link matches, parsing fails or STOP
 * is set. Callers poll channelLoaded and then read the channel fields and getAppsList. Done also
 * becomes true on failure, so the channel getters can still return null.
 */
import MeltaNia.ArabicUtils;

import JaltaVia.Channel;
import JaltaVia.XMLParse;

import java.util.Vector;

import javax.microedition.io.Connector;

public class RSSController extends Thread {
    private XMLParse parser;
    private int channelItemsNo=0;
    /**
     * Because it is static, setting it from any thread stops the running controller before its
     * next fetch. The thread resets it to false when it exits.
     */
    public static boolean STOP= false;
    private Vector appInfoList=new Vector();
    private Channel MyChannel=null;
    /**
     * Volatile so that polling threads see the loop finish.
     */
    private volatile boolean Done= false;
    private UpdaterMIDlet updater;
    /**
     * Static, so it keeps the last link followed; each constructor resets it.
     */
    private static String FILE_URL="";
    private boolean fileChanged=false;
    
    public RSSController(UpdaterMIDlet MID,String fileurl) {
        parser= new XMLParse();
        updater=MID;
        STOP= false;
        FILE_URL=updater.getAppProperty("XML_URL");
        if(fileurl !=null)
        	FILE_URL=fileurl;
        start();
    }

    public void run() {

        while (!Done) {
            if (STOP){
                Done= true;
                STOP= false;
                MyChannel=null;
                return;
            }
            try {
                MyChannel=parser.getParse(Connector.openInputStream(
                        FILE_URL));
                // A channel whose own link equals the URL it was fetched from ends the loop; for
                // example, fetching A when the channel declares A.
                if(MyChannel !=null && MyChannel.link.trim().equals(FILE_URL.trim())){
                    Done= true;
                    if (STOP){
                        Done= true;
                        STOP= false;
                        MyChannel=null;
                        return;
                    }
                    return;
                }
                else if(MyChannel !=null && !MyChannel.link.equals(FILE_URL)){
                	FILE_URL=MyChannel.link;
                	fileChanged=true;
                	Done= false;
                }
                else if(MyChannel ==null)
                	Done= true;
                
            } catch (Exception ex) {
                // Any I/O or parse failure also ends the loop and leaves MyChannel unchanged.
                Done= true;
                ex.printStackTrace();
            }
        }


       if (STOP){
            Done= true;
            STOP= false;
            MyChannel=null;
            return;
        }
    }

    public boolean channelLoaded(){
        // True once fetching stops, whether or not a channel was loaded.
        return Done;
    }
    
    public boolean channelchanged(){
    	boolean flag=false;
    	// Reports a redirect only once: reading the flag clears it, so a second call returns
    	// false.
    	if(fileChanged){
    		flag=true;
    		fileChanged=false;
    	}
    	return flag;
    }

    public String getChannelTitle(){
        if(MyChannel != null)
            return MyChannel.title;
        else
            return null;
    }
    
    public String getChannelLink(){
        if(MyChannel != null)
            return MyChannel.link;
        else
            return null;
    }
    
    public String getChanneldes(){
        if(MyChannel != null)
            return MyChannel.des;
        else
            return null;
    }
    
    public String getChannelVer(){
        if(MyChannel != null)
            return MyChannel.version;
        else
            return null;
    }

    private void fillAppInfoVec(){
    	// Rebuilt on every call, so each getAppsList call returns a new Vector.
    	appInfoList=new Vector();
    	
        if(MyChannel !=null){
            channelItemsNo=MyChannel.length();
            for(int i=0;i<channelItemsNo;i++){
            	//Check for Arabic
            	if(checkArabic(MyChannel.items[i].title)){
            		// Replaces the title on the channel item itself, so later reads of that item
            		// see the converted text.
            		MyChannel.items[i].title= ArabicUtils.ArabicString(MyChannel.items[i].title);
            	}
            	AppInfo app=new AppInfo(MyChannel.items[i].title,MyChannel.items[i].link,MyChannel.items[i].des,
            			MyChannel.items[i].imgSource,MyChannel.items[i].ver,MyChannel.items[i].ID);
            	appInfoList.addElement(app);
            	app=null;
            }
        }else System.out.println("channel items==null");
    }
    
    public Vector getAppsList(){

        //return null in case no items were added
        fillAppInfoVec();
        if(appInfoList != null && appInfoList.size() > 0)
        {
            return appInfoList;
        }
        else return null;
    }
    
    
     /**
      * Only the first word counts, so a title whose first word is Latin returns false even if
      * later words are Arabic. The ranges cover the basic Arabic letters and the Arabic
      * presentation forms.
      */
     private boolean checkArabic(String text){
        boolean flag=false;
        text=text.trim();
        int index= text.indexOf(" ");
        if(index != -1){
            text= text.substring(0 , index);
        }
        char[] temp= text.toCharArray();
        for (int i=0; i<temp.length; i++){
            if(((temp[i]>=0x0621) &&
            (temp[i]<=0x064a)) ||
                    ((temp[i]>=0xfdf2) && (temp[i]<=0xfefc)))
                flag= true;
        }
        return flag;
    }

}
