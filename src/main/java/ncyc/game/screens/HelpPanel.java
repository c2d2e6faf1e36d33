/*
 * Loads the seven help pages once, in the constructor, and draws one at a time in a framed panel
 * with a page counter. Each resource is read in 128-byte chunks into a String made with the
 * platform's default encoding. The text is then split on newlines into the lines that drawLines
 * paints. The current page is 1-based, and nextPage and previousPage keep it between 1 and 7.
 */
package ncyc.game.screens;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import ncyc.game.GameState;
import ncyc.util.Utils;

/**
 * App help: seven pages of text read from /dstr/hmhlp/pdatan01.ncyd to pdatan07.ncyd.
 */
public final class HelpPanel {
    private String[][] pages = new String[7][];
    private int page = 1;

    public HelpPanel() {
        for (int n = 1; n <= 7; n++) {
            String text = "";
            try {
                InputStream in = getClass().getResourceAsStream("/dstr/hmhlp/pdatan0" + n + ".ncyd");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[128];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                text = new String(out.toByteArray());
            } catch (Exception e) {
                GameState.log("Error!");
            }
            pages[n - 1] = Utils.split(text, "\n");
        }
    }

    public final void nextPage() {
        if (page < 7) page++;
    }

    public final void previousPage() {
        if (page > 1) page--;
    }

    public final void setPage(int n) {
        page = n;
    }

    public final void draw() {
        GameState.fillColorRect(14, 43, 212, 174, 0xD3D3FC);
        GameState.drawFramedRect(14, 43, 212, 174, 3, 0xBE3D0A);
        GameState.drawer.drawText(26, 51, "<");
        GameState.drawer.drawText(206, 51, ">");
        GameState.drawer.drawText(90, 51, "App help " + page + "/7");
        GameState.drawer.drawLines(22, 70, pages[page - 1]);
    }
}
