/*
 * Plays the game end to end through the Phone helper, then checks the board, the walker, the game
 * state and the painted status row. All tests share one emulator and one GameState, so each test
 * first builds the grid it needs and leaves shared settings as it found them.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import ncyc.Phone;
import ncyc.game.GameState;
import ncyc.grid.search.Grid;

public class GameTest {
    private static final int BG = 0x91ccb8;

    @BeforeClass
    public static void start() {
        Phone.start();
    }

    private static Grid board() {
        return GameState.board;
    }

    private static void gridWithStart(String size, int start) throws Exception {
        Phone.gridSize(size);
        Phone.tool(1);
        Phone.tapCell(start);
    }

    /**
     * Key 9 and the tap at (120, 119) reach the game options, whose rows are then tapped: 109
     * plays the current grid and 132 starts a random game.
     */
    private static void gameOptions() {
        Phone.digit(9);
        Phone.tap(120, 119);
    }

    private static void playGrid() {
        gameOptions();
        Phone.tap(120, 109);
    }

    /**
     * Mode draws the status at (4, 285), and this check also needs the rest of the 200 px row to
     * be bare background.
     */
    private static boolean status(String text) {
        return Phone.shows(Phone.paint(), 4, 285, 200, BG, text);
    }

    @Test
    public void randomGameMakesANewGridAndStartsPlayingIt() throws Exception {
        Phone.gridSize("2x2");
        gameOptions();
        Phone.tap(120, 132);
        int width = GameState.columnCount, height = GameState.rowCount;
        assertTrue(width >= 3 && width <= 8 && height >= 3 && height <= 8);
        assertEquals(width + "x" + height, GameState.screens.sizeText);
        // Every cell of the width x height rectangle must be on the grid, and no other cell may
        // be.
        int onGrid = 0;
        for (int i = 0; i < 64; i++) if (!board().isOffGrid(i)) onGrid++;
        assertEquals(width * height, onGrid);
        assertTrue(board().isOpen(board().pickCell(1)));
        assertEquals(5, GameState.gameLogic.state);
        assertEquals(1, GameState.headerGlyph);
        assertTrue(GameState.isMode(0));
        assertTrue(status("Step 0 of " + (board().cellCount() - 1)));
    }

    @Test
    public void playGridRestartsFromTheOneOrTheFirstFreeCellAndNeedsTwoFreeCells() throws Exception {
        // Cell 9 is column 1 of row 1 on the 8-wide board.
        gridWithStart("3x3", 9);
        playGrid();
        Phone.tapCell(10);
        assertEquals(2, board().cells[10]);
        playGrid();
        assertEquals(5, GameState.gameLogic.state);
        assertEquals(9, board().pickCell(1));
        assertEquals(-1, board().pickCell(2));
        assertEquals(9, GameState.walker.cell);
        assertEquals(0, board().count);
        // A fresh 3x3 grid has no 1, so play starts from cell 0, the first free cell.
        Phone.gridSize("3x3");
        playGrid();
        assertEquals(0, board().pickCell(1));
        // A size that does not parse leaves fewer than two free cells, so play does not start and
        // the mode becomes 7.
        Phone.gridSize("ab");
        playGrid();
        assertEquals(1, GameState.gameLogic.state);
        assertTrue(GameState.isMode(7));
    }

    @Test
    public void tapsInTheWalkersOrderSolveTheGridAndWrongTapsChangeNothing() throws Exception {
        GameState.vibration = 1;
        gridWithStart("2x2", 0);
        playGrid();
        // On the 2x2 grid of cells 0, 1, 8 and 9, the walker goes from 0 to 1, then 9, then 8.
        // Each wrong cell is one the walker does not step to next.
        int[] order = {1, 9, 8};
        int[] wrong = {8, 0, 1};
        for (int step = 0; step < 3; step++) {
            int[] cells = board().cells.clone();
            int walker = GameState.walker.cell;
            Phone.tapCell(wrong[step]);
            assertArrayEquals(cells, board().cells);
            assertEquals(walker, GameState.walker.cell);
            assertEquals(step, board().count);
            assertEquals(5, GameState.gameLogic.state);
            Phone.tapCell(order[step]);
            assertEquals(step + 2, board().cells[order[step]]);
        }
        // Three correct steps reach cellCount() - 1, which is 3, so the grid is solved while the 1
        // stays on cell 0.
        assertEquals(3, GameState.gameLogic.state);
        assertEquals(1, board().cells[0]);
        assertEquals(1, GameState.gamePlay.busy);
        assertEquals(0, GameState.inputEnabled);
        assertTrue(Phone.shows(Phone.paint(), 87, 149, 80, 0xC8FF56, "Grid solved!"));
        // After the banner the game stays busy with input off, and this wait outlasts that period.
        Thread.sleep(3300);
        assertEquals(0, GameState.gamePlay.busy);
        assertEquals(1, GameState.inputEnabled);
        assertTrue(status("Grid solved!"));
        int[] solved = board().cells.clone();
        Phone.circulate();
        assertArrayEquals(solved, board().cells);
    }

    @Test
    public void circulateDuringAGameGivesItUpAndWalksFromItsOne() throws Exception {
        gridWithStart("3x3", 0);
        playGrid();
        Phone.tapCell(1);
        assertTrue(status("Step 1 of 8"));
        Phone.circulate();
        assertEquals(1, GameState.gameLogic.state);
        assertEquals(9, board().cells[0]);
        assertEquals(6, board().cells[1]);
        assertEquals(7, board().cells[9]);
        assertEquals(8, board().cells[8]);
    }

    @Test
    public void vibrationSwitchedInMoreOptionsIsSavedWhenTheMidletPauses() throws Exception {
        Phone.gridSize("3x3");
        Phone.digit(9);
        int before = GameState.vibration;
        Phone.tap(120, 142);
        assertEquals(1 - before, GameState.vibration);
        GameState.midlet.pauseApp();
        // The record's first character is the flag written as a base-36 digit.
        assertEquals(1 - before, Character.digit(GameState.utils.readRecord().charAt(0), 36));
        // The second tap restores the flag, so later tests see the setting they started with.
        Phone.tap(120, 142);
        GameState.midlet.pauseApp();
        assertEquals(before, Character.digit(GameState.utils.readRecord().charAt(0), 36));
    }
}
