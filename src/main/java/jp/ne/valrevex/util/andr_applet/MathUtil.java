/*
 * Rounds halves up: 2.5 gives 3 and -2.5 gives -2.
 */
package jp.ne.valrevex.util.andr_applet;

public class MathUtil {
	public static int round(double d) {
		return (int) Math.round(d);
	}
}
