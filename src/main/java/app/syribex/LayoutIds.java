/*
 * Holds the main layout's resource id, taken from R.
 */
package app.syribex;

public abstract class LayoutIds {
	public static int layoutId = R.layout.main;
}
