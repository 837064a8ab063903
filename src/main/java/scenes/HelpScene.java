/*
 * Shows one help page at a time from a fixed table of message keys, each page a heading over lines
 * of body text, and any touch moves to the next page, wrapping to the first after the last.
 */
package scenes;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.RgbColor;

/**
 * Help pages, the story and how to play; a touch turns to the next page.
 */
public class HelpScene extends Scene {
	/**
	 * Each row is a heading key then a body key, both looked up in the game's messages at draw
	 * time.
	 */
	private static final String[][] PAGES = { { "story", "story_text" }, { "usage", "usage_text" } };
	private int page;

	@Override
	public boolean onTouchDown(double x, double y, int id) {
		// With two pages the index runs 0, 1, 0, and returning true marks the touch as handled.
		page = (page + 1) % PAGES.length;
		return true;
	}

	@Override
	protected void onDraw(Canvas2 g) {
		g.setColor(RgbColor.BACKGROUND);
		g.fillRect(0, 0, width, height);
		g.setColor(RgbColor.HEADING);
		g.setFont(new Font(Font.BOLD, 28));
		g.drawString(GameContext.getMessages().getString(PAGES[page][0]), width / 2, 80);
		g.setColor(RgbColor.BODY);
		g.setFont(new Font(18));
		// The body is split at newlines and each line placed 34 pixels below the one before,
		// starting at y 150, so the third line (i = 2) lands at 218.
		String[] lines = GameContext.getMessages().getString(PAGES[page][1]).split("\n");
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], width / 2, 150 + 34 * i);
		}
		g.drawString((page + 1) + " / " + PAGES.length, width / 2, height - 100);
	}
}
