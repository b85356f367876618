/*
 * Keeps the app list and the language choice in two MIDP record stores. The constructor reads the
 * saved language from Language_db, then opens updater_db and, if it holds records, loads the
 * channel version, link and item list into memory before closing it again. saveListData writes the
 * same layout as four records: version, link, item count, then one binary record holding every
 * item. A single rs field serves both stores, so each store has to be opened, used and closed
 * before the other is touched. The record methods work only while rs is open.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RSHandler{
    /**
     * Handle of whichever store is open at the moment; it is null or closed between operations.
     */
    private RecordStore rs = null;
    static final String REC_STORE = "updater_db";
    static final String LANG_RS = "Language_db";
	
	private String channelVer=null;
	private String channelLink=null;
	

    /**
     * Items decoded from the stored record; the constructor fills it once.
     */
    private Vector appsList=new Vector();
    
    
    //Languages
    static final int ARABIC=0;
    static final int ENGLISH=1;
    /**
     * Held only in memory until saveLanguage writes it out.
     */
    private int Language=ARABIC;//Default
    	
	
    public RSHandler() {
        try {
        	getCurrentLanguage();
            openRecStore();
            // An empty store means nothing has been saved yet, so the list stays empty and the
            // channel fields stay null.
            if(rs.getNumRecords()!=0)
                retrieveListData();
            closeRecStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }

    }
    
    private void getCurrentLanguage() throws RecordStoreException{
    	try {
            // Opens the language store, creating it on first run if it does not exist yet.
            rs = RecordStore.openRecordStore(LANG_RS, false);
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
            try {
                rs = RecordStore.openRecordStore(LANG_RS, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        if (rs.getNumRecords() != 0) {
        	// getNextRecordID() - 1 is the ID of the most recently added record, which holds "AR"
        	// or "EN"; any text other than "AR" selects English.
        	if(readRecords(rs.getNextRecordID() - 1).equals("AR"))
        		Language=ARABIC;//default
        	else
        		Language=ENGLISH;
        
        }
       	rs.closeRecordStore();
        // Cleared so the list store can reuse the same field afterwards.
        rs=null;
       
    }
    
    
    public void saveLanguage() throws RecordStoreException{
       try {
            rs = RecordStore.openRecordStore(LANG_RS, false);
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        }
        String str="";
        if(Language==ARABIC)	
        	str="AR";
        else
        	str="EN";
        	
        
        // The language lives in record 1: an existing record is overwritten in place, and an empty
        // store gets it added as its first record.
        if (rs.getNumRecords() != 0) {
            byte rec[] = str.getBytes();
            rs.setRecord(1,rec,0,rec.length);
        }
           else
             writeRecord(str.trim());
   
        rs.closeRecordStore();
        rs=null;
       
    
    
    }
    
    
    public int getLanguage(){
    	return Language;
    }
    
    public void setLanguage(int lang){
    	Language=lang;
    }
    
    

    public void openRecStore() throws RecordStoreException{
        try {
            rs = RecordStore.openRecordStore(REC_STORE, false);
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
            try {
                rs = RecordStore.openRecordStore(REC_STORE, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public void writeRecord(String str) {
        byte rec[] = str.getBytes();
        try {
            rs.addRecord(rec, 0, rec.length);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    public String readRecords(int index) {
        try {
            // The buffer is sized from the record so getRecord fits it; on any failure the error
            // is printed and null is returned.
            byte [] recData = new byte[rs.getRecordSize(index)];
            int len = rs.getRecord(index, recData, 0);
            return new String(recData, 0, len);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
        return null;
    }

    public void closeRecStore() {
        try {
            rs.closeRecordStore() ;
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }


    public void deleteRecStore() {
        // listRecordStores returns null when the suite owns no stores, and then there is nothing
        // to delete.
        if (RecordStore.listRecordStores() != null) {
            try {
                RecordStore.deleteRecordStore(REC_STORE) ;
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
            }
        }
    }
    
    private void retrieveListData(){
    	try{
    			int NoOfItems=0;//No Of Items
    			
    			// Three records are needed for the version, link and count; readStream then reads
    			// record 4.
    			if(rs.getNumRecords() > 2){
    				//Channel version and link
    	    		channelVer=readRecords(1);
    	    		channelLink=readRecords(2);
    	    		// IDs 1 to 4 line up with saveListData only when it wrote into an empty store,
    	    		// because a fresh store numbers its first record 1.
    	    		NoOfItems=Integer.parseInt(readRecords(3));
    	    		 
    	    		//Reading Items Info
    	    		readStream(NoOfItems);
    			}
    	}
    	catch(RecordStoreNotOpenException ex){
    		ex.printStackTrace();
        }
    }
    
    
    
    public void readStream(int size){
    	try{
    		// Record 4 holds all the items back to back, and size says how many to decode.
    		byte[] recData = rs.getRecord(4);

			ByteArrayInputStream strmBytes=new ByteArrayInputStream(recData);
			DataInputStream dis=new DataInputStream(strmBytes);

    		for(int i=1;i<=size;i++){
    			// Java evaluates arguments left to right, so these reads follow the order
    			// writeStream uses: name, link, description, image path, version, then ID. The
    			// status int comes after them.
    			AppInfo app=new AppInfo(dis.readUTF(),dis.readUTF(),dis.readUTF(),
    					dis.readUTF(),dis.readUTF(),dis.readInt());
    			app.Status=dis.readInt();
    			appsList.addElement(app);
    			app=null;
    		}
    			strmBytes.close();
    			dis.close();
    	}
    	catch(Exception e){
			System.out.println("Exception...in read Stream");
    		e.printStackTrace();
    	}
    }
    
    

    public Vector getCurrAppsList(){
        //return null in case no items were added
    	if(appsList != null && appsList.size() > 0)
    		return appsList;
    	else return null;
    }
    
    
    public void saveListData(Vector app,String ver,String link){
    	// This write order fixes the record IDs that retrieveListData reads back. The count is
    	// stored as decimal text, for example "12".
    	writeRecord(ver);
    	writeRecord(link);
    	writeRecord(""+app.size());//store number of items
    	writeStream(app);
    	
    }
    
    
    public void writeStream(Vector appItems){
    	try{
    		ByteArrayOutputStream strmBytes=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(strmBytes);
    		for(int i=0;i< appItems.size();i++){
    			AppInfo app=(AppInfo)appItems.elementAt(i);
    			// Concatenating with "" turns a null field into the text "null" instead of passing
    			// null to writeUTF.
    			dos.writeUTF(""+app.name);
    			dos.writeUTF(""+app.link);
    			dos.writeUTF(""+app.des);
    			dos.writeUTF(""+app.imgPath);
    			dos.writeUTF(""+app.ver);
    			dos.writeInt(app.ID);
    			dos.writeInt(app.Status);
    			app=null;
    		}    			
    			dos.flush();
    			byte[] record=strmBytes.toByteArray();
    			// All the items go into one record, added after the count record.
    			rs.addRecord(record,0,record.length);
    			strmBytes.reset();
	       		strmBytes.close();
    			dos.close();
    	}
    	catch(Exception e){
			System.out.println("Exception...in write Stream");
    		e.printStackTrace();
    	}
    }
    
    	public String getChannelVer(){
    		if(channelVer!=null)
    			return channelVer;
    		else 
    			return null;
    	}
    	
    	public String getChannelLink(){
   		if(channelVer!=null)
   			return channelLink;
   		else 
   			return null;
   	}

	 
    
}
