package jp.ne.valrevex.util.andr_applet;

/**
 * Makes the listeners of image buttons.
 */
public class Factory {
	public static TapListener createListener(Image image, DefaultListener listener) {
		return listener;
	}
}
