package jp.ne.valrevex.util.andr_applet;

/**
 * An RGB colour with alpha. The named colours are chosen for the game's black field and keep
 * text readable where they meet.
 */
public class RgbColor {
	public static final RgbColor BLACK = new RgbColor(0, 0, 0);
	public static final RgbColor WHITE = new RgbColor(255, 255, 255);
	public static final RgbColor YELLOW = new RgbColor(255, 255, 0);
	public static final RgbColor black = BLACK;
	public static final RgbColor white = WHITE;
	public static final RgbColor yellow = YELLOW;
	public static final RgbColor gray = new RgbColor(128, 128, 128);
	// Button labels on their light face.
	public static final RgbColor TEXT = new RgbColor(20, 20, 20);
	public static final RgbColor FRAME = new RgbColor(220, 220, 220);
	// Sprites and gauges on the black field.
	public static final RgbColor DEFAULT = WHITE;
	public static final RgbColor FOREGROUND = WHITE;
	public static final RgbColor HIGHLIGHT = new RgbColor(255, 140, 0);
	// The pause label's passes.
	public static final RgbColor MAIN_COLOR = WHITE;
	public static final RgbColor SHADOW_COLOR = BLACK;
	// The title: light text on dark blue.
	public static final RgbColor BACKGROUND = new RgbColor(16, 32, 64);
	public static final RgbColor HEADING = new RgbColor(255, 200, 60);
	public static final RgbColor BODY = new RgbColor(230, 230, 230);

	private final int r;
	private final int g;
	private final int b;
	private final int alpha;

	public RgbColor(int r, int g, int b, int alpha) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.alpha = alpha;
	}

	public RgbColor(int r, int g, int b) {
		this(r, g, b, 255);
	}

	public RgbColor darker() {
		return new RgbColor(r * 7 / 10, g * 7 / 10, b * 7 / 10, alpha);
	}

	public int getArgb() {
		return (alpha << 24) | (r << 16) | (g << 8) | b;
	}
}
