package jp.ne.valrevex.util.andr_applet;

/**
 * The clock of the game.
 */
public class TimeSource {
	public long now() {
		return System.currentTimeMillis();
	}
}
