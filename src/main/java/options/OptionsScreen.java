/*
 * Draws the more-options panel in mode 6 and turns taps or keys 2, 8 and 5 into its three actions:
 * go to the game options in mode 7, flip the vibration flag, or return to mode 0. A marker at
 * optionY[selected] shows the entry that key 5 will act on.
 */
package options;

import ncyc.game.GameState;
import ncyc.game.menu.KeyHandler;

/**
 * Options panel, drawn and handled in mode 6. GameState.vibration is its on/off flag.
 */
public final class OptionsScreen {
    /**
     * 2 is Grid game (y 113), 1 is the vibration line (y 136) and 0 is Quit options (y 159).
     */
    private int   selected    = 2;
    private int[] optionY     = new int[]{159, 136, 113};
    private String[] vibrationLabels = new String[]{
        "Vibration: Off",
        "Vibration: On",
    };

    private static void toggleVibration() {
        // Values other than 0 and 1 are left as they are.
        if (GameState.vibration == 0) GameState.vibration = 1;
        else if (GameState.vibration == 1) GameState.vibration = 0;
    }

    public final void paint() {
        if (!GameState.isMode(6)) return;

        GameState.fillColorRect(26, 43, 191, 179, 0xD3D3FC);
        GameState.drawFramedRect(26, 43, 191, 179, 5, 0xBE3D0A);
        GameState.drawFramedRect(31, 48, 181, 169, 2, 0x569300);
        GameState.drawFramedRect(33, 50, 177, 165, 1, 0x39074B);
        GameState.fillColorRect(113, 307, 14, 10, 0x9F816F);
        GameState.fillColorRect(66,  80,  86,  5, 0x601C71);
        GameState.fillColorRect(55, this.optionY[this.selected], 10, 10, 0xA25C64);
        GameState.drawer.drawText(68,  65, "More options:");
        GameState.drawer.drawText(72, 113, "Grid game");
        // The label array has two entries, so vibration must be 0 or 1 here.
        GameState.drawer.drawText(72, 136, this.vibrationLabels[GameState.vibration]);
        GameState.drawer.drawText(72, 159, "Quit options");
    }

    /**
     * Unlike paint, neither input method checks the mode, and each tap also moves the selection to
     * the entry tapped.
     */
    public final void pointerPressed(int x, int y) {
        if (GameState.pointerHandler.hitZone(x, y, "gamec")) {
            GameState.setMode(7);
            this.selected = 2;
        } else if (GameState.pointerHandler.hitZone(x, y, "vibsw")) {
            toggleVibration();
            this.selected = 1;
        } else if (GameState.pointerHandler.hitZone(x, y, "mlsqt")) {
            GameState.setMode(0);
            this.selected = 0;
        }
    }

    private void moveSelection(int keyCode) {
        // Key 2 raises the index, which moves the marker up and wraps from the top entry to the
        // bottom; key 8 does the reverse.
        if (keyCode == 2) {
            this.selected++;
            if (this.selected > 2) this.selected = 0;
        } else if (keyCode == 8) {
            this.selected--;
            if (this.selected < 0) this.selected = 2;
        }
    }

    public final void keyPressed(int keyCode) {
        if (KeyHandler.matchesKey(keyCode, "2")) {
            moveSelection(2);
        } else if (KeyHandler.matchesKey(keyCode, "8")) {
            moveSelection(8);
        } else if (KeyHandler.matchesKey(keyCode, "5")) {
            if (this.selected == 2) GameState.setMode(7);
            else if (this.selected == 1) toggleVibration();
            // The first branch never changes selected, so at most one action runs per press of key
            // 5.
            if (this.selected == 0) GameState.setMode(0);
        }
    }
}
