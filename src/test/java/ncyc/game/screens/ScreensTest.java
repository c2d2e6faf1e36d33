/*
 * Drives the menu, help, about and option panels through the Phone helper. The emulator starts
 * once for the class, and each test first sets a 5x6 grid so that it begins in mode 0 with
 * GameState.view showing. Keys, digits and taps go in, and each check reads the mode through
 * GameState.isMode, the menu position through keyHandler.menuIndex and screen.menuRowY, or painted
 * pixels through Phone.shows and Phone.pixel. The tests expect mode 1 for the menu, 2 for app
 * help, 3 for about, 6 for more options and 7 for game options.
 */
package ncyc.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import ncyc.Phone;
import ncyc.game.GameState;

public class ScreensTest {
    /**
     * RGB colours the pixel checks compare against: screen background, soft-key bar, panel fill,
     * and the marker drawn on the selected row of an option panel.
     */
    private static final int BG = 0x91ccb8, BAR = 0xf4c7ab, PANEL = 0xD3D3FC, MARKER = 0xA25C64;

    @BeforeClass
    public static void start() {
        Phone.start();
    }

    /**
     * Paints a fresh frame and checks that the text appears at (x, y) over background bg, always
     * with the span argument of 100.
     */
    private static boolean shows(int x, int y, int bg, String text) {
        return Phone.shows(Phone.paint(), x, y, 100, bg, text);
    }

    /**
     * True when the pixel at x 60, five below the row top y, has the marker colour, so a row top
     * such as 113 tells which option row is selected.
     */
    private static boolean marked(int y) {
        return Phone.pixel(Phone.paint(), 60, y + 5) == MARKER;
    }

    @Test
    public void menuOpensMovesWithWrapChoosesAndCloses() throws Exception {
        Phone.gridSize("5x6");
        // SOFT1 opens the menu, and the right soft-key label then reads BACK instead of QUIT.
        Phone.key(Phone.SOFT1);
        assertTrue(GameState.isMode(1));
        assertTrue(Phone.shows(Phone.paint(), 206, 306, 32, BAR, "BACK"));
        // Steps down with 8 until row 1 is highlighted, and row 1's top is 222.
        do Phone.digit(8); while (GameState.keyHandler.menuIndex != 1);
        assertEquals(222, GameState.screen.menuRowY);
        // Menu rows are 20 pixels apart, 222 to 282. Key 2 on the top row wraps to the bottom row
        // at 282, then DOWN wraps back to 222, and 8 moves one row down to 242.
        Phone.digit(2);
        assertEquals(282, GameState.screen.menuRowY);
        Phone.key(Phone.DOWN);
        Phone.digit(8);
        assertEquals(242, GameState.screen.menuRowY);
        Phone.key(Phone.SOFT2);
        assertTrue(GameState.isMode(0));
        assertTrue(Phone.shows(Phone.paint(), 210, 306, 28, BAR, "QUIT"));
        // The bar at y 312 also works by touch: its left end acts as SOFT1 and its right end at x
        // 222 as SOFT2.
        Phone.tap(20, 312);
        assertTrue(GameState.isMode(1));
        Phone.tap(222, 312);
        assertTrue(GameState.isMode(0));
        Phone.key(Phone.SOFT1);
        while (GameState.keyHandler.menuIndex != 4) Phone.digit(8);
        Phone.digit(5);
        assertTrue(GameState.isMode(3));
        Phone.key(Phone.SOFT2);
        // After SOFT2 returns from About to the menu, a tap at y 270 falls in the 262 to 282 row,
        // which opens app help.
        Phone.tap(20, 270);
        assertTrue(GameState.isMode(2));
    }

    @Test
    public void gridSizeSetsTheGridOrClearsItOnAMistake() throws Exception {
        Phone.gridSize("5x6");
        assertSame(GameState.view, Phone.current());
        assertTrue(GameState.isMode(0));
        // The board keeps 8 cells per row whatever the size, so a 5x6 grid has 30 open cells. Cell
        // 44 (row 5, column 4) is open, cell 5 (past column 4) is blocked, and cell 48 (row 6) is
        // blocked.
        assertEquals(30, GameState.board.cellCount());
        assertTrue(GameState.board.isOpen(44));
        assertTrue(GameState.board.isBlocked(5));
        assertTrue(GameState.board.isBlocked(48));
        assertTrue(shows(4, 266, BG, "Grid 5x6"));
        // A size larger than the 64-cell board, a non-numeric text and an empty text each clear
        // the board to 0 cells, show 0x0 in the field and status row, and reset the header glyph
        // to 0.
        String[] mistakes = {"9x9", "ab", ""};
        for (int i = 0; i < mistakes.length; i++) {
            // Refilling before each mistake means each one is checked against a 30-cell board
            // rather than the previous 0x0.
            Phone.gridSize("5x6");
            Phone.gridSize(mistakes[i]);
            assertEquals(0, GameState.board.cellCount());
            assertEquals("0x0", GameState.screens.sizeField.getString());
            assertEquals(0, GameState.headerGlyph);
            assertTrue(shows(4, 266, BG, "Grid 0x0"));
        }
        Phone.gridSize("5x6");
        // Menu row at 250 opens the size text screen. Typing 2x2 and leaving by Back discards the
        // edit, returning to the menu with the 30 cells intact.
        Phone.menuItem(250);
        assertSame(GameState.screens.sizeScreen, Phone.current());
        GameState.screens.sizeField.setString("2x2");
        Phone.command(GameState.screens.sizeScreen, "Back");
        assertSame(GameState.view, Phone.current());
        assertTrue(GameState.isMode(1));
        assertEquals(30, GameState.board.cellCount());
    }

    @Test
    public void appHelpPagesWithinOneToSevenAndRestartsAtOne() throws Exception {
        Phone.gridSize("5x6");
        Phone.menuItem(270);
        assertTrue(GameState.isMode(2));
        assertTrue(shows(90, 51, PANEL, "App help 1/7"));
        // Paging clamps: 4 on page 1 stays on 1, and seven presses of 6 stop at 7.
        Phone.digit(4);
        assertTrue(shows(90, 51, PANEL, "App help 1/7"));
        for (int i = 0; i < 7; i++) Phone.digit(6);
        assertTrue(shows(90, 51, PANEL, "App help 7/7"));
        // The tap at (31, 57) pages back like LEFT, so 7 becomes 5 after both. The tap at (209,
        // 57) pages forward to 6.
        Phone.tap(31, 57);
        Phone.key(Phone.LEFT);
        assertTrue(shows(90, 51, PANEL, "App help 5/7"));
        Phone.tap(209, 57);
        assertTrue(shows(90, 51, PANEL, "App help 6/7"));
        Phone.key(Phone.SOFT2);
        assertTrue(GameState.isMode(1));
        Phone.tap(20, 270);
        // Reopening help after leaving it starts again at page 1.
        assertTrue(shows(90, 51, PANEL, "App help 1/7"));
        Phone.tap(222, 312);
        assertTrue(GameState.isMode(1));
    }

    @Test
    public void everyHelpPageDrawsInTheFont() throws Exception {
        Phone.gridSize("5x6");
        Phone.menuItem(270);
        assertTrue(Phone.shows(Phone.paint(), 22, 70, 196, PANEL, "The board holds 8 by 8 cells."));
        // Pages 2 to 7 are only painted; the loop passes as long as each paint returns without
        // throwing.
        for (int page = 2; page <= 7; page++) {
            Phone.digit(6);
            Phone.paint();
        }
    }

    @Test
    public void aboutAppShowsItsPanelUntilBack() throws Exception {
        Phone.gridSize("5x6");
        Phone.menuItem(290);
        assertTrue(GameState.isMode(3));
        assertTrue(shows(68, 65, PANEL, "About app:"));
        Phone.key(Phone.SOFT2);
        assertTrue(GameState.isMode(1));
        // The menu row at 290 reopens About, and the right end of the bar leaves it back to the
        // menu.
        Phone.tap(20, 290);
        Phone.tap(222, 312);
        assertTrue(GameState.isMode(1));
    }

    @Test
    public void moreOptionsOpensByKeyNineOrTheBarCentreAndActsOnItsRows() throws Exception {
        Phone.gridSize("5x6");
        // The bar centre at x 120 toggles More options, mode 6, on and off.
        Phone.tap(120, 312);
        assertTrue(GameState.isMode(6));
        assertTrue(shows(68, 65, PANEL, "More options:"));
        Phone.tap(120, 312);
        assertTrue(GameState.isMode(0));
        Phone.digit(9);
        // A tap at y 165 lands in the bottom row, which starts at 159, and choosing it goes back
        // to mode 0.
        Phone.tap(120, 165);
        assertTrue(GameState.isMode(0));
        Phone.digit(9);
        // Each opening here starts on the bottom row at 159. The rows sit at 113, 136 and 159, and
        // both 8 and 2 wrap at the ends.
        assertTrue(marked(159));
        Phone.digit(8);
        assertTrue(marked(113));
        Phone.digit(8);
        assertTrue(marked(136));
        Phone.digit(2);
        assertTrue(marked(113));
        Phone.digit(2);
        assertTrue(marked(159));
        Phone.digit(5);
        assertTrue(GameState.isMode(0));
        Phone.digit(9);
        // Key 9 toggles the panel, so two presses leave mode 0.
        Phone.digit(9);
        assertTrue(GameState.isMode(0));
    }

    @Test
    public void gameOptionsOpenFromGridGameAndGoBackReturnsToMoreOptions() throws Exception {
        Phone.gridSize("5x6");
        Phone.digit(9);
        // A tap at y 119 chooses the row at 113, which opens Game options, mode 7.
        Phone.tap(120, 119);
        assertTrue(GameState.isMode(7));
        assertTrue(shows(68, 65, PANEL, "Game options:"));
        // The Game options row containing y 155 goes back to More options, with the marker still
        // on the 113 row that opened it.
        Phone.tap(120, 155);
        assertTrue(GameState.isMode(6));
        assertTrue(marked(113));
        Phone.digit(5);
        assertTrue(GameState.isMode(7));
        Phone.digit(8);
        // Game options rows run from 104 to 149. Key 2 on the top row wraps to 149, and 5 there
        // goes back to mode 6.
        assertTrue(marked(104));
        Phone.digit(2);
        assertTrue(marked(149));
        Phone.digit(5);
        assertTrue(GameState.isMode(6));
    }
}
