/*
 * Draws a full-screen scrolling list of text items over optional background, header, footer and
 * scroll-arrow images, and turns key presses, taps and drags into selection moves. The visible
 * window is the NumberOfLines rows ending just before EndIndex. SelectedIndex is the absolute item
 * index and CurrentSelection is its row inside the window, and key, drag and tap handlers keep the
 * two in step. Each paint recomputes the layout from the images, then draws the layers and finally
 * hands the Graphics to the GListener. Input is handed to the same listener, and list handling is
 * skipped while GSubMenu.isShown() or settingScreen.isShown() is true.
 */
package MeltaNia;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GList extends Canvas {
	
    protected int Width = 0;
    int lineWidth = 0;
    protected int Height = 0;
	/**
	 * Static, so every GList instance shares these positions; calculate() rewrites them on each
	 * paint.
	 */
	static int Selection_STARTX, Selection_STARTY;
	static int TXTBG_STARTX, TXTBG_STARTY;
    Image BackGround = null;
    Image Header = null;
    Image Footer = null;
    Image TXTBG = null;
    Image DummyBackGround = null;
    Image img_UpdateSymbol = null;
    Image img_NewSymbol = null;
    Image img_DownloadIcon = null;
    Image img_downArrow = null;
    Image img_upArrow = null;
    /**
     * Holds String items; a trailing '%', '#' or '$' picks the icon DrawTXT draws and is stripped
     * before the text is shown.
     */
    Vector Element;
    private int lang = 1;
    boolean SCROLL=false;
    boolean Select = true;
    /**
     * Set by a drag step so that the next pointerRelease call ignores the touch instead of
     * treating it as a tap.
     */
    boolean disableReleaseEffect = false;
    /**
     * Rows that fit on screen; stays -1 until init() runs resetSelectedIndex().
     */
    private int NumberOfLines=-1;
    int old=0;
	
    public Image getBackGround() {
		return BackGround;
	}

	public void setBackGround(Image BackGround) {
		this.BackGround = BackGround;
	}

	public Image getFooter() {
		return Footer;
	}

	public void setFooter(Image Footer) {
		this.Footer = Footer;
	}
	public Image getHeader() {
		return Header;
	} 

	public void setHeader(Image Header) {
		try{
		this.Header = Header;}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setDummyBG(Image BG) {
		this.DummyBackGround =BG;
	}

	public void setScrollArrows(Image up,Image down) {
		 img_downArrow = down;
		 img_upArrow =up;
    }

	public Image getSelection() {
		return Selection;
	}

	public void setSelection(Image Selection){
		try{
		this.Selection = Selection;}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setStatusSymbol(Image img_NewIcon, Image img_updateIcon, Image img_DownloadIcon  ) {
		this.img_UpdateSymbol = img_updateIcon;
		this.img_NewSymbol = img_NewIcon;
		this.img_DownloadIcon =img_DownloadIcon;
	}

	public Image getTXTBG() {
		return TXTBG;
	}
    /**
     * Returns the stored string as it is, including any marker suffix.
     */
    public String getTextAt(int index){
	return (String)Element.elementAt(index);
    }
	public void setTXTBG(Image TXTBG) {
		this.TXTBG = TXTBG;
	}

	public GListener getGlistener() {
		return glistener;
	}

	public void setLanguage(int lang){
		this.lang =lang;
	}


	public void setGListener(GListener glistener) {
		this.glistener = glistener;
	}
    private int CurrentSelection=0;
   int EndIndex=0;
    /**
     * Static, so the selected index is shared by all GList instances.
     */
    static int SelectedIndex=0;
     int Pos=0;
    int oldY =0;
    int newPos=-1;

    GListener glistener;
    Image Selection=null;

    public GList() throws Exception {
        this.setFullScreenMode(true);
        BackGround = null;
        Selection =null;
        init();
    }

    public GList(Image BackGround,Image Selection) throws Exception {
        this.setFullScreenMode(true);
        this.BackGround = BackGround;
        this.Selection =Selection;
        init();
    }

    protected void paint(Graphics g) {
        // Height is re-read here because the canvas may report a different size after
        // setFullScreenMode.
        Height = getHeight();
        calculate();
	Font newFont = getsmallFont();
        g.setFont(newFont);
        CleanBG(g);
        DrawBG(g);
        DrawHeader(g);
        DrawFooter(g);
        // EndIndex equal to NumberOfLines means the window is at the top, so only the down arrow
        // shows; EndIndex equal to the item count means it is at the bottom, so only the up arrow
        // shows.
        if(SCROLL){     
            if(EndIndex == NumberOfLines){
            	DrawDownArrow(g);
            }
            else if (EndIndex == Element.size()){
            	DrawUpArrow(g);
            }
            else{
            	DrawDownArrow(g);
            	DrawUpArrow(g);
            }
        }
        DrawTXT(g);
        DrawSelection(g);
        // The listener paints last, so whatever it draws lies on top of the list.
        glistener.GFPaint(g);
    }
	/**
	 * Places the text panel against the right edge below the header and centres the first row in
	 * the panel's spare height. With a 200 px panel and 33 px rows: 200/33 = 6, 200 % 6 = 2, so
	 * the rows start 1 px below the header. Header, DummyBackGround and Selection must be set
	 * before the first paint.
	 */
	private void calculate() {
		TXTBG_STARTY = this.Header.getHeight();
		int TXTBGWidth = DummyBackGround.getWidth();
		int TXTBGHight = DummyBackGround.getHeight();
		TXTBG_STARTX = Width-TXTBGWidth;

		Selection_STARTX = TXTBG_STARTX+2;
		Selection_STARTY = TXTBG_STARTY+(TXTBGHight % (TXTBGHight/Selection.getHeight()))/2;
		if ((Element != null )&& (Element.size() > NumberOfLines))
			SCROLL =true;
		else
			SCROLL =false;
	}
    private void CleanBG(Graphics g){
        int color = g.getColor();
        g.setColor(255, 255, 255);
        g.fillRect(0,0,Width,Height);
        g.setColor(color);
    }
    private void DrawBG(Graphics g){
        if(BackGround!=null)
           g.drawImage(BackGround,0,0,Graphics.TOP|Graphics.LEFT);
    }
    private void DrawFooter(Graphics g){
        if(Footer!=null)
            g.drawImage(Footer,0,Height-Footer.getHeight(),Graphics.TOP|Graphics.LEFT);
    }
    private void DrawUpArrow(Graphics g){
        if((img_upArrow!=null)&&(Footer!=null))
                g.drawImage(img_upArrow,Width/2-img_downArrow.getWidth()/2,Height-img_downArrow.getHeight()*2,Graphics.TOP|Graphics.LEFT);
    }
    private void DrawDownArrow(Graphics g){
        if(img_downArrow!=null)
                g.drawImage(img_downArrow,Width/2-img_downArrow.getWidth()/2,Height-img_downArrow.getHeight(),Graphics.TOP|Graphics.LEFT);
    }
    /**
     * NumberOfLines depends on the height read here, so it must run before resetSelectedIndex().
     */
    private void init() throws Exception {
        // A canvas should match the same size as the display
        Width = this.getWidth();
        Height = this.getHeight();
        lineWidth = Width - 20;
        resetSelectedIndex();
        Element = new Vector();
    }
    /**
     * getGameAction returns 0 for keys with no game action, such as the soft keys.
     */
    private boolean isValidGameAction(int key) {
        int keycode=getGameAction(key);
        if (keycode==0)
            return false;
        else
            return true;
    }
    protected void pointerDragged(int x, int y) {
        if (hasPointerMotionEvents()) {
            if(isPSelected(x,y) && !GSubMenu.isShown() && !settingScreen.isShown()){ 
                // An oldY of 0 means no anchor yet; the first event only records where the drag
                // began. A drag can't start at y = 0, since isPSelected needs y below the header.
                if(oldY == 0){
                    oldY = y;
                    return;
                }
                int diff = oldY-y;
                // A move of more than 15 px scrolls by one item, then oldY is cleared so the next
                // step re-anchors. Moving up shows later items.
                if (y<oldY-15){
                    oldY = 0;
                    disableReleaseEffect = true;
                    if (EndIndex+1 <= Element.size()){
                        EndIndex++;
                        if (SelectedIndex+1 < Element.size())
                            SelectedIndex++;
                        repaint();
                    }
                }else if (y>oldY+15){
                    oldY = 0;
                    disableReleaseEffect = true;
                    if (EndIndex>NumberOfLines){
                        EndIndex--;
                        if (SelectedIndex>0)
                            SelectedIndex--;
                        repaint();
                    }
                }
            }
            else 
                glistener.GFPointerDragged(x, y);
        }
    }
    /**
     * The footer's left and right thirds act as the soft keys -6 and -7 (the first entries of
     * GListener.LEFTKEY and RIGHTKEY). Any other touch is handled as a tap at press time.
     */
    protected void pointerPressed(int x, int y) {
        if(isPLeftkey(x,y))
            keyPressed(-6);
        else if(isPRightkey(x,y))
            keyPressed(-7);
        else
            pointerRelease(x,y);
    }
    protected void pointerRelease(int x, int y) {
        oldY = 0;
        if(disableReleaseEffect){
            disableReleaseEffect = false;
            return;
        }
        if(isPSelected(x,y) && !GSubMenu.isShown() && !settingScreen.isShown()){
            // Rejects taps on rows below the last item. Example: header 27, row 33, y = 100 gives
            // (100-27)/33 = row 2 of the window.
            if (!(SelectedIndex>=0 && SelectedIndex<Element.size() && (EndIndex-NumberOfLines)+(y-Header.getHeight())/Selection.getHeight() < Element.size()))
                return;
            if(!disableReleaseEffect){
                old = SelectedIndex;
                CurrentSelection= (y-Header.getHeight())/Selection.getHeight();              
                SelectedIndex = (EndIndex-NumberOfLines) + CurrentSelection;
                repaint();
                // Tapping the row that was already selected sends FIRE, so a second tap activates
                // the item.
                if(old==SelectedIndex)
                    keyPressed(getKeyCode(FIRE));
            }
        }else if (SCROLL && !isPSelected(x,y) && !GSubMenu.isShown() && !settingScreen.isShown()){
            if (!(SelectedIndex>=0 && SelectedIndex<Element.size() && EndIndex <= Element.size()))
                return;
            // Only the middle third of the footer scrolls: the bottom strip, as tall as the down
            // arrow, acts as down, and the part of the footer above that strip acts as up.
            if(isScrollDown(x, y))
                keyPressed(getKeyCode(DOWN));
            else if(isScrollUp(x, y))
                 keyPressed(getKeyCode(UP));
        }
        else
            glistener.GFPointerRealesed(x, y);

    }
    protected void pointerReleased(int x, int y) {
        // taps act on the press; the lift only ends a drag
        disableReleaseEffect = false;
    }
    /**
     * Keys that have a game action are turned into it, so the UP and DOWN checks below work for
     * both arrow keys and number keys.
     */
    protected void keyPressed(int key) {
     if (isValidGameAction(key)){
            key=getGameAction(key);
    }
        // The listener receives every key, even while an overlay is shown.
        glistener.GFKeyPressed(key);
        if(!GSubMenu.isShown() && !settingScreen.isShown()){
            // If the selection has fallen outside the list, it is put back to the value saved by
            // the last tap and the key is dropped.
            if(!(SelectedIndex>=0 && SelectedIndex< Element.size())){
                SelectedIndex=old;
                return;
            }
            if (key==UP) {
                // The window scrolls up only when the cursor is on the top row and the window is
                // not already at the first item.
                if(((SelectedIndex-1)<EndIndex) && EndIndex>NumberOfLines&& CurrentSelection==0){
                    EndIndex--;
                }
                if(CurrentSelection>0)
                    CurrentSelection--;
                if(SelectedIndex>0)
                    SelectedIndex--;
            }else if (key==DOWN){
                if(CurrentSelection<NumberOfLines-1 &&
                        CurrentSelection<Element.size()-1)
                    CurrentSelection++;
                if(SelectedIndex<Element.size()-1)
                    SelectedIndex++;
                // Moving past the last visible item pulls the window down one row, but never past
                // the end of the list.
                if((SelectedIndex>(EndIndex-1)) && (EndIndex<Element.size()))
                    EndIndex++;
            }
        }
        repaint();
    }
    private void DrawHeader(Graphics g){
        if(Header!=null){
            g.drawImage(Header,0,0,Graphics.TOP|Graphics.LEFT);
        }
    }
    /**
     * After a removal the selection and the window go back to the top.
     */
    public void remove(int i) {

        if(Element.size()<1){
            return;
        }
        Element.removeElementAt(i);
        SelectedIndex=0;CurrentSelection=0;
        EndIndex=NumberOfLines;
        repaint();
    }
    /**
     * Indices are left as they are; with no items, DrawTXT shows the empty-list message.
     */
    public void removeAll(){
       Element.removeAllElements();
       repaint();
    }
    
    /**
     * Adds the item to the end; the window and selection stay where they are.
     */
    public void append(String TXT){
        Element.addElement(TXT);
        repaint();
    }
    private void DrawSelection(Graphics g){
        if (Selection!=null && Element.size() != 0)
            g.drawImage(Selection, Selection_STARTX, CurrentSelection*GListener.SelectionHight + Selection_STARTY, Graphics.TOP|Graphics.LEFT );
    }
    private void DrawTXT(Graphics g){
        // Text starts after the icon column: 5 px inset, icon width, then 5 px of gap. Unmarked
        // items are moved left by the download icon's width.
        int TXTstartx = Selection_STARTX + 10 + img_NewSymbol.getWidth();
        int TXTstarty = Selection_STARTY + Selection.getHeight()/2 - getNoItemsFont().getHeight()/2;
        int IconY = Selection_STARTY;
        int size,Allignment;
        Allignment = Graphics.TOP|Graphics.LEFT;
        g.setColor(255, 255, 255);
        g.setFont(getNoItemsFont());
        if (Element.size()==0){
            // lang 1 selects the English message; any other value draws the Arabic text through
            // ArabicUtils.
            if (lang == 1)
                g.drawString("No Applications", Width/2, (Height-Height/4), Graphics.TOP|Graphics.HCENTER);
            else
                g.drawString(ArabicUtils.ArabicString("لا يوجد تطبيقات"), Width/2, (Height-Height/4), Graphics.TOP|Graphics.HCENTER);
        } else {
            size = Element.size();
            String appName="";
            g.drawImage(DummyBackGround, TXTBG_STARTX, TXTBG_STARTY, Graphics.TOP|Graphics.LEFT);
            g.setColor(0, 0, 0);
            Font f=getsmallFont();
            g.setFont(f);
            // Stops at whichever comes first, EndIndex or the last item, so a list shorter than
            // the window draws only its own rows.
            for(int i=(EndIndex-NumberOfLines);i<EndIndex && i<=(size-1);i++){
                appName = (String)Element.elementAt(i);
                g.setColor(0, 0, 0);
                if(appName.endsWith("%")){
                    appName = appName.substring(0, appName.length()-1);
                    g.drawImage(img_NewSymbol,Selection_STARTX+5,IconY, Graphics.TOP|Graphics.LEFT);
                    g.drawString(appName, TXTstartx, TXTstarty, Allignment);
                }else if(appName.endsWith("#")){
                    appName = appName.substring(0, appName.length()-1);
                    g.drawImage(img_UpdateSymbol,Selection_STARTX+5,IconY, Graphics.TOP|Graphics.LEFT);
                    g.drawString(appName, TXTstartx, TXTstarty, Allignment);
                } else if(appName.endsWith("$")){
                    appName = appName.substring(0, appName.length()-1);
                    g.drawImage(img_DownloadIcon,Selection_STARTX+5,IconY+4, Graphics.TOP|Graphics.LEFT);
                    g.drawString(appName, TXTstartx, TXTstarty, Allignment);
                }
                else
                    g.drawString(appName, TXTstartx - img_DownloadIcon.getWidth(), TXTstarty, Allignment);
                TXTstarty = TXTstarty + Selection.getHeight();
                IconY = IconY + Selection.getHeight();
            }
        }
    }
    private Font getsmallFont(){
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD , Font.SIZE_MEDIUM);
    }
    private Font getNoItemsFont(){
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD , Font.SIZE_LARGE);
    }
    public int getSelectedIndex(){
        return SelectedIndex;
    }
    /**
     * Rows that fit are the height minus header and footer, divided by the row height, minus one.
     * At 320 px: (320-27-27)/33 = 8, so 7 rows. EndIndex starts at the same value.
     */
    public void resetSelectedIndex(){
        SelectedIndex=0;CurrentSelection=0;
        // number of rows fitting between header and footer
        this.NumberOfLines=this.EndIndex=	(Height - GListener.HeaderHight -GListener.FooterHight)/GListener.SelectionHight-1;
    }

    private boolean isPLeftkey(int x, int y) {
        if (x <= Footer.getWidth()/3 && y>this.getHeight()-Footer.getHeight())
            return true;
        return false;
    }

    private boolean isPRightkey(int x, int y) {
        if (x >= this.getWidth()-Footer.getWidth()/3 && y>this.getHeight()-Footer.getHeight())
            return true;
        return false;
    }

    private boolean isScrollDown(int x, int y){
        if(x>=Footer.getWidth()/3 && x<this.getWidth()-Footer.getWidth()/3 &&
                y>=this.getHeight()-img_downArrow.getHeight())
            return true;
        return false;
    }
    private boolean isScrollUp(int x, int y){
        if(x>=Footer.getWidth()/3 && x<this.getWidth()-Footer.getWidth()/3 &&
                y>=this.getHeight()-Footer.getHeight() &&
                y<this.getHeight()-img_upArrow.getHeight())
            return true;
        return false;
    }

    /**
     * True only for y strictly between the header's bottom and the end of NumberOfLines rows.
     */
    private boolean isPSelected(int x, int y) {
        if(y>Header.getHeight() && y < (Header.getHeight()+NumberOfLines*Selection.getHeight()))
            return true;
        return false;
    }
}
