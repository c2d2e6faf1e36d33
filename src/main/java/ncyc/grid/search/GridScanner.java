package ncyc.grid.search;

import java.util.Vector;

import ncyc.game.GameState;
import ncyc.util.Utils;

/**
 * Grid search helpers
 */
public final class GridScanner {
    /**
     * First board index of each row of the 8-wide board: rowStarts[r] = 8 * r.
     */
    private int[] rowStarts;

    /**
     * Constructor
     */
    public GridScanner() {
        rowStarts = new int[] {0, 8, 16, 24, 32, 40, 48, 56};
    }

    /**
     * Collects the open cells of the row containing the given index.
     * @param start grid index
     * @return open cell indexes, or <p>null</p> if there are none
     */
    private static int[] rowCandidates(int start) {
        Vector v = new Vector();
        // Snaps to the start of the row holding start: 19 becomes (19 / 8) << 3 = 16.
        int i = (start / 8) << 3;
        int j = 0;
        // Scans columnCount cells, the grid width set by parseSize, so cells beyond the width
        // are never returned.
        while (j < GameState.columnCount) {
            if (GameState.board.isOpen(i)) {
                Utils.addInt(v, i);
            }
            ++j;
            ++i;
        }
        // Returns null, never an empty array, when the row has no open cell; results are in
        // ascending index order.
        if (v.size() <= 0) {
            return null;
        }
        return Utils.toIntArray(v);
    }

    /**
     * Right "neighbor" grid cells
     * 
     * @param target index
     * @return first open cell right of target in its row (or -1),
     *         and the first open cell of the row (or -1)
     */
    public final int[] rightNeighbors(int target) {
        int[] neighbors = new int[] {-1, -1};
        try {
            int[] values = GridScanner.rowCandidates(target);
            if (values == null) {
                return neighbors;
            }
            if (values.length <= 0) {
                return neighbors;
            }
            Vector v = new Vector();
            int i = 0;
            while (i < values.length) {
                int value = values[i];
                // Because candidates are ascending, the first kept value is the nearest open cell
                // to the right.
                if (value > target) {
                    Utils.addInt(v, value);
                }
                ++i;
            }
            int[] right = Utils.toIntArray(v);
            // No open cell to the right: right becomes neighbors, so its first element is -1.
            if (right.length <= 0) {
                right = neighbors;
            }
            // Example: open cells 16, 18, 21 and target 18 give {21, 16}; target 21 gives {-1,
            // 16}.
            neighbors = new int[]{right[0], values[0]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return neighbors;
    }

    /**
     * i is a row number and must be 0..7 to index rowStarts.
     */
    private boolean rowEmpty(int i) {
        return GridScanner.rowCandidates(this.rowStarts[i]) == null;
    }

    public final int firstInRow(int row) {
        int i;
        int cell = -1;
        // Scans rows from the given one downward to rowCount - 1 without wrapping; returns the
        // first open cell of the first non-empty row, or -1.
        for (i = row; i < GameState.rowCount; ++i) {
            if (this.rowEmpty(i)) continue;
            cell = GridScanner.rowCandidates(this.rowStarts[i])[0];
            break;
        }
        return cell;
    }

    private static int[] columnCandidates(int target) {

        Vector v = new Vector();
        // Column of target; stepping by 8 visits rowCount rows of that column, top to bottom.
        int i = target % 8;
        int j = 0;
        while (j < GameState.rowCount) {
            if (GameState.board.isOpen(i)) {
                Utils.addInt(v, i);
            }
            ++j;
            i += 8;
        }
        if (v.size() <= 0) {
            return null;
        }
        return Utils.toIntArray(v);
    }

    /**
     * Scan "neighbors" down
     * 
     * @param target index
     * @return first open cell below target in its column (or -1),
     *         and the first open cell of the column (or -1)
     */
    public final int[] downNeighbors(int target) {
        int value;
        int[] neighbors = new int[] {-1, -1};
        try {
            int[] values;
            if ((values = GridScanner.columnCandidates(target)) == null) {
                return neighbors;
            }
            if (values.length <= 0) {
                return neighbors;
            }
            Vector v = new Vector();
            int k = 0;
            while (k < values.length) {
                value = values[k];
                if (value > target) {
                    Utils.addInt(v, value);
                }
                ++k;
            }
            int[] below = Utils.toIntArray(v);
            if (below.length <= 0) {
                below = neighbors;
            }
            // Result: {first open cell below target, topmost open cell of the column}; either may
            // be -1.
            neighbors = new int[] {below[0], values[0]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return neighbors;
    }

    private boolean columnEmpty(int i) {
        return GridScanner.columnCandidates(i) == null;
    }

    public final int firstInColumn(int column) {
        int j;
        int cell = -1;
        // Scans columns rightward from the given one up to columnCount - 1; returns the topmost
        // open cell of the first non-empty column, or -1.
        for (j = column; j < GameState.columnCount; ++j) {
            if (this.columnEmpty(j)) continue;
            cell = GridScanner.columnCandidates(j)[0];
            break;
        }
        return cell;
    }

    /**
     * Scan left neighbors
     * 
     * @param target index
     * @return nearest open cell left of target in its row (or -1),
     *         and the last open cell of the row (or -1)
     */
    public final int[] leftNeighbors(int target) {
        int value;
        int[] neighbors = new int[] {-1, -1};
        try {
            int[] values;
            if ((values = GridScanner.rowCandidates(target)) == null) {
                return neighbors;
            }
            if (values.length <= 0) {
                return neighbors;
            }
            Vector v = new Vector();
            int k = 0;
            while (k < values.length) {
                value = values[k];
                if (value < target) {
                    Utils.addInt(v, value);
                }
                ++k;
            }
      
            int[] left = Utils.toIntArray(v);
            if (left.length <= 0) {
                left = neighbors;
            }
            // Taking the last element of each list gives the nearest open cell to the left and the
            // rightmost open cell of the row. Example: open 16, 18, 21 and target 18 give {16,
            // 21}.
            neighbors = new int[] {left[left.length - 1], values[values.length - 1]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return neighbors;
    }

    public final int lastInRow(int row) {
        int i;
        int cell = -1;
        for (i = row; i < GameState.rowCount; ++i) {
            if (this.rowEmpty(i)) continue;
            // Same forward row scan as firstInRow, but returns the rightmost open cell of the row
            // found.
            cell = GridScanner.rowCandidates(this.rowStarts[i])[GridScanner.rowCandidates(this.rowStarts[i]).length - 1];
            break;
        }
        return cell;
    }
    public final int[] upNeighbors(int target) {
        int value;
        int[] neighbors = new int[] {-1, -1};
        try {
            int[] values;
            if ((values = GridScanner.columnCandidates(target)) == null) {
                return neighbors;
            }
            if (values.length <= 0) {
                return neighbors;
            }
            Vector v = new Vector();
            int k = 0;
            while (k < values.length) {
                value = values[k];
                if (value < target) {
                    Utils.addInt(v, value);
                }
                ++k;
            }
            int[] above = Utils.toIntArray(v);
            if (above.length <= 0) {
                above = neighbors;
            }
            // Result: {nearest open cell above target, bottommost open cell of the column}; either
            // may be -1.
            neighbors = new int[] {above[above.length - 1], values[values.length - 1]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return neighbors;
    }

    public final int lastInColumn(int column) {
        int j;
        int cell = -1;
        // Scans columns rightward like firstInColumn, but returns the bottommost open cell.
        for (j = column; j < GameState.columnCount; ++j) {
            if (this.columnEmpty(j)) continue;
            cell = GridScanner.columnCandidates(j)[GridScanner.columnCandidates(j).length - 1];
            break;
        }
        return cell;
    }
}
