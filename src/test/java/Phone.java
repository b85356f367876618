/*
 * Runs the phone and the feed server for the tests. The server answers each path from feeds and
 * can be held back by hold. start writes a JAD whose XML_URL points at the server, boots the
 * headless emulator and stores the list. refresh, rows, english and menu then drive that list with
 * key events sent through DisplayAccess. waitFor polls for the effect of each key, and field reads
 * private fields by reflection. device and feeds must be set before start or refresh reads them.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** Test helper: the feed server and the phone (MicroEmulator, headless) running UpdaterMIDlet. */
public class Phone {
    /**
     * Raw key codes handed to keyPressed: LEFT opens the Options menu and chooses in it, RIGHT
     * leaves a form, and DOWN moves down.
     */
    static final int LEFT = -6, RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2;
    /**
     * Response body by request path, such as "/updater.xml"; it is a concurrent map because the
     * server's thread reads it while a test replaces entries.
     */
    static final Map<String, String> feeds = new ConcurrentHashMap<>();
    /**
     * While this is non-null and not counted down, every request waits in the handler; it is
     * volatile so the server thread sees a latch the test sets.
     */
    static volatile CountDownLatch hold;
    /**
     * Texts from the emulator's message listener, appended as they arrive and read by tests
     * through toString.
     */
    static final List<String> messages = new CopyOnWriteArrayList<>();
    static final HttpServer server;
    /**
     * Set by start, and most helpers act on it.
     */
    static MainListController list;
    /**
     * The front of the emulator's arguments; a test replaces it before start, for example with
     * "--resizableDevice", "320", "240".
     */
    static String[] device = {"--device", "org/microemu/device/large/device.xml"};

    static {
        try {
            // Port 0 lets the system pick a free loopback port, which url reads back; a backlog of
            // 0 takes the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (java.io.IOException e) {
            // A static initializer cannot throw the checked IOException, so it is wrapped.
            throw new ExceptionInInitializerError(e);
        }
        server.createContext("/", exchange -> {
            try {
                // An interrupt restores the flag, and the request is answered anyway.
                if (hold != null) hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String body = feeds.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
            // An unknown path gets 404 with length -1, which means no body; a known path gets 200
            // and its UTF-8 byte length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Starts the MIDlet, past the splash, with /updater.xml as XML_URL. */
    static void start() throws Exception {
        Message.addListener((level, title, text, t) -> messages.add(text));
        // The temporary JAD is deleted at exit, and its XML_URL is url("/updater.xml"), so the
        // first feed comes from feeds.
        File jad = File.createTempFile("Updater", ".jad");
        jad.deleteOnExit();
        try (FileWriter w = new FileWriter(jad)) {
            w.write("MIDlet-1: Updater, , UpdaterMIDlet\nMIDlet-Name: Updater\nMIDlet-Vendor: Example Soft\n"
                    + "MIDlet-Version: 1.0.0\nXML_URL: " + url("/updater.xml") + "\n");
        }
        List<String> args = new ArrayList<>(Arrays.asList(device));
        args.addAll(Arrays.asList("--appclassloader", "system", "--propertiesjad", jad.getAbsolutePath(), "UpdaterMIDlet"));
        Headless.main(args.toArray(new String[0]));
        // UP is sent only once the Splash is current, and it passes on to the list.
        waitFor(() -> current() instanceof Splash);
        key(UP);
        waitFor(() -> current() instanceof MainListController);
        list = (MainListController) current();
    }

    /** A feed at the given channel version and link; each item is "title,version,id". */
    static String feed(String version, String link, String... items) {
        // Declares utf-8, which matches the UTF-8 bytes the handler sends.
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss><channel><title>Apps</title><link>"
                + url(link) + "</link><description>Apps</description><version>" + version + "</version>\n");
        for (String item : items) {
            // "Beta,1.0.0,2" gives title Beta, link url("/Beta.jad"), escaped description
            // "<p>About Beta</p>", version 1.0.0 and id 2; an item with fewer than three fields
            // throws ArrayIndexOutOfBoundsException.
            String[] f = item.split(",");
            s.append("<item><title>" + f[0] + "</title><link>" + url("/" + f[0] + ".jad") + "</link><description>&lt;p&gt;About "
                    + f[0] + "&lt;/p&gt;</description><version>" + f[1] + "</version><id>" + f[2] + "</id></item>\n");
        }
        return s.append("</channel></rss>").toString();
    }

    /** Chooses Refresh and waits for the list to come back. */
    static void refresh() throws Exception {
        // Taken before the menu so that a new RSSC can be told apart by reference; ScreenBlocked
        // false means the waiting screen is gone.
        Object before = field(list, "RSSC");
        menu(0);
        waitFor(() -> field(list, "RSSC") != before && !(Boolean) field(list, "ScreenBlocked"));
    }

    static String url(String path) {
        // Uses the port chosen when the server was created.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void key(int code) {
        DisplayAccess display = display();
        // Press then release, making one full key stroke.
        display.keyPressed(code);
        display.keyReleased(code);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        // Up to 200 checks 50 ms apart, about ten seconds, then a last check that throws "timed
        // out".
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
        }
        if (!condition.holds()) throw new AssertionError("timed out");
    }

    /** The list's rows, with their marks. */
    static List<String> rows() {
        List<String> rows = new ArrayList<>();
        try {
            // Reads rows until getTextAt throws ArrayIndexOutOfBoundsException past the last one,
            // so an empty list gives an empty result.
            for (int i = 0; ; i++) rows.add(list.getTextAt(i));
        } catch (ArrayIndexOutOfBoundsException end) {
            return rows;
        }
    }

    /** What a new RSHandler reads back: channel version and link, then each row with its status. */
    static String saved(RSHandler store) {
        Vector apps = store.getCurrAppsList();
        StringBuilder rows = new StringBuilder(store.getChannelVer() + " " + store.getChannelLink());
        for (int i = 0; apps != null && i < apps.size(); i++) {
            AppInfo app = (AppInfo) apps.elementAt(i);
            rows.append(" ").append(app.name).append(":").append(app.Status);
        }
        return rows.toString();
    }

    /** The text the form shows: its wrapped lines, or the About lines. */
    static String text() throws Exception {
        Object form = current();
        // When ABOUT is true the lines come from des, otherwise from MyStringWrabbed; null lines
        // give "".
        String[] lines = (String[]) field(form, Boolean.TRUE.equals(field(form, "ABOUT")) ? "des" : "MyStringWrabbed");
        return lines == null ? "" : String.join("\n", lines);
    }

    static Object field(Object of, String name) {
        // Looks in the object's class and then in each superclass, so fields a parent declares are
        // found; if even the top class lacks the field, it throws AssertionError.
        for (Class<?> type = of.getClass(); ; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                // Lets private fields be read.
                f.setAccessible(true);
                return f.get(of);
            } catch (ReflectiveOperationException e) {
                if (type.getSuperclass() == null) throw new AssertionError(e);
            }
        }
    }

    /** The right key from a form, back to the list. */
    static void back() throws Exception {
        key(RIGHT);
        waitFor(() -> current() == list);
    }

    /** Chooses the menu row, reads the form it shows and goes back. */
    static String open(int row) throws Exception {
        // Row numbers are the ones menu takes, and the text is read before going back.
        menu(row);
        waitFor(() -> current() instanceof MeltaNia.GForm);
        String text = text();
        back();
        return text;
    }

    /** Chooses English on the Settings screen. */
    static void english() throws Exception {
        menu(3);
        // DOWN then LEFT picks English on Settings, and lang turning 1 shows the switch is done.
        key(DOWN);
        key(LEFT);
        waitFor(() -> field(list, "lang").equals(1));
    }

    /** Opens the Options menu and chooses its row. */
    static void menu(int row) {
        key(LEFT);
        // Row 0 needs no DOWN; refresh uses row 0.
        for (int i = 0; i < row; i++) key(DOWN);
        key(LEFT);
    }
}
