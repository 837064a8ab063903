package jp.ne.valrevex.util.andr_applet;

/**
 * What a tap on an object does.
 */
public interface TapListener {
	void onTap();
}
