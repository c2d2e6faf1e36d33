/*
 * Switches vibration off through the option panel, then checks that SOFT2 on the board ends the
 * midlet, clearing GameState.midlet, and saves the record "0".
 */
package ncyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ncyc.game.GameState;

public class QuitTest {
    @Test
    public void quitOnTheBoardSavesTheVibrationFlagAndEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.digit(9);
        Phone.tap(120, 142);
        Phone.digit(9);
        assertEquals(0, GameState.vibration);
        Phone.key(Phone.SOFT2);
        assertNull(GameState.midlet);
        assertEquals("0", GameState.utils.readRecord());
    }
}
