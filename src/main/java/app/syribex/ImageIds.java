/*
 * Holds the app icon's drawable resource id, taken from R.
 */
package app.syribex;

public abstract class ImageIds {
	public static int drawableId = R.drawable.icon;
}
