package jp.ne.valrevex.util.andr_applet;

import android.view.View;

/**
 * Something placed on the game's base area: a position (top-left) and a size, and optionally an
 * Android view that BaseGameView lays out over the surface.
 */
public class GameObject {
	protected int x;
	protected int y;
	protected int width;
	protected int height;

	public View getView() {
		return null;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected void moveTo(int nx, int ny) {
		x = nx;
		y = ny;
	}

	/**
	 * Lays the objects out left to right, gap apart, the whole row centred on (cx, cy).
	 */
	public static void arrangeRow(int cx, int cy, int gap, GameList objs) {
		int total = -gap;
		for (int i = 0; i < objs.size(); i++) {
			total += ((GameObject) objs.get(i)).getWidth() + gap;
		}
		int left = cx - total / 2;
		for (int i = 0; i < objs.size(); i++) {
			GameObject obj = (GameObject) objs.get(i);
			obj.moveTo(left, cy - obj.getHeight() / 2);
			left += obj.getWidth() + gap;
		}
	}
}
