/*
 * Builds a random grid by picking a width and height, enabling every cell of that size on the
 * board and flagging a random set of distinct cells as blocked. It then selects a random free cell
 * as the start for both the board and the walker. Sizes, blocked counts and the start all come
 * from randomInRange over one shared Random.
 */
package game;

import java.util.Random;

import ncyc.game.GameState;
import ncyc.grid.search.CommandHandler;

public final class GridGenerator {
    private Random random = new Random();

    public final void generate() {
        GameState.headerGlyph = 1;
        CommandHandler.reset();
        GameState.gameLogic.state = 5;
        int width  = this.randomInRange(1, 8, true);
        int height = this.randomInRange(1, 8, true);
        // Small areas grow by 4 to 6 per side; for example, 2x3 = 6 becomes 7x7 when 5 and 4 are
        // drawn. A side over 8 is then redrawn from 4 to 8, so each side ends between 3 and 8 and
        // the board never exceeds 64 cells.
        if (width * height < 20) {
            int extraW = this.randomInRange(4, 6, true);
            int extraH = this.randomInRange(4, 6, true);
            width  += extraW;
            height += extraH;
        }
        if (width  > 8) width  = this.randomInRange(4, 8, true);
        if (height > 8) height = this.randomInRange(4, 8, true);
        int totalCells   = width * height;
        GameState.columnCount = width;
        GameState.rowCount    = height;
        int[] gridCells       = new int[totalCells];
        for (int i = 0; i < totalCells; i++) {
            // All cells and the chosen blocked cells both pass through toBoardIndex with the width,
            // so they share one numbering.
            gridCells[i] = CommandHandler.toBoardIndex(i, width);
        }
        // The size text gives the width, an x, then the height, for example 7x5, and is written
        // into the screen's size field.
        GameState.screens.sizeText = GameState.columnCount + "x" + GameState.rowCount;
        GameState.screens.sizeField.setString(GameState.screens.sizeText);
        for (int i = 0; i < gridCells.length; i++) {
            GameState.board.enableCell(gridCells[i]);
        }
        int[] blockedCells = this.chooseBlockedCells(GameState.columnCount, GameState.rowCount);
        for (int i = 0; i < blockedCells.length; i++) {
            GameState.board.setFlag(blockedCells[i]);
        }
        int[] freeCells = GameState.board.freeCells();
        // The start is drawn from freeCells, which is read after the blocked flags are set.
        int startCell   = freeCells[this.randomInRange(0, freeCells.length - 1, true)];
        GameState.board.select(startCell);
        GameState.walker.cell = startCell;
        GameState.boardCursor.setPositionChecked(0);
    }

    private int randomInRange(int min, int max, boolean inclusive) {
        // Returns the absolute value of nextInt modulo the span, plus min; for min 4 and max 6, a
        // raw value of 17 gives 17 % 3 + 4 = 6.
        if (min == max) return min;
        int raw = this.random.nextInt();
        if (raw < 0) raw = -raw;
        return raw % (max - min + 1) + min;
    }

    // picks a random number of distinct cells, scaled to the grid size
    private int[] chooseBlockedCells(int width, int height) {
        // The range of the blocked count grows with area: 0..6 up to 20 cells, 0..10 for 21-30,
        // up to 0..33 for 61-64. For example, 7x7 = 49 draws from 0..23, and any other area gets 3.
        int cellCount  = width * height;
        int blockedCount;
        if (cellCount > 0 && cellCount < 21) {
            blockedCount = this.randomInRange(0, 6, true);
        } else if (cellCount > 20 && cellCount < 31) {
            blockedCount = this.randomInRange(0, 10, true);
        } else if (cellCount > 30 && cellCount < 41) {
            blockedCount = this.randomInRange(0, 16, true);
        } else if (cellCount > 40 && cellCount < 51) {
            blockedCount = this.randomInRange(0, 23, true);
        } else if (cellCount > 50 && cellCount < 61) {
            blockedCount = this.randomInRange(0, 26, true);
        } else if (cellCount > 60 && cellCount < 65) {
            blockedCount = this.randomInRange(0, 33, true);
        } else {
            blockedCount = 3;
        }
        int[] grid     = new int[cellCount];
        for (int i = 0; i < cellCount; i++) grid[i] = -1;
        for (int i = 0; i < blockedCount; i++) {
            // Each round rebuilds the list of still unused positions, where -1 means unused, and
            // marks one at random with 1. The picks are therefore distinct, and blockedCount must
            // not exceed cellCount.
            int emptyMark = -1;
            int freeCount = 0;
            for (int j = 0; j < grid.length; j++) {
                if (grid[j] == emptyMark) freeCount++;
            }
            int[] freeCells = new int[freeCount];
            int idx = 0;
            for (int j = 0; j < grid.length; j++) {
                if (grid[j] == emptyMark) freeCells[idx++] = j;
            }
            grid[freeCells[this.randomInRange(0, freeCells.length - 1, true)]] = 1;
        }
        int markedCount = 0;
        for (int i = 0; i < cellCount; i++) {
            if (grid[i] != -1) markedCount++;
        }
        // Marked positions are gathered in ascending order and mapped through toBoardIndex with
        // the width; for example, on a 4x5 grid, picks 3 and 17 become toBoardIndex(3, 4) and
        // toBoardIndex(17, 4).
        int[] positions = new int[markedCount];
        int idx = 0;
        for (int i = 0; i < cellCount; i++) {
            if (grid[i] != -1) positions[idx++] = i;
        }
        int[] result = new int[positions.length];
        for (int i = 0; i < positions.length; i++) {
            result[i] = CommandHandler.toBoardIndex(positions[i], width);
        }
        return result;
    }
}
