/*
 * MIDlet entry point. The first startApp builds the shared GameState objects, reads the stored
 * vibration setting, registers the named touch zones and shows the canvas. Pause and destroy both
 * save the vibration setting.
 */
package ncyc;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import ncyc.game.GameState;
import ncyc.game.GameView;
import ncyc.ui.StartupChecker;
import ncyc.grid.search.Grid;
import ncyc.grid.search.GridScanner;
import ncyc.grid.search.Walker;
import ncyc.game.menu.SaveManager;
import ncyc.game.screens.Board;
import ncyc.game.screens.Initializer;
import ncyc.game.screens.Mode;

public class CyDT extends MIDlet {  private int started   = 0;
    public Display display = null;
    private GameView canvas    = new GameView();

    /**
     * started becomes 1 only after checkResources passes, so a failed check leaves it at 0 and the
     * next startApp runs the whole setup again. Once started, later calls only ask to resume.
     */
    public void startApp() {  if (started == 1) { resumeRequest(); return; }
        GameState.view = this.canvas;
        this.canvas.setFullScreenMode(true);
        this.canvas.width  = this.canvas.getWidth();
        this.canvas.height = this.canvas.getHeight();
        // Centres the 240x320 layout; a 360x640 screen gives an origin of (60, 160).
        GameState.originX = (this.canvas.width  - 240) / 2;
        GameState.originY = (this.canvas.height - 320) / 2;
        GameState.init();
        // the first stored character holds the vibration setting
        GameState.vibration = Character.digit(GameState.utils.readRecord().charAt(0), 36);
        GameState.screen = new Board();
        (new Initializer()).run();
        GameState.walker = new Walker();
        GameState.gridScanner = new GridScanner();
        GameState.gameLogic = new Mode();
        GameState.board = new Grid();
        GameState.board.load();
        // Each zone takes a name and four coordinates in the 240x320 layout. The gmply, rand and
        // beop rows bracket GamePlay's option lines, and gamec, vibsw and mlsqt bracket the
        // OptionsScreen lines.
        GameState.putZone("menu",  0, 304,  40, 320);
        GameState.putZone("quitb", 205, 304, 240, 320);
        GameState.putZone("docirc", 0, 222, 69, 242);
        GameState.putZone("gridsz", 0, 242, 69, 262);
        GameState.putZone("help",  0, 262,  69, 282);
        GameState.putZone("about", 0, 282,  69, 302);
        GameState.putZone("helpp", 22, 49,  40, 65);
        GameState.putZone("helpn", 200, 49, 218, 65);
        GameState.putZone("moreo", 100, 304, 140, 320);
        GameState.putZone("toggla", 0, 280, 240, 300);
        GameState.putZone("gmply", 55, 100, 200, 118);
        GameState.putZone("rand",  55, 123, 200, 141);
        GameState.putZone("beop",  55, 146, 200, 164);
        GameState.putZone("gamec", 55, 110, 200, 128);
        GameState.putZone("vibsw", 55, 133, 200, 151);
        GameState.putZone("mlsqt", 55, 156, 200, 174);
        GameState.midlet = this;
        this.display = Display.getDisplay(this);
        if (!(new StartupChecker()).checkResources()) return;
        this.display.setCurrent(this.canvas);
        started = 1;
    }

    public void pauseApp() { SaveManager.saveVibration(); }

    public void destroyApp(boolean unconditional) { SaveManager.saveVibration(); }

    /**
     * After notifyDestroyed the references are dropped, so nothing should use GameState.midlet or
     * this display afterwards.
     */
    public final void quit() { destroyApp(true); notifyDestroyed(); GameState.midlet = null; this.display = null; this.canvas = null; }
}
