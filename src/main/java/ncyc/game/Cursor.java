/*
 * An empty final class; GameState.init creates its only shown instance.
 */
package ncyc.game;

public final class Cursor {
}
