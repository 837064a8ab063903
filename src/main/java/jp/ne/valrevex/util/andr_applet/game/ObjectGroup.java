/*
 * Keeps a list of child sprites that update, draw and finish along with the group. Each update
 * first drops children that are finished or off-screen and not persistent, then updates the group
 * itself. Render draws the group before its children, and the group counts as finished only when
 * both it and its child list are done.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.GameList;

public class ObjectGroup extends GameSprite {

	protected int layer = 1;
	// 移動に関するデータ
	protected double speed2 = 6.0d;

	protected GameList children = new GameList();

	public void clearChildren() {
		int n = children.size() - 1;
		// Walking from the last index down lets children.remove drop the current sprite without
		// skipping the next one.
		for (int i = n; i >= 0; i--) {
			GameSprite sp = (GameSprite) children.get(i);
			if (sp != null) {
				sp.kill();
			}
		}
		// 削除
		children.clear();
	}

	public void updateChildren(GameList others) {
		int n = children.size() - 1;
		for (int i = n; i >= 0; i--) {
			GameSprite sp = (GameSprite) children.get(i);
			if (sp != null) {
				if (sp.isFinished() || (!sp.persistent && sp.isOffScreen())) {
					sp.kill();
					children.remove(sp);
				} else {
					sp.update(others);
				}
			}
		}
	}

	public void drawChildren(Canvas2 canvas) {
		int n = children.size() - 1;
		for (int i = n; i >= 0; i--) {
			GameSprite sp = (GameSprite) children.get(i);
			if (sp != null) {
				sp.render(canvas);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return super.isFinished() && (children.size() == 0);
	}

	@Override
	public void update(GameList others) {
		updateChildren(others);
		super.update(others);
	}

	@Override
	public void render(Canvas2 canvas) {
		super.render(canvas);
		drawChildren(canvas);
	}

	public ObjectGroup(double x, double y, int s) {
		super(x, y, s);
	}

	@Override
	public void finalize() {
		clearChildren();
		super.finalize();
	}

}
