package jp.ne.valrevex.util.andr_applet;

import android.content.res.Resources;

/**
 * The app's string resources by name, in the language of the Resources given.
 */
public class ResourceStrings {
	private static boolean customPauseEnabled;
	private final Resources resources;

	public ResourceStrings(Resources resources) {
		this.resources = resources;
	}

	/**
	 * The string named key, or null when the app has none.
	 */
	public String get(String key) {
		int id = resources.getIdentifier(key, "string", AppInitializer.getContext().getPackageName());
		return id == 0 ? null : resources.getString(id);
	}

	public String getString(String key) {
		return get(key);
	}

	public String getText(String key) {
		return get(key);
	}

	public static void setCustomPauseEnabled(boolean b) {
		customPauseEnabled = b;
	}
}
