package jp.ne.valrevex.util.andr_applet;

/**
 * A linear gradient from colour c1 at (x1, y1) to c2 at (x2, y2).
 */
public class GradientRect {
	final int x1;
	final int y1;
	final RgbColor c1;
	final int x2;
	final int y2;
	final RgbColor c2;

	public GradientRect(int x1, int y1, RgbColor c1, int x2, int y2, RgbColor c2) {
		this.x1 = x1;
		this.y1 = y1;
		this.c1 = c1;
		this.x2 = x2;
		this.y2 = y2;
		this.c2 = c2;
	}
}
