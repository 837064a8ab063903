/*
 * Runs the screens shown before play: an intro, a title menu, a story and usage page, and a help
 * page, chosen by the inherited state number. The touch callbacks only record the first pointer's
 * position and flags. onUpdate consumes them through handleTouch, so state changes happen on the
 * update pass and not inside touch events. Each state change resets button visibility, sub-scene
 * activity and the overlay slots, then requests a layout. A tap on the story page marks the applet
 * started and disposes this scene together with its logo and sub-scenes.
 */
package app.scene;

import app.syribex.KeikiGame;
import app.syribex.StringIds;

import scenes.HelpScene;
import scenes.IntroScene;
import scenes.Scene;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.GameList;
import jp.ne.valrevex.util.andr_applet.GameObject;
import jp.ne.valrevex.util.andr_applet.Image;
import jp.ne.valrevex.util.andr_applet.Overlay;
import jp.ne.valrevex.util.andr_applet.ResourceStrings;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.game.Button;

public class TitleScene extends scenes.Scene {
	private Image titleImage;
	/**
	 * Overlays drawn and updated after the scene content; null slots are skipped, and every slot
	 * is cleared on each state change.
	 */
	private Overlay[] widgets;

	private KeikiGame game;

	private Button startButton, helpButton, backButton;
	private Scene introScene, helpScene;
	/**
	 * tapPending keeps a down/up pair that falls between two updates; pressed stays true from
	 * touch down until release or handling.
	 */
	private boolean tapPending, pressed;
	/**
	 * Position of the last pointer-0 touch down; buttons are hit-tested against this point, not
	 * against the release point.
	 */
	private double touchX, touchY;

	public TitleScene() {
		initialize();
	}

	private final void drawTitle(Canvas2 g) {
		g.setColor(RgbColor.BACKGROUND);
		g.fillRect(0, 0, width, height);
		g.setFont(new Font(Font.BOLD, 40));
		g.setColor(RgbColor.HEADING);
		g.drawString(GameContext.getMessages().getString("title"), width / 2, 120);
		int w = titleImage.getWidth();
		int h = titleImage.getHeight();
		// Centres the logo; e.g. width 480 and a 200-pixel-wide logo give x = 140.
		int x = (width - w) / 2;
		int y = (height - h) / 2;
		g.drawImage(titleImage, x, y);
	}

	private final void drawStory(Canvas2 g) {
		g.setColor(RgbColor.BACKGROUND);
		g.fillRect(0, 0, width, height);

		String title = GameContext.getMessages().getString("story");
		String[] texts = GameContext.getMessages().getString("story_text").split("\n");
		g.setFont(new Font(Font.BOLD, 20));
		g.setColor(RgbColor.HEADING);
		g.drawString(title, width / 2, 60);
		g.setFont(new Font(16));
		g.setColor(RgbColor.BODY);
		// Story lines start at y 100 and sit 25 pixels apart.
		for (int i = 0; i < texts.length; i++) {
			g.drawString(texts[i], width / 2, 100 + 25 * i);
		}

		title = GameContext.getMessages().getString("usage");
		texts = GameContext.getMessages().getString("usage_text").split("\n");
		g.setFont(new Font(Font.BOLD, 26));
		g.setColor(RgbColor.HEADING);
		// Usage is anchored to the vertical middle; e.g. height 800 puts this heading at 460 and
		// its lines at 510, 548 and so on.
		g.drawString(title, width / 2, height / 2 + 60);
		g.setFont(new Font(18));
		g.setColor(RgbColor.BODY);
		for (int i = 0; i < texts.length; i++) {
			g.drawString(texts[i], width / 2, height / 2 + 110 + 38 * i);
		}
	}

	@Override
	public void dispose() {
		// Releases the logo and both sub-scenes before the base class disposes the rest.
		titleImage.dispose();
		introScene.dispose();
		helpScene.dispose();
		super.dispose();
	}

	@Override
	public boolean onTouchDown(double x, double y, int id) {
		// Only pointer 0 is tracked, yet every touch is reported as consumed.
		if (id == 0) {
			touchX = x;
			touchY = y;
			pressed = true;
		}
		return true;
	}

	@Override
	public boolean onTouchUp(double x, double y, int id) {
		if (id == 0) {
			// A release before the next update still counts as a tap.
			if (pressed) {
				tapPending = true;
			}
			pressed = false;
		}
		return true;
	}

	@Override
	protected void onCreate() {
		game = (KeikiGame) GameContext.getGame();
		widgets = new Overlay[5];
		titleImage = new Image(StringIds.titleLogoId);
		ResourceStrings str = GameContext.getResourceStrings();
		Font f = new Font(14);
		startButton = new Button(str.getString("start"), f);
		helpButton = new Button(str.getString("help"), f);
		backButton = new Button(str.getString("back"), f);
		add(startButton);
		add(helpButton);
		add(backButton);
		introScene = new IntroScene();
		helpScene = new HelpScene();
		// Comes last because onStateChanged and onLayout use the buttons and both sub-scenes built
		// above.
		setState(0);
	}

	// states: 0 intro, 1 title menu, 2 story and usage, 3 help
	@Override
	protected void onDraw(Canvas2 g) {
		switch (state) {
		case 0:
			introScene.draw(g);
			break;
		case 1:
			drawTitle(g);
			break;
		case 2:
			drawStory(g);
			break;
		case 3:
			helpScene.draw(g);
			break;
		}
		int length = widgets.length;
		for (int i = 0; i < length; i++) {
			Overlay w = widgets[i];
			if (w != null) {
				w.draw(g);
			}
		}
	}

	@Override
	protected void onUpdate() {
		// Touch is handled first, so a tap can switch state before this update's per-state work
		// runs.
		handleTouch();
		switch (state) {
		case 0:
			introScene.update();
			// When the intro reports done, the menu follows without a tap.
			if (introScene.isDone()) {
				setState(1);
			}
			break;
		case 3:
			helpScene.update();
			break;
		}
		int length = widgets.length;
		for (int i = 0; i < length; i++) {
			Overlay w = widgets[i];
			if (w != null) {
				w.update();
			}
		}
	}

	@Override
	protected void onStateChanged(int n) {
		// Draw size is re-read here so the layout requested below uses the game's current
		// dimensions.
		this.width = game.getDrawWidth();
		this.height = game.getDrawHeight();
		startButton.setVisible(n == 1);
		helpButton.setVisible(n == 1);
		backButton.setVisible(n == 3);
		introScene.setActive(n == 0);
		helpScene.setActive(n == 3);

		int length = widgets.length;
		for (int i = 0; i < length; i++) {
			widgets[i] = null;
		}
		requestLayout();
		if (n == 1) {
			GameContext.getApplet().setFlag("opening", true);
		}
	}

	@Override
	protected void onLayout() {
		startButton.setCenter(width / 2, 380);
		GameList bs = new GameList();
		bs.add(helpButton);
		GameObject.arrangeRow(width / 2, 440, 20, bs);
		// Shares y 440 with the help button, but the two are never visible together (states 1 and
		// 3).
		backButton.setCenter(width / 2, 440);
		introScene.requestLayout();
		helpScene.requestLayout();
	}

	protected void handleTouch() {
		// Both flags are cleared after one pass, so a held finger acts once. In state 1 a hit on
		// start goes to 2, on help to 3, elsewhere nothing. In state 3 a touch off the back button
		// goes to the help scene, on it returns to 1. In state 0 it skips to 1.
		if (tapPending || pressed) {
			if (state == 2) {
				GameContext.getApplet().setStarted(true);
				dispose();
			} else if (state == 1) {
				if (startButton.contains(touchX, touchY)) {
					setState(2);
				} else if (helpButton.contains(touchX, touchY)) {
					setState(3);
				}
			} else if (state == 3 && !backButton.contains(touchX, touchY)) {
				helpScene.onTouchDown(touchX, touchY, 0);
			} else {
				setState(1);
			}
			tapPending = false;
			pressed = false;
		}
	}

}
