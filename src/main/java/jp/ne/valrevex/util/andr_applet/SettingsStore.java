/*
 * Wraps the private SharedPreferences file named by the app id. load must run before any other
 * call, since it opens the file and the one editor; puts go to that editor and reach storage only
 * when flush commits them. Reads come from the preferences, so they see committed values, not
 * pending puts.
 */
package jp.ne.valrevex.util.andr_applet;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one app id, kept in its own SharedPreferences. Puts wait for flush.
 */
public class SettingsStore {
	private final Context context;
	private final String appId;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public SettingsStore(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public void load() {
		prefs = context.getSharedPreferences(appId, Context.MODE_PRIVATE);
		// One editor serves the object's whole life, so puts from many calls are committed
		// together.
		editor = prefs.edit();
	}

	public boolean isReady() {
		return prefs != null;
	}

	public void flush() {
		// commit writes synchronously, blocking the calling thread until the file is saved.
		editor.commit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void putBool(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value);
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public boolean getBool(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public long getLong(String key, long def) {
		return prefs.getLong(key, def);
	}

	/**
	 * The saved keys that start with prefix; all of them for null.
	 */
	public String[] keys(String prefix) {
		List<String> keys = new ArrayList<String>();
		for (String key : prefs.getAll().keySet()) {
			// With prefix "hi", keys hiScore and hiName match and name does not.
			if (prefix == null || key.startsWith(prefix)) {
				keys.add(key);
			}
		}
		return keys.toArray(new String[0]);
	}

	public Object getValue(String key) {
		return prefs.getAll().get(key);
	}
}
