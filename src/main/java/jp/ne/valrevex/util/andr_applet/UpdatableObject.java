package jp.ne.valrevex.util.andr_applet;

import android.graphics.Paint;

/**
 * A control drawn and updated by the game view: a label or an image in a box, with padding around
 * it that counts for hits. A tap on it (tap()) runs its tap listener and its listener.
 */
public class UpdatableObject extends GameObject {
	private static boolean legacyMode;
	private static final Paint MEASURE = new Paint();

	protected int left;
	protected int top;
	protected int paddingX;
	protected int paddingY;
	protected boolean visible = true;
	protected boolean enabled = true;
	protected boolean pressed;
	protected boolean highlighted;
	protected Image image;
	protected String text;
	protected Font font;
	protected RgbColor textColor = RgbColor.TEXT;
	protected RgbColor frameColor = RgbColor.FRAME;
	protected boolean borderVisible;
	protected boolean opaque;
	protected boolean eternal;
	protected boolean active;
	protected boolean pressable = true;
	protected boolean toggleable;
	protected int group = -1;
	private TapListener tapListener;
	private TapListener listener;

	public UpdatableObject(String text, int x, int y, boolean eternal, Font font) {
		this.text = text;
		this.eternal = eternal;
		setFont(font == null ? new Font(14) : font);
		width = contentWidth();
		height = contentHeight();
		moveTo(x, y);
	}

	public UpdatableObject(Image img, int x, int y, boolean eternal) {
		this("", x, y, eternal, null);
		image = img;
		width = contentWidth();
		height = contentHeight();
	}

	private int contentWidth() {
		if (image != null) {
			return image.getWidth();
		}
		MEASURE.setTextSize(font.getSize());
		return (int) MEASURE.measureText(text);
	}

	private int contentHeight() {
		if (image != null) {
			return image.getHeight();
		}
		return text.length() == 0 ? 0 : font.getSize();
	}

	@Override
	protected void moveTo(int nx, int ny) {
		super.moveTo(nx, ny);
		left = nx;
		top = ny;
	}

	public static void setLegacyMode(boolean b) {
		legacyMode = b;
	}

	/**
	 * Puts the members in one group, such as the three hit buttons.
	 */
	public static void addGroup(int group, UpdatableObject... members) {
		for (UpdatableObject m : members) {
			m.group = group;
		}
	}

	public void draw(Canvas2 g) {
		if (visible) {
			paint(g);
		}
	}

	/**
	 * Box (when opaque), border, image and a centred label. A light label gets a black outline,
	 * so that it reads on any background.
	 */
	protected void paint(Canvas2 g) {
		if (opaque) {
			g.setColor(frameColor);
			g.fillRect(x - paddingX, y - paddingY, width + paddingX * 2, height + paddingY * 2);
		}
		if (borderVisible) {
			g.setColor(frameColor);
			g.drawRect(x - paddingX, y - paddingY, width + paddingX * 2, height + paddingY * 2);
		}
		if (image != null) {
			g.drawImage(image, x, y);
		}
		if (text.length() != 0) {
			g.setFont(font);
			int c = textColor.getArgb();
			int luma = ((c >> 16 & 0xff) * 299 + (c >> 8 & 0xff) * 587 + (c & 0xff) * 114) / 1000;
			int ty = y + (height + font.getSize()) / 2 - 2;
			if (luma > 128) {
				g.drawTextOutlined(text, x + width / 2, ty, textColor, RgbColor.BLACK);
			} else {
				g.setColor(textColor);
				g.drawTextCentered(text, x + width / 2, ty);
			}
		}
	}

	public void update() {
	}

	public boolean handleTouch(double x, double y, boolean pressed, boolean inside) {
		this.pressed = pressable && pressed && inside;
		return pressed && inside;
	}

	/**
	 * Whether (px, py) is on the box or its padding. With anyState the visible and enabled
	 * checks are skipped; with mouseOver the object takes the mouse-over.
	 */
	public boolean hitTest(double px, double py, boolean mouseOver, boolean anyState) {
		boolean over = (anyState || (visible && enabled)) && x - paddingX <= px
				&& px <= x + width + paddingX && y - paddingY <= py && py <= y + height + paddingY;
		if (!anyState && mouseOver && over) {
			setMouseOver(true);
		}
		return over;
	}

	public boolean hitTest(double px, double py) {
		return hitTest(px, py, true, false);
	}

	public boolean hitTestChild(double px, double py, boolean mouseOver) {
		return hitTest(px, py, mouseOver, false);
	}

	/**
	 * Whether (px, py) is on the object, shown or not: the game asks only in the states where the
	 * object counts.
	 */
	public boolean contains(double px, double py) {
		return hitTest(px, py, false, true);
	}

	/**
	 * What a tap on the object does.
	 */
	public void tap() {
		if (toggleable) {
			pressed = !pressed;
		}
		if (tapListener != null) {
			tapListener.onTap();
		}
		if (listener != null) {
			listener.onTap();
		}
	}

	public void setActive(boolean b) {
		active = b;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public void setPressable(boolean b) {
		pressable = b;
	}

	public void setToggleable(boolean b) {
		toggleable = b;
	}

	/**
	 * Sets the box size; it never gets smaller than its label or image.
	 */
	public void setSize(int w, int h) {
		width = Math.max(w, contentWidth());
		height = Math.max(h, contentHeight());
	}

	/**
	 * Centres the object on (cx, cy).
	 */
	public void setPosition(int cx, int cy) {
		setCenter(cx, cy);
	}

	public void setCenter(int cx, int cy) {
		moveTo(cx - width / 2, cy - height / 2);
	}

	public int getCenterX() {
		return x + width / 2;
	}

	public void setOnTapListener(TapListener l) {
		tapListener = l;
	}

	public void setListener(TapListener l) {
		listener = l;
	}

	protected void setMouseOver(boolean b) {
		highlighted = b;
	}

	protected void setPadding(int px, int py) {
		paddingX = px;
		paddingY = py;
	}

	protected void setTextColor(RgbColor c) {
		textColor = c;
	}

	protected void setFrameColor(RgbColor c) {
		frameColor = c;
	}

	protected void setBorderVisible(boolean b) {
		borderVisible = b;
	}

	protected void setOpaque(boolean b) {
		opaque = b;
	}

	protected void setFont(Font f) {
		font = f;
	}
}
