/*
 * Timer task that ends the solved banner: it clears busy, repaints, stops its one-shot timer and
 * turns input back on.
 */
package game;

import java.util.Timer;
import java.util.TimerTask;

import ncyc.game.GameState;

final class SolvedResetTask extends TimerTask {
    private final Timer    timer;
    private final GamePlay game;

    SolvedResetTask(GamePlay game, Timer timer) {
        this.game  = game;
        this.timer = timer;
    }

    public final void run() {
        GameState.gamePlay.busy = 0;
        GameState.repaintView();
        this.timer.cancel();
        this.game.busy        = 0;
        GameState.inputEnabled = 1;
    }
}
