package jp.ne.valrevex.util.andr_applet;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * An alert with a title, a text and an OK button, shown on the UI thread.
 */
public class MessageDialog {
	private final String id;
	private final String title;
	private final String message;

	public MessageDialog(String id, String title, String message) {
		this.id = id;
		this.title = title;
		this.message = message;
	}

	public void show(final boolean cancelable) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(AppInitializer.getActivity()).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).setCancelable(cancelable).show();
			}
		});
	}
}
