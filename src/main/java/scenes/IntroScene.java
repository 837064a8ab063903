/*
 * Fills the screen black and draws the game's title with a line of text under it, counting updates
 * so that the scene reports itself done after a fixed number of frames.
 */
package scenes;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.RgbColor;

/**
 * The game's name and a line under it; done after three seconds at 30 fps.
 */
public class IntroScene extends Scene {
	private int frames;

	@Override
	protected void onUpdate() {
		// The count goes up before the test, so done becomes true on the 90th update and stays
		// true.
		if (++frames >= 90) {
			done = true;
		}
	}

	@Override
	protected void onDraw(Canvas2 g) {
		g.setColor(RgbColor.BLACK);
		g.fillRect(0, 0, width, height);
		g.setColor(RgbColor.HEADING);
		g.setFont(new Font(Font.BOLD, 48));
		g.drawString(GameContext.getMessages().getString("title"), width / 2, height / 2);
		g.setColor(RgbColor.BODY);
		g.setFont(new Font(18));
		g.drawString(GameContext.getMessages().getString("intro_text"), width / 2, height / 2 + 50);
	}
}
