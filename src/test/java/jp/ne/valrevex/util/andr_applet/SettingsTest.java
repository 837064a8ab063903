/*
 * Checks what the game keeps in the short_keiki SharedPreferences across fresh GameHosts. A run
 * count rises on each start, and p_ck is set on the first. The tests also cover the language, the
 * exported settings JSON and the links built from it, and a trial that ends once p_ck lies far
 * enough back. Robolectric clears the preferences between tests, but within a test they carry over
 * from one host to the next.
 */
package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings per app id, the language, the exported settings, the links and the trial check, each
 * start a fresh Activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class)
public class SettingsTest {
	/**
	 * One day in milliseconds, 86,400,000; DAY / 24 is one hour.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	/**
	 * Read to see what the game stored, and written to set the trial's start time before a host
	 * starts.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("short_keiki", 0);

	@Test
	public void startsCountRunsAndKeepLanguage() throws Exception {
		GameHost host = new GameHost();
		assertEquals(1, prefs.getInt("run_count", 0));
		assertNotEquals(0, prefs.getLong("p_ck", 0));
		host.game.setSettingString("lang", "fr");
		host.close();

		host = new GameHost();
		assertEquals(2, prefs.getInt("run_count", 0));
		assertEquals("fr", host.game.getLocale().getLanguage());
		host.game.setSettingString("lang", "xx");
		host.game.flushSettings();
		host.game.setSupportedLangs(new String[] { "en", "ja" });
		host.game.setLanguage("xx"); // unsupported
		// An unsupported language falls back to en, so the stored lang becomes en even though xx
		// was written and flushed first.
		assertEquals("en", host.game.getSettingString("lang", null));

		prefs.edit().putString("user_id", "u").putString("password", "p").putString("twitter_access_token", "t").commit();
		JSONObject json = new JSONObject(host.game.getAllSettingDataString());
		assertEquals("en", json.getString("lang"));
		assertTrue(json.has("isSoundEnabled"));
		// The export leaves out the run count, p_ck, jkc and the account keys.
		for (String key : new String[] { "run_count", "p_ck", "jkc", "user_id", "password", "twitter_access_token" }) {
			assertFalse(key, json.has(key));
		}

		assertTrue(host.game.getDownloadUrl().endsWith("short_keiki&lang=en"));
		assertTrue(host.game.getFaqUrl().endsWith("?lang=en"));
		GameContext.setStrings(new ResourceStrings(RuntimeEnvironment.getApplication().getResources()) {
			@Override
			public String get(String key) {
				return key.equals("lang") ? "ja" : super.get(key);
			}
		});
		// Even with the strings' lang set to ja, the translation link keeps the en page.
		assertTrue(host.game.getTranslationUrl().endsWith("/short_keiki/translation_en.html"));
		host.close();
	}

	@Test
	public void trialEndsTwoToFourDaysAfterFirstStart() {
		prefs.edit().putLong("p_ck", System.currentTimeMillis() - DAY / 24).commit();
		GameHost host = new GameHost();
		host.step(1);
		assertEquals(0, host.phase());
		assertTrue(host.texts().contains("Short Keiki"));
		host.close();

		// Five days back, past the trial's end: the game stays in phase -10000 whatever is tapped,
		// and the title's text is not drawn.
		prefs.edit().putLong("p_ck", System.currentTimeMillis() - 5 * DAY).commit();
		host = new GameHost();
		host.step(1);
		assertEquals(-10000, host.phase());
		host.tap(400, 300);
		host.tap(400, 380);
		host.tap(400, 300);
		assertEquals(-10000, host.phase());
		assertFalse(host.texts().contains("Short Keiki"));
		host.close();
	}
}
