package jp.ne.valrevex.util.andr_applet;

/**
 * A widget drawn over a scene.
 */
public interface Overlay {
	void draw(Canvas2 g);

	void update();
}
