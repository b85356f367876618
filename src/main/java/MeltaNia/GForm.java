/*
 * Shows a scrollable block of word-wrapped text, or a centred about screen, on a full-screen
 * canvas framed by optional background, header, footer and text-panel images. Text given to
 * setFullString or to the full constructor is split by initString into MyStringWrabbed, using the
 * measured font width. paint then draws NumberOfLines of those rows, starting at CurrentLine. Key
 * presses, and touches in the footer band, move CurrentLine through DownPressed and UpPressed, and
 * every key is also forwarded to the GListener. aboutContent switches painting to the about lines
 * until a non-null string is set again.
 */
package MeltaNia;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GForm extends Canvas
{

    /**
     * Width and Height are set by init and refreshed on every paint, but lineWidth is computed
     * only once, in init, so later size changes do not re-wrap the text.
     */
    int Width = 0;
    int lineWidth = 0;
    int Height = 0;
    /**
     * Value 0 turns on bracket swapping in initString and selects the Arabic labels in
     * aboutContent.
     */
    int lang;
    boolean VGA = false;
    /**
     * When true, paint draws the des lines instead of the wrapped text; only a non-null
     * setFullString clears it.
     */
    boolean ABOUT = false;
    /**
     * True when the wrapped rows do not fit on one screen; it gates the arrows in paint and the
     * arrow touch zones in pointerPressed.
     */
    boolean SCROLL = false;
    /**
     * The five about-screen lines, filled by aboutContent; drawAbout reads all five, so
     * aboutContent must run before ABOUT painting.
     */
    String des[] = new String[5];
    Image BackGround = null;
    Image Header = null;
    Image Footer = null;
    Image TXTBG = null;
    boolean ArabicContent = false;
    Image img_upArrow = null;
    Image img_downArrow = null;
    /**
     * Not read anywhere in this class.
     */
    private int WrappingRight = 2;

    public Image getBackGround()
    {
        return BackGround;
    }

    public void setBackGround(Image BackGround)
    {
        this.BackGround = BackGround;
    }

    
    public int getCurrentLine()
    {
        return CurrentLine;
    }

    public void setCurrentLine(int CurrentLine)
    {
        this.CurrentLine = CurrentLine;
    }

    public Image getFooter()
    {
        return Footer;
    }

    public void setFooter(Image Footer)
    {
        this.Footer = Footer;
    }

    /**
     * Both arrow images are expected once SCROLL can be true, because isScrollDown and isScrollUp
     * read their heights without a null check.
     */
    public void setScrollArrows(Image up, Image down)
    {
        img_downArrow = down;
        img_upArrow = up;
    }

    public String getFullString()
    {
        return FullString;
    }
    String stVer;
    String stBuild;
    String FullString = null;
    /**
     * Wrapped rows produced by initString; null after removeString until the next successful
     * initString.
     */
    String MyStringWrabbed[] = null;
    /**
     * Index of the first wrapped row shown; DownPressed and UpPressed keep it between 0 and length
     * - NumberOfLines.
     */
    private int CurrentLine = -1;
    /**
     * Stays -1 until init runs; initString compares the row count against it, so init must come
     * first.
     */
    private int NumberOfLines = -1;
    // 0 = right-to-left, 1 = left-to-right
    private int Direction = 0;
    private GListener gListener;

    // Swaps '<' and '>' so they read correctly in right-to-left text
    private String fixBrackets(String inStr)
    {
        int brIndex = inStr.indexOf('>');
        if (brIndex == -1)
            return inStr;
        // '^' is the temporary marker for the swap, so any '^' already in the text also comes out
        // as '>'. Text that has '<' but no '>' is returned unchanged by the early exit above.
        inStr = inStr.replace('<', '^');
        inStr = inStr.replace('>', '<');
        inStr = inStr.replace('^', '>');
        return inStr;
    }

    /**
     * removeString clears the old rows and resets CurrentLine to 0 before the new text is wrapped,
     * so scrolling always restarts at the top.
     */
    public void setFullString(String FullStr)
    {
        if (FullStr != null)
        {
            ABOUT = false;
        }
        removeString();
        FullString = FullStr;
        initString();
    }

    /**
     * Greedy word wrap that consumes FullString and leaves it empty or null. While the remaining
     * text is too wide, words split at single spaces are moved onto currentLine. A line is closed
     * when adding the next word would exceed lineWidth - 15 pixels; for example, on a
     * 240-pixel-wide canvas, lineWidth is 220, so a row may measure up to 205 pixels. Returns
     * false only when there is no text.
     */
    private boolean initString()
    {
        if (FullString == null)
        {
            return false;
        }
        if (lang == 0)
        {
            FullString = fixBrackets(FullString);
        }
        String currentLine = "";
        Vector Lines = new Vector();
        Font f = getsmallFont();
        int index = -1;
        int lineIndex = -1;
        String nextWord = "";
        int stringWidth = 0;

        while (FullString.length() > 0)
        {
            // When the first word of the candidate text has characters in the ranges that
            // checkArabic tests, 40 pixels are taken off the measured width, which lets such lines
            // run longer before wrapping.
            if (checkArabic(currentLine + FullString))
            {
                stringWidth = f.stringWidth(currentLine + FullString) - 40;
            }
            else
            {
                stringWidth = f.stringWidth(currentLine + FullString);
            }
            if (stringWidth <= lineWidth - 15)
            {
                // The whole remainder fits, so embedded "\n" breaks are resolved here. Each piece
                // before a newline becomes its own row, and the tail after the last newline
                // becomes the final row.
                currentLine = currentLine + " " + FullString;
                String toAppend = "";
                lineIndex = currentLine.indexOf("\n");
                while (lineIndex != -1)
                {
                    toAppend = currentLine.substring(0, lineIndex - 1).trim();
                    currentLine = currentLine.substring(lineIndex + 1);
                    lineIndex = currentLine.indexOf("\n");
                    Lines.addElement(toAppend);

                }
                if (currentLine.length() > 0)
                {
                    Lines.addElement(currentLine.trim());
                }

                FullString = "";
            }
            else
            {
                // The remainder is too wide and contains no space, so it cannot be split further.
                // The current line and the whole remainder are added as two rows, and the loop
                // stops.
                index = FullString.indexOf(" ");
                if(index==-1)
                {
                    Lines.addElement(currentLine.trim());
                    Lines.addElement(FullString.trim());
                    break;
                }
                nextWord = FullString.substring(0, index++);
                FullString = FullString.substring(index);
                if (checkArabic(currentLine + nextWord))
                {
                    stringWidth = f.stringWidth(currentLine + nextWord) - 40;
                }
                else
                {
                    stringWidth = f.stringWidth(currentLine + nextWord);
                }
                // Adding the word overflows the line. If currentLine holds a "\n", only the text
                // before it is emitted, and the text after it is pushed back in front of the word
                // and the remainder so it is wrapped again. Otherwise the whole current line is
                // emitted, and the word starts the next row.
                if (stringWidth > lineWidth - 15)
                {
                    lineIndex = currentLine.indexOf("\n");

                    if (lineIndex !=
                            -1)
                    {
                        String whole = currentLine;
                        currentLine =
                                currentLine.substring(0, lineIndex - 1).trim();
                        FullString =
                                whole.substring(lineIndex + 1) +
                                " " +
                                nextWord +
                                " " + FullString;
                        Lines.addElement(currentLine.trim());
                        currentLine = "";
                    }
                    else
                    {
                        Lines.addElement(currentLine.trim());
                        currentLine = "" + nextWord;
                    }
                }
                else
                {
                    currentLine =
                            currentLine + " " + nextWord;
                }
            }
        }
        MyStringWrabbed = new String[Lines.size()];
        for (int i = 0; i < Lines.size(); i++)
        {
            MyStringWrabbed[i] = (String) Lines.elementAt(i);
        }

        // Scrolling turns on once the row count reaches NumberOfLines; for example, with 15
        // visible rows, a text of 15 or more rows sets SCROLL.
        if (MyStringWrabbed.length > NumberOfLines - 1)
        {
            SCROLL = true;
        }
        else
        {
            SCROLL = false;
        }

        Lines = null;



        return true;
    }

    public Image getHeader()
    {
        return Header;
    }

    public void setHeader(Image Header)
    {
        this.Header = Header;
    }

    public Image getTXTBG()
    {
        return TXTBG;
    }

    public void setTXTBG(Image TXTBG)
    {
        this.TXTBG = TXTBG;
    }

    public GForm(int Language) throws Exception
    {
        // Full-screen mode is requested before init reads getWidth and getHeight, so the line
        // width and row count are measured for the full-screen canvas.
        setFullScreenMode(true);
        BackGround = null;
        Header = null;
        Footer = null;
        TXTBG = null;
        FullString = null;
        Direction = Language;
        lang = Language;
        init();
    }

    public GForm(int Language, Image BackGround, Image Header, Image Footer, Image TxtBG, String FullString) throws Exception
    {
        setFullScreenMode(true);
        Direction = Language;
        lang = Language;
        this.BackGround = BackGround;
        this.Header = Header;
        this.Footer = Footer;
        this.TXTBG = TxtBG;
        this.FullString = FullString;
        // init must run before initString, because wrapping needs lineWidth and the scroll
        // decision needs NumberOfLines.
        init();
        initString();
    }

    /**
     * Also repaints at once, so the empty screen shows before any new text is wrapped.
     */
    public boolean removeString()
    {
        FullString = null;
        MyStringWrabbed = null;
        CurrentLine = 0;
        repaint();
        return true;
    }

    public void setGListener(GListener gListener)
    {
        this.gListener = gListener;
    }

    private boolean isValidGameAction(int key)
    {
        // getGameAction returns 0 for a key code that has no game action, so such keys keep their
        // raw code in keyPressed.
        int keycode = getGameAction(key);

        if (keycode ==
                0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    private boolean isPRightkey(int x, int y)
    {
        // The touch counts only when it falls in the right third of the footer's width, measured
        // from the right screen edge, and inside the footer's height band at the bottom.
        if (x >= getWidth() - Footer.getWidth() / 3 && y > getHeight() - Footer.getHeight())
        {
            return

                    true;
        }

        return false;
    }

    protected void pointerPressed(int x,
            int y)
    {
        if (isPRightkey(x, y))
        {
            // The right-hand footer area is reported to the listener as raw key code -7.
            keyPressed(-7);
        }
        else if (SCROLL && isScrollDown(x, y))
        {
           keyPressed(this.getKeyCode(Canvas.DOWN));
        }
        else if (SCROLL && isScrollUp(x,
                y))
        { keyPressed(this.getKeyCode(Canvas.UP));

        }

    }

    private boolean isScrollDown(int x,
            int y)
    {
        // The down zone is the middle third of the footer width, in the bottom strip that is as
        // tall as the down-arrow image.
        if (x >=
                Footer.getWidth() / 3 && x < getWidth() - Footer.getWidth() / 3 &&
                y >= getHeight() - img_downArrow.getHeight())
        {
            return

                    true;
        }

        return false;
    }

    private boolean isScrollUp(int x,
            int y)
    {
        // The up zone is the same middle third, in the part of the footer band that lies above
        // that bottom strip.
        if (x >=
                Footer.getWidth() / 3 && x < getWidth() - Footer.getWidth() / 3 &&
                y >= getHeight() - Footer.getHeight() && y < getHeight() -
                img_upArrow.getHeight())
        {
            return

                    true;
        }

        return false;
    }

    /**
     * The listener is told about every key, already translated to its game action where one
     * exists, before any scrolling happens; setGListener must have been called first. Only UP and
     * DOWN change CurrentLine and repaint.
     */
    protected void keyPressed(int key)
    {
        if (isValidGameAction(key))
        {
            key = getGameAction(key);
        }

        gListener.GFKeyPressed(key);
        if (key == Canvas.DOWN)
        {
            DownPressed();
            repaint();
        }
        else if (key == Canvas.UP)
        {
            UpPressed();
            repaint();
        }
    }

    /**
     * Layers are drawn in order over a white fill: background, header, footer, then either the
     * text with its arrows or the about lines.
     */
    protected void paint(Graphics g)
    {
        Font newFont = getsmallFont();
        Height = getHeight();
        Width = getWidth();

        g.setFont(newFont);
        CleanBG(g);
        DrawBG(g);
        DrawHeader(g);
        DrawFooter(g);
        if (!ABOUT)
        {
            if (SCROLL)
            {
                // At the top only the down arrow is shown, and on the last page only the up arrow.
                // For example, with 20 rows and 15 visible, CurrentLine 5 leaves 15 rows, so only
                // the up arrow is drawn.
                if (CurrentLine == 0)
                {
                    DrawDownArrow(g);
                }
                else if (MyStringWrabbed.length - CurrentLine <=
                        NumberOfLines)
                {
                    DrawUpArrow(g);
                }
                else
                {
                    DrawDownArrow(g);
                    DrawUpArrow(g);
                }
            }
            DrawTXT(g);
        }
        else
        {
            if (TXTBG != null)
            {

                g.drawImage(TXTBG, (getWidth() - TXTBG.getWidth()) / 2, Header.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            drawAbout(g);
        }
    }

    private void DrawUpArrow(Graphics g)
    {

        if (img_upArrow != null && Footer != null)
        {

            // The up arrow is placed one down-arrow height above the down arrow, using the down
            // image's size for both position and centring.
            g.drawImage(img_upArrow, Width / 2 - img_downArrow.getWidth() / 2, Height - img_downArrow.getHeight() * 2, Graphics.TOP | Graphics.LEFT);

        }
    }

    private void DrawDownArrow(Graphics g)
    {

        if (img_downArrow != null)
        {
            g.drawImage(img_downArrow, Width / 2 - img_downArrow.getWidth() / 2, Height - img_downArrow.getHeight(), Graphics.TOP | Graphics.LEFT);
        }

    }

    private void CleanBG(Graphics g)
    {
        // The current colour is restored after the fill, so later drawing does not inherit white.
        int color = g.getColor();

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, Width, Height);
        g.setColor(color);
    }

    private void DownPressed()
    {
        if (MyStringWrabbed == null)
        {
            return;
        }
        // Stops once the remaining rows fit on screen, so the last page is never scrolled past.
        // For example, with 20 rows and 15 visible, CurrentLine stops at 5.
        if (MyStringWrabbed.length -
                CurrentLine <= NumberOfLines)
        {
            return;
        }
        if (CurrentLine <
                MyStringWrabbed.length - 1)
        {
            CurrentLine++;
        }

    }

    private void UpPressed()
    {
        if (CurrentLine > 0)
        {
            CurrentLine--;
        }
    }

    private void DrawBG(Graphics g)
    {
        if (BackGround != null)
        {
            g.drawImage(BackGround, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void DrawFooter(Graphics g)
    {
        if (Footer != null)
        {
            g.drawImage(Footer, 0, Height - Footer.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    private void DrawImageTXT(Graphics g)
    {
        if (MyStringWrabbed == null)
        {
            return;
        }

        // All text drawing is shifted 10 pixels right and 30 down, and the shift is undone at the
        // end so later drawing is not offset.
        g.translate(10, 30);
        g.setColor(0, 0, 0);
        int startx = 0;
        int Allignment = Graphics.TOP | Graphics.LEFT;
        // The direction is set again on each paint from the first row alone, overriding the
        // language given to the constructor.
        if (MyStringWrabbed.length > 0)
        {
            if (checkArabic(MyStringWrabbed[0]))
            {
                Direction = GListener.RIGHT_Dir;
            }
            else
            {
                Direction = GListener.LEFT_Dir;
            }
        }

        if (Direction == GListener.LEFT_Dir)
        {
            startx = 10;
            Allignment = Graphics.TOP | Graphics.LEFT;
        }
        else if (Direction == GListener.RIGHT_Dir)
        {
            // Right-aligned rows are anchored at Width - 25 inside the shifted space, which is
            // Width - 15 on screen.
            startx = Width - 25;
            Allignment = Graphics.TOP | Graphics.RIGHT;
        }
        int starty = 0;
        for (int i = CurrentLine; i <
                CurrentLine + NumberOfLines && i < MyStringWrabbed.length; i++)
        {
            // Each row passes through ArabicUtils.ArabicString before drawing, and at most
            // NumberOfLines rows are drawn from CurrentLine.
            g.drawString(ArabicUtils.ArabicString(MyStringWrabbed[i]), startx, starty, Allignment);
            starty +=
                    getsmallFont().getHeight();
        }
        g.translate(-10, -30);
    }

    private void drawAbout(Graphics g)
    {
        // Starts a quarter of the way down, centres each line by its measured width, and leaves 10
        // extra pixels between lines.
        int starty = getHeight() / 4;
        g.setColor(0, 0, 0);
        g.setFont(getAboutFont());
        for (int i = 0; i < des.length; i++)
        {
            g.drawString(des[i], getWidth() / 2 -
                    getAboutFont().stringWidth(des[i]) / 2, starty, Graphics.TOP | Graphics.LEFT);
            starty += getAboutFont().getHeight() + 10;
        }
    }

    public void aboutContent(String ver)
    {
        ABOUT = true;
        // The version is split at its last '.'; for example, "1.2.7" gives stVer "1.2" and stBuild
        // "7". A string with no '.' makes substring throw.
        int iindx = ver.lastIndexOf('.');
        stVer = ver.substring(0, iindx);
        stBuild = ver.substring(iindx + 1);
        if (lang == 0)
        {
            des[0] = ArabicUtils.ArabicString("برنامج التحديث");
            des[1] = (stVer + ArabicUtils.ArabicString("الإصدار"));
            des[2] =
                    (stBuild + ArabicUtils.ArabicString("الإنشاء"));
            des[3] =
                    ArabicUtils.ArabicString("جميع الحقوق محفوظة");
            des[4] =
                    "\u00a9Example Soft 2008";
        }
        else
        {
            des[0] =
                    "Updater";
            des[1] =
                    ("Version " + stVer);
            des[2] =
                    ("Build " + stBuild);
            des[3] =
                    "All Rights Reserved";
            des[4] =
                    "\u00a9Example Soft 2008";
        }
    }

    /**
     * VGA selects a bold large font, and otherwise a plain medium one; initString, init and
     * DrawImageTXT all measure with this font, so wrapping and row count follow the same choice.
     */
    private Font getsmallFont()
    {

        if (VGA)
        {
            return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        else
        {
            return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
    }

    private Font getAboutFont()
    {

        if (VGA)
        {
            return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        else
        {
            return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
    }

    private void DrawHeader(Graphics g)
    {
        if (Header != null)
        {
            g.drawImage(Header, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * The text panel image is centred horizontally and placed just below the header, which must be
     * set whenever TXTBG is.
     */
    private void DrawTXT(Graphics g)
    {

        if (TXTBG != null)
        {

            g.drawImage(TXTBG, (getWidth() - TXTBG.getWidth()) / 2, Header.getHeight(), Graphics.TOP | Graphics.LEFT);
        }

        DrawImageTXT(g);

    }

    private void init() throws Exception
    {
        Width = getWidth();
        Height = getHeight();
        lineWidth = Width - 20;
        CurrentLine = 0;
        // Reserves 27 pixels each for header and footer
        NumberOfLines = (Height - getsmallFont().getHeight() - GListener.HeaderHight - GListener.FooterHight) / getsmallFont().getHeight();

    }

    /**
     * Only the first word of the trimmed text is checked. The result is also left in
     * ArabicContent, which is reset on each call.
     */
    private boolean checkArabic(String text)
    {
        ArabicContent = false;
        text = text.trim();
        int index = text.indexOf(" ");
        if (index !=
                -1)
        {
            text = text.substring(0, index);
        }

        char[] temp = text.toCharArray();
        for (int i = 0; i <
                temp.length; i++)
        {
            // These two numeric character ranges are the ones the method treats as Arabic content;
            // one matching character is enough.
            if ((temp[i] >= 1569 && temp[i] <= 1610) || (temp[i] >= 65010 && temp[i] <= 65276))
            {
                ArabicContent = true;
            }
        }

        return ArabicContent;
    }
}
