/*
 * Runs the in-game flow around a board. It resets per-game counters, draws the solved banner in
 * mode 0 and the game options panel in mode 7, and turns taps or keys 2, 8 and 5 on that panel
 * into a new game, a generated grid or a switch to mode 6. Starting a game sets gameLogic.state to
 * 5, and endGame acts only in that state, moving it to 1. onSolved raises busy and blocks input,
 * and a SolvedResetTask on its own timer lowers both three seconds later.
 */
package game;

import java.util.Timer;

import javax.microedition.lcdui.Image;

import ncyc.game.GameState;
import ncyc.game.menu.KeyHandler;

public final class GamePlay {
    public int   moveCount  = 0;
    public int   randomSeed = 22134;
    public int   cursorRow  = -1;
    public int   cursorCol  = -1;
    public int   lastRow    = -1;
    public int   lastCol    = -1;
    public int   busy       = 0;
    public int   pending    = 0;
    public Image gridImage  = null;
    /**
     * Index into menuY: 2 marks Play grid (y 104), 1 marks Random game (y 126) and 0 marks Go back
     * (y 149), matching the text rows drawn in paint.
     */
    private int  menuIndex  = 2;
    private int[] menuY     = new int[]{149, 126, 104};

    /**
     * Puts the per-game fields and the board's count back to their starting values, while
     * menuIndex and gridImage keep theirs.
     */
    public final void reset() {
        this.moveCount  = 0;
        this.randomSeed = 22134;
        this.cursorRow  = -1;
        this.cursorCol  = -1;
        this.lastRow    = -1;
        this.lastCol    = -1;
        GameState.board.count = 0;
        this.busy       = 0;
        this.pending    = 0;
    }

    public static void endGame() {
        if (GameState.gameLogic.state == 5) {
            GameState.gameLogic.state = 1;
            GameState.gamePlay.reset();
            // The cell is picked before clear, so it comes from the board as it stood, and it is
            // then selected on the emptied board.
            int cellIndex = GameState.board.pickCell(1);
            GameState.board.clear();
            GameState.board.select(cellIndex);
            GameState.walker.cell  = -1;
            GameState.walker.stepCount = 1;
            GameState.board.tapTool    = 1;
            GameState.walker.lastCell = 0;
        }
    }

    public final void paint() {
        // The banner shows while gamePlay.busy is 1. onSolved sets it and SolvedResetTask clears it
        // three seconds later.
        if (GameState.isMode(0) && GameState.gamePlay.busy == 1) {
            GameState.fillColorRect(53, 101, 135, 83, 0xC8FF56);
            GameState.drawFramedRect(53, 101, 135, 83, 5, 0x1D21DF);
            GameState.drawFramedRect(58, 106, 125, 73, 2, 0x0E9031);
            GameState.drawFramedRect(60, 108, 121, 69, 1, 0x411314);
            GameState.drawer.drawText(76, 124, "Congratulation!");
            GameState.drawer.drawText(87, 149, "Grid solved!");
        }
        if (GameState.isMode(7)) {
            GameState.fillColorRect(26, 43, 191, 179, 0xD3D3FC);
            GameState.drawFramedRect(26, 43, 191, 179, 5, 0xBE3D0A);
            GameState.drawFramedRect(31, 48, 181, 169, 2, 0x569300);
            GameState.drawFramedRect(33, 50, 177, 165, 1, 0x39074B);
            GameState.fillColorRect(113, 307, 14, 10, 0x9F816F);
            GameState.fillColorRect(66,  80,  86,  5, 0x601C71);
            // The 10x10 marker sits left of the highlighted entry, at the y stored for menuIndex.
            GameState.fillColorRect(55, this.menuY[this.menuIndex], 10, 10, 0xA25C64);
            GameState.drawer.drawText(68,  65, "Game options:");
            GameState.drawer.drawText(72, 103, "Play grid");
            GameState.drawer.drawText(72, 126, "Random game");
            GameState.drawer.drawText(72, 149, "Go back");
        }
    }

    public final void onSolved() {
        GameState.inputEnabled = 0;
        GameState.headerGlyph = 0;
        GameState.gamePlay.busy = 1;
        Timer timer = new Timer();
        // Each solve gets a new Timer, which the task cancels after its single run.
        timer.schedule(new SolvedResetTask(this, timer), 3000L);
        if (GameState.vibration == 1) {
            GameState.midlet.display.vibrate(70);
        }
    }

    private void moveMenuSelection(int keyCode) {
        // Key 2 raises the index, which moves the marker up the panel and wraps from Play grid to
        // Go back; key 8 moves it down and wraps the other way.
        if (keyCode == 2) {
            this.menuIndex++;
            if (this.menuIndex > 2) this.menuIndex = 0;
        } else if (keyCode == 8) {
            this.menuIndex--;
            if (this.menuIndex < 0) this.menuIndex = 2;
        }
    }

    public final void pointerPressed(int x, int y) {
        if (!GameState.isMode(7)) return;
        if (GameState.pointerHandler.hitZone(x, y, "gmply")) {
            startNewGame();
            // Each tap also moves menuIndex to the entry tapped, so keyboard selection carries on
            // from there. It is set even when startNewGame finds too few cells and returns early.
            this.menuIndex = 2;
        } else if (GameState.pointerHandler.hitZone(x, y, "rand")) {
            GameState.gridGenerator.generate();
            GameState.setMode(0);
            this.menuIndex = 1;
        } else if (GameState.pointerHandler.hitZone(x, y, "beop")) {
            GameState.setMode(6);
            this.menuIndex = 0;
        }
    }

    public final void keyPressed(int keyCode) {
        if (!GameState.isMode(7)) return;
        if (KeyHandler.matchesKey(keyCode, "2")) {
            moveMenuSelection(2);
        } else if (KeyHandler.matchesKey(keyCode, "8")) {
            moveMenuSelection(8);
        } else if (KeyHandler.matchesKey(keyCode, "5")) {
            if (this.menuIndex == 2) startNewGame();
            else if (this.menuIndex == 1) { GameState.gridGenerator.generate(); GameState.setMode(0); }
            else if (this.menuIndex == 0) GameState.setMode(6);
        }
        // Repaints after every key while in mode 7, not only after keys 2, 8 and 5.
        GameState.repaintView();
    }

    // only starts when the board has at least two cells that are neither off the grid nor flagged
    private void startNewGame() {
        int remaining = 0;
        int found     = 0;
        for (int i = 0; i < 64; i++) {
            // The scan stops at the second usable cell; for example, usable cells at 5 and 9 end
            // the loop at i = 9 with found = 1.
            if (!GameState.board.isOffGrid(i) && !GameState.board.isFlagged(i)) remaining++;
            if (remaining == 2) { found = 1; break; }
        }
        if (found == 0) return;
        GameState.gameLogic.state = 5;
        GameState.gamePlay.reset();
        GameState.headerGlyph = 1;
        int cellIndex = GameState.board.pickCell(1);
        // When pickCell reports -1, the first usable index is taken instead, and the check above
        // guarantees that one exists.
        if (cellIndex == -1) {
            for (int i = 0; i < 64; i++) {
                if (!GameState.board.isOffGrid(i) && !GameState.board.isFlagged(i)) {
                    cellIndex = i;
                    break;
                }
            }
        }
        GameState.board.clear();
        GameState.board.select(cellIndex);
        GameState.walker.cell     = -1;
        GameState.walker.stepCount = 1;
        // walker.cell is read back from pickCell only after the board is cleared and the start
        // cell selected.
        GameState.walker.cell     = GameState.board.pickCell(1);
        GameState.setMode(0);
    }
}
