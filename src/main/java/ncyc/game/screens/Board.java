package ncyc.game.screens;

import ncyc.game.GameState;

/**
 * The screen around the board: menu highlight, soft labels, the About panel and the two option
 * panels.
 */
public final class Board {
    public HelpPanel helpPanel = new HelpPanel();
    /**
     * Top of the highlighted menu row; the rows are 20 px apart from 222.
     */
    public int menuRowY = 222;
    private String leftLabel = "MENU";
    private String rightLabel = "QUIT";
    private int rightX = 210;

    public final void selectMenuItem(int item) {
        menuRowY = 222 + 20 * (item - 1);
    }

    public final void setSoftLabels(String left, String right, int x) {
        leftLabel = left;
        rightLabel = right;
        rightX = x;
    }

    public final void drawSoftLabels() {
        GameState.drawer.drawText(4, 306, leftLabel);
        GameState.drawer.drawText(rightX, 306, rightLabel);
    }

    public final void drawBody() {
        if (GameState.isMode(3)) {
            GameState.fillColorRect(26, 43, 191, 150, 0xD3D3FC);
            GameState.drawFramedRect(26, 43, 191, 150, 5, 0xBE3D0A);
            GameState.drawFramedRect(31, 48, 181, 140, 2, 0x569300);
            GameState.drawFramedRect(33, 50, 177, 136, 1, 0x39074B);
            GameState.drawer.drawText(68, 65, "About app:");
            GameState.drawer.drawLines(45, 95, new String[]{"CyDT 1.0", "A walker numbers the", "cells of the grid. Play it",
                "by tapping the cells in", "the walker's order."});
        }
        GameState.gamePlay.paint();
        GameState.optionsScreen.paint();
    }
}
