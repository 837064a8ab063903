package jp.ne.valrevex.util.andr_applet;

import java.util.Locale;

public class LanguageHelper {
	/**
	 * The saved language setting, or the device's language when none is saved.
	 */
	public static String getLanguage() {
		String device = Locale.getDefault().getLanguage();
		SettingsStore settings = GameContext.getSettings();
		return settings != null && settings.isReady() ? settings.getString("lang", device) : device;
	}
}
