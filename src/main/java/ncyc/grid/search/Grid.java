package ncyc.grid.search;

import java.util.Vector;

import ncyc.game.GameState;
import ncyc.util.Utils;

/**
 * The 64 cells of the 8-wide board, index 8 * row + col: the number shown in each, whether it is
 * on the grid and whether it is blocked. Any index outside 0..63 is off the grid.
 */
public final class Grid {
    /**
     * The number shown in each cell, -1 for none.
     */
    public int[] cells = new int[64];
    private boolean[] onGrid = new boolean[64];
    private boolean[] blocked = new boolean[64];
    /**
     * Correct steps in the current game.
     */
    public int count = 0;
    /**
     * The number select writes.
     */
    public int currentValue = 1;
    /**
     * What a tap does outside a game: 1 sets the start, 0 blocks or unblocks.
     */
    public int tapTool = 1;

    private static boolean inRange(int i) {
        return i >= 0 && i < 64;
    }

    /**
     * The empty board at start: nothing on the grid, no numbers.
     */
    public final void load() {
        resetCells();
        resetValues();
        clear();
    }

    public final void resetCells() {
        for (int i = 0; i < 64; i++) onGrid[i] = false;
    }

    public final void resetValues() {
        for (int i = 0; i < 64; i++) blocked[i] = false;
    }

    public final void clear() {
        for (int i = 0; i < 64; i++) cells[i] = -1;
    }

    public final void enableCell(int i) {
        if (inRange(i)) onGrid[i] = true;
    }

    public final void setFlag(int i) {
        if (inRange(i)) blocked[i] = true;
    }

    public final boolean isOpen(int i) {
        return inRange(i) && onGrid[i] && !blocked[i];
    }

    public final boolean isBlocked(int i) {
        return !isOpen(i);
    }

    public final boolean isFlagged(int i) {
        return inRange(i) && blocked[i];
    }

    public final boolean isOffGrid(int i) {
        return !inRange(i) || !onGrid[i];
    }

    /**
     * The open cells, ascending.
     */
    public final int[] freeCells() {
        Vector v = new Vector();
        for (int i = 0; i < 64; i++) {
            if (isOpen(i)) Utils.addInt(v, i);
        }
        return Utils.toIntArray(v);
    }

    /**
     * How many cells are open; a walk from the 1 takes one step fewer.
     */
    public final int cellCount() {
        return freeCells().length;
    }

    /**
     * First cell holding v, or -1.
     */
    public final int pickCell(int v) {
        for (int i = 0; i < 64; i++) {
            if (cells[i] == v) return i;
        }
        return -1;
    }

    public final void select(int i) {
        setValue(i, currentValue);
    }

    public final void setValue(int i, int v) {
        if (inRange(i)) cells[i] = v;
    }

    /**
     * A key 5 on the cursor or a tap on cell i. In a game the walker takes its next step, and a
     * step that does not land on i is undone. Outside a game, tap tool 1 makes i the start and
     * tap tool 0 blocks or unblocks it.
     */
    public final void selectCell(int i) {
        if (isOffGrid(i)) return;
        Walker walker = GameState.walker;
        if (GameState.gameLogic.state == 5) {
            int[] before = new int[64];
            System.arraycopy(cells, 0, before, 0, 64);
            int cell = walker.cell;
            int lastCell = walker.lastCell;
            int stepCount = walker.stepCount;
            walker.stepOnce();
            if (walker.cell != i) {
                cells = before;
                walker.cell = cell;
                walker.lastCell = lastCell;
                walker.stepCount = stepCount;
                return;
            }
            if (++count == cellCount() - 1) {
                GameState.gameLogic.state = 3;
                GameState.gamePlay.onSolved();
            }
        } else if (tapTool == 1) {
            clear();
            select(i);
            walker.cell = -1;
            walker.stepCount = 1;
            walker.lastCell = 0;
            GameState.gameLogic.state = 1;
        } else {
            blocked[i] = !blocked[i];
        }
    }

    /**
     * Paints cells off the grid in the board colour and blocked cells dark.
     */
    public final void drawOverlay() {
        for (int i = 0; i < 64; i++) {
            if (isOffGrid(i)) {
                GameState.fillColorRect(GameState.cellX(i), GameState.cellY(i), 27, 27, 0x015b52);
            } else if (isFlagged(i)) {
                GameState.fillColorRect(GameState.cellX(i), GameState.cellY(i), 27, 27, 0x23013f);
            }
        }
    }

    /**
     * Frames the walker's cell.
     */
    public final void drawSelection() {
        int cell = GameState.walker.cell;
        if (cell != -1) {
            GameState.drawFramedRect(GameState.cellX(cell), GameState.cellY(cell), 27, 27, 2, 0xf4c7ab);
        }
    }
}
