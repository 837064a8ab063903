package jp.ne.valrevex.util.andr_applet.game;

/**
 * What a sprite needs of the game that it lives in.
 */
public interface GameContext {
	ViewCamera getViewCamera();

	int getDrawWidth();

	int getDrawHeight();

	void recordSoundPlay(String soundKey);
}
