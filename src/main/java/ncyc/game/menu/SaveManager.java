package ncyc.game.menu;

import javax.microedition.rms.RecordStore;

import ncyc.game.GameState;
import ncyc.util.Utils;

/**
 * Constructing this creates the pointer and key handlers that input depends on.
 */
public final class SaveManager {

public SaveManager() {
	 GameState.pointerHandler = new PointerHandler();
	 GameState.keyHandler = new KeyHandler();      
 }

 /**
  * Writes the vibration flag as decimal text into record 1. Any exception is swallowed, so a
  * failed save leaves no trace.
  */
 public static void saveVibration() {
    try {
       byte[] data = Integer.toString(GameState.vibration).getBytes();
       RecordStore store = Utils.openRecordStore();
       store.setRecord(1, data, 0, data.length);
       store.closeRecordStore();
       
    } catch (Exception e) {
    }
 }
}
