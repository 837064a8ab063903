package jp.ne.valrevex.util.andr_applet;

import android.util.Log;

/**
 * Logs the game's events.
 */
public class Analytics {
	public void logEvent(String name) {
		Log.i("Analytics", name);
	}
}
