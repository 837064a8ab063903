/*
 * Checks the pause button while the game loop runs on its own: a pause freezes the frame count and
 * the cow's place, a second press resumes from the same frame, and the pause menu's button returns
 * to the title. Taps go through click, which holds each touch for 100 ms, as a finger does.
 */
package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.syribex.SyriBex;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pause button in play, and the menu button of the pause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class)
public class PauseTest {
	@Test
	public void pauseStopsPlayAndMenuResetsToTitle() throws Exception {
		GameHost host = new GameHost();
		host.startPlay();
		// At frame 40 of play the cow in slot 49 is already out and moving.
		host.stepUntil(() -> host.phase() == 2 && host.frameCount() == 40, 200);
		SyriBex cow = ((SyriBex[]) GameHost.get(host.game, "sprites"))[49];
		UpdatableObject button = (UpdatableObject) GameHost.get(host.game, "pauseButton");

		click(host, 25, 25); // the pause button
		host.run(); // the held frame ends
		// The pause lands on the loop thread, so the test waits for isPaused instead of checking
		// at once.
		host.waitFor(host.game::isPaused);
		int frame = host.frameCount();
		int x = cow.getX();
		Thread.sleep(50);
		// With the loop free for 50 ms while paused, neither the frame count nor the cow's x
		// changes.
		assertEquals(frame, host.frameCount());
		assertEquals(x, cow.getX());
		assertTrue(host.texts().containsAll(List.of("Pause", "Menu")));
		// While paused, the button draws its off image: image is the same object as offImage.
		assertSame(GameHost.get(button, "offImage"), GameHost.get(button, "image"));

		click(host, 25, 25); // resumes where it stopped
		host.waitFor(() -> !host.game.isPaused());
		host.awaitFrame();
		host.step(1);
		assertEquals(frame + 2, host.frameCount());
		// awaitFrame and one step make two frames, and the cow moved 6, which is 3 a frame.
		assertEquals(x + 6, cow.getX());
		assertFalse(host.texts().contains("Menu"));

		click(host, 25, 25);
		host.run();
		host.waitFor(host.game::isPaused);
		UpdatableObject menu = (UpdatableObject) GameHost.get(host.game, "menuButton");
		// Clicks the menu button's middle: its centre x, and its top plus half its height.
		click(host, menu.getCenterX(), menu.getY() + menu.getHeight() / 2);
		host.waitFor(() -> !host.game.isPaused());
		host.awaitFrame();
		host.step(1);
		assertEquals(0, host.phase());
		assertTrue(host.texts().contains("Short Keiki"));
		host.close();
	}

	/** A finger's tap, held 100 ms, while the loop runs by itself. */
	private void click(GameHost host, double x, double y) throws InterruptedException {
		host.touch(MotionEvent.ACTION_DOWN, x, y);
		Thread.sleep(100);
		host.touch(MotionEvent.ACTION_UP, x, y);
	}
}
