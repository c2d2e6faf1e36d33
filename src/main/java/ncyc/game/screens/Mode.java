package ncyc.game.screens;

import ncyc.game.GameState;
import ncyc.grid.search.Grid;

/**
 * Game logic state and the status rows between the grid and the bottom bar.
 */
public final class Mode {
    /**
     * 1 free board, 5 game in progress, 3 solved.
     */
    public int state = 1;
    /**
     * The state as it stood when the current key or tap came in.
     */
    public int phase;

    public final void onAnyKey(int keyCode) {
        phase = state;
    }

    public final void onAnyPointer(int x, int y) {
        phase = state;
    }

    /**
     * Switches the tap tool between start (1) and block (0).
     */
    public final void toggle() {
        GameState.board.tapTool = (GameState.board.tapTool == 1) ? 0 : 1;
    }

    public final void keyPressed(int keyCode) {
    }

    public final void pointerPressed(int x, int y) {
    }

    public final void draw() {
        Grid board = GameState.board;
        GameState.drawer.drawText(4, 266, "Grid " + GameState.columnCount + "x" + GameState.rowCount);
        GameState.drawer.drawText(202, 266, GameState.utils.currentTime());
        String status;
        if (state == 5) {
            status = "Step " + board.count + " of " + (board.cellCount() - 1);
        } else if (state == 3) {
            status = "Grid solved!";
        } else if (board.tapTool == 1) {
            status = "Tap tool: start";
        } else {
            status = "Tap tool: block";
        }
        GameState.drawer.drawText(4, 285, status);
    }
}
