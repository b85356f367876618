/*
 * Draws a settings form centred on the screen, with a selection bar over one of two rows and a
 * footer along the bottom edge, and tracks which row is chosen. paint sets StartX and StartY from
 * the screen size on every call, and the form, bar and footer positions all depend on them.
 * keyPressed moves the index with wrap-around, and Open and Close set a static flag that isShown
 * reads without needing an instance.
 */
package MeltaNia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class settingScreen {

    private int selectedItemIndex = 0;
    private int LangsNo = 2;
    private int ScreenHight;
    /**
     * Static, so every instance shares one shown/hidden flag.
     */
    private static boolean SETTING_STATUS = false;
    private int ScreenWidth;
    private Image img_Footer = null;
    private Image DummyBG = null;
    private Image img_selected = null;
    private Image img_settingForm = null;
    int StartX;
    int StartY;

    public void Open()
    {
        SETTING_STATUS = true;
    }
    public void Close()
    {
        SETTING_STATUS = false;
    }
   public static boolean isShown(){
       return SETTING_STATUS;
   }

    public settingScreen(Image img_DummyBG, Image img_settingForm, Image Selection, Image Footer) {

        img_selected = Selection;
        img_Footer = Footer;
        DummyBG = img_DummyBG;
        this.img_settingForm = img_settingForm;

    }

    public void paint(Graphics g, int width, int height) {

        ScreenHight = height;
        ScreenWidth = width;

        // Centres the form. For example, width 240 and a form 200 wide give StartX = 120 - 100 =
        // 20.
        StartX = ScreenWidth / 2 - img_settingForm.getWidth() / 2;
        StartY = ScreenHight / 2 - img_settingForm.getHeight() / 2;

        drawSettingForm(g);
        drawSelection(g);
        drawFooter(g);


    }

    private void drawSettingForm(Graphics g) {

        if (DummyBG != null) {
            g.drawImage(DummyBG, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        if (img_settingForm != null) {
            g.drawImage(img_settingForm, StartX, StartY, Graphics.TOP | Graphics.LEFT);
        }


    }

    public void setSelectedIndex(int pos) {
        selectedItemIndex = pos;
    }

    private void drawSelection(Graphics g) {

        if (img_selected != null) {
            // The bar is offset one bar height below the form top, plus one bar height per row.
            // With a bar 20 high and index 1, y = StartY + 40.
            g.drawImage(img_selected, StartX + 3, StartY + img_selected.getHeight() + (img_selected.getHeight() * selectedItemIndex), Graphics.TOP | Graphics.LEFT);
        }

    }

    private void drawFooter(Graphics g) {
        if (img_Footer != null) {
            g.drawImage(img_Footer, 0, ScreenHight - img_Footer.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public int getSelectedIndex() {
        return selectedItemIndex;
    }

    /**
     * UP at index 0 wraps to LangsNo - 1, and DOWN at the last row wraps to 0. Any other key code
     * leaves the index unchanged.
     */
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.UP:
                if (selectedItemIndex > 0) {
                    selectedItemIndex--;
                } else {
                    selectedItemIndex = LangsNo - 1;
                }
                break;
            case Canvas.DOWN:
                if (selectedItemIndex < LangsNo - 1) {
                    selectedItemIndex++;
                } else {
                    selectedItemIndex = 0;
                }
                break;
        }
    }

    private void repaint() {
    }
}
