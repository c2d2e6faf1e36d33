/*
 * Checks the board cursor, tap tools and cell numbering through the Phone helper. Each test sets a
 * grid size, may pick a tap tool, then taps cells or presses keys and compares
 * GameState.board.cells, the cursor position, walker and gameLogic fields, or painted pixels.
 * Cells are indexed with 8 per row over a 64-entry array whatever the grid size, so in a 3x3 grid
 * cell 10 is row 1, column 2. A -1 entry is a cell without a number.
 */
package ncyc.grid.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import ncyc.Phone;
import ncyc.game.GameState;
import ncyc.ui.TextCursor;

public class GridTest {
    private static final int BG = 0x91ccb8;

    @BeforeClass
    public static void start() {
        Phone.start();
    }

    private static Grid board() {
        return GameState.board;
    }

    private static int cursor() {
        return GameState.boardCursor.getPosition();
    }

    /**
     * True when the pixel at the cell's drawing origin has the frame colour 0xfc0c92.
     */
    private static boolean framed(int cell) {
        return Phone.pixel(Phone.paint(), GameState.cellX(cell), GameState.cellY(cell)) == 0xfc0c92;
    }

    /**
     * Builds an expected 64-entry board with every cell -1 except the given (cell, value) pairs,
     * so cells(10, 1) has only index 10 holding 1. An odd count of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] cells(int... cellAndValue) {
        int[] cells = new int[64];
        java.util.Arrays.fill(cells, -1);
        for (int i = 0; i < cellAndValue.length; i += 2) cells[cellAndValue[i]] = cellAndValue[i + 1];
        return cells;
    }

    @Test
    public void cursorShowsOnCellOneAtTheFirstKeyAndWrapsAtTheGridEdges() throws Exception {
        Phone.gridSize("5x6");
        GameState.boardCursor = new TextCursor(); // hidden, as at start
        // With the cursor hidden, the first RIGHT shows it on cell 1 and frames that cell.
        Phone.key(Phone.RIGHT);
        assertEquals(1, cursor());
        assertTrue(framed(1));
        // In a 5-column row the cursor goes 1, 2, 3, 4 and wraps to 0, then 4 wraps back to 4. Key
        // 2 from row 0 wraps to the last row, 5 × 8 + 4 = 44, and DOWN wraps back to 4.
        Phone.digit(6);
        Phone.digit(6);
        Phone.digit(6);
        assertEquals(4, cursor());
        Phone.digit(6);
        assertEquals(0, cursor());
        Phone.digit(4);
        assertEquals(4, cursor());
        Phone.digit(2);
        assertEquals(44, cursor());
        Phone.key(Phone.DOWN);
        assertEquals(4, cursor());
        Phone.digit(8);
        Phone.key(Phone.UP);
        assertEquals(4, cursor());
    }

    @Test
    public void blockedCellsAreNeverFramed() throws Exception {
        Phone.gridSize("5x6");
        // Tool 0 blocks cell 3. The cursor may still rest on cell 3, but no frame is drawn there,
        // while cell 0 is framed.
        Phone.tool(0);
        Phone.tapCell(3);
        GameState.boardCursor = new TextCursor();
        Phone.key(Phone.RIGHT);
        Phone.digit(4);
        Phone.digit(4);
        Phone.digit(4);
        assertEquals(3, cursor());
        assertFalse(framed(3));
        Phone.digit(4);
        Phone.digit(6);
        assertEquals(0, cursor());
        assertTrue(framed(0));
    }

    @Test
    public void startToolWritesOneAndTakesTheOtherNumbersOff() throws Exception {
        Phone.gridSize("3x3");
        Phone.tool(1);
        Phone.tapCell(0);
        Phone.circulate();
        // Tapping cell 10 with the start tool moves the 1 there and removes the numbers the
        // circulate pass wrote. It also leaves walker.cell at -1, walker.stepCount at 1 and
        // gameLogic.state at 1.
        Phone.tapCell(10);
        assertArrayEquals(cells(10, 1), board().cells);
        assertEquals(-1, GameState.walker.cell);
        assertEquals(1, GameState.walker.stepCount);
        assertEquals(1, GameState.gameLogic.state);
        // Cell 3 lies outside a 3-column grid, so neither that tap nor the tap at (33, 40) changes
        // the cells.
        Phone.tapCell(3);
        Phone.tap(33, 40);
        assertArrayEquals(cells(10, 1), board().cells);
        GameState.boardCursor = new TextCursor();
        Phone.key(Phone.RIGHT);
        // SELECT on the cursor applies the tool like a tap, so the 1 moves to cell 1.
        Phone.key(Phone.SELECT);
        assertArrayEquals(cells(1, 1), board().cells);
    }

    @Test
    public void blockToolSwitchesByKeyOneOrTheToolRowButNotInAGame() throws Exception {
        Phone.gridSize("3x3");
        Phone.tool(1);
        // Key 1 switches to the block tool, 0. Tapping cell 9 flags it, drawing colour 0x23013f at
        // offset 13 inside the cell, and a second tap clears the flag.
        Phone.digit(1);
        assertEquals(0, board().tapTool);
        Phone.tapCell(9);
        assertTrue(board().isFlagged(9));
        Image screen = Phone.paint();
        assertEquals(0x23013f, Phone.pixel(screen, GameState.cellX(9) + 13, GameState.cellY(9) + 13));
        assertTrue(Phone.shows(screen, 4, 285, 200, BG, "Tap tool: block"));
        Phone.tapCell(9);
        assertFalse(board().isFlagged(9));
        // The tool row at y 290 switches back to the start tool, 1.
        Phone.tap(120, 290);
        assertEquals(1, board().tapTool);
        Phone.tapCell(0);
        Phone.digit(9);
        // Choosing the top Game options row, at y 104, puts gameLogic.state at 5. In that state
        // neither key 1 nor the tool row changes the tool.
        Phone.tap(120, 119);
        Phone.tap(120, 109);
        assertEquals(5, GameState.gameLogic.state);
        Phone.digit(1);
        Phone.tap(120, 290);
        assertEquals(1, board().tapTool);
    }

    @Test
    public void circulateNumbersTheGridFromItsOne() throws Exception {
        Phone.gridSize("3x3");
        // With no 1 on the board, circulating leaves every cell at -1.
        Phone.circulate();
        assertArrayEquals(cells(), board().cells);
        Phone.tool(1);
        Phone.tapCell(0);
        Phone.key(Phone.SOFT1);
        while (GameState.keyHandler.menuIndex != 1) Phone.key(Phone.UP);
        Phone.key(Phone.SELECT);
        assertArrayEquals(cells(0, 9, 1, 6, 9, 7, 8, 8), board().cells);
        assertTrue(GameState.isMode(0));
    }

    @Test
    public void walkerJumpsPastBlockedCellsAndWrapsAtRowAndColumnEnds() throws Exception {
        Phone.gridSize("3x3");
        Phone.tool(0);
        Phone.tapCell(1);
        Phone.tool(1);
        Phone.tapCell(0);
        Phone.circulate();
        assertArrayEquals(cells(0, 8, 2, 7, 10, 3, 9, 4, 17, 5, 18, 6), board().cells);
        Phone.gridSize("2x2");
        // The start tool stays selected across the size change. In the 2x2 grid, made of cells 0,
        // 1, 8 and 9, the count runs 1 at cell 1, 2 at cell 0, 3 at cell 8 and 4 at cell 9.
        Phone.tapCell(1);
        Phone.circulate();
        assertArrayEquals(cells(0, 2, 8, 3, 9, 4, 1, 1), board().cells);
    }

    @Test
    public void statusRowsShowTheSizeTheTimeTheToolAndTheHeaderDigit() throws Exception {
        Phone.gridSize("5x6");
        Phone.tool(1);
        Image screen = Phone.paint();
        // Size and time share the y 266 row at x 4 and x 202, and the time must match
        // utils.currentTime() when painted. The tool name sits on the y 285 row.
        assertTrue(Phone.shows(screen, 4, 266, 150, BG, "Grid 5x6"));
        assertTrue(Phone.shows(screen, 202, 266, 36, BG, GameState.utils.currentTime()));
        assertTrue(Phone.shows(screen, 4, 285, 200, BG, "Tap tool: start"));
        // The 7×11 area at (205, 7) must match what drawGlyph draws there: glyph 1 before
        // numbering, and glyph 0 once the start cell is set and the grid has been circulated.
        assertTrue(Phone.same(screen, 205, 7, 7, 11, BG, () -> GameState.drawer.drawGlyph(205, 7, 1)));
        Phone.tapCell(0);
        Phone.circulate();
        screen = Phone.paint();
        assertTrue(Phone.same(screen, 205, 7, 7, 11, BG, () -> GameState.drawer.drawGlyph(205, 7, 0)));
    }
}
