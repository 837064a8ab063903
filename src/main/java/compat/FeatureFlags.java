package compat;

/**
 * Switches for the older layout and touch behaviour of legacy views.
 */
public class FeatureFlags {
	private static boolean legacyLayout;
	private static boolean legacyTouch;

	public static void setLegacyLayout(boolean b) {
		legacyLayout = b;
	}

	public static void setLegacyTouch(boolean b) {
		legacyTouch = b;
	}
}
