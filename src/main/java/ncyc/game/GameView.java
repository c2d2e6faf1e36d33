/*
 * Draws the entire screen in paint and forwards input to the handlers. paint stores its graphics
 * context in GameState, then draws back to front: background, the 64 white cells, the header
 * sprite and glyph, the bottom bar, each filled cell's value as two glyphs, the grid, cursor and
 * game-logic overlays, then the menu panel in modes 1 to 3 and the soft labels last. Pointer
 * presses always trigger a repaint here. Key presses rely on KeyHandler.handleKey to repaint.
 */
package ncyc.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import ncyc.game.menu.PointerHandler;
import ncyc.game.screens.Board;
import ncyc.util.Utils;
import ncyc.grid.search.Grid;
import text.font.TextRenderer;

public final class GameView extends Canvas {
	
	 /**
	  * Not assigned in this class; paint reads them only for the one-time black clear.
	  */
	 public int width;
     public int height;
     
     private boolean firstPaint = true;

    public final void paint(Graphics graphics) {
    	
    	 // GameState.graphics is assigned on every paint, since each may bring a new context. Every
    	 // GameState drawing helper uses it, so nothing can draw before this view has painted once.
    	 if (firstPaint) {
    	        // Clear the screen only once at startup
    	        graphics.setColor(0x000000);
    	        graphics.fillRect(0, 0, width, height);

    	        firstPaint = false;
    	    }

    	 // Assign graphics handle in the game state
    	 GameState.graphics = graphics;
    	 
        // The 240 by 320 background and the 238 by 238 board panel use fixed sizes, offset by the
        // origin.
        GameState.fillColorRect(0, 0, 240, 320, 0x91ccb8);
        GameState.fillColorRect(1, 23, 238, 238, 0x015b52);
        GameState.graphics.setColor(0xffffff);
        // All 64 cells are filled white from the colour set just above, since fillOriginRect keeps
        // the current colour.
        for (int cell = 0; cell < 64; ++cell) {
           GameState.fillOriginRect(GameState.cellX(cell), GameState.cellY(cell), 27, 27);
           
        }

        GameState.drawImageAt(11, 5, GameState.spriteCy);
        GameState.drawer.drawGlyph(205, 7, GameState.headerGlyph);
        // Read once here and reused below for the help panel, body, menu highlight and soft
        // labels.
        Board screen = GameState.screen;
        GameState.fillColorRect(0, 302, 240, 2, 0x23013f);
        GameState.fillColorRect(0, 304, 240, 16, 0xf4c7ab);

        Grid grid = GameState.board;

     
        for (int cell = 0; cell < 64; ++cell) {
           int value;
           // A value of -1 marks an empty cell, which gets no digits.
           if ((value = grid.cells[cell]) != -1) {
              TextRenderer drawer = GameState.drawer;
              if (cell >= 0 && cell <= 63) {
                 // cellRect already includes the origin, unlike cellX and cellY.
                 int[] rect = PointerHandler.cellRect(cell);
                 int x = rect[0] + 5;
                 int y = rect[1] + 8;
                 // two base-36 digits per cell value
                 String digits = Utils.padTwo(value);
                 // Each character is turned back into a value from 0 to 35, which is used as the
                 // glyph index; for example "1z" draws glyphs 1 and 35.
                 int first = Character.digit(digits.charAt(0), 36);
                 int second = Character.digit(digits.charAt(1), 36);
                 // The second glyph sits 9 px right of the first.
                 int spacing = 9;
                 drawer.drawGlyph(x, y, first);
                 drawer.drawGlyph(x + spacing, y, second);
              }
           }
        }

        // The overlays are drawn after the values so they appear on top; this call order sets how
        // they stack.
        grid.drawOverlay();
        grid.drawSelection();
        GameState.boardCursor.draw();
        GameState.gameLogic.draw();
        // The help panel is drawn only in mode 2, and before the body.
        if (GameState.isMode(2)) {
           screen.helpPanel.draw();
        }

        screen.drawBody();
        // check menu status
        boolean menuVisible = GameState.isMode(1) || GameState.isMode(2) || GameState.isMode(3);
        if (menuVisible) {
           if (GameState.isMode(1)) {
              GameState.graphics.setColor(7749830);
           } else {
              GameState.graphics.setColor(9999503);
           }

           // An L-shaped frame: a 72 by 3 strip on top and a 3 by 80 strip down the right,
           // followed by the 69 by 80 panel and a 20 px highlight bar at the selected row.
           GameState.fillOriginRect(0, 219, 72, 3);
           GameState.fillOriginRect(69, 222, 3, 80);
           GameState.fillColorRect(0, 222, 69, 80, 15988610);
           GameState.fillColorRect(0, screen.menuRowY, 69, 20, 12632142);

           // Labels sit on 20 px rows starting at y 227, matching menu items 1 to 4.
           GameState.drawer.drawText(4, 227, "Circulate");
           GameState.drawer.drawText(4, 247, "Grid size");
           GameState.drawer.drawText(4, 267, "App help");
           GameState.drawer.drawText(4, 287, "About app ");
        }

        screen.drawSoftLabels();
     }

     /**
      * A repaint is requested even when input is disabled.
      */
     public final void pointerPressed(int x, int y) {
        if (GameState.inputEnabled == 1) {
           GameState.pointerHandler.handlePointer(x, y);
        }

        GameState.repaintView();
     }

     /**
      * No repaint is requested here, so while input is disabled a key press leaves the screen
      * unchanged.
      */
     public final void keyPressed(int keyCode) {
      
        if (GameState.inputEnabled == 1) {
           GameState.keyHandler.handleKey(keyCode);
        }

     }
  }
