/*
 * Builds, once per program run, a lookup from single-character strings to rectangles in the font
 * image, plus a separate table of x offsets for a row of digit glyphs. Each glyph entry is stored
 * as "x,y,width" text and parsed on every lookup. The static initialized flag is shared by all
 * instances, so only the first construction fills the tables.
 */
package text.font;

import java.util.Hashtable;

import ncyc.game.GameState;
import ncyc.util.Utils;

public final class FontTable {
	private int[] digitX;
	private Hashtable glyphs;

	/**
	 * Stays 0 until a constructor has filled both tables, then becomes 1 and makes any later
	 * construction take the warning path.
	 */
	private static int initialized = 0;

	public FontTable() {
		digitX = new int[10];
		glyphs = new Hashtable();
		// A second instance logs, calls quit on the midlet and returns early, leaving its own
		// glyphs empty and digitX all zeros.
		if (initialized != 0) {
			GameState.log("Warning: Font table already in use!");
			GameState.midlet.quit();
			return;
		}
		// Define font grid: "x,y,width" of each glyph
		glyphs.put("_", "188,0,1");
		glyphs.put("a", "0,0,6");
		glyphs.put("b", "7,0,6");
		glyphs.put("c", "14,0,6");
		glyphs.put("d", "21,0,6");
		glyphs.put("e", "29,0,6");
		glyphs.put("f", "36,0,4");
		glyphs.put("g", "41,0,6");
		glyphs.put("h", "48,0,6");
		glyphs.put("i", "55,0,2");
		glyphs.put("j", "58,0,4");
		glyphs.put("k", "63,0,6");
		glyphs.put("l", "70,0,2");
		glyphs.put("m", "73,0,8");
		glyphs.put("n", "82,0,6");
		glyphs.put("o", "89,0,6");
		glyphs.put("p", "96,0,6");
		glyphs.put("q", "103,0,6");
		glyphs.put("r", "110,0,5");
		glyphs.put("s", "116,0,5");
		glyphs.put("t", "122,0,4");
		glyphs.put("u", "127,0,6");
		glyphs.put("v", "134,0,6");
		glyphs.put("w", "141,0,8");
		glyphs.put("x", "150,0,6");
		glyphs.put("y", "157,0,7");
		glyphs.put("z", "165,0,6");
		glyphs.put(".", "82,25,2");
		glyphs.put(",", "85,25,2");
		glyphs.put("0", "0,25,6");
		glyphs.put("1", "8,25,6");
		glyphs.put("2", "17,25,6");
		glyphs.put("3", "26,25,6");
		glyphs.put("4", "34,25,6");
		glyphs.put("5", "42,25,6");
		glyphs.put("6", "50,25,6");
		glyphs.put("7", "59,25,6");
		glyphs.put("8", "67,25,6");
		glyphs.put("9", "75,25,6");
		glyphs.put("=", "94,25,7");
		glyphs.put("@", "154,25,9");
		glyphs.put("F", "39,12,6");
		glyphs.put("O", "107,12,7");
		glyphs.put("P", "115,12,7");
		glyphs.put("Q", "123,13,7");
		glyphs.put("U", "153,12,7");
		glyphs.put("Y", "188,12,8");
		glyphs.put(" ", "188,0,3");
		glyphs.put("I", "62,12,4");
		glyphs.put("C", "16,12,7");
		glyphs.put("H", "54,12,7");
		glyphs.put("A", "0,12,7");
		glyphs.put("D", "24,12,7");
		glyphs.put("L", "82,12,6");
		glyphs.put(":", "88,26,2");
		glyphs.put("E", "32,12,6");
		glyphs.put("M", "89,12,9");
		glyphs.put("B", "8,12,7");
		glyphs.put("G", "46,12,7");
		glyphs.put("N", "99,12,7");
		glyphs.put("K", "74,12,7");
		glyphs.put("R", "131,12,7");
		glyphs.put("S", "139,12,6");
		glyphs.put("-", "107,25,5");
		glyphs.put("?", "116,25,6");
		glyphs.put("T", "146,12,6");
		glyphs.put("!", "91,24,2");
		glyphs.put("(", "123,25,4");
		glyphs.put("V", "161,12,7");
		glyphs.put(")", "128,25,4");
		glyphs.put("/", "102,25,4");
		glyphs.put("'", "113,25,2");
		glyphs.put("*", "133,25,6");
		glyphs.put("<", "140,24,6");
		glyphs.put(">", "147,24,6");

		// Define the x pixel where each digit glyph starts
		digitX[0] = 0;
		digitX[1] = 7;
		digitX[2] = 16;
		digitX[3] = 24;
		digitX[4] = 32;
		digitX[5] = 40;
		digitX[6] = 48;
		digitX[7] = 56;
		digitX[8] = 64;
		digitX[9] = 72;
		initialized = 1;
	}

	/**
	 * s should be one character that has an entry; for example "A" gives "0,12,7", which becomes
	 * {0,12,7,12}, with every glyph height fixed at 12.
	 */
	public final int[] lookupRegion(String s) {
		String entry = (String) glyphs.get(s);
		String[] parts = Utils.split(entry, ",");
		return new int[] { Integer.parseInt(parts[0]),
				Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), 12 };
	}

	/**
	 * i must be 0 to 9, since digitX has exactly ten entries.
	 */
	public final int[] digitRegion(int i) {
		// Digits here come from a strip at y 37, each 7 wide and 11 high; for example i = 2 gives
		// {16,37,7,11}.
		return new int[] { digitX[i], 37, 7, 11 };
	}
}
