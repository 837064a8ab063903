/*
 * Sets up a button as an updatable object that starts off-screen at -100,-100, sized 16 by 8,
 * enabled and opaque, with the standard text and frame colours.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.UpdatableObject;

public class Button extends UpdatableObject {

	private static final Font FONT = new Font(18);

	public Button(String title, Font fontSetting) {
		super(title, -100, -100, true, fontSetting);
		setSize(8 * 2, 4 * 2);
		setEnabled(true);
		setTextColor(RgbColor.TEXT);
		setFrameColor(RgbColor.FRAME);
		setOpaque(true);
	}
}
