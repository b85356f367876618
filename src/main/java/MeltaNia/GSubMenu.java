/*
 * Keeps a pop-up menu of image items that is drawn stacked at the bottom of the screen, above an
 * optional footer, with a highlight image over the chosen item. Open and Close set a static flag,
 * so isShown() is shared by every instance, and GList checks it to leave the list alone while the
 * menu is up. The owner must pass the screen size to paint() and send UP/DOWN game actions to
 * keyPressed(). Selection wraps within MenuItemsNo, a fixed 6, not the number of items added.
 */
package MeltaNia;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GSubMenu {
	private int selectedItemIndex = 0;
	private static boolean SUBMENU_STATUS = false;
	private Vector MenuItems;
	private int MenuItemsNo = 6;
	private int old;
	private Image img_Footer = null;
	private Image img_selected = null;
	private Image img_BG = null;
	private int SubMenuY;
	private Font myFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_MEDIUM);
	private int ScreenHight, ScreenWidth;
	private int lang = 1;

	public void Open(){
		SUBMENU_STATUS = true;
	}
	public void Close(){
		SUBMENU_STATUS = false;
		selectedItemIndex = 0;
	}
	
	public static boolean isShown() {
		return SUBMENU_STATUS;
	}
	
	public GSubMenu(int Language){
		MenuItems = new Vector();
		this.img_selected = null;
		this.img_Footer = null;
		this.img_BG = null;
		this.lang = Language;
	}
	
	public GSubMenu(int language,Image BG,Image Selection,Image Footer){
		MenuItems = new Vector();
		this.img_selected = Selection;
		this.img_Footer = Footer;
		this.img_BG = BG;
		this.lang = language;
	}
	
	public void paint(Graphics g, int width, int height){
		this.ScreenHight = height;
		this.ScreenWidth =  width;
		drawBG(g);
		drawSubMenu(g);
	}
	
        private void drawBG(Graphics g) {
            if(this.img_BG !=null)
                g.drawImage(this.img_BG, 0, 0, g.TOP|g.LEFT);
        }
        
	/**
	 * All items are taken to have the height of the first one. Example: 4 items of 30 px, a 27 px
	 * footer and a 320 px screen give a menu top of 320 - (120 + 27) = 173.
	 */
	private void drawSubMenu(Graphics g){
		if (MenuItems.isEmpty())
			return;
		int MenuItemHight = ((Image)MenuItems.firstElement()).getHeight();
		SubMenuY = ScreenHight - (MenuItems.size()*MenuItemHight+(img_Footer != null ? img_Footer.getHeight() : 0));
		g.translate(0,  SubMenuY);
		int starty = 0;
		for (int i=0;i<MenuItems.size();i++){
			g.drawImage((Image)MenuItems.elementAt(i), 0, starty, Graphics.TOP|Graphics.LEFT);
			starty = starty + MenuItemHight;
		}
		int itemsY=0;
		if (img_selected!=null && selectedItemIndex!=-1){
			// The highlight's starting offset differs by language (9 px for lang 1, otherwise 5),
			// and each step down adds the image height plus 1 px.
			if(lang==1)
				itemsY = 9 + selectedItemIndex*(img_selected.getHeight()+1);
			else
				itemsY = 5 + selectedItemIndex*(img_selected.getHeight()+1);
			g.drawImage(img_selected, 2, itemsY, Graphics.TOP|Graphics.LEFT);
		}
		if (img_Footer !=null)
			g.drawImage(img_Footer, 0, starty, Graphics.TOP|Graphics.LEFT);
		// Undoes the translate so that later drawing on g uses screen coordinates again.
		g.translate(0,  -SubMenuY);
	}

	public boolean removeAllCommands() {
		MenuItems.removeAllElements();
		return true;
	}

	public boolean removeCommand(int index) {
		MenuItems.removeElementAt(index);
		return true;
	}
	
        public void addCommand(Image img_Item) {
		MenuItems.addElement(img_Item);
	}

	public int getSelectedIndex() {
		return selectedItemIndex;
	}

	/**
	 * Out-of-range values keep the old index. Otherwise the index is stepped back by one and a
	 * single UP or DOWN is applied, so it ends on the requested value. Example: old 1, index 3
	 * gives 2, then DOWN gives 3.
	 */
	public void setSelectedIndex(int index) {
		old = selectedItemIndex;
		selectedItemIndex = index;
		if (!(selectedItemIndex>=0 && selectedItemIndex<MenuItemsNo)){
			selectedItemIndex = old;
		}
		else if(old>selectedItemIndex){
			selectedItemIndex++;
			keyPressed(Canvas.UP);
		}else if(old<selectedItemIndex){
			selectedItemIndex--;
			keyPressed(Canvas.DOWN);
		}else if(old!=selectedItemIndex)
					return;
	}

	/**
	 * UP from 0 wraps to 5 and DOWN from 5 wraps to 0; other key codes are ignored.
	 */
	public void keyPressed(int keyCode){
		switch (keyCode){
		case Canvas.UP:
			if (selectedItemIndex > 0)
				selectedItemIndex--;
			else
				selectedItemIndex = MenuItemsNo-1;
			break;
		case Canvas.DOWN:
			if (selectedItemIndex < MenuItemsNo-1)
				selectedItemIndex++;
			else
				selectedItemIndex = 0;
			break;
		}
	}


}
