/*
 * Starts the emulator with the default device descriptor and checks that the first displayable is
 * the resolution alert with its title and text, and that choosing its Quit command leaves
 * GameState.midlet null.
 */
package ncyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import ncyc.game.GameState;

public class UnsupportedDisplayTest {
    @Test
    public void theDefault176x220DeviceGetsTheResolutionAlertAndItsQuitQuits() throws Exception {
        Phone.start("org/microemu/device/default/device.xml");
        Alert alert = (Alert) Phone.current();
        assertEquals("Resolution error:", alert.getTitle());
        assertEquals("Unsupported device display!!!", alert.getString());
        Phone.command(alert, "Quit");
        assertNull(GameState.midlet);
    }
}
