package jp.ne.valrevex.util.andr_applet;

/**
 * A face, a style and a size in pixels; Canvas2 turns the style and size into the paint's
 * typeface and text size (the one face is the system's).
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int FAMILY = 0;
	public static final int STYLE = 0;
	public static final int STYLE_BOLD = 1;
	public static final int BOLD = 1;

	private final int face;
	private final int style;
	private final int size;

	public Font(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.size = size;
	}

	public Font(int style, int size) {
		this(FACE_SYSTEM, style, size);
	}

	public Font(int size) {
		this(FACE_SYSTEM, STYLE, size);
	}

	public int getSize() {
		return size;
	}

	public int getFace() {
		return face;
	}

	public int getStyle() {
		return style;
	}
}
