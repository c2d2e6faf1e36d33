package ncyc.grid.search;

import java.util.Vector;

import ncyc.game.GameState;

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
        int[] ia = { 0, 8, 16, 24, 32, 40, 48, 56 };
        rowStarts = new int[] {0, 1, 2, 3, 4, 5, 6, 7};
        rowStarts = ia;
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
                GameState.utils.addInt(v, i);
            }
            ++j;
            ++i;
        }
        // Returns null, never an empty array, when the row has no open cell; results are in
        // ascending index order.
        if (v.size() <= 0) {
            return null;
        }
        return GameState.utils.toIntArray(v);
    }

    /**
     * Right "neighbor" grid cells
     * 
     * @param target index
     * @return first open cell right of target in its row (or -1),
     *         and the first open cell of the row (or -1)
     */
    public final int[] rightNeighbors(int target) {
        int[] p = new int[] {-1, -1};
        try {
            int[] values = GridScanner.rowCandidates(target);
            if (values == null) {
                return p;
            }
            if (values.length <= 0) {
                return p;
            }
            int[] a = values;
            Vector v = new Vector();
            int i = 0;
            while (i < a.length) {
                int value = a[i];
                // Because candidates are ascending, the first kept value is the nearest open cell
                // to the right.
                if (value > target) {
                    GameState.utils.addInt(v, value);
                }
                ++i;
            }
            int[] ivals = GameState.utils.toIntArray(v);
            // No open cell to the right: ivals becomes p, so its first element is -1.
            if (ivals.length <= 0) {
                ivals = p;
            }
            // Example: open cells 16, 18, 21 and target 18 give {21, 16}; target 21 gives {-1,
            // 16}.
            p = new int[]{ivals[0], a[0]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * i is a row number and must be 0..7 to index rowStarts.
     */
    private boolean rowEmpty(int i) {
        return GridScanner.rowCandidates(this.rowStarts[i]) == null;
    }

    public final int firstInRow(int row) {
        int i;
        int target = row;
        row = - 1;
        // Scans rows from the given one downward to rowCount - 1 without wrapping; returns the
        // first open cell of the first non-empty row, or -1.
        for (i = target; i < GameState.rowCount; ++i) {
            if (this.rowEmpty(i)) continue;
            row = GridScanner.rowCandidates(this.rowStarts[i])[0];
            break;
        }
        return row;
    }

    private static int[] columnCandidates(int target) {

        Vector v = new Vector();
        // Column of target; stepping by 8 visits rowCount rows of that column, top to bottom.
        int i = target % 8;
        int j = 0;
        while (j < GameState.rowCount) {
            if (GameState.board.isOpen(i)) {
                GameState.utils.addInt(v, i);
            }
            ++j;
            i += 8;
        }
        if (v.size() <= 0) {
            return null;
        }
        return GameState.utils.toIntArray(v);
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
        int[] p = new int[] {-1, -1};
        try {
            int[] values;
            if ((values = GridScanner.columnCandidates(target)) == null) {
                return p;
            }
            if (values.length <= 0) {
                return p;
            }
            int[] a2 = values;
            Vector v = new Vector();
            int i = a2.length;
            int k = 0;
            while (k < i) {
                value = a2[k];
                if (value > target) {
                    GameState.utils.addInt(v, value);
                }
                ++k;
            }
            int[] below = GameState.utils.toIntArray(v);
            if (below.length <= 0) {
                below = p;
            }
            // Result: {first open cell below target, topmost open cell of the column}; either may
            // be -1.
            p = new int[] {below[0], values[0]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    private boolean columnEmpty(int i) {
        return GridScanner.columnCandidates(i) == null;
    }

    public final int firstInColumn(int start) {
        int j;
        int target = start;
        start = -1;
        // Scans columns rightward from start up to columnCount - 1; returns the topmost open
        // cell of the first non-empty column, or -1.
        for (j = target; j < GameState.columnCount; ++j) {
            if (this.columnEmpty(j)) continue;
            start = GridScanner.columnCandidates(j)[0];
            break;
        }
        return start;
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
        int[] p = new int[] {-1, -1};
        try {
            int[] values;
            if ((values = GridScanner.rowCandidates(target)) == null) {
                return p;
            }
            if (values.length <= 0) {
                return p;
            }
            int[] a2 = values;
            Vector v = new Vector();
            int k = 0;
            int i = a2.length;
            while (k < i) {
                value = a2[k];
                if (value < target) {
                    GameState.utils.addInt(v, value);
                }
                ++k;
            }
      
            int[] left = GameState.utils.toIntArray(v);
            if (left.length <= 0) {
                left = p;
            }
            // Taking the last element of each list gives the nearest open cell to the left and the
            // rightmost open cell of the row. Example: open 16, 18, 21 and target 18 give {16,
            // 21}.
            p = new int[] {left[left.length - 1], values[values.length - 1]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    public final int lastInRow(int row) {
        int i;
        int target = row;
        row = - 1;
        for (i = target; i < GameState.rowCount; ++i) {
            if (this.rowEmpty(i)) continue;
            // Same forward row scan as firstInRow, but returns the rightmost open cell of the row
            // found.
            row = GridScanner.rowCandidates(this.rowStarts[i])[GridScanner.rowCandidates(this.rowStarts[i]).length - 1];
            break;
        }
        return row;
    }
    public final int[] upNeighbors(int target) {
        int value;
        int[] p = new int[] {-1, -1};
        try {
            int[] values;
            if ((values = GridScanner.columnCandidates(target)) == null) {
                return p;
            }
            if (values.length <= 0) {
                return p;
            }
            int[] a2 = values;
            Vector v = new Vector();
            int k = 0;
            int i = a2.length;
            while (k < i) {
                value = a2[k];
                if (value < target) {
                    GameState.utils.addInt(v, value);
                }
                ++k;
            }
            int[] above = GameState.utils.toIntArray(v);
            if (above.length <= 0) {
                above = p;
            }
            // Result: {nearest open cell above target, bottommost open cell of the column}; either
            // may be -1.
            p = new int[] {above[above.length - 1], values[values.length - 1]};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    public final int lastInColumn(int start) {
        int j;
        int target = start;
        start = -1;
        // Scans columns rightward like firstInColumn, but returns the bottommost open cell.
        for (j = target; j < GameState.columnCount; ++j) {
            if (this.columnEmpty(j)) continue;
            start = GridScanner.columnCandidates(j)[GridScanner.columnCandidates(j).length - 1];
            break;
        }
        return start;
    }
}
