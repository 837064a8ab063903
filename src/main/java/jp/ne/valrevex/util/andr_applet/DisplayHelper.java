/*
 * Holds a single instance that init builds from the display density; getInstance returns null
 * until init runs, and setSize stores the surface's width and height.
 */
package jp.ne.valrevex.util.andr_applet;

import android.content.res.Resources;

/**
 * The display's density and the surface's size.
 */
public class DisplayHelper {
	private static DisplayHelper instance;
	private final float density;
	private int width;
	private int height;

	private DisplayHelper(float density) {
		this.density = density;
	}

	public static void init(Resources resources) {
		instance = new DisplayHelper(resources.getDisplayMetrics().density);
	}

	static DisplayHelper getInstance() {
		return instance;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
