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
            char[] chars = input.toLowerCase().toCharArray();

            if (chars.length != 3 || (chars[1] != 'x' && chars[1] != '*')) {
                GameState.screens.sizeText = "0x0";
                GameState.headerGlyph = 0;
                return cells;
            }

            // Radix 36 maps letters to 10..35 and other characters to -1, so the range check below
            // leaves only 1..8.
            int columns = Character.digit(chars[0], 36);
            int rows = Character.digit(chars[2], 36);

            if (!(columns > 0 && columns <= 8 && rows > 0 && rows <= 8)) {
                GameState.board.clear();
                GameState.screens.sizeText = "0x0";
                GameState.headerGlyph = 0;
                return cells;
            }

            int[] boardCells = new int[columns * rows];
            // columns is the width passed to toBoardIndex; the scanners read both back as
            // columnCount and rowCount.
            GameState.columnCount = columns;
            GameState.rowCount = rows;

            for (int k = 0; k < boardCells.length; k++) {
                boardCells[k] = toBoardIndex(k, columns);
            }

            cells = boardCells;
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
     * @param width grid width
     */
    public static int toBoardIndex(int i, int width) {
        int j = i;
        // Shifts each full row of the given width onto the 8-wide board. Example with width 5: i =
        // 7 is row 1, column 2, giving 7 + 3 * 1 = 10 = 8 + 2. width must be nonzero.
        j += (8 - width) * (i / width);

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
