package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.syribex.KeikiGame;
import app.syribex.MainActivity;
import app.syribex.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as the host does: the Activity, then the surface (created and sized 1600x1200,
 * twice the base area; tests run with the BitmapSurface shadow), so the game's loop thread runs. A stepper object in the loop holds it at
 * the start of each pass, so a test acts between frames and lets n frames run.
 */
class GameHost {
	final ActivityController<MainActivity> controller;
	final KeikiGame game;
	private final Stepper stepper = new Stepper();

	GameHost() {
		Context c = RuntimeEnvironment.getApplication();
		// The host's media: the "opening" music that the result plays.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + c.getPackageName() + "/" + 0x7f0e0012),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup layout = controller.get().findViewById(R.id.game_layout);
		game = (KeikiGame) layout.getChildAt(0);
		game.setRunFps(1000);
		BitmapSurface.screen = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		game.addUpdatable(stepper);
		game.surfaceChanged(game.getHolder(), 0, 1600, 1200);
		game.surfaceCreated(game.getHolder());
		stepper.await();
	}

	void step(int frames) {
		for (int i = 0; i < frames; i++) {
			stepper.go.release();
			stepper.await();
		}
	}

	/** Runs frames until the condition holds, at most max of them. */
	void stepUntil(BooleanSupplier condition, int max) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("condition not met in " + max + " frames", i < max);
			step(1);
		}
	}

	/** Lets the held frame go on without waiting for the next one, as in a pause. */
	void run() {
		stepper.go.release();
	}

	/** Lets the loop run by itself from the held frame on, at the given rate. */
	void runFree(int fps) {
		game.setRunFps(fps);
		stepper.free = true;
		stepper.go.release();
	}

	void awaitFrame() {
		stepper.await();
	}

	/** Waits, while the loop runs by itself, until the condition holds. */
	void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not met in 10 s", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	/** From the intro through the menu's Start and the story to the alert. */
	void startPlay() {
		step(1); // the title comes on
		tap(400, 300);
		tap(400, 380);
		tap(400, 300);
		assertEquals(1, phase());
	}

	/** Touches down and up at a point of the base area, one frame apart. */
	void tap(double x, double y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		step(1);
		touch(MotionEvent.ACTION_UP, x, y);
		step(1);
	}

	void touch(int action, double x, double y) {
		game.onTouchEvent(MotionEvent.obtain(0, 0, action, (float) x * 2, (float) y * 2, 0));
	}

	int phase() {
		return (Integer) get(game, "phase");
	}

	int frameCount() {
		return game.frameCount;
	}

	/** The texts that the game draws now, by its own drawing code. */
	List<String> texts() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
		BaseGameView view = game;
		synchronized (view.getHolder()) { // as the loop's drawFrame
			Canvas2 g = view.getSKMGraphics();
			g.setCanvas(canvas);
			view.drawGame(g);
			if (view.isPaused()) {
				view.drawPauseOverlay(g);
			}
			view.drawObjects(g);
		}
		ShadowCanvas shadow = Shadow.extract(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			texts.add(shadow.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	/** Lets the loop run freely, and ends the Activity. */
	void close() {
		stepper.free = true;
		stepper.go.release(1000);
		controller.pause().stop().destroy();
	}

	static Object get(Object obj, String name) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(obj);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	static class Stepper extends UpdatableObject {
		final Semaphore arrived = new Semaphore(0);
		final Semaphore go = new Semaphore(0);
		volatile boolean free;

		Stepper() {
			super("", 0, 0, false, null);
		}

		@Override
		public void update() {
			if (!free) {
				arrived.release();
				go.acquireUninterruptibly();
			}
		}

		void await() {
			try {
				assertTrue("the loop did not reach its next frame", arrived.tryAcquire(10, TimeUnit.SECONDS));
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
