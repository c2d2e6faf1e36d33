package ncyc.grid.search;

import game.GamePlay;
import ncyc.game.GameState;

/**
 * Parse/manage user commands
 */
public final class CommandHandler {

    /**
     * Parse the num of columns and rows in the grid.
     * 
     * @param input user input
     * @return indexes of cells
     */
    private int[] parseSize(String input) {
        int[] cells = new int[] {
            -1,
            -1
        };

        try {
            // Lowercasing lets 'X' count as the separator; the input must be exactly three
            // characters, such as "5x6" or "5*6".
            char[] s = input.toLowerCase().toCharArray();

            if (s.length != 3 || (s[1] != 'x' && s[1] != '*')) {
                GameState.screens.sizeText = "0x0";
                GameState.headerGlyph = 0;
                return cells;
            }

            // Radix 36 maps letters to 10..35 and other characters to -1, so the range check below
            // leaves only 1..8.
            int row = Character.digit(s[0], 36);
            int col = Character.digit(s[2], 36);

            if (!(row > 0 && row <= 8 && col > 0 && col <= 8)) {
                GameState.board.clear();
                GameState.screens.sizeText = "0x0";
                GameState.headerGlyph = 0;
                return cells;
            }

            int[] s2 = new int[row * col];
            // row is the width passed to mirrorIndex and col the number of rows; the scanners read
            // them back as columnCount and rowCount.
            GameState.columnCount = row;
            GameState.rowCount = col;

            for (int k = 0; k < s2.length; k++) {
                s2[k] = mirrorIndex(k, row);
            }

            cells = s2;
        } catch (Exception e) {
            GameState.board.clear();
            GameState.headerGlyph = 0;
            GameState.screens.sizeText = "0x0";
        }

        return cells;
    }

    /**
     * Maps an index in a grid of the given width to the 8-wide board.
     * 
     * @param i target index
     * @param row grid width
     */
    public static int mirrorIndex(int i, int row) {
        int j = i;
        // Shifts each full row of width row onto the 8-wide board. Example with row 5: i = 7 is
        // row 1, column 2, giving 7 + 3 * 1 = 10 = 8 + 2. row must be nonzero.
        j += (8 - row) * (i / row);

        return j;
    }

    /**
     * Execute command
     * 
     * @param command target command
     */
    public final void execute(String command) {
        try {
          GameState.headerGlyph = 1;
            GamePlay.endGame();
            GameState.screen.setSoftLabels("MENU", "QUIT", 210);
            // reset() zeroes columnCount and rowCount, so it must run before parseSize sets
            // them.
            reset();

            int[] cells = parseSize(command.trim());

            GameState.boardCursor.setPositionChecked(GameState.boardCursor.getPosition());

    
            // A rejected size yields {-1, -1}, so enableCell then receives -1.
            for (int k = 0; k < cells.length; k++) {
                GameState.board.enableCell(cells[k]);
            }

        } catch (Exception e) {
            GameState.headerGlyph = 0;
            GameState.screens.sizeText = "0x0";
        }

    }

    /**
     * Reset game
     */
    public static void reset() {
        // Same starting values as the Walker field initializers.
        GameState.walker.cell = -1;
        GameState.walker.stepCount = 1;
        GameState.board.currentValue = 1;
        GameState.columnCount = 0;
        GameState.rowCount = 0;
        GameState.walker.lastCell = 0;
        GameState.gamePlay.reset();
        GameState.board.resetCells();
        GameState.board.resetValues();
        GameState.board.clear();
    }

    /**
     * Return to app menu
     */
    public static void quitToMenu() {
        // Mode 0 is the only mode in which Walker.walk steps.
        GameState.setMode(0);
        GameState.screen.setSoftLabels("MENU", "QUIT", 210);
    }
}
