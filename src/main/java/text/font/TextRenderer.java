package text.font;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import ncyc.game.GameState;

public final class TextRenderer {
	private int anchor = Graphics.TOP | Graphics.LEFT, size = 16;

	public TextRenderer(int fontSize) {
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		size = 16;
	}

	/**
	 * Draws a single line of text with the bitmap font, glyph by glyph,
	 * offset by the screen origin.
	 * 
	 * @param x
	 *            The left position of text on x axis
	 * @param y
	 *            The top position of text on y axis
	 * @param text
	 *            The string to be drawn.
	 */
	public final void drawText(int x, int y, String text) {
		int posX = x + GameState.originX;
		int strLen = text.length();
		for (int i = 0; i < strLen; i++) {
			// Each character is looked up as a one-character string, so every character drawn
			// needs an entry in FontTable.
			int[] region = GameState.fontTable.lookupRegion(String.valueOf(text
					.charAt(i)));
			GameState.graphics.drawRegion(GameState.fontImage, region[0],
					region[1], region[2], region[3], 0, posX, y + GameState.originY,
					anchor);
			// advance by glyph width plus one pixel spacing
			posX += region[2] + 1;
		}
	}

	// Draws each string on its own line, 14 pixels apart
	public final void drawLines(int x, int y, String[] lines) {
		int lineY = y;
		for (String string : lines) {
			drawText(x, lineY, string);
			// Glyphs are 12 pixels tall, leaving a 2 pixel gap between lines.
			lineY += 14;
		}
	}

	/**
	 * Unlike drawText, x and y are used as given, without the screen origin; digit selects
	 * one of the ten digit glyphs, 0 to 9.
	 */
	public final void drawGlyph(int x, int y, int digit) {
		int[] region = GameState.fontTable.digitRegion(digit);
		GameState.graphics.drawRegion(GameState.fontImage, region[0], region[1],
				region[2], region[3], 0, x, y, anchor);
	}
}
