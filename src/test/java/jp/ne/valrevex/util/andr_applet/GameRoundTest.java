/*
 * Drives the game through a GameHost made fresh for each test and closed after it. Each test
 * checks what the game draws through texts(), the phase it reports, the effects its SoundPool
 * played, and private fields read with GameHost.get. The round test walks one whole cycle: title,
 * alert, play with taps at the action and speed buttons, the result and its share, then the title
 * again and a second start. frameCount restarts with each phase, which is why a wait for frame 30
 * can follow frame 90 of the alert.
 */
package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PointF;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.MotionEvent;

import app.syribex.SyriBex;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import jp.ne.valrevex.util.andr_applet.game.ArrowSprite;
import jp.ne.valrevex.util.andr_applet.game.GameSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The title and a round, through the game as the Activity starts it, with taps at the
 * buttons' centres; the effects and touch input that a round rests on, and a shared file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class)
public class GameRoundTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost();
		// The title test relies on these two steps, since it checks phase 0 and the intro text
		// without stepping first.
		host.step(2);
	}

	@After
	public void close() {
		// Closing also ends the game's loop thread, as SoundTest checks after its close.
		host.close();
	}

	@Test
	public void titleShowsIntroMenuHelpAndStory() {
		assertEquals(0, host.phase());
		assertTrue(host.texts().contains("A short game by the ranch guard"));
		host.tap(400, 300); // a tap skips the intro
		assertTrue(host.texts().containsAll(List.of("Start", "Help")));
		// Start sits at y 380 and Help at y 440 on the menu, both at x 400.
		host.tap(400, 440); // Help
		assertTrue(host.texts().containsAll(List.of("Story", "1 / 2", "Back")));
		host.tap(400, 300); // a tap turns the page
		assertTrue(host.texts().contains("2 / 2"));
		host.tap(400, 440); // Back
		assertTrue(host.texts().contains("Start"));
		host.tap(400, 380); // Start
		assertTrue(host.texts().containsAll(List.of("Story", "How to play")));
		host.tap(400, 300); // a tap starts play with the alert
		assertEquals(1, host.phase());
		host.step(1);
		assertTrue(host.texts().contains("CAUTION"));
		// CAUTION is drawn one step into the alert but is gone at frame 20, so the warning is not
		// held on screen.
		host.stepUntil(() -> host.frameCount() == 20, 20);
		assertFalse(host.texts().contains("CAUTION")); // it blinks
	}

	@Test
	public void roundRunsFromAlertToResultAndBackToTitle() {
		host.startPlay();
		// The effect pool is a private field of the sound player; its Robolectric shadow records
		// every resource id played, which the asserts below read.
		ShadowSoundPool sounds = shadowOf((SoundPool) GameHost.get(host.game.getSoundPlayer(), "pool"));
		host.stepUntil(() -> host.frameCount() == 5, 10);
		host.step(1);
		assertTrue(sounds.wasResourcePlayed(0x7f0e0000)); // alert
		// The alert runs to frame 90: phase 1 still holds there, and only the next step moves the
		// game into play, phase 2.
		host.stepUntil(() -> host.frameCount() == 90, 100);
		assertEquals(1, host.phase());
		host.step(1);
		assertEquals(2, host.phase());

		SyriBex[] sprites = (SyriBex[]) GameHost.get(host.game, "sprites");
		host.stepUntil(() -> host.frameCount() == 30, 40);
		// The first cow goes into slot 49 on the step after frame 30 of play, not earlier.
		assertNull(sprites[49]);
		host.step(1);
		SyriBex cow = sprites[49];
		assertNotNull(cow);
		int x = cow.getX();
		// A cow moves right, so its x grows from one frame to the next.
		host.step(1);
		assertTrue(cow.getX() > x);

		// Each button is tapped while the cow is in its zone: Jump in the first, Avoid at the
		// target, Kick in the fifth; only the kick counts as a hit.
		host.stepUntil(cow::isInFirstZone, 60);
		host.tap(160, 565); // Jump
		assertTrue(sounds.wasResourcePlayed(0x7f0e0017)); // tom
		host.stepUntil(cow::isAtTarget, 60);
		host.tap(390, 540); // Avoid, in its padding
		assertTrue(sounds.wasResourcePlayed(0x7f0e000c)); // hihat
		host.stepUntil(cow::isInFifthZone, 60);
		host.tap(685, 565); // Kick
		assertTrue(sounds.wasResourcePlayed(0x7f0e0008)); // cymbal
		assertEquals(1, GameHost.get(host.game, "hitCount"));
		// The one hit is worth 200 here; fifty hits at speed 3 give 15000 in
		// allFiftyHitsAtMaxSpeedRankS, which is 300 a hit.
		assertEquals(200, GameHost.get(host.game, "score"));
		assertTrue(host.texts().contains("1"));

		host.stepUntil(() -> host.frameCount() == 144, 200);
		// The second cow spawns on the step after frame 144: spawnCount is still 1 at 144 and
		// becomes 2 one step later.
		assertEquals(1, GameHost.get(host.game, "spawnCount"));
		host.step(1);
		assertEquals(2, GameHost.get(host.game, "spawnCount"));
		host.stepUntil(() -> host.frameCount() == 180, 40);
		host.tap(685, 565); // a kick with no cow near costs half a hit
		assertEquals(100, GameHost.get(host.game, "score"));
		assertTrue(sounds.wasResourcePlayed(0x7f0e0001)); // beep
		// The drawn score line shows 100 after the stray kick took 100 from 200.
		assertTrue(host.texts().contains(" / 50 kept Score: 100"));

		host.tap(53, 126); // Slow
		// Slow sets speed 1.5; a speed button starts a special, and the test taps the next one
		// only after specialActive has dropped, waiting up to 110 steps each time.
		assertEquals(1.5, host.game.getSpeed(), 0);
		host.stepUntil(() -> !(Boolean) GameHost.get(host.game, "specialActive"), 110);
		host.tap(72, 191); // Fast
		assertEquals(2, host.game.getSpeed(), 0);
		host.stepUntil(() -> !(Boolean) GameHost.get(host.game, "specialActive"), 110);
		host.tap(72, 321); // Max
		assertEquals(3, host.game.getSpeed(), 0);

		// Play ends by itself within 5000 steps; phase 3 then lasts to frame 40 and moves to the
		// result, phase 4, on the next step, where a score of 100 gives Rank E.
		host.stepUntil(() -> host.phase() == 3, 5000);
		host.stepUntil(() -> host.frameCount() == 40, 50);
		assertEquals(3, host.phase());
		host.step(1);
		assertEquals(4, host.phase());
		assertTrue(host.texts().contains("Rank E"));

		host.tap(415, 530); // Share
		Intent sent = shadowOf(host.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The text is compared whole, so any change in how rank, line, score, link and tag are
		// joined breaks this assert.
		assertEquals("I played Short Keiki! Rank EThe cows ran away. Score:100 pts https://games.example/soft/game/short_keiki/ #ShortKeiki game ",
				sent.getStringExtra(Intent.EXTRA_TEXT));
		// With checkActivities on, Robolectric finds no activity to take the intent, so the second
		// Share has nowhere to go.
		shadowOf(host.controller.get().getApplication()).checkActivities(true);
		host.tap(415, 530); // with no app to take it, an alert
		// The alert is shown through the main looper, and idling it lets the dialog appear before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No app can share this text.", shadowOf(alert).getMessage());

		host.stepUntil(() -> host.frameCount() > 20, 30);
		host.tap(400, 100); // back to the title
		host.step(1);
		assertEquals(0, host.phase());
		assertTrue(host.texts().contains("Short Keiki"));
		host.startPlay(); // a second round
		// A second start begins at score 0, and nothing in the whole round wrote the error log.
		assertEquals(0, GameHost.get(host.game, "score"));
		assertFalse(host.game.hasErrorLog());
	}

	@Test
	public void tapInWaitReachesResultWithLoopRunningByItself() throws Exception {
		host.startPlay();
		host.stepUntil(() -> host.phase() == 3, 20000);
		host.stepUntil(() -> host.frameCount() == 21, 30);
		// From here the loop runs on its own rather than by step; the tap is sent while it sleeps,
		// and the result must still come within one second.
		host.runFree(30);
		host.waitFor(() -> host.frameCount() > 21);
		Thread.sleep(10); // the tap lands while the loop sleeps between passes
		host.touch(MotionEvent.ACTION_DOWN, 400, 100);
		host.touch(MotionEvent.ACTION_UP, 400, 100);
		long start = System.currentTimeMillis();
		host.waitFor(() -> host.phase() == 4);
		assertTrue(System.currentTimeMillis() - start < 1000);
	}

	@Test
	public void allFiftyHitsAtMaxSpeedRankS() {
		host.startPlay();
		host.stepUntil(() -> host.phase() == 2, 100);
		host.tap(72, 321); // Max
		for (int i = 0; i < 50; i++) {
			host.game.recordHit(); // as each cow is kicked away
		}
		host.stepUntil(() -> host.phase() == 4, 20000);
		// Fifty hits at speed 3 give 15000 and the top rank.
		assertEquals(15000, GameHost.get(host.game, "score"));
		assertTrue(host.texts().contains("Rank S"));
	}

	@Test
	public void effectsAndOverlaysRunUntilFinished() {
		// Counts drawSpawning calls; the one-slot array lets the anonymous sprite change it.
		int[] drawn = {0};
		for (String name : List.of("effects", "overlays")) {
			GameSprite sprite = new GameSprite(400, 300, 0) {
				@Override
				protected void drawSpawning(Canvas2 g) {
					drawn[0]++;
				}
			};
			sprite.setAccelX(5);
			GameList list = (GameList) GameHost.get(host.game, name);
			list.add(sprite);
			host.step(1);
			// Starting at x 400 with x-acceleration 5, one step gives 405, so each list moved the
			// sprite exactly once.
			assertEquals(name, 405, sprite.getX());
			// Called for the drawing it causes, which drawSpawning needs; the texts themselves are
			// not checked.
			host.texts();
			sprite.kill();
			host.step(1);
			// After kill, the next step takes the sprite out of the list.
			assertTrue(name, list.isEmpty());
		}
		assertTrue(drawn[0] > 0); // the effect; the base scene leaves overlays to its subclasses
		assertFalse(host.game.hasErrorLog());
	}

	@Test
	public void touchInputKeptPointsAndFreeAngle() {
		host.game.keepTouchPoints = true;
		for (int i = 0; i < 4; i++) {
			host.game.touchPoints.add(new PointF(i, i));
		}
		// With keepTouchPoints on, getTouchPoints hands back the four points added and empties
		// touchPoints, so each point is given out once.
		assertEquals(4, host.game.getTouchPoints().size());
		assertTrue(host.game.touchPoints.isEmpty());
		// A free-direction pad gives the angle from its centre to the touch.
		assertEquals(Math.PI / 2, new ArrowSprite(0, 0, 100, 2).computeAngle(50, 100), 1e-9);
	}

	@Test
	public void sharedFileGoesAsContentUri() throws Exception {
		File shot = new File(host.controller.get().getFilesDir(), "shot.png");
		Files.write(shot.toPath(), new byte[] {1, 2, 3});
		// A file in the app's files dir goes out as a content URI of the app's FileProvider with
		// read permission granted, and the provider reports its size, 3 bytes here.
		host.game.shareContent("My ranch", shot.getPath(), "image/png", null);
		Intent sent = shadowOf(host.controller.get()).getNextStartedActivity();
		Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://app.syribex.fileprovider/files/shot.png", uri.toString());
		assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (Cursor file = host.controller.get().getContentResolver().query(uri, null, null, null, null)) {
			assertTrue(file.moveToFirst());
			assertEquals(3, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
		}
	}
}
