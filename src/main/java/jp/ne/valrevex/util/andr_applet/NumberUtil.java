package jp.ne.valrevex.util.andr_applet;

public class NumberUtil {
	/**
	 * Decimal digits of n, without a sign: 0 has one.
	 */
	public static int digitCount(int n) {
		return String.valueOf(Math.abs((long) n)).length();
	}
}
