package jp.ne.valrevex.util.andr_applet;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the running Activity for the framework's dialogs and resources.
 */
public class AppInitializer {
	private static Activity activity;

	public static void init(Activity a) {
		activity = a;
	}

	static Activity getActivity() {
		return activity;
	}

	static Context getContext() {
		return activity.getApplicationContext();
	}
}
