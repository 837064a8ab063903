package jp.ne.valrevex.util.andr_applet;

/**
 * Static access to the running game for its sprites.
 */
public class GameMidlet {
	public static TouchState getRandom() {
		return GameContext.getRandom();
	}

	public static jp.ne.valrevex.util.andr_applet.game.GameContext getContext() {
		return GameContext.getGame();
	}
}
