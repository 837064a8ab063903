package scenes;

import jp.ne.valrevex.util.andr_applet.Canvas2;

/**
 * Holds the scene on screen. A scene that is set comes on at the next update, so a scene set
 * while another is leaving stays; popScene takes off the scene on screen now.
 */
public class SceneManager {
	private Scene scene;
	private Scene next;

	public void setScene(Scene s) {
		next = s;
	}

	public void popScene() {
		scene = null;
	}

	public void update() {
		if (next != null) {
			scene = next;
			next = null;
		}
		Scene s = scene;
		if (s != null) {
			s.update();
		}
	}

	public void draw(Canvas2 g) {
		Scene s = scene;
		if (s != null) {
			s.draw(g);
		}
	}

	public boolean onTouchDown(double x, double y, int id) {
		Scene s = scene;
		return s != null && s.onTouchDown(x, y, id);
	}

	public boolean onTouchUp(double x, double y, int id) {
		Scene s = scene;
		return s != null && s.onTouchUp(x, y, id);
	}
}
