package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface: its canvas draws into a bitmap, which a test saves as the screen.
 */
@Implements(SurfaceView.class)
public class BitmapSurface extends ShadowSurfaceView {
	static Bitmap screen;

	private final SurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			return new Canvas(screen);
		}

		@Override
		public Canvas lockHardwareCanvas() {
			return lockCanvas();
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
