package ncyc.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import ncyc.game.GameState;

/**
 * Listener that quits the game.
 *  
 */
final class QuitListener implements CommandListener {
  /**
   * Initializes a listener.
   */
  QuitListener(final StartupChecker aStartupChecker) {
  }
  
  /** 
   * Quits game.
   * @param aCommand 
   * @param aDisplayable 
   * 
   * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
   */
  public final void commandAction(final Command aCommand, final Displayable aDisplayable) {
    // The match is on the label "Quit" used by the command built in StartupChecker. Other commands are ignored.
    if (aCommand.getLabel().equals("Quit")) {
      GameState.midlet.quit();
    }
  }
}
