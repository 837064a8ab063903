/*
 * No-op overlay: drawOverlay draws nothing and finalize releases nothing.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Canvas2;

public class NullOverlay {
	public void drawOverlay(Canvas2 g,
		int x, int y, int width, int height) {
	}
	@Override
	public void finalize() {
	}
}
