package event;

import jp.ne.valrevex.util.andr_applet.Canvas2;

/**
 * Runs the scripted event of a scene, such as an opening. While one is active it takes the
 * drawing and the touches; the game has none of its own, so it stays idle.
 */
public class EventManager {
	private boolean active;
	private boolean done;

	public boolean isActive() {
		return active;
	}

	public boolean isDone() {
		return done;
	}

	public void reset() {
		active = false;
		done = false;
	}

	public void complete() {
		active = false;
	}

	public void update() {
	}

	public void draw(Canvas2 g) {
	}

	public boolean handleMove(double x, double y) {
		return active;
	}

	public boolean handleDown(double x, double y, int touchIndex) {
		return active;
	}

	public boolean handleUp(double x, double y, int touchIndex) {
		return active;
	}
}
