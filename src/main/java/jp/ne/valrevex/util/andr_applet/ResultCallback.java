package jp.ne.valrevex.util.andr_applet;

/**
 * Answer of a request; null when none came.
 */
public interface ResultCallback {
	void onResult(String result);
}
