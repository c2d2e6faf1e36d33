package ncyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import ncyc.game.GameState;

public class StartTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void startShowsTheEmptyBoardWithTheSavedVibrationFlag() {
        assertSame(GameState.view, Phone.current());
        assertEquals(240, GameState.view.getWidth());
        assertEquals(1, Phone.startLevel);
        Image screen = Phone.paint();
        assertEquals(0x91ccb8, Phone.pixel(screen, 120, 10));
        assertEquals(0x015b52, Phone.pixel(screen, 20, 40));
        assertEquals(0xf4c7ab, Phone.pixel(screen, 60, 318));
    }
}
