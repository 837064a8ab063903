/*
 * A static registry where the running game stores its scene, strings, sound and music players,
 * touch states, event manager, canvas and settings for other classes to read. Several getters
 * share one field: getGame, getInstance and getApplet return the scene, and five string getters
 * return the one ResourceStrings that setStrings and setBaseStrings both replace. A field stays
 * null until its setter runs.
 */
package jp.ne.valrevex.util.andr_applet;

import event.EventManager;
import jp.ne.valrevex.util.andr_applet.game.BaseGameScene;
import sound.BgmPlayer;
import sound.SoundPlayer;

/**
 * Where the running game publishes itself and its services for the objects that it makes.
 */
public class GameContext {
	private static BaseGameScene game;
	private static ResourceStrings strings;
	private static SoundPlayer soundPlayer;
	private static BgmPlayer bgmPlayer;
	private static TouchState random;
	private static TouchState secondaryTouchState;
	private static EventManager eventManager;
	private static Canvas2 graphics;
	private static SettingsStore settings;
	/**
	 * Created at class load, so getAnalytics never returns null.
	 */
	private static final Analytics analytics = new Analytics();

	public static void setGameView(BaseGameScene view) {
		game = view;
	}

	public static BaseGameScene getGame() {
		return game;
	}

	public static BaseGameScene getInstance() {
		return game;
	}

	public static BaseGameScene getApplet() {
		return game;
	}

	public static void setBaseStrings(ResourceStrings s) {
		strings = s;
	}

	public static void setStrings(ResourceStrings s) {
		strings = s;
	}

	public static ResourceStrings getStrings() {
		return strings;
	}

	public static ResourceStrings getBaseStrings() {
		return strings;
	}

	public static ResourceStrings getTextResources() {
		return strings;
	}

	public static ResourceStrings getResourceStrings() {
		return strings;
	}

	public static ResourceStrings getMessages() {
		return strings;
	}

	public static void setSoundPlayer(SoundPlayer p) {
		soundPlayer = p;
	}

	public static void setBgmPlayer(BgmPlayer p) {
		bgmPlayer = p;
	}

	/**
	 * The game's touch state, which also serves as its random source.
	 */
	public static void setTouchState(TouchState t) {
		// getRandom, and GameMidlet.getRandom through it, return this same object.
		random = t;
	}

	public static TouchState getRandom() {
		return random;
	}

	public static void setSecondaryTouchState(TouchState t) {
		secondaryTouchState = t;
	}

	public static void setEventManager(EventManager m) {
		eventManager = m;
	}

	public static void setGraphics(Canvas2 g) {
		graphics = g;
	}

	public static void setSettings(SettingsStore s) {
		settings = s;
	}

	public static SettingsStore getSettings() {
		return settings;
	}

	public static Analytics getAnalytics() {
		return analytics;
	}

	public static DisplayHelper getDisplayHelper() {
		// Not held here: returns DisplayHelper's own instance, which is null before
		// DisplayHelper.init.
		return DisplayHelper.getInstance();
	}
}
