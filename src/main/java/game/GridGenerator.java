package game;

import java.util.Random;

import ncyc.game.GameState;
import ncyc.grid.search.CommandHandler;

public final class GridGenerator {
    private Random random = new Random();

    /**
     * Sides end up in 3..8. For example, 2x3 has area 6 < 20, gains 5 and 4 and becomes 7x7, while
     * 3x7 (area 21) is kept.
     */
    public final void generate() {
        GameState.headerGlyph = 1;
        CommandHandler.reset();
        GameState.gameLogic.state = 5;
        int width  = this.randomInRange(1, 8, true);
        int height = this.randomInRange(1, 8, true);
        if (width * height < 20) {
            int extraW = this.randomInRange(4, 6, true);
            int extraH = this.randomInRange(4, 6, true);
            width  += extraW;
            height += extraH;
        }
        // A side pushed past 8 by the extra is rolled again in 4..8, so the area stays at most 64.
        if (width  > 8) width  = this.randomInRange(4, 8, true);
        if (height > 8) height = this.randomInRange(4, 8, true);
        int[] dimensions = new int[]{width, height};
        int totalCells   = dimensions[0] * dimensions[1];
        GameState.columnCount = dimensions[0];
        GameState.rowCount    = dimensions[1];
        int[] mineCandidates    = new int[totalCells];
        for (int i = 0; i < totalCells; i++) {
            // All cells and the chosen mines both pass through toBoardIndex with the width, so they
            // share one numbering.
            mineCandidates[i] = CommandHandler.toBoardIndex(i, dimensions[0]);
        }
        // For a 7x7 grid this reads "7x7".
        GameState.screens.sizeText = GameState.columnCount + "x" + GameState.rowCount;
        GameState.screens.sizeField.setString(GameState.screens.sizeText);
        for (int i = 0; i < mineCandidates.length; i++) {
            GameState.board.enableCell(mineCandidates[i]);
        }
        int[] mines = this.chooseMines(GameState.columnCount, GameState.rowCount);
        for (int i = 0; i < mines.length; i++) {
            GameState.board.setFlag(mines[i]);
        }
        int[] freeCells = GameState.board.freeCells();
        // The start cell is drawn uniformly from the cells freeCells returns.
        int startCell   = freeCells[this.randomInRange(0, freeCells.length - 1, true)];
        GameState.board.select(startCell);
        GameState.walker.cell = startCell;
        GameState.boardCursor.setPositionChecked(0);
    }

    /**
     * Inclusive range by modulo: (4, 8) gives raw % 5 + 4. Equal bounds return without drawing.
     */
    private int randomInRange(int min, int max, boolean inclusive) {
        if (min == max) return min;
        int raw = this.random.nextInt();
        if (raw < 0) raw = -raw;
        return raw % (max - min + 1) + min;
    }

    // picks a random number of distinct cells, scaled to the grid size
    private int[] chooseMines(int width, int height) {
        // The range of the mine count grows with area: 0..6 up to 20 cells, 0..10 for 21-30, up to
        // 0..33 for 61-64. For example, 7x7 = 49 draws from 0..23, and any other area gets 3.
        int cellCount  = width * height;
        int mineCount;
        if (cellCount > 0 && cellCount < 21) {
            mineCount = this.randomInRange(0, 6, true);
        } else if (cellCount > 20 && cellCount < 31) {
            mineCount = this.randomInRange(0, 10, true);
        } else if (cellCount > 30 && cellCount < 41) {
            mineCount = this.randomInRange(0, 16, true);
        } else if (cellCount > 40 && cellCount < 51) {
            mineCount = this.randomInRange(0, 23, true);
        } else if (cellCount > 50 && cellCount < 61) {
            mineCount = this.randomInRange(0, 26, true);
        } else if (cellCount > 60 && cellCount < 65) {
            mineCount = this.randomInRange(0, 33, true);
        } else {
            mineCount = 3;
        }
        int target     = mineCount;
        int totalCells = width * height;
        int[] grid     = new int[totalCells];
        for (int i = 0; i < totalCells; i++) grid[i] = -1;
        // Each pass lists the cells still at -1 and marks one of them, so the picks are always
        // distinct.
        for (int i = 0; i < target; i++) {
            int[] g  = grid;
            int emptyMark = -1;
            int freeCount = 0;
            for (int j = 0; j < g.length; j++) {
                if (g[j] == emptyMark) freeCount++;
            }
            int[] freeCells = new int[freeCount];
            int idx = 0;
            for (int j = 0; j < g.length; j++) {
                if (g[j] == emptyMark) freeCells[idx++] = j;
            }
            g = freeCells;
            grid[g[this.randomInRange(0, g.length - 1, true)]] = 1;
        }
        int[] marked   = grid;
        int mineCount2 = 0;
        for (int i = 0; i < totalCells; i++) {
            if (marked[i] != -1) mineCount2++;
        }
        int[] mineList = new int[mineCount2];
        int idx = 0;
        for (int i = 0; i < totalCells; i++) {
            if (marked[i] != -1) mineList[idx++] = i;
        }
        int[] positions = mineList;
        int[] result = new int[positions.length];
        for (int i = 0; i < positions.length; i++) {
            result[i] = CommandHandler.toBoardIndex(positions[i], width);
        }
        return result;
    }
}
