/*
 * Turns key presses into actions according to the current mode. matchesKey compares the device's
 * lower-cased key name with a pattern, and also maps the arrow and select keys to keypad digits 6,
 * 4, 2, 8 and 5, so both kinds of keypad drive the same code. handleKey runs a fixed series of
 * independent mode checks rather than one chain. A step that changes the mode therefore lets later
 * steps act on the same key in the new mode: for example, "9" in mode 6 switches to mode 0, and
 * gameLogic.keyPressed then also receives that key. It always ends with a repaint.
 */
package ncyc.game.menu;

import ncyc.game.GameState;
import ncyc.game.screens.HelpPanel;
import ncyc.game.screens.Mode;
import ncyc.grid.search.CommandHandler;
import game.GamePlay;

public final class KeyHandler {
   /**
    * The selected menu row, counted from 1 and kept within 1..4 by wrapping.
    */
   public int menuIndex = 1;

   /**
    * An exact name match is tried first, so non-navigation names such as "soft1" are matched
    * directly.
    */
   public static boolean matchesKey(int keyCode, String keyNamePattern) {
      String keyName;
      if ((keyName = GameState.view.getKeyName(keyCode).toLowerCase()).equals(keyNamePattern)) {
         return true;
      }

      // map navigation key names to keypad digits
      if (keyName.equals("right")) {
         keyName = "6";
      } else if (keyName.equals("left")) {
         keyName = "4";
      } else if (keyName.equals("up")) {
         keyName = "2";
      } else if (keyName.equals("down")) {
         keyName = "8";
      } else if (keyName.equals("select")) {
         keyName = "5";
      }

      return keyName.equals(keyNamePattern);
   }

   public final void handleKey(int keyCode) {
      // Direction codes passed to move are 1 right, 2 left, 3 up and 4 down; key 5 selects the
      // cell under the cursor.
      if (GameState.isMode(0) && GameState.boardCursor.active != 0) {
         if (matchesKey(keyCode, "6")) {
            GameState.boardCursor.move(1);
         } else if (matchesKey(keyCode, "4")) {
            GameState.boardCursor.move(2);
         } else if (matchesKey(keyCode, "8")) {
            GameState.boardCursor.move(4);
         } else if (matchesKey(keyCode, "2")) {
            GameState.boardCursor.move(3);
         } else if (matchesKey(keyCode, "5")) {
            int position = GameState.boardCursor.getPosition();
            GameState.board.selectCell(position);
         }
      }

      // This runs after the movement check, so the first key pressed while the cursor is inactive
      // only activates it and does not move it.
      if (GameState.boardCursor.active == 0) {
         GameState.boardCursor.active = 1;
      }

      Mode gameLogic= GameState.gameLogic;
      // onAnyKey receives every key in every mode, before any mode change below.
      gameLogic.onAnyKey(keyCode);
      
      // Key 9 switches between modes 6 and 0; the options screen still receives the key after
      // switching back to 0.
      if (GameState.isMode(6)) {
         if (matchesKey(keyCode, "9")) {
            GameState.setMode(0);
            GameState.repaintView();
         }

         GameState.optionsScreen.keyPressed(keyCode);
      } else {
         // Outside mode 6, gamePlay sees the key before key 9 can switch to mode 6.
         GameState.gamePlay.keyPressed(keyCode);
         if (matchesKey(keyCode, "9")) {
            if (GameState.isMode(0)) {
               GameState.setMode(6);
               GameState.repaintView();
            }
         }
      }

      if (GameState.isMode(0)) {
         // Key 1 toggles the game logic except in phase 5.
         if (GameState.gameLogic.phase != 5) {
            if (matchesKey(keyCode, "1")) {
               gameLogic.toggle();
            }
         }

         gameLogic.keyPressed(keyCode);
      }

      // Key 2 moves up and key 8 down, wrapping: from row 1, key 2 gives 0, which becomes 4.
      if (GameState.isMode(1)) {
         if (matchesKey(keyCode, "2")) {
            --menuIndex;
         } else if (matchesKey(keyCode, "8")) {
            ++menuIndex;
         }

         if (menuIndex > 4) {
            menuIndex = 1;
         } else if (menuIndex <= 0) {
            menuIndex = 4;
         }

         // The selection is applied again on every key in this mode, not only on navigation keys.
         GameState.screen.selectMenuItem(menuIndex);
         if (matchesKey(keyCode, "5")) {
            if (menuIndex == 1) {
               GamePlay.endGame();
               GameState.screen.selectMenuItem(1);
               CommandHandler.quitToMenu();
               GameState.walker.walk();
            } else if (menuIndex == 2) {
               GameState.screen.selectMenuItem(2);
               // Switches the display to the size screen without changing the mode.
               GameState.midlet.display.setCurrent(GameState.screens.sizeScreen);
            } else if (menuIndex == 3) {
               openScreen(3);
            } else if (menuIndex == 4) {
               openScreen(4);
            }
         }
      }

      HelpPanel helpPanel = GameState.screen.helpPanel;
      if (GameState.isMode(2)) {
         if (matchesKey(keyCode, "6")) {
            helpPanel.nextPage();
         } else if (matchesKey(keyCode, "4")) {
            helpPanel.previousPage();
         }
      }

      if (GameState.isMode(0)) {
         // Soft key 1 opens the menu and relabels the soft keys; soft key 2 ends the midlet.
         if (matchesKey(keyCode, "soft1")) {
            GameState.setMode(1);
            GameState.screen.setSoftLabels("MENU", "BACK", 206);
         } else if (matchesKey(keyCode, "soft2")) {
            GameState.midlet.quit();
         }
      }

      // Soft key 2 goes back one level: help returns to the menu on page 1, and the mode-3 view
      // returns to the menu. Because the checks are chained with else-if, a key that has just left
      // help does not also trigger quitToMenu.
      boolean softRight = matchesKey(keyCode, "soft2");
      if (softRight && GameState.isMode(2)) {
         GameState.setMode(1);
         GameState.screen.helpPanel.setPage(1);
      } else if (softRight && GameState.isMode(3)) {
         GameState.setMode(1);
      } else if (softRight && GameState.isMode(1)) {
         CommandHandler.quitToMenu();
      }

      GameState.repaintView();
   }

   /**
    * Menu item 3 maps to mode 2 and item 4 to mode 3; any other id changes nothing.
    */
   private static void openScreen(int screenId) {
      if (screenId == 3) {
         GameState.setMode(2);
      } else if (screenId == 4) {
         GameState.setMode(3);
      }

   }
}
