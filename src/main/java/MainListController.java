/*
 * Drives the main screen of an updater MIDlet: a list of applications read from storage through
 * RSHandler, an options submenu, a language settings screen and a text form used for details,
 * help, about and alerts. Key and pointer events from the GList framework come in through
 * GFKeyPressed and the pointer callbacks, which route them by which overlay is shown
 * (GSubMenu.isShown, settingScreen.isShown) or whether textForm is the current displayable. A
 * refresh starts a background thread that fetches the channel through RSSController, merges its
 * app list with the stored one by ID and version, saves the result and redraws. Static flags such
 * as ScreenBlocked and updateUpdater are shared between that thread and the key handlers, and
 * leaving from the list saves language and list before the MIDlet ends.
 */
import JaltaVia.Windows1256;

import MeltaNia.GForm;
import MeltaNia.GList;
import MeltaNia.GListener;
import MeltaNia.GSubMenu;
import MeltaNia.settingScreen;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;

public class MainListController extends GList implements GListener, Runnable {

    private static final int SMItemsNo = 6;
    /**
     * Values of txtType, which picks the header, footer and text that renderingTextForm shows.
     */
    private static final int DETAILS = 0;
    private static final int HELP = 1;
    private static final int ABOUT = 2;
    /**
     * ID of the updater's own entry in the app list; when that entry comes back UPDATED, the
     * refresh ends with a yes/no download prompt.
     */
    private static final int UPDATER_ID = 0;
    /**
     * The only text form type given the yes/no footer; while it is showing, the left key downloads
     * the updater entry.
     */
    private static final int Q_ALERT = 3;
    private static final int INFO_ALERT = 4;
    public static int Content_Lang = 1;
    private static String ABOUT_FILENAME = null;
    /**
     * Set by loadRes to the help text resource for the current language; read when the Help form
     * is shown.
     */
    private static String HELP_FILENAME = null;
    private static boolean EXIT_PRESSED = false;
    private static boolean OPTIONS_PRESSED = false;
    /**
     * Set by getUpdatedData when the updater entry has a newer version, and cleared by run once
     * the prompt is shown.
     */
    private static boolean updateUpdater = false;
    private static boolean AlertShown = false;
    /**
     * True after a language reload, so createGList keeps the list already in memory instead of
     * re-reading the stored one.
     */
    private static boolean RELOADED = false;
    /**
     * True while a refresh thread runs; GFKeyPressed then ignores every key except a right key on
     * the text form, which sets RSSController.STOP.
     */
    private static boolean ScreenBlocked = false;
    /**
     * When true, verIncremented reports any two non-null versions as newer, so the fetched list is
     * adopted whole.
     */
    private static boolean channelChanged = false;
    private static boolean STOP_UPDATE = false;
    Thread update;
    private int ScreenHight;
    private int ScreenWidth;
    private int UpdaterIndex;
    private int fileNo = 1;
    /**
     * One of DETAILS, HELP, ABOUT, Q_ALERT or INFO_ALERT; it must be set before renderingTextForm
     * is called, and leftKeyPressed reads it to tell the update prompt apart.
     */
    private int txtType;
    private int old_subMenuIndex = 0;
    /**
     * Dotted version string of the stored channel, compared against the fetched channel version to
     * decide whether the list changed.
     */
    private String channelVer = null;
    private String ImagesFolderPath = null;
    private String MainImgFldrPath = null;
    private String channelLink = null;//Channel Link
    private UpdaterMIDlet updaterMID;
    private GSubMenu OptionsMenu;
    private settingScreen Setting;
    private GForm textForm;
    private RSSController RSSC;
    private RSHandler RShandler;
    /**
     * Displayable that renderingGList makes current; every assignment shown sets it to this list.
     */
    private Displayable backScreen = null;
    private Vector RSSAppsList = new Vector();//The last updated list from RSS Feed.
    private Vector CurrAppsList = new Vector();//Current list contain all applications saved to the rec store - with tags.
    /**
     * Built by getCurrentIDs_Vers in list order; IDs are kept as strings so Vector.indexOf can
     * find them, and currVers holds the version at the same index.
     */
    private Vector currIDs;// vector of string which contain IDs of all applications in CurrentList.
    private Vector currVers;// vector which contain versions of all applications in CurrentList.
    /**
     * Images are loaded lazily by loadRes, which fills only the fields that are null; reload nulls
     * the language-dependent ones so they come from the new folder.
     */
    private Image img_MainHeader = null;
    private Image img_MainFooter = null;
    private Image img_BackGround = null;
    private Image img_Selection = null;
    private Image img_subMenuItems = null;
    private Image img_SubMenuBG = null;
    private Image img_SubMenuSel = null;
    private Image img_TxtBG = null;
    private Image img_OptionFooter = null;
    private Image img_TextFooter = null;
    private Image img_AboutHeader = null;
    private Image img_HelpHeader = null;
    private Image img_DetailsHeader = null;
    private Image img_updateIcon = null;
    private Image img_NewIcon = null;
    private Image img_AlertHeader = null;
    private Image img_AlertFooter = null;
    private Image img_up = null;
    private Image img_down = null;
    private Image img_SettingForm = null;
    private Image img_SettingSel = null;
    private Image img_DownloadIcon = null;

    /**
     * Resources load first because every create method passes the images on; createGList then
     * reads the stored list, and backScreen is set before renderingGList makes it current.
     */
    public MainListController(UpdaterMIDlet MID, RSHandler RS) throws Exception {
        super();
        this.updaterMID = MID;
        this.RShandler = RS;
        ScreenHight = getHeight();
        ScreenWidth = getWidth();
        // RELOADED is static, so a new controller clears it to make createGList load the stored
        // list.
        RELOADED = false;
        loadRes();
        createGList();
        createSubMenu();
        createTextForm();
        createSettingScreen();
        backScreen = this;
        renderingGList();
    }

    /**
     * Maps the submenu row to an action: 0 refresh, 1 download, 2 details, 3 settings, 4 help, 5
     * about; rows that need a selected app show an alert in the current language when the list is
     * empty.
     */
    private void SubMenuFirePressed() {
        switch (OptionsMenu.getSelectedIndex()) {
            case 0://Refresh
                OptionsMenu.Close();
                repaint();
                // The refresh runs on its own thread so the network wait does not hold the event
                // thread; keys stay blocked until run clears ScreenBlocked.
                update = new Thread(this);
                update.start();
                ScreenBlocked = true;
                break;
            case 1://Download
                if (CurrAppsList != null && CurrAppsList.size() > 0) {
                    // Downloads the highlighted row, then sends key code -7 through GFKeyPressed
                    // so it goes through the same handling as that key.
                    downLoad(getSelectedIndex());
                    GFKeyPressed(-7);
                } else {
                    txtType = INFO_ALERT;
                    if (RShandler.getLanguage() == RSHandler.ENGLISH) {
                        renderingTextForm("Please Select the application you want to download");
                    } else {
                        renderingTextForm("رجاء تحديد التطبيق الذي تريد تنزيله.");
                    }
                }
                break;
            case 2://Application Details
                if (CurrAppsList != null && CurrAppsList.size() > 0) {
                    txtType = DETAILS;
                    renderingTextForm(null);
                } else {
                    txtType = INFO_ALERT;
                    if (RShandler.getLanguage() == RSHandler.ENGLISH) {
                        renderingTextForm("Please Select the application you want to know its details");
                    } else {
                        renderingTextForm("رجاء تحديد التطبيق الذي تريد معرفة تفاصيله.");
                    }
                }
                break;
            case 3://Settings
                OptionsMenu.Close();
                backScreen = this;
                // The language code is used directly as the row index, while SettingFirePressed
                // treats row 0 as Arabic and row 1 as English.
                Setting.setSelectedIndex(RShandler.getLanguage());
                Setting.Open();
                old_subMenuIndex = RShandler.getLanguage();
                repaint();
                break;
            case 4://Help
                txtType = HELP;
                renderingTextForm(null);
                break;
            case 5://About
                txtType = ABOUT;
                renderingTextForm(null);
                break;
        }
    }

    /**
     * txtType is set first so any message shown here is an info alert; picking a different
     * language stores it and rebuilds every screen through reload, and picking the current one
     * only shows a notice.
     */
    private void SettingFirePressed() {
        txtType = INFO_ALERT;
        switch (Setting.getSelectedIndex()) {
            case 0://Arabic
                if (RShandler.getLanguage() != RSHandler.ARABIC) {//change language to arabic
                    RShandler.setLanguage(RSHandler.ARABIC);
                    Setting.Close();
                    reload();
                    repaint();
                } else {//show If the selected language is the same as the existing language
                    renderingTextForm("اللغة الحالية هي العربية.");
                }
                break;
            case 1://English
                if (RShandler.getLanguage() != RSHandler.ENGLISH) {//change language to english
                    RShandler.setLanguage(RSHandler.ENGLISH);
                    Setting.Close();
                    reload();
                    repaint();
                } else {//show If the selected language is the same as the existing language
                    renderingTextForm("The language is already English");
                }
                break;
        }
    }

    /**
     * Rebuilds the UI for a new language: the nulled header, footer, menu and settings images
     * reload from the new folders, while images left set, such as the background and status icons,
     * are reused. RELOADED is set before createGList so the in-memory list and its statuses
     * survive.
     */
    private void reload() {
        img_SettingForm = null;
        img_subMenuItems = null;
        img_AlertHeader = null;
        img_HelpHeader = null;
        img_DetailsHeader = null;
        img_AboutHeader = null;
        img_MainHeader = null;
        img_AlertFooter = null;
        img_TextFooter = null;
        img_OptionFooter = null;
        img_MainFooter = null;
        textForm = null;
        OptionsMenu = null;
        // Freeing the old images and forms before loadRes lets the garbage collector reclaim them
        // before the new ones are allocated.
        System.gc();
        loadRes();
        RELOADED = true;
        createGList();
        createSubMenu();
        createTextForm();
        createSettingScreen();
        renderingGList();
    }

    /**
     * index must be a valid position in CurrAppsList, or elementAt throws. The entry is marked
     * DOWNLOADED only when platformRequest returns without throwing.
     */
    private void downLoad(int index) {
        if (CurrAppsList != null) {
            try {
                // true or false, the phone has the link (true: it fetches it once the MIDlet exits); a failure throws
                updaterMID.platformRequest((((AppInfo) CurrAppsList.elementAt(index)).link).trim());
                ((AppInfo) CurrAppsList.elementAt(index)).Status = AppInfo.DOWNLOADED;
                renderingGList(); // the row shows its DOWNLOADED mark
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
                txtType = INFO_ALERT;
                if (RShandler.getLanguage() == RSHandler.ENGLISH) {
                    renderingTextForm("connection problem Please try later");
                } else {
                    renderingTextForm("توجد مشكلة في الاتصال، رجاء المحاولة فيما بعد.");
                }
            }
        }
    }

    /**
     * Gives the list its images and language and registers this as listener; the stored list is
     * read only on the first build. An exception in any setter skips the rest and is only printed.
     */
    private void createGList() {
        try {
            setSelection(img_Selection);
            setHeader(img_MainHeader);
            setBackGround(img_BackGround);
            setFooter(img_MainFooter);
            setDummyBG(img_TxtBG);
            setStatusSymbol(img_NewIcon, img_updateIcon,img_DownloadIcon);
            setScrollArrows(img_up, img_down);
            setLanguage(RShandler.getLanguage());

            if (!RELOADED) {
                getLatestListData();
            }
            setGListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The form takes the language when it is constructed, so it is recreated on reload rather than
     * updated; it needs the images from loadRes already in place.
     */
    private void createTextForm() {
        try {
            textForm = null;
            textForm = new GForm(RShandler.getLanguage());
            textForm.setBackGround(img_BackGround);
            textForm.setTXTBG(img_TxtBG);
            textForm.setFooter(img_TextFooter);
            textForm.setScrollArrows(img_up, img_down);
            textForm.setGListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the options menu from the current language and the menu images; the item labels come
     * from one image, img_subMenuItems.
     */
    private void createSubMenu() {
        try {
            OptionsMenu = null;
            OptionsMenu = new GSubMenu(RShandler.getLanguage(), img_SubMenuBG, img_SubMenuSel, img_OptionFooter);
            OptionsMenu.addCommand(img_subMenuItems);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The settings screen takes only images, so language differences come from the settings image
     * loaded for the current folder.
     */
    private void createSettingScreen() {
        try {
            Setting = null;
            Setting = new settingScreen(img_SubMenuBG, img_SettingForm, img_SettingSel, img_OptionFooter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fire on the plain list opens the details of the highlighted app; an empty list does nothing.
     */
    private void firePressed() {
        if (CurrAppsList != null && CurrAppsList.size() > 0) {
            txtType = DETAILS;
            renderingTextForm(null);
        }
    }

    /**
     * Copies the stored channel version, channel link and app list from RSHandler; these are the
     * values a later refresh compares against and fetches from.
     */
    private void getLatestListData() {
        channelVer = RShandler.getChannelVer();
        channelLink = RShandler.getChannelLink();
        CurrAppsList = RShandler.getCurrAppsList();
    }

    /**
     * Linear search returning the first position whose ID matches, or -1 when none does.
     */
    private int getPositionByID(int ID) {
        for (int i = 0; i < CurrAppsList.size(); i++) {
            if (ID == ((AppInfo) CurrAppsList.elementAt(i)).ID) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares two "major.minor.patch" strings part by part as integers. Example: new "1.10.0" vs
     * current "1.9.5" gives equal majors, then 10 > 9, so true; equal versions give false. A null
     * argument returns false before channelChanged is checked.
     */
    public boolean verIncremented(String newVer, String curVer) {

        try {
            if (curVer == null || newVer == null) {
                return false;
            }
            if (channelChanged) {
                return true;
            }

            int newP1, newP2, newP3;
            int curP1, curP2, curP3;
            int index1 = -2;
            int index2 = -2;

            // A missing dot makes indexOf return -1, so substring throws, and the catch below
            // turns that into false.
            index1 = newVer.indexOf(".");
            newP1 = Integer.parseInt(newVer.substring(0, index1).trim());
            index1 += 1;
            newVer = newVer.substring(index1);

            index1 = curVer.indexOf(".");
            curP1 = Integer.parseInt(curVer.substring(0, index1).trim());
            index1 += 1;
            curVer = curVer.substring(index1);

            index2 = newVer.indexOf(".");
            newP2 = Integer.parseInt(newVer.substring(0, index2).trim());
            index2 += 1;
            newVer = newVer.substring(index2);

            index2 = curVer.indexOf(".");
            curP2 = Integer.parseInt(curVer.substring(0, index2).trim());
            index2 += 1;
            curVer = curVer.substring(index2);

            newP3 = Integer.parseInt(newVer.trim());
            curP3 = Integer.parseInt(curVer.trim());

            if (newP1 > curP1) {
                return true;
            } else if (newP1 == curP1) {
                if (newP2 > curP2) {
                    return true;
                } else if (newP2 == curP2) {
                    if (newP3 > curP3) {
                        return true;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    private void getUpdatedData() {
        // wait until the channel has been loaded
        while (!RSSC.channelLoaded()) {
        }

        // No channel data was loaded.
        if (RSSC.getChannelVer() == null) {
            return;
        }

        // A changed channel discards the stored version and list.
        channelChanged = RSSC.channelchanged();
        if (channelChanged) {
            channelVer = null;
            CurrAppsList = null;
        }
        // A stored list with no newer channel version is kept, and every entry not already
        // DOWNLOADED becomes LATEST. Otherwise the fetched version, link and list are adopted; a
        // changed channel always lands here because CurrAppsList was just nulled.
        if (CurrAppsList != null && !verIncremented(RSSC.getChannelVer(), channelVer)) {
            for (int i = 0; i < CurrAppsList.size(); i++) {
                if (((AppInfo) CurrAppsList.elementAt(i)).Status != AppInfo.DOWNLOADED) {
                    ((AppInfo) CurrAppsList.elementAt(i)).Status = AppInfo.LATEST;
                }
            }
        } else {
            channelVer = RSSC.getChannelVer();
            channelLink = RSSC.getChannelLink();
            RSSAppsList = RSSC.getAppsList();
            // Statuses are merged only when both lists have entries; otherwise the fetched list
            // replaces the current one as is.
            if (RSSAppsList != null && RSSAppsList.size() > 0 && CurrAppsList != null && CurrAppsList.size() > 0) {
                getCurrentIDs_Vers();
                int Index = -2;
                AppInfo app;
                Vector temp = new Vector();
                if (currIDs != null && currVers != null) {
                    // For each fetched app: ID stored with an older version gives UPDATED, ID not
                    // stored gives NEW, and ID stored with the same or newer version keeps
                    // DOWNLOADED or else becomes LATEST. Example: stored ID 3 at 1.0.0 and fetched
                    // ID 3 at 1.0.1 gives UPDATED.
                    for (int i = 0; i < RSSAppsList.size(); i++) {
                        app = (AppInfo) RSSAppsList.elementAt(i);
                        // Index is valid in CurrAppsList too, since currIDs was built from it in
                        // the same order; the not-incremented branch relies on that.
                        Index = currIDs.indexOf("" + app.ID);
                        boolean incremented = false;
                        if (Index != -1) {
                            incremented = verIncremented(app.ver, "" + currVers.elementAt(Index));
                        }
                        if (Index != -1 && incremented) {
                            app.Status = AppInfo.UPDATED;
                            //the updater itself has a newer version
                            if (app.ID == UPDATER_ID) {
                                updateUpdater = true;
                            }
                        } else if (Index == -1) {
                            app.Status = AppInfo.NEW;
                        } else if (Index != -1 && !incremented) {//version isn't incremented
                            if (((AppInfo) CurrAppsList.elementAt(Index)).Status != AppInfo.DOWNLOADED) {
                                app.Status = AppInfo.LATEST;
                            } else {
                                app.Status = AppInfo.DOWNLOADED;
                            }
                        }
                        temp.addElement(app);
                    }
                    // The merged list holds only apps from the feed, in feed order, so stored apps
                    // missing from the feed drop out.
                    CurrAppsList = temp;
                }
            } else {
                CurrAppsList = RSSAppsList;
            }
        }
    }

    /**
     * Rebuilds the parallel ID and version vectors from the current list; for an empty or null
     * list the previous vectors are left in place.
     */
    private void getCurrentIDs_Vers() {
        if (CurrAppsList != null && CurrAppsList.size() > 0) {
            currIDs = new Vector();
            currVers = new Vector();
            for (int i = 0; i < CurrAppsList.size(); i++) {
                currIDs.addElement("" + ((AppInfo) CurrAppsList.elementAt(i)).ID);
                currVers.addElement(((AppInfo) CurrAppsList.elementAt(i)).ver);
            }
        }
    }

    /**
     * Picks image folders by screen width: 240 uses the portrait set, 320 the landscape set, and
     * for any other width the paths keep their previous values. Language-specific images come from
     * an EN or AR subfolder. Only null fields are loaded, and an IOException stops the remaining
     * loads.
     */
    private void loadRes() {
        try {
            //loading image paths
            if (getWidth() == 240) {
                MainImgFldrPath = "/Res/QVGA/portraite";
                if (RShandler.getLanguage() == RSHandler.ENGLISH) {
                    ImagesFolderPath = "/Res/QVGA/portraite/EN";
                } else {
                    ImagesFolderPath = "/Res/QVGA/portraite/AR";
                }
            } else if (getWidth() == 320) {
                MainImgFldrPath = "/Res/QVGA/landscape";
                if (RShandler.getLanguage() == RSHandler.ENGLISH) {
                    ImagesFolderPath = "/Res/QVGA/landscape/EN";
                } else {
                    ImagesFolderPath = "/Res/QVGA/landscape/AR";
                }
            }
            /** Loading Text Files */
            //File names
            if (RShandler.getLanguage() == RSHandler.ENGLISH) {
                HELP_FILENAME = "/Res/TXT/EN/help.txt";
            } else {
                HELP_FILENAME = "/Res/TXT/AR/help.txt";
            }
            /** loading Images */
            if (img_MainFooter == null) {
                img_MainFooter = Image.createImage(ImagesFolderPath + "/footer-1.png");
            }
            if (img_OptionFooter == null) {
                img_OptionFooter = Image.createImage(ImagesFolderPath + "/footer+back+select.png");
            }
            if (img_TextFooter == null) {
                img_TextFooter = Image.createImage(ImagesFolderPath + "/footer+back.png");
            }
            if (img_AlertFooter == null) {
                img_AlertFooter = Image.createImage(ImagesFolderPath
                        + "/footer+yes+no.png");
            }
            if (img_MainHeader == null) {
                img_MainHeader = Image.createImage(ImagesFolderPath + "/header-1.png");
            }
            if (img_AboutHeader == null) {
                img_AboutHeader = Image.createImage(ImagesFolderPath + "/header-about.png");
            }
            if (img_DetailsHeader == null) {
                img_DetailsHeader = Image.createImage(ImagesFolderPath + "/header-details.png");
            }
            if (img_HelpHeader == null) {
                img_HelpHeader = Image.createImage(ImagesFolderPath + "/header-help.png");
            }
            if (img_AlertHeader == null) {
                img_AlertHeader = Image.createImage(ImagesFolderPath + "/header-alert.png");
            }
            if (img_SubMenuSel == null) {
                img_SubMenuSel = Image.createImage(MainImgFldrPath + "/menu-selection.png");
            }
            if (img_SubMenuBG == null) {
                img_SubMenuBG = Image.createImage(MainImgFldrPath + "/dimming-layer.png");
            }
            if (img_subMenuItems == null) {
                img_subMenuItems = Image.createImage(ImagesFolderPath + "/menu-unselected.png");
            }
            if (img_TxtBG == null) {
                img_TxtBG = Image.createImage(MainImgFldrPath + "/dialog-box.png");
            }
            if (img_SettingSel == null) {
                img_SettingSel = Image.createImage(MainImgFldrPath + "/settings-selection.png");
            }
            if (img_SettingForm == null) {
                img_SettingForm = Image.createImage(MainImgFldrPath + "/settings.png");
            }
            if (img_Selection == null) {
                img_Selection = Image.createImage(MainImgFldrPath + "/main-selection.png");
            }
            if (img_BackGround == null) {
                img_BackGround = Image.createImage(MainImgFldrPath + "/background.jpg");
            }
            if (img_updateIcon == null) {
                img_updateIcon = Image.createImage(MainImgFldrPath + "/update.png");
            }
            if (img_NewIcon == null) {
                img_NewIcon = Image.createImage(MainImgFldrPath + "/new.png");
            }
            if (img_DownloadIcon == null) {
                img_DownloadIcon = Image.createImage(MainImgFldrPath + "/download.png");
            }
            if (img_up == null) {
                img_up = Image.createImage(MainImgFldrPath + "/up.png");
            }
            if (img_down == null) {
                img_down = Image.createImage(MainImgFldrPath + "/down.png");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refills the list from CurrAppsList, adding a marker character to the name for NEW (%),
     * UPDATED (#) and DOWNLOADED ($) entries, while other statuses show the bare name. It then
     * makes backScreen the current screen.
     */
    private void renderingGList() {
        removeAll();
        if (CurrAppsList != null && CurrAppsList.size() > 0) {
            for (int i = 0; i < CurrAppsList.size(); i++) {
                AppInfo app = (AppInfo) CurrAppsList.elementAt(i);
                if (app.Status == AppInfo.NEW) {
                    append(app.name + "%");
                } else if (app.Status == AppInfo.UPDATED) {
                    append(app.name + "#");
                } else if (app.Status == AppInfo.DOWNLOADED) {
                    append(app.name + "$");
                } else {
                    append(app.name);
                }
            }
        }
        updaterMID.getDisplay().setCurrent(backScreen);
    }

    private void renderingSubMenu(Graphics g) {
        // Screen size is read again on each paint so the overlay follows size changes;
        // isSettingScreenSel uses these same fields.
        ScreenHight = getHeight();
        ScreenWidth = getWidth();
        if (OptionsMenu != null) {
            OptionsMenu.paint(g, ScreenWidth, ScreenHight);
        }
    }

    private void renderingSettingForm(Graphics g) {
        ScreenHight = getHeight();
        ScreenWidth = getWidth();
        if (Setting != null) {
            Setting.paint(g, ScreenWidth, ScreenHight);
        }
    }

    /**
     * Reads the resource one byte at a time, as many bytes as available() reports, and passes each
     * byte through Windows1256.resolve before appending. On an error the text read so far is
     * returned.
     */
    private String readTextFile(String fileName) {
        DataInputStream dis = null;
        String toAppend = "";
        try {
            dis = new DataInputStream(this.getClass().getResourceAsStream(fileName));
            int avail = dis.available();
            for (int i = 0; i < avail; i++) {
                toAppend += Windows1256.resolve(dis.readByte());
            }
            return toAppend;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                dis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return toAppend;
    }

    /**
     * With null text, the content comes from txtType: DETAILS shows the selected app's
     * description, HELP the help file, and ABOUT passes the MIDlet version to aboutContent and
     * leaves the full string null. With text, an alert header is used, and Q_ALERT also gets the
     * yes/no footer.
     */
    private void renderingTextForm(String text) {
        String str = "";
        // The footer is reset first so a yes/no footer from an earlier prompt does not stay on
        // later forms.
        textForm.setFooter(img_TextFooter);
        if (textForm != null && text == null) {
            textForm.removeString();
            if (txtType == DETAILS) {
                textForm.setHeader(img_DetailsHeader);
                if (CurrAppsList != null) {
                    str = ((AppInfo) CurrAppsList.elementAt(getSelectedIndex())).des;
                }
            } else if (txtType == HELP) {
                textForm.setHeader(img_HelpHeader);
                str = readTextFile(HELP_FILENAME);
            } else if (txtType == ABOUT) {
                textForm.setHeader(img_AboutHeader);
                str = updaterMID.getAppProperty("MIDlet-Version");
                textForm.aboutContent(str);
                str = null;
            }
        } else if (text != null && txtType == Q_ALERT) {
            textForm.setHeader(img_AlertHeader);
            textForm.setFooter(img_AlertFooter);
            str = text;
        } else if (text != null && txtType == INFO_ALERT) {
            textForm.setHeader(img_AlertHeader);
            str = text;
        }
        if (str != null) {
            textForm.setFullString(str.trim());
        } else {
            textForm.setFullString(null);
        }
        updaterMID.getDisplay().setCurrent(textForm);
    }

    /**
     * True when key is one of the codes in GListener.LEFTKEY.
     */
    private boolean isLeftkey(int key) {
        boolean flag = false;
        for (int i = 0; i < GListener.LEFTKEY.length; i++) {
            if (key == GListener.LEFTKEY[i]) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * True when key is one of the codes in GListener.RIGHTKEY.
     */
    private boolean isRightkey(int key) {
        boolean flag = false;
        for (int i = 0; i < GListener.RIGHTKEY.length; i++) {
            if (key == GListener.RIGHTKEY[i]) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Dispatch order matters: soft keys come first, then FIRE goes to whichever overlay is shown
     * or else to the list, and other keys move the selection inside an open overlay. While
     * blocked, a right key on the text form sets RSSController.STOP, and only once.
     */
    public void GFKeyPressed(int key) {
        if (!ScreenBlocked) {
            if (isLeftkey(key)) {
                leftKeyPressed();
            } else if (isRightkey(key)) {
                rightKeyPressed();
            } else if (key == FIRE) {
                if (GSubMenu.isShown()) {
                    SubMenuFirePressed();
                } else if (settingScreen.isShown()) {
                    SettingFirePressed();
                } else {
                    firePressed();
                }
            } else if (GSubMenu.isShown()) {
                OptionsMenu.keyPressed(key);
            } else if (settingScreen.isShown()) {
                Setting.keyPressed(key);
            }
        } else if (isRightkey(key) && updaterMID.getDisplay().getCurrent().equals(textForm) && !RSSController.STOP) {
            RSSController.STOP = true;
        }
    }

    /**
     * On the update prompt the left key means yes: it returns to the list and downloads the
     * updater entry if it is present. Other text forms ignore it, the settings screen applies its
     * choice, and on the list it opens the menu or fires the highlighted menu row.
     */
    private void leftKeyPressed() {
        if (updaterMID.getDisplay().getCurrent().equals(textForm) && txtType == Q_ALERT) {
            renderingGList();
            UpdaterIndex = getPositionByID(UPDATER_ID);
            if (UpdaterIndex != -1) {
                downLoad(UpdaterIndex);
            }
        } else if (updaterMID.getDisplay().getCurrent().equals(textForm)) {
            return;
        } else if (settingScreen.isShown()) {
            SettingFirePressed();
        } else {
            if (!GSubMenu.isShown()) {
                backScreen = this;
                OptionsMenu.Open();
                old_subMenuIndex = 0;
                repaint();
            } else if (GSubMenu.isShown()) {
                SubMenuFirePressed();
            }
        }
    }

    /**
     * Acts as back: it closes an open overlay or text form and returns to the list. From the bare
     * list it saves the language and list and ends the MIDlet, and if saveLanguage throws,
     * notifyDestroyed is not reached.
     */
    private void rightKeyPressed() {
        if (GSubMenu.isShown()) {
            OptionsMenu.Close();
            renderingGList();
        } else if (settingScreen.isShown()) {
            Setting.Close();
            renderingGList();
        } else if (updaterMID.getDisplay().getCurrent().equals(textForm)) {
            renderingGList();
        } else {
            try {
                RShandler.saveLanguage();
                saveLastStatus();
                updaterMID.notifyDestroyed();
            } catch (RecordStoreException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only the open overlay is drawn here, the submenu taking precedence over the settings screen.
     */
    public void GFPaint(Graphics g) {
        if (GSubMenu.isShown()) {
            renderingSubMenu(g);
        } else if (settingScreen.isShown()) {
            renderingSettingForm(g);
        }
    }

    /**
     * The record store is deleted and reopened so the saved state replaces the old one entirely.
     * The list is written only when it has entries and both channel version and link are known;
     * otherwise nothing is written after the delete.
     */
    public void saveLastStatus() {
        try {
            RShandler.deleteRecStore();
            RShandler.openRecStore();
            if (CurrAppsList != null && CurrAppsList.size() > 0 && channelVer != null && channelLink != null) {
                RShandler.saveListData(CurrAppsList, channelVer, channelLink);
            }
            RShandler.closeRecStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refresh thread: it shows a wait message, fetches the channel from the stored link, merges
     * and saves the list, resets the selection and redraws. When the updater itself has a newer
     * version, it then asks whether to download it. ScreenBlocked is cleared at the end so keys
     * work again.
     */
    public void run() {
        try {
            txtType = INFO_ALERT;
            if (RShandler.getLanguage() == RSHandler.ENGLISH) {
                renderingTextForm("Please wait...");
            } else {
                renderingTextForm("رجاء الانتظار...");
            }
            //Connect to the Channel Link
            RSSC = new RSSController(updaterMID, channelLink);
            getUpdatedData();
            saveLastStatus();
            resetSelectedIndex();
            GFKeyPressed(-7);
            renderingGList();
            if (updateUpdater) {
                // Waits 900 ms so the refreshed list is shown briefly before the prompt replaces
                // it.
                Thread.sleep(900);
                txtType = Q_ALERT;
                if (RShandler.getLanguage() == RSHandler.ENGLISH) {
                    renderingTextForm("There's new version of updater available, do you want to download it now? ");
                } else {
                    renderingTextForm("يوجد إصدار جديد من برنامج التحديث. هل تريد تنزيله الآن؟");
                }
                updateUpdater = false;
            }
            ScreenBlocked = false;
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            ScreenBlocked = false;
        }
    }

    /**
     * Hit band for the menu: the strip just above the main footer, as tall as the menu image and
     * within its width. Example: height 320, menu 150, footer 30 accepts y from 141 to 289.
     */
    private boolean isSubMenuSel(int x, int y) {
        if (y > (getHeight() - (img_subMenuItems.getHeight() + img_MainFooter.getHeight())) && y < (getHeight() - img_MainFooter.getHeight()) && x < img_subMenuItems.getWidth()) {
            return true;
        }
        return false;
    }

    /**
     * Hit box of the settings dialog, centred on screen with its top edge lowered by one selection
     * row. Example: screen 240x320, form 200x120, row 30 gives x 21..219 and y 131..219.
     */
    private boolean isSettingScreenSel(int x, int y) {
        int settingStartX = ScreenWidth / 2 - img_SettingForm.getWidth() / 2;
        int settingStartY = ScreenHight / 2 - (img_SettingForm.getHeight() / 2 - img_SettingSel.getHeight());
        int settingEndX = ScreenWidth / 2 + img_SettingForm.getWidth() / 2;
        int settingEndY = ScreenHight / 2 + img_SettingForm.getHeight() / 2;
        if (y > settingStartY && y < settingEndY && x > settingStartX
                && x < settingEndX) {
            return true;
        }
        return false;
    }

    public void GFPointerRealesed(int x, int y) {
        if (GSubMenu.isShown() && isSubMenuSel(x, y)) {
            // Row pitch is the selection height plus 1, counted from 8 px below the band top.
            // Example: top 140 and selection 24 put y = 180 at (180 - 148) / 25 = 1, which is
            // Download; y within 8 px of the top truncates to row 0.
            int subMenuIndex = (y - ((getHeight() - (img_subMenuItems.getHeight() + img_MainFooter.getHeight())) + 8)) / (img_SubMenuSel.getHeight() + 1);
            OptionsMenu.setSelectedIndex(subMenuIndex);
            SubMenuFirePressed();
        } else if (settingScreen.isShown() && isSettingScreenSel(x, y)) {
            // Rows are counted from the dialog's lowered top in selection heights, and only rows 0
            // and 1 are languages. Example: top 130, row 30 gives y = 175 as row 1, which is
            // English.
            int settingIndex = (y - (ScreenHight / 2 - (img_SettingForm.getHeight() / 2 - img_SettingSel.getHeight()))) / (img_SettingSel.getHeight());
            if (settingIndex > 1) {
                return;
            }
            Setting.setSelectedIndex(settingIndex);
            SettingFirePressed();
            repaint();
        }
    }

    /**
     * Uses the same row formula as a release but only moves the highlight, so the action fires
     * when the pointer is released.
     */
    public void GFPointerDragged(int x, int y) {
        if (GSubMenu.isShown() && isSubMenuSel(x, y)) {
            int subMenuIndex = (y - ((getHeight() - (img_subMenuItems.getHeight() + img_MainFooter.getHeight())) + 8)) / (img_SubMenuSel.getHeight() + 1);
            old_subMenuIndex = subMenuIndex;
            OptionsMenu.setSelectedIndex(subMenuIndex);
            repaint();
        }
    }
}// end of class
