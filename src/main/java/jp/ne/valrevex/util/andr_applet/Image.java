package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap decoded from the app's resources by id.
 */
public class Image {
	private static String basePath = "";
	private Bitmap bitmap;

	public Image(int resId) {
		bitmap = BitmapFactory.decodeResource(AppInitializer.getContext().getResources(), resId);
	}

	/**
	 * Folder of images looked up by name.
	 */
	public static void setBasePath(String path) {
		basePath = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public void dispose() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
