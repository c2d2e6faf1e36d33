/*
 * Hit-tests screen taps and dispatches them according to the current mode. cellRect and cellOrigin
 * compute board-cell geometry from GameState's column and row tables. hitZone tests a tap against
 * a rectangle stored through GameState.putZone, with every edge inclusive. handlePointer mirrors
 * KeyHandler: its mode checks run one after another, so a tap that switches the mode is then also
 * tested against the new mode's zones. For example, tapping "help" in mode 1 sets mode 2, and the
 * same tap is then checked against "helpn" and "helpp".
 */
package ncyc.game.menu;

import ncyc.game.GameState;
import ncyc.game.screens.HelpPanel;
import ncyc.game.screens.Mode;
import ncyc.grid.search.CommandHandler;
import game.GamePlay;

public final class PointerHandler {

   /**
    * Returns absolute screen corners. Index 9 is column 1, row 1, giving (originX + 34, originY +
    * 56) to 27 px further on each axis. Out-of-range indexes give all -1, which only a tap at (-1,
    * -1) could match.
    */
   public static int[] cellRect(int index) {
      if (index >= 0 && index <= 63) {
         int col = index % 8;
         int row = index / 8;
         int baseX = GameState.originX + GameState.COL_X[col];
         int baseY = GameState.originY + GameState.ROW_Y[row];

         // x0,y0,x1,y1
         return new int[]{baseX, baseY, baseX + 27, baseY + 27};
      }

      return new int[]{-1, -1, -1, -1};
   }

   /**
    * Returns the cell's top-left corner without the origin as two values. An out-of-range index
    * instead returns a four-element array of -1.
    */
   public static int[] cellOrigin(int index) {
      if (index >= 0 && index <= 63) {
         int col = index % 8;
         int row = index / 8;
         int baseX = GameState.COL_X[col];
         int baseY = GameState.ROW_Y[row];
         return new int[]{baseX, baseY};
      }

      return new int[]{-1, -1, -1, -1};
   }

   /**
    * The rect is left, top, right, bottom with inclusive bounds, so {0, 0, 10, 10} contains (10,
    * 10).
    */
   private static boolean containsPoint(int px, int py, int[] rect) {
      return px >= rect[0] && px <= rect[2] && py >= rect[1] && py <= rect[3];
   }

   /**
    * The zone must have been stored with putZone before it is tested.
    */
   public final boolean hitZone(int px, int py, String zoneName) {
      return containsPoint(px, py, GameState.getZone(zoneName));
   }

 	/**
 	 * Handles pointer press events for different game modes.
 	 * - Grid interaction
 	 * - Menu navigation
 	 * - Help screens
 	 * - More options screen
 	 * - Board logic input
 	 * 
 	 * @param px X coordinate
 	 * @param py Y coordinate
 	 */
    public final void handlePointer(int px, int py) {
    	
    	// Check pointer press over grid cells 
        if (GameState.isMode(0)) {
        	
        	// Cells cover 28 px with inclusive bounds on a 29 px pitch, so 1 px gaps remain. Cell
        	// 0 spans x 5..32 and cell 1 starts at 34, so a tap at x 33 leaves -1.
        	int gridCellId = -1;
        	for (int i = 0; i < 64; i++) {
        		if (containsPoint(px, py, cellRect(i))) {
        			gridCellId = i;
        			break;
        		}
        	}
            // selectCell also receives -1 when the tap missed every cell.
            GameState.board.selectCell(gridCellId);
        }
    
        // MENU - gridTool
        if (GameState.isMode(1)) {
            // Taps on these zones repeat menu items 1 and 2 from KeyHandler.
            if ( hitZone(px, py, "docirc")) {
            	GamePlay.endGame();
                GameState.screen.selectMenuItem(1);
                CommandHandler.quitToMenu();                
                GameState.walker.walk();
            }
            
            if (hitZone(px, py, "gridsz")) {                 
                GameState.screen.selectMenuItem(2);
                GameState.midlet.display.setCurrent(GameState.screens.sizeScreen);
            }     

        }       
        
        // MENU -> HELP / ABOUT
        if (GameState.isMode(1)) {  // mode menu    
        	// At most one of help and about can fire for a single tap.
        	if (hitZone(px, py, "help")) {
                GameState.setMode(2);
                GameState.screen.selectMenuItem(3);
            }
        	 else if (hitZone(px, py, "about")) {
                GameState.setMode(3);
                GameState.screen.selectMenuItem(4);
             }    
        }
        
        // Help                
        HelpPanel helpPanel = GameState.screen.helpPanel;
        if (GameState.isMode(2)) { // mode help screen        
        	if (hitZone(px, py, "helpn")) {
        		helpPanel.nextPage();
        	} else if (hitZone(px, py, "helpp")) {
        		helpPanel.previousPage();
        	}
        }                
            
        // In mode 0, taps above y = 262 end here. The bottom-bar zones, gameLogic, gamePlay and
        // "moreo" only see taps at y >= 262.
        if (py < 262 && GameState.isMode(0)) {
           return;
        }
        
        if (GameState.isMode(0)) {
            // Opens the menu and relabels the soft keys; "quitb" ends the midlet in this mode.
            if (hitZone(px, py, "menu")) {
                GameState.setMode(1);
                GameState.screen.setSoftLabels("MENU", "BACK", 206);
            }

        	if (hitZone(px, py, "quitb")) {
        		GameState.midlet.quit();
        	}
        }
        	
        // "quitb" goes back one level, as soft key 2 does in KeyHandler. The else-if chain stops a
        // tap that just left help from also reaching quitToMenu.
        if (hitZone(px, py, "quitb") && GameState.isMode(2)) {
            GameState.setMode(1);
            GameState.screen.helpPanel.setPage(1);
        } else if (hitZone(px, py, "quitb") && GameState.isMode(3)) {
            GameState.setMode(1);
        } else if (hitZone(px, py, "quitb") && GameState.isMode(1)) {
            CommandHandler.quitToMenu();
        }  
        
        Mode gameLogic = GameState.gameLogic;
        // Receives every tap that got past the early return above, in any mode.
        gameLogic.onAnyPointer(px, py);
        
        // "moreo" switches between modes 6 and 0. The options screen still receives the tap after
        // switching to 0, and the mode-0 block below then handles it as well.
        if (GameState.isMode(6)) {
            if (hitZone(px, py, "moreo")) {
                GameState.setMode(0);
                GameState.repaintView();
            }

            GameState.optionsScreen.pointerPressed(px, py);

        } else {
            // PLAY PAGE
            GameState.gamePlay.pointerPressed(px, py);

            // MORE OPTIONS
            if (hitZone(px, py, "moreo")) {
                if (GameState.isMode(0)) {
                    GameState.setMode(6);
                    GameState.repaintView();
                }

            }
         }
      
      if (GameState.isMode(0)) {
         // "toggla" toggles the game logic unless it is in phase 5.
         if (GameState.gameLogic.phase != 5 && hitZone(px, py, "toggla")) {
            gameLogic.toggle();
         }

         gameLogic.pointerPressed(px, py);
      }

   } 

}
