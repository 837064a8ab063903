package jp.ne.valrevex.util.andr_applet;

import java.util.Random;

/**
 * The game's random source.
 */
public class TouchState {
	private final Random random = new Random();

	public int nextInt(int bound) {
		return random.nextInt(bound);
	}

	/**
	 * A number from "from" to "to", both included.
	 */
	public int nextInt(int from, int to) {
		return from + random.nextInt(to - from + 1);
	}

	/**
	 * A number from -bound to bound.
	 */
	public int nextSignedInt(int bound) {
		return random.nextInt(bound * 2 + 1) - bound;
	}
}
