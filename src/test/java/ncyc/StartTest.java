/*
 * Checks the first screen after start, then runs the resource check again with a checker class
 * whose resource streams return one byte per read.
 */
package ncyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import ncyc.game.GameState;

public class StartTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    /**
     * Loads its own StartupChecker, whose resource streams give one byte a read, as streams from
     * a compressed archive may.
     */
    private static final class OneByteReads extends ClassLoader {
        OneByteReads() {
            super(StartTest.class.getClassLoader());
        }

        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Only the checker is defined here, so every other class, GameState included, comes
            // from the parent and stays shared with the running game.
            if (!name.equals("ncyc.ui.StartupChecker")) return super.loadClass(name, resolve);
            Class<?> loaded = findLoadedClass(name);
            // Class.forName inside the checker asks this loader again and must get back the class
            // already defined.
            if (loaded != null) return loaded;
            try {
                byte[] b = Files.readAllBytes(Paths.get(getParent().getResource("ncyc/ui/StartupChecker.class").toURI()));
                return defineClass(name, b, 0, b.length);
            } catch (Exception e) {
                throw new ClassNotFoundException(name, e);
            }
        }

        public InputStream getResourceAsStream(String name) {
            // A class defined by this loader gets its resources through this method, so all of the
            // checker's reads pass this filter.
            return new FilterInputStream(super.getResourceAsStream(name)) {
                public int read(byte[] b, int off, int len) throws IOException {
                    return super.read(b, off, Math.min(len, 1));
                }
            };
        }
    }

    @Test
    public void startShowsTheEmptyBoardWithTheSavedVibrationFlag() throws Exception {
        assertSame(GameState.view, Phone.current());
        assertEquals(240, GameState.view.getWidth());
        assertEquals(1, Phone.startVibration);
        Image screen = Phone.paint();
        assertEquals(0x91ccb8, Phone.pixel(screen, 120, 10));
        // Cells off the grid are painted 0x015b52, and the empty board has none on the grid.
        assertEquals(0x015b52, Phone.pixel(screen, 20, 40));
        assertEquals(0xf4c7ab, Phone.pixel(screen, 60, 318));
        Image next = Image.createImage(240, 320);
        // This paint goes straight to another image's Graphics, without the swap of
        // GameState.graphics that Phone.paint makes.
        Phone.onEventThread(() -> GameState.view.paint(next.getGraphics()));
        assertEquals(0x91ccb8, Phone.pixel(next, 120, 10));
        Class<?> checker = new OneByteReads().loadClass("ncyc.ui.StartupChecker");
        // A true result means the checker's signature and size reads still hold when each read
        // returns a single byte.
        assertEquals(true, checker.getMethod("checkResources").invoke(checker.getDeclaredConstructor().newInstance()));
    }
}
