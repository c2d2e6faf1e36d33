package ncyc;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import ncyc.game.GameState;

/**
 * Test helper: starts CyDT once per JVM in MicroEmulator's Headless mode and drives it as the
 * phone's keys and screen do.
 */
public final class Phone {
    public static final int SOFT1 = -6, SOFT2 = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5;
    /** GameState.vibration as startApp read it. */
    public static int startVibration = -1;
    private static boolean started;

    public static synchronized void start(String device) {
        if (started) return;
        started = true;
        Headless.main(new String[]{"--device", device, "--rms", "memory", "--appclassloader", "system", "ncyc.CyDT"});
        startVibration = GameState.vibration;
        // setCurrent takes effect on the emulator's event thread
        for (int i = 0; i < 50 && (GameState.midlet == null || current() == null); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static void start() {
        start("org/microemu/device/large/device.xml");
    }

    public static void key(int code) {
        GameState.view.keyPressed(code);
    }

    /** Keys '0'..'9'. */
    public static void digit(int d) {
        key('0' + d);
    }

    public static void tap(int x, int y) {
        GameState.view.pointerPressed(GameState.originX + x, GameState.originY + y);
    }

    public static void tapCell(int cell) {
        tap(GameState.cellX(cell) + 13, GameState.cellY(cell) + 13);
    }

    /**
     * Runs r on the emulator's event thread after the events queued before it, such as repaints
     * and screen changes.
     */
    static void onEventThread(final Runnable r) {
        final CompletableFuture<Object> done = new CompletableFuture<Object>();
        Display.getDisplay(GameState.midlet).callSerially(() -> {
            try {
                r.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        try {
            done.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Draws on the image through GameState.graphics. The emulator's own repaints draw on
     * GameState.graphics too, on its event thread, so this runs there and leaves them a spare image.
     */
    private static void drawOn(Image image, Runnable draw) {
        onEventThread(() -> {
            GameState.graphics = image.getGraphics();
            draw.run();
            GameState.graphics = Image.createImage(240, 320).getGraphics();
        });
    }

    public static Displayable current() {
        onEventThread(() -> { });
        return Display.getDisplay(GameState.midlet).getCurrent();
    }

    /** Chooses the command with this label on a screen, as its soft key would. */
    public static void command(Displayable screen, String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Vector all = (Vector) commands.invoke(screen);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            if (c.getLabel().equals(label)) {
                ((CommandListener) listener.invoke(screen)).commandAction(c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Taps MENU, then the menu row at y: 230 Circulate, 250 Grid size, 270 App help, 290 About app. */
    public static void menuItem(int y) {
        tap(20, 312);
        tap(20, y);
    }

    public static void circulate() {
        menuItem(230);
    }

    /** Switches the tap tool with key 1 unless it is already that tool (1 start, 0 block). */
    public static void tool(int tapTool) {
        if (GameState.board.tapTool != tapTool) digit(1);
    }

    /** Menu, Grid size, type the size, OK. */
    public static void gridSize(String size) throws Exception {
        GameState.setMode(0);
        menuItem(250);
        GameState.screens.sizeField.setString(size);
        command(GameState.screens.sizeScreen, "OK");
    }

    /** Paints the whole view into a 240x320 image. */
    public static Image paint() {
        Image image = Image.createImage(240, 320);
        drawOn(image, () -> GameState.view.paint(GameState.graphics));
        return image;
    }

    /** True when the w x h area at (x, y) of the screen holds exactly what draw paints on bg. */
    public static boolean same(Image screen, int x, int y, int w, int h, int bg, Runnable draw) {
        Image expected = Image.createImage(240, 320);
        drawOn(expected, () -> {
            GameState.fillColorRect(x, y, w, h, bg);
            draw.run();
        });
        int[] want = new int[w * h];
        int[] got = new int[w * h];
        expected.getRGB(want, 0, w, x, y, w, h);
        screen.getRGB(got, 0, w, x, y, w, h);

        return java.util.Arrays.equals(want, got);
    }

    /** True when the screen shows text at (x, y), with nothing else up to x + w. */
    public static boolean shows(Image screen, int x, int y, int w, int bg, String text) {
        return same(screen, x, y, w, 12, bg, () -> GameState.drawer.drawText(x, y, text));
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
