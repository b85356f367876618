package MeltaNia;

import javax.microedition.lcdui.Graphics;

public interface GListener {
	static final int[] RIGHTKEY = {-7, -22, -11};	// key-code array to check all possible right-soft key-codes
	static final int[] LEFTKEY = {-6, -21, -10};	// key-code array to check all possible left-soft key-codes
	/**
	 * Row step in pixels. It should match the selection image height.
	 */
	static final int SelectionHight = 33;
	static final int LEFT_Dir = 1;
	static final int RIGHT_Dir = 0;
	static final int TXT_startx = 2;	// relative X starting point of TXT inside the selection
	static final int TXT_starty = 30;	// relative Y starting point of TXT inside the selection 
	
	
	/**
	 * Header and footer heights used when counting how many rows fit on screen.
	 */
	static final int HeaderHight = 27;
	static final int FooterHight = 27;
	static final int TXTBGHight = 200;
	
	void GFKeyPressed(int key);
	void GFPointerDragged(int x, int y);
	void GFPointerRealesed(int x, int y);
	void GFPaint(Graphics g);
}
