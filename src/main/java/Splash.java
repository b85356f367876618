/*
 * Shows a full-screen splash image for up to five seconds, or until a key is pressed, and then
 * builds MainListController. Its constructor creates the RSHandler, which loads the saved language
 * and list. That same handler is passed to the controller and is used again to save the language
 * on exit.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;

public class Splash extends Canvas implements Runnable{

    UpdaterMIDlet updaterMID;
    MainListController mainListC;
    RSHandler RS;
    private static final int TIMEOUTPERIOD = 5000; // 5 seconds
    private boolean TimeOutFinished = false;
    private Image img_Splash = null;

    public Splash(UpdaterMIDlet MID){
        updaterMID=MID;
        RS = new RSHandler();
        setFullScreenMode(true);
        loadImage();
        new Thread(this).start();
    }


    private void loadImage() {
        try {
            // Only screen widths 240 and 320 have an image; any other width leaves it null, and
            // paint then draws plain white.
            if (img_Splash == null)
            {
                // in Portrait Mode
                if (getWidth() == 240)
                   img_Splash = Image.createImage(
                           "/Res/QVGA/portraite/Splash.jpg");
            	else if(getWidth() == 320) // in LandScape Mode
            		img_Splash = Image.createImage(
				    "/Res/QVGA/landscape/Splash.jpg");
            }
        }
        catch (IOException IOEx){
            IOEx.printStackTrace();
        }
    }



    protected  void paint(Graphics g){
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (img_Splash != null) // only 240- and 320-wide screens have a splash
            g.drawImage(img_Splash, 0, 0,
                    Graphics.TOP | Graphics.LEFT);
    }

    protected  void keyPressed(int keyCode) {
        // The flag is checked once per second, so the splash can stay up to a second after the key
        // press.
        TimeOutFinished = true;//end timer on any key pressed
    }

    public void run()
    {
        try
        {
            int TimeOut_Counter = TIMEOUTPERIOD; // counts in ms

            // Five one-second steps: the counter goes 5000, 4000 and so on down to 0, which ends
            // the wait.
            while (!TimeOutFinished && TimeOut_Counter > 0)
            {
                Thread.sleep(1000);
                TimeOut_Counter -= 1000;
            }
            displayNextDisplayable();
        }
        catch(InterruptedException ex)
        {
            ex.printStackTrace();
        }

    }

    private void displayNextDisplayable()
    {
        try
        {
        	
        	// Built on the timer thread, and it receives the shared RSHandler.
        	mainListC=new MainListController(updaterMID,RS);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public void saveLastSetting(){
    	try {
			// The language is saved first; if saving it throws, saveLastStatus is skipped.
			RS.saveLanguage();
			mainListC.saveLastStatus();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		
    }
}
