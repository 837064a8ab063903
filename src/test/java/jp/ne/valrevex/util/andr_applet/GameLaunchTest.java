package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import app.syribex.MainActivity;
import app.syribex.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the Activity shows the game, the loop runs and draws the title, and Start leads to
 * play. It writes both screens to target/ as PNG files (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BitmapSurface.class)
public class GameLaunchTest {
	private BaseGameView game;

	@Test
	public void startShowsTitleThenPlay() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup layout = controller.get().findViewById(R.id.game_layout);
		game = (BaseGameView) layout.getChildAt(0);
		BitmapSurface.screen = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = game.getHolder();
		game.surfaceChanged(holder, 0, 800, 600);
		game.surfaceCreated(holder);
		Thread.sleep(500);
		tap(400, 300); // skips the intro
		Thread.sleep(500);
		Bitmap title = save(holder, "title.png");
		assertEquals(RgbColor.BACKGROUND.getArgb(), title.getPixel(10, 590));
		tap(400, 380); // Start
		tap(400, 300); // the story's tap starts play
		Thread.sleep(4000); // the alert, then play
		Bitmap play = save(holder, "play.png");
		assertEquals(0xff000000, play.getPixel(10, 590));
		assertTrue((play.getPixel(60, 440) & 0xff) > 100); // the field line left of the fence
		controller.pause().stop().destroy();
	}

	private void tap(float x, float y) throws InterruptedException {
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		Thread.sleep(150);
		game.onTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, x, y, 0));
		Thread.sleep(150);
	}

	private Bitmap save(SurfaceHolder holder, String name) throws Exception {
		Bitmap copy;
		synchronized (holder) {
			copy = BitmapSurface.screen.copy(Bitmap.Config.ARGB_8888, false);
		}
		File dir = new File("target");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			assertTrue(copy.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		return copy;
	}
}
