/*
 * Opens with the splash screen and, after a pause, restores the screen that was showing when it
 * paused. On destroy it has the splash save the language and list state.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class UpdaterMIDlet extends MIDlet {
	private Display display = null;
	private Displayable lastScreen = null;
    private boolean FirstTime=true;
    /**
     * Created together with the MIDlet, so the stored settings are read before startApp runs.
     */
    private Splash UpdaterSplashScreen= new Splash(this);

	public Display getDisplay() {
        if (display == null) {
            display = Display.getDisplay(this);
        }
        return display;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public void startApp(){
        if(FirstTime)
        	getDisplay().setCurrent(UpdaterSplashScreen);
        else if(lastScreen !=null)
            getDisplay().setCurrent(lastScreen);
    }


    public void pauseApp(){
        // Relies on startApp having called getDisplay, which sets display.
        lastScreen = display.getCurrent();
        FirstTime=false;

    }
    public void destroyApp(boolean unconditional){
    	UpdaterSplashScreen.saveLastSetting();
    }	
}
