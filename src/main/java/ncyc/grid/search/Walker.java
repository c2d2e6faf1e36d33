/*
 * Numbers the open cells of the board by walking a path that turns right, down, left and up in
 * turn, starting from the cell holding 1. walk finds that start and calls stepOnce once per
 * remaining cell; each step moves cell to a target and writes stepCount + 1 there. When the
 * straight move leaves the row or column or meets a closed cell, GridScanner supplies the next
 * open cell. CommandHandler.reset sets cell, stepCount and lastCell back to their starting values
 * before a new grid is built.
 */
package ncyc.grid.search;

import ncyc.game.GameState;

/**
 * "Player": walks cells/pieces to solve game
 */
public final class Walker {
    /**
     * Current position as an index on the 8-wide board; -1 means no start cell was found, and
     * stepOnce uses it as the origin of each move.
     */
    public int cell = -1;

    /**
     * stepCount % 4 picks the direction, and stepCount + 1 is the number written on the next cell;
     * starting at 1 makes the first step go right and write 2.
     */
    public int stepCount = 1;
    public int lastCell = 0;

    /**
     * Walks the grid from the cell holding 1, numbering each visited cell.
     */
    public final void walk() {

        if (!GameState.isMode(0)) {
            return;
        }

        cell = GameState.board.pickCell(1);

        // Walking stops here, without a repaint, when state is 3 or no cell holds 1.
        if (GameState.gameLogic.state != 3 && cell != -1) {
            int n = GameState.board.cellCount();

            // Takes cellCount - 1 steps, each writing the next number, since the 1 is already
            // on the board.
            for (int i = 1; i < n; i++) {
                stepOnce();

            }
        } else {
            return;
        }

        GameState.repaintView();
        GameState.headerGlyph = 0;

    }

    /**
     * Step once; the direction turns right, down, left, up with each step.
     * When the next cell in that direction is not open, the walker jumps to
     * the nearest open cell of the same row or column, wrapping around.
     */
    public final void stepOnce() {
        int target;
        switch (stepCount % 4) {
            case 1: {
                target = cell + 1;
                // Same-row test on the 8-wide board: from cell 7, target 8 gives rows 0 and 1, so
                // the move goes to the scanner instead of wrapping into the next row.
                if (GameState.board.isOpen(target) && (target - 1) / 8 == target / 8) {
                    break;
                }
                // Fallback order: the nearest open cell further right, then the first open cell of
                // this row, then the first open cell of a lower row, and finally a search from row
                // 0.
                int[] neighbors = GameState.gridScanner.rightNeighbors(cell);
                if (neighbors[0] != -1) {
                    target = neighbors[0];
                } else if (neighbors[1] != -1) {
                    target = neighbors[1];
                } else {
                    target = GameState.gridScanner.firstInRow(cell / 8);
                    if (target == -1) {
                        target = GameState.gridScanner.firstInRow(0);
                    }
                }
                break;
            }
            case 2: {
                target = cell + 8;
                if (GameState.board.isOpen(target) && (target - 8) % 8 == target % 8) {
                    break;
                }
                // Same order down the column: the cell below, then the top of the column, then the
                // first non-empty column from this one rightward, then from column 0.
                int[] neighbors = GameState.gridScanner.downNeighbors(cell);
                if (neighbors[0] != -1) {
                    target = neighbors[0];
                } else if (neighbors[1] != -1) {
                    target = neighbors[1];
                } else {
                    target = GameState.gridScanner.firstInColumn(cell % 8);
                    if (target == -1) {
                        target = GameState.gridScanner.firstInColumn(0);
                    }
                }
                break;
            }
            case 3: {
                target = cell - 1;
                if (GameState.board.isOpen(target) && (target + 1) / 8 == target / 8) {
                    break;
                }
                // Left mirrors right but takes the nearest lower index and wraps to the last open
                // cell of the row.
                int[] neighbors = GameState.gridScanner.leftNeighbors(cell);
                if (neighbors[0] != -1) {
                    target = neighbors[0];
                } else if (neighbors[1] != -1) {
                    target = neighbors[1];
                } else {
                    target = GameState.gridScanner.lastInRow(cell / 8);
                    if (target == -1) {
                        target = GameState.gridScanner.lastInRow(0);
                    }
                }
                break;
            }
            case 0: {
                target = cell - 8;
                // Java's % keeps the sign, so a target above row 0 fails this test. For example,
                // cell 3 gives a target of -5, and 3 vs -5 sends the move to the scanner.
                if (GameState.board.isOpen(target) && (target + 8) % 8 == target % 8) {
                    break;
                }
                int[] neighbors = GameState.gridScanner.upNeighbors(cell);
                if (neighbors[0] != -1) {
                    target = neighbors[0];
                } else if (neighbors[1] != -1) {
                    target = neighbors[1];
                } else {
                    target = GameState.gridScanner.lastInColumn(cell % 8);
                    if (target == -1) {
                        target = GameState.gridScanner.lastInColumn(0);
                    }
                }
                break;
            }
            default:
                target = 0;
        }

        this.cell = target;
        lastCell = target;

        /**
         * Add move to history
         */
        GameState.board.setValue(lastCell, stepCount + 1);
        // Advancing after the write makes the next call turn to the next direction clockwise.
        stepCount++;
    }

}
