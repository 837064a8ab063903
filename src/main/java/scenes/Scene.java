/*
 * Base for screens: subclasses fill in the empty hooks, while draw and update run the scene's own
 * hook first and then each added object in the order added. Both do nothing while the scene is
 * inactive.
 */
package scenes;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.GameList;
import jp.ne.valrevex.util.andr_applet.UpdatableObject;
import jp.ne.valrevex.util.andr_applet.game.BaseGameScene;

/**
 * A screen drawn over the game, such as the title. It has a numbered state, the game's drawing
 * size and controls of its own, drawn and updated with it.
 */
public abstract class Scene {
	protected int width;
	protected int height;
	protected int state;
	protected boolean done;
	private boolean active = true;
	private final GameList objects = new GameList();

	/**
	 * The drawing size is read once, here, so a game must be reachable through GameContext before
	 * any scene is built, and requestLayout does not read it again.
	 */
	public Scene() {
		BaseGameScene game = GameContext.getGame();
		width = game.getDrawWidth();
		height = game.getDrawHeight();
	}

	protected void initialize() {
		onCreate();
	}

	protected void setState(int n) {
		state = n;
		onStateChanged(n);
	}

	protected void add(UpdatableObject obj) {
		objects.add(obj);
	}

	public void requestLayout() {
		onLayout();
	}

	/**
	 * Objects draw after onDraw, so they appear over the scene's own background.
	 */
	public void draw(Canvas2 g) {
		if (active) {
			onDraw(g);
			for (int i = 0; i < objects.size(); i++) {
				((UpdatableObject) objects.get(i)).draw(g);
			}
		}
	}

	public void update() {
		if (active) {
			onUpdate();
			for (int i = 0; i < objects.size(); i++) {
				((UpdatableObject) objects.get(i)).update();
			}
		}
	}

	public void setActive(boolean b) {
		active = b;
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * Returning false tells the caller the touch was not handled; a subclass returns true to claim
	 * it.
	 */
	public boolean onTouchDown(double x, double y, int id) {
		return false;
	}

	public boolean onTouchUp(double x, double y, int id) {
		return false;
	}

	/**
	 * Dropping the added objects and setting done lets the owner treat the scene as finished.
	 */
	public void dispose() {
		objects.clear();
		done = true;
	}

	protected void onCreate() {
	}

	protected void onDraw(Canvas2 g) {
	}

	protected void onUpdate() {
	}

	protected void onStateChanged(int newState) {
	}

	protected void onLayout() {
	}
}
