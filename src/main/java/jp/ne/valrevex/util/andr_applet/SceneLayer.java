package jp.ne.valrevex.util.andr_applet;

/**
 * A layer of the stage, drawn and updated with it.
 */
public interface SceneLayer {
	void render(Canvas2 g);

	void update();
}
