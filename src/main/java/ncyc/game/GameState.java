/*
 * Holds the program's shared state as static fields that every other class here reads and writes:
 * the canvas, its graphics context, input handlers, screens, sprites and board layout tables.
 * init() builds the utilities, font table, renderer, cursor and save manager, then loads the
 * sprites. The drawing helpers shift coordinates by originX and originY and draw through the
 * static graphics field, which only GameView.paint assigns. Named hit rectangles are stored as
 * text by putZone and parsed back by getZone. A single integer mode, changed by setMode and tested
 * by isMode, selects what paint draws and how input is handled.
 */
package ncyc.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ncyc.CyDT;
import ncyc.game.menu.KeyHandler;
import ncyc.game.menu.PointerHandler;
import ncyc.game.menu.SaveManager;
import ncyc.game.screens.Board;
import ncyc.game.screens.Initializer;
import ncyc.game.screens.Mode;
import ncyc.util.Utils;
import ncyc.grid.search.CommandHandler;
import ncyc.grid.search.Grid;
import ncyc.grid.search.GridScanner;
import ncyc.grid.search.Walker;
import text.font.FontTable;
import text.font.TextRenderer;
import ncyc.ui.PngImages;
import ncyc.ui.TextCursor;
import options.OptionsScreen;
import game.GamePlay;
import game.GridGenerator;

public final class GameState {
	
	/**
	 * GameView forwards pointer and key events to the handlers only while this equals 1.
	 */
	public static int inputEnabled = 1;
    public static int originX = 0;
    public static int originY = 0;
    public static int columnCount = 0;
    public static int rowCount = 0;
    public static int headerGlyph = 0;
    public static int vibration = 1;
 
    public static GameView view;  

    public static Graphics graphics; 
    public static Cursor cursor;
    public static TextRenderer drawer;
    public static Board screen;
    public static Initializer screens;
    public static Grid board;
    public static CommandHandler commandHandler;
    public static Mode gameLogic;
    public static TextCursor boardCursor;
    public static SaveManager saveManager;
    public static PointerHandler pointerHandler;
    public static KeyHandler keyHandler;
    public static CyDT midlet;
    public static OptionsScreen optionsScreen;
    public static Walker walker;
    public static GamePlay gamePlay;
    public static GridScanner gridScanner;
    public static GridGenerator gridGenerator;
    public static Image fontImage;
    public static Image spriteYph;
    public static Image spriteCy;
    public static Image spriteNro;
    public static Image spriteStc;
    public static Image spriteFfm;
    public static Image spriteGmp;
    
    /**
     * Mode numbers used by the handlers: 0 is board play, 1 the pop-up menu, 2 the help panel, 3
     * the view opened from the about item, and 6 the options screen.
     */
    private static int currentMode = 0;

    public static Utils utils;

    public static FontTable fontTable;
    /**
     * Left edges of the 8 board columns, 29 px apart: a 27 px cell plus a 2 px gap, so column 3
     * starts at 92; ROW_Y follows the same rule for rows starting at 27.
     */
    public static int[] COL_X = {5, 34, 63, 92, 121, 150, 179, 208};
    public static int[] ROW_Y = {27, 56, 85, 114, 143, 172, 201, 230};
    
    /**
     * Maps a zone name to "left,top,right,bottom" text already shifted by the origin that was
     * current when putZone ran.
     */
    public static Hashtable zoneRects = new Hashtable();

    public static void init() {
      
      fontImage = PngImages.createPngImage();

      utils = new Utils();
      fontTable = new FontTable();
      drawer = new TextRenderer(16);
      cursor = new Cursor();
      // SaveManager's constructor also assigns GameState.pointerHandler and keyHandler, so no
      // input can be dispatched until this line has run.
      saveManager = new SaveManager();
      boardCursor = new TextCursor();

      // Load Image assets
      spriteYph = Utils.loadImage("yph.png");
      spriteCy = Utils.loadImage("cy.png");
      spriteNro = Utils.loadImage("nro.png");         
      spriteStc = Utils.loadImage("stc.png");   
      spriteFfm = Utils.loadImage("ffm.png");   
      spriteGmp = Utils.loadImage("gmp.png");
    }

    public static void log(Object message) {
       System.out.println(message);
    }

    /**
     * Cells are numbered row by row, eight per row, so index 19 is column 3 and gives x 92;
     * indexes outside 0..63 fall outside the tables.
     */
    public static int cellX(int index) {
    	return COL_X[index % 8];
    }

    /**
     * Index 19 is row 2 and gives y 85; any index of 64 or more exceeds ROW_Y.
     */
    public static int cellY(int index) {
    	return ROW_Y[index / 8];
    }

    /**
     * The offsets are converted to absolute coordinates now, so moving the origin later does not
     * move zones already stored; with origin (10, 0), putZone("menu", 0, 304, 60, 320) stores
     * "10,304,70,320". Reusing a name replaces the earlier rectangle.
     */
    public static void putZone(String name, int x1, int y1, int x2, int y2) {
    	int left = originX + x1;
        int top = originY + y1;
        x2 = originX + x2;
        y2 += originY;
        String rect = (new StringBuffer()).append(left).append(",")
        		.append(top).append(",")
        		.append(x2).append(",")
        		.append(y2).toString();
        zoneRects.put(name, rect);
    }

    /**
     * Returns null when the name was never stored; otherwise the four stored values in order left,
     * top, right, bottom.
     */
    public static int[] getZone(String zoneName) {
       int[] rect = null;
       String stored;
       if ((stored = (String)zoneRects.get(zoneName)) != null) {
          String[] parts = Utils.split(stored, ",");
          rect = new int[]{Integer.parseInt(parts[0]),
            Integer.parseInt(parts[1]),
            Integer.parseInt(parts[2]),
            Integer.parseInt(parts[3])};
       }

       return rect;
    }

    public static void setMode(int newMode) {
    	currentMode = newMode;
    }

    public static boolean isMode(int mode) {
        return mode == currentMode;
    }

    /**
     * Fills using whatever colour the graphics context currently holds; fillColorRect sets that
     * colour first.
     */
    public static void fillOriginRect(int x, int y, int w, int h) {
       graphics.fillRect(originX + x, originY + y, w, h);
    }

    public static void fillColorRect(int x, int y, int w, int h, int color) {
       graphics.setColor(color);
       fillOriginRect(x, y, w, h);
    }

    /**
     * Draws the frame as four filled strips inside the w by h box: top, right, bottom, then left,
     * overlapping at the corners. With x 0, w 10 and thickness 2, the right strip covers x 8 to 9.
     */
    public static void drawFramedRect(int x, int y, int w, int h, int thickness, int color) {
       graphics.setColor(color);
       x += originX;
       y += originY;
       graphics.fillRect(x, y, w, thickness);
       graphics.fillRect(x + w - thickness, y, thickness, h);
       graphics.fillRect(x, y + h - thickness, w, thickness);
       graphics.fillRect(x, y, thickness, h);
    }

    public static void drawImageAt(int x, int y, Image img) {
       // (x, y) is the image's top-left corner.
       graphics.drawImage(img, originX + x, originY + y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Canvas.repaint only queues a repaint; paint runs later, not inside this call.
     */
    public static void repaintView() {
       view.repaint();
    }
}
